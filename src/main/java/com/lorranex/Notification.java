/*
 * Sets only its title, from the "title" extra. It sets no content view, so the screen body stays
 * empty.
 */
package com.lorranex;

import android.os.Bundle;

import com.lorranex.custom.CustomActivity;

/**
 * Notifications and messages screen: shows the "title" it is given.
 */
public class Notification extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
