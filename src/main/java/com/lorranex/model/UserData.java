/*
 * Public String fields, each saved by MyApp under "user_" plus the field's name.
 */
package com.lorranex.model;

/**
 * The logged-in user, as stored at login.
 */
public class UserData {
    public String balance, userId, mobile, username, email, profileimage;
}
