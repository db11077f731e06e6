/*
 * Six String texts, saved and restored field by field by MyApp's reflection helpers.
 */
package com.lorranex.model;

/**
 * The page texts sent with the home data.
 */
public class GameData {
    public String howtoplay, guessing, disclaimer, termsandcontsition, about_us, caution;
}
