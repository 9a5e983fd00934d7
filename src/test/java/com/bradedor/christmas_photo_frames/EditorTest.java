/*
 * Runs the editor under Robolectric with a fresh photo opened before each test, driving it through
 * Editor's taps and drags. The tests check that a frame tap replaces the frame drawable, that each
 * sticker tap adds exactly one StickerImageView to rl_main, and that a drag translates the photo
 * by the drag's distance. Back must first close the open text panel and only then leave for
 * MainActivity. Cancel must leave at once when the interstitial is not loaded, and only after the
 * main looper runs when it is.
 */
package com.bradedor.christmas_photo_frames;

import android.content.Intent;
import android.view.View;

import com.knef.stickerview.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor screen: frames, stickers, moving the photo, and leaving it with or without an interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private SelectedImageActivity editor;

    @Before
    public void openEditor() {
        editor = Editor.open();
    }

    @Test
    public void frameTapReplacesTheFrameOverThePhoto() {
        // The strip opens with 28 frames.
        assertEquals(28, editor.rv_frame_stickers.getAdapter().getItemCount());

        // Position 2 shows icon3 and position 0 icon1: drawable numbers run one ahead of
        // positions.
        Editor.tapItem(editor.rv_frame_stickers, 2);
        assertEquals(R.drawable.icon3, shadowOf(editor.iv_frame_sticker.getDrawable()).getCreatedFromResId());
        Editor.tapItem(editor.rv_frame_stickers, 0);
        assertEquals(R.drawable.icon1, shadowOf(editor.iv_frame_sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachStickerTapAddsOneSticker() {
        editor.iv_sticker.performClick();
        // Drained so work the button posted has run before the count.
        shadowOf(getMainLooper()).idle();
        // The strip now holds 8 stickers.
        assertEquals(8, editor.rv_frame_stickers.getAdapter().getItemCount());

        // The Stickers button added a second item listener; still one sticker a tap.
        Editor.tapItem(editor.rv_frame_stickers, 0);
        Editor.tapItem(editor.rv_frame_stickers, 5);
        int stickers = 0;
        for (int i = 0; i < editor.rl_main.getChildCount(); i++) {
            stickers += editor.rl_main.getChildAt(i) instanceof StickerImageView ? 1 : 0;
        }
        assertEquals(2, stickers);
        // No frame was tapped in this test, so the frame view stays empty.
        assertNull(editor.iv_frame_sticker.getDrawable());
    }

    @Test
    public void dragMovesThePhoto() {
        Editor.drag(editor.iv_image, 100, 100, 30, -20);

        // Half a pixel of slack for rounding of the translation.
        assertEquals(30f, editor.iv_image.getTranslationX(), 0.5f);
        assertEquals(-20f, editor.iv_image.getTranslationY(), 0.5f);
    }

    @Test
    public void backClosesTheOpenTextPanelOnly() {
        editor.iv_abc.performClick();
        // Advancing the clock a second lets posted and delayed work run before the visibility
        // check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, editor.ll_addText.getVisibility());

        editor.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
        // The first Back starts nothing and keeps the editor open.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertLeftForMain();
    }

    @Test
    public void cancelWithoutInterstitialLeavesAtOnce() {
        // A new InterstitialAd that was never asked to load reports not loaded, which takes the
        // no-ad path.
        editor.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(editor);
        editor.iv_cancel.performClick();
        assertLeftForMain();
    }

    @Test
    public void cancelWithInterstitialLeavesWhenItCloses() {
        // The ad requested at start-up is loaded by the time the editor is open.
        assertTrue(editor.mInterstitialAd.isLoaded());
        editor.iv_cancel.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());

        // The editor leaves only once the looper runs.
        shadowOf(getMainLooper()).idle();
        assertLeftForMain();
        // The next interstitial was asked for before leaving.
        assertTrue(editor.mInterstitialAd.isLoaded());
    }

    private void assertLeftForMain() {
        // Takes the next started activity: it must be MainActivity, with the editor finishing.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
