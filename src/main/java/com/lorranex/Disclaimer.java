/*
 * Shows one page of text in a plain TextView built in code. Both the screen title and the body
 * come from the launching intent's "title" and "data" extras.
 */
package com.lorranex;

import android.os.Bundle;
import android.widget.TextView;

import com.lorranex.custom.CustomActivity;

/**
 * Text page: shows the "title" and "data" it is given.
 */
public class Disclaimer extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView txt_data = new TextView(this);
        txt_data.setText(getIntent().getStringExtra("data"));
        setContentView(txt_data);
    }
}
