/*
 * Name and digit strings that GameResultAdapter binds into one cell.
 */
package com.lorranex.model;

/**
 * One cell of Home's results grid.
 */
public class GameResultWrapper {
    public String gameName, winnerDigit;
}
