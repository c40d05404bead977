/*
 * Start screen base: onCreate calls the subclass's initActivity only after the superclass is set
 * up, and that method picks the next screen.
 */
package com.simulas.commons.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A start screen: once created, it runs initActivity, which decides where the app goes next.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    public abstract void initActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }
}
