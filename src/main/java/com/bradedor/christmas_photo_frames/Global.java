package com.bradedor.christmas_photo_frames;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bradedor.service.MyNotificationOpenedHandler;
import com.bradedor.service.MyNotificationReceivedHandler;
import com.onesignal.OneSignal;

/**
 * Application object: holds the photo being edited, the text colour and the chosen font position
 * for the editing screen, and registers the push handlers at start.
 */
public class Global extends Application {

    /**
     * Set in onCreate, so null until the application has started.
     */
    private static Context context;
    /**
     * Shared from MainActivity's pick to the editor; null until a pick succeeds.
     */
    private Bitmap image;
    // Red shows on most photos and on the white text field.
    private int color = Color.RED;
    // Index into font_array.
    private int position = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Runs before any activity, so the push handlers are in place for a notification that
        // launches the app.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler())
                .init();
    }

    public static Context getContext() {
        return context;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
