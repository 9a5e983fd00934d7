/*
 * Customises each OneSignal notification: onNotificationProcessing builds OverrideSettings whose
 * extender sets the launcher icon as the small icon and a blue accent, shows the notification with
 * them, and returns true so the default one is not also shown.
 */
package com.bradedor.service;

import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.bradedor.christmas_photo_frames.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                // Sets the notification accent color to blue.
                return builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setColor(Color.BLUE);
            }
        };

        // The extender above only takes effect through this call, because returning true stops the
        // default display.
        displayNotification(overrideSettings);

        // Return true to stop the default notification from displaying.
        return true;
    }
}
