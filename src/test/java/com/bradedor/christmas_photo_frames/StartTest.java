/*
 * Robolectric tests of the app's start flow. After two seconds of main-looper time, the splash
 * screen starts MainActivity and finishes itself. MainActivity's gallery button asks for an image,
 * and the test answers that request as the picker would. An OK result carrying a file URI starts
 * SelectedImageActivity, which shows the decoded bitmap; a cancelled result starts nothing. The
 * @Before step keeps the pick request and then empties the started-activity queue, so each test
 * sees only what the result itself starts.
 */
package com.bradedor.christmas_photo_frames;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash hands over to MainActivity, whose Gallery pick opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainActivity main;
    private ShadowActivity.IntentForResult pick;

    @Before
    public void openGalleryPicker() {
        // Granted on the shadow application before MainActivity is built, so the permission is
        // already held when the gallery button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult();
        // Without this clear, the pick intent could still be waiting in the queue, and the
        // cancelled-pick test's null check would fail.
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void splashOpensMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The main looper is paused, so the splash's delayed work runs only when test time is
        // advanced; two seconds covers any delay up to that length.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedImageOpensEditorShowingIt() throws Exception {
        assertEquals("image/*", pick.intent.getType());
        // A solid 40 by 30 image means any pixel should show the colour, and the size shows
        // whether the editor scaled it.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 160, 60));
        File file = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Delivers the result against the recorded pick request, as the gallery would, with the
        // image's file URI as the data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectedImageActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent MainActivity sent, so the editor reads exactly the extras and data
        // that MainActivity put there.
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.iv_image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (20, 15) is the centre of the 40 by 30 image.
        assertEquals(Color.rgb(20, 160, 60), shown.getPixel(20, 15));
    }

    @Test
    public void cancelledPickStaysOnMainActivity() {
        // A cancelled pick carries no data intent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
