/*
 * Checks the editor's save path end to end. Before each test it opens a photo, chooses the third
 * frame, adds one sticker and a text item reading "Merry", and shows the text item's controls.
 * Save is then pressed with a loaded interstitial and without one. Each time there must be one
 * JPEG sized like rl_main in which the photo, the frame's border and the spots where controls were
 * drawn hold picture pixels, and the result screen must get that file's path. Saving twice without
 * an ad must still leave one file in the folder.
 */
package com.bradedor.christmas_photo_frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Save writes rl_main as a JPEG and opens the result screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private SelectedImageActivity editor;

    @Before
    public void editAPhoto() {
        editor = Editor.open();
        // The third frame, icon3.
        Editor.tapItem(editor.rv_frame_stickers, 2);
        // The Stickers button switches the strip to stickers, so the next tap adds sticker 0.
        editor.iv_sticker.performClick();
        shadowOf(getMainLooper()).idle();
        Editor.tapItem(editor.rv_frame_stickers, 0);
        editor.iv_abc.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The text field is a static field of the activity class.
        SelectedImageActivity.edt_addText.setText("Merry");
        // Done turns the typed text into the first entry of textArtViews.
        editor.findViewById(R.id.btn_done).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Controls showing, as after the user last touched the text item.
        editor.textArtViews.get(0).enableAll();
    }

    @Test
    public void saveAfterTheInterstitialWritesTheJpegAndShowsIt() {
        assertTrue(editor.mInterstitialAd.isLoaded());
        editor.iv_save.performClick();
        // With a loaded ad the save waits; nothing starts before the looper runs.
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();

        assertSavedAndShown();
    }

    @Test
    public void saveWithoutInterstitialWritesAtOnceAndAgainIntoOneFile() {
        editor.mInterstitialAd = new InterstitialAd(editor);
        editor.iv_save.performClick();
        assertSavedAndShown();

        editor.iv_save.performClick();
        shadowOf(getMainLooper()).idle();
        // The second save does not add a file beside the first.
        assertEquals(1, folder().list().length);
    }

    private static File folder() {
        // The app's folder at the top of external storage.
        return new File(Environment.getExternalStorageDirectory(), "Christmas Photo Frames");
    }

    private void assertSavedAndShown() {
        File[] files = folder().listFiles();
        assertEquals(1, files.length);
        // The folder's name, an underscore, digits and .jpg.
        assertTrue(files[0].getName().matches("Christmas Photo Frames_\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The JPEG has rl_main's full size, so the capture is not scaled.
        assertEquals(editor.rl_main.getWidth(), saved.getWidth());
        assertEquals(editor.rl_main.getHeight(), saved.getHeight());
        // JPEG compression shifts colours, so pixels are compared with assertNear.
        assertNear(Editor.PHOTO_COLOR, saved.getPixel(160, 260));
        // The third frame's border, where the sticker's delete control was.
        assertNear(saved.getPixel(12, 200), saved.getPixel(3, 3));
        // The photo, where the text item's close control was.
        assertNear(Editor.PHOTO_COLOR, saved.getPixel(40, 124));

        Intent result = shadowOf(editor).getNextStartedActivity();
        // The extra carries the saved file's full path.
        assertEquals(files[0].getPath(), result.getStringExtra("editedImage"));
        // The result screen is built from the very intent the editor sent and must decode the same
        // file.
        SaveEditedImageActivity shown = Robolectric.buildActivity(SaveEditedImageActivity.class, result).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_edited_image)).getDrawable()).getBitmap();
        assertEquals(saved.getWidth(), image.getWidth());
    }

    private static void assertNear(int expected, int actual) {
        // Each of red, green and blue must be within 23 of the expected value, enough for JPEG
        // loss on flat colour; alpha is not compared.
        assertTrue(String.format("%08x ~ %08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
