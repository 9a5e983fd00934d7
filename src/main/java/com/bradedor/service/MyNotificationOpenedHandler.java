package com.bradedor.service;

import android.content.Intent;
import android.net.Uri;

import com.bradedor.christmas_photo_frames.Global;
import com.bradedor.christmas_photo_frames.SplashScreen;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Called when a notification is opened.
     *
     * @param result The message and any available extra data sent with it.
     */

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

	    Intent intent;
		// A null or empty launch URL falls back to the splash screen, so an empty string never
		// reaches Uri.parse.
		if (result.notification.payload.launchURL != null && !result.notification.payload.launchURL.isEmpty()) {
			// URL opening
			intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the start is made from the application context.
			// REORDER_TO_FRONT brings an already running viewer forward instead of stacking a
			// copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(result.notification.payload.launchURL));
		} else {
			// Open the splash screen
			intent = new Intent(Global.getContext(), SplashScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Both branches set FLAG_ACTIVITY_NEW_TASK because the start is made from the application
		// context, not from an activity.
		Global.getContext().startActivity(intent);
    }
}
