/*
 * Shows a static layout whose close button finishes the activity and returns to the previous
 * screen.
 */
package com.vallelin.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells how coins are earned.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.button_close).setOnClickListener(v -> finish());
    }
}
