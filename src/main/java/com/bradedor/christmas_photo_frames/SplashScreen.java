/*
 * Shows the splash layout for 1.5 seconds, then starts MainActivity and finishes itself so Back
 * from the home screen does not return here.
 */
package com.bradedor.christmas_photo_frames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: shows the app's name briefly, then hands over to MainActivity.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds for postDelayed.
     */
    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A Handler made on the main thread runs the Runnable there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
