/*
 * Builds every endpoint from one base URL, which is read once when the class loads. The property
 * must therefore be set before Constant is first used, as Flow's static block does. USER_COIN is
 * mutable state shared across screens. The two topic methods join or leave one Firebase messaging
 * topic.
 */
package com.lorranex.utils;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Server addresses and shared state. The server's base URL is the system property
 * "lorranex.server".
 */
public class Constant {
    public static final String BASE_URL = System.getProperty("lorranex.server", "http://localhost:8080/");
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String HOME_URL = BASE_URL + "home";
    public static final String WITHDRAWAL_REQUEST = BASE_URL + "withdrawal_request";
    public static final String PREVIOUS_GAME = BASE_URL + "previous_game";
    private static final String TOPIC = "results";

    public static int USER_COIN;

    public static void subscribeTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
    }

    public static void unSubscribeTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC);
    }
}
