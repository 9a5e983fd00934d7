/*
 * Robolectric tests of the push hooks, driven through the calls OneSignal makes. The first test
 * finds the app's notification extender service by its OneSignal action in the manifest. It builds
 * that service and runs its non-public onHandleWork by reflection with a payload in OneSignal's
 * format, then checks the posted notification. The other tests read the opened handler that
 * Global.onCreate handed to OneSignal from OneSignal's private init builder. They feed it open
 * results whose launch URL is set, null or empty, and check the intent that gets started.
 */
package com.bradedor.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bradedor.christmas_photo_frames.R;
import com.bradedor.christmas_photo_frames.SplashScreen;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What Global registers with OneSignal and what the manifest declares, driven as OneSignal
 * drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void extenderPostsThePayloadWithAppIconAndBlueAccent() throws Exception {
        // OneSignal finds the extender by its action within the app's package.
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        // Returns null when no matching service is declared, so the next line then fails the test.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // Setting the explicit class makes the same intent serve both to build the service and to
        // pass to onHandleWork.
        intent.setClassName(app, info.serviceInfo.name);
        // "custom" is nested as a JSON string holding the notification id under "i", the shape
        // OneSignal sends.
        JSONObject payload = new JSONObject().put("title", "Merry Christmas").put("alert", "New frames")
                .put("custom", new JSONObject().put("i", "9d5b6a3e-0b8f-4c7e-a1f4-2f6f0c1d3e55").toString());
        // The timestamp is in seconds.
        intent.putExtra("json_payload", payload.toString()).putExtra("timestamp", System.currentTimeMillis() / 1000);

        NotificationExtenderService service = (NotificationExtenderService) Robolectric
                .buildService(Class.forName(info.serviceInfo.name).asSubclass(NotificationExtenderService.class), intent)
                .create().get();
        // onHandleWork is not public, so it is reached by reflection, bypassing the work queue
        // that would normally call it.
        Method onHandleWork = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, intent);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted for one payload.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Merry Christmas", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // 0xFF0000FF is opaque blue in ARGB.
        assertEquals(0xFF0000FF, notification.color);
    }

    @Test
    public void openingWithLaunchUrlViewsIt() throws Exception {
        registeredOpenedHandler().notificationOpened(openResult("https://example.com/frames"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/frames", started.getDataString());
        // The flags are compared for equality, so no other flags may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
    }

    @Test
    public void openingWithoutLaunchUrlStartsSplash() throws Exception {
        OneSignal.NotificationOpenedHandler handler = registeredOpenedHandler();
        handler.notificationOpened(openResult(null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
        // Without a launch URL, only FLAG_ACTIVITY_NEW_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // An empty launch URL is handled the same way as null.
        handler.notificationOpened(openResult(""));
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The handler that Global.onCreate handed to OneSignal. */
    private static OneSignal.NotificationOpenedHandler registeredOpenedHandler() throws Exception {
        // Both lookups read private fields by name and throw NoSuchFieldException if no field has
        // that name.
        Field builderField = OneSignal.class.getDeclaredField("mInitBuilder");
        builderField.setAccessible(true);
        // mInitBuilder is static, so it is read with a null instance.
        Object builder = builderField.get(null);
        Field handlerField = builder.getClass().getDeclaredField("mNotificationOpenedHandler");
        handlerField.setAccessible(true);
        return (OneSignal.NotificationOpenedHandler) handlerField.get(builder);
    }

    private static OSNotificationOpenResult openResult(String launchUrl) {
        // Only the payload's launchURL is set; every other field keeps its default.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        return result;
    }
}
