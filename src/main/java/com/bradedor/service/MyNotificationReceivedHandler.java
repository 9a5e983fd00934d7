/*
 * OneSignal received-notification handler whose callback is empty, so receiving a notification
 * triggers nothing here.
 */
package com.bradedor.service;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
    }
}
