/*
 * Row of LastRecordAdapter: type 1 shows gamename, any other type shows gamedate and winnerdigit.
 */
package com.lorranex.model;

/**
 * One row of the month record: viewType 1 is a game's header, 2 a result.
 */
public class LastRecordWrapper {
    public String gamedate, winnerdigit, gamename;
    public int viewType;
}
