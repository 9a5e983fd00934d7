/*
 * Robolectric tests of the editor's text feature, run on a SelectedImageActivity from
 * Editor.open() with the text panel already opened through iv_abc. In the usual flow a font is
 * picked from the recycler, a colour from the swatch dialog, and text is typed into the static
 * edt_addText field before Done is tapped. Done should add a TextArtView to both rl_main and
 * textArtViews and close the panel, and later tests drive that item's touch controls. The helpers
 * compare fonts by the width they give the word "Merry" at 40 px, rather than by Typeface
 * identity.
 */
package com.bradedor.christmas_photo_frames;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bradedor.utils.sticker.AutoResizeTextView;
import com.bradedor.utils.sticker.TextArtView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text panel and the text items it adds.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private SelectedImageActivity editor;

    @Before
    public void openTextPanel() {
        editor = Editor.open();
        editor.iv_abc.performClick();
        // Advances a second of test time so delayed work posted by the click has run before each
        // test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fontColourAndTextMakeATextItem() {
        assertEquals(View.VISIBLE, editor.ll_addText.getVisibility());
        // Lets the RecyclerView lay out its rows; before that, findViewByPosition returns null.
        shadowOf(getMainLooper()).idle();
        // Position 1 is used because position 0 is the font the item must not end up with (see
        // below).
        editor.recyclerView_fontStyle.getLayoutManager().findViewByPosition(1).performClick();
        // The chosen position is kept on the Global application object.
        assertEquals(1, ((Global) editor.getApplication()).getPosition());
        assertEquals("Merry", widthIn(SelectedImageActivity.edt_addText.getTypeface()), widthIn(font(1)), 0.01f);

        editor.findViewById(R.id.ivbtn_colorSelector).performClick();
        // The swatch dialog's content view holds rows of swatches. Row 1, swatch 3 is expected to
        // give blue, as checked below.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(3).performClick();
        // Choosing a swatch also dismisses the dialog.
        assertFalse(picker.isShowing());

        // The surrounding spaces are there to show that Done trims the text.
        TextArtView item = addText(" Merry ");
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
        assertEquals(item.getParent(), editor.rl_main);
        assertEquals("Merry", item.textViewArt.getText().toString());
        assertEquals(Color.BLUE, item.textViewArt.getCurrentTextColor());
        assertEquals(widthIn(font(1)), widthIn(item.textViewArt.getTypeface()), 0.01f);
        assertNotEquals(widthIn(font(0)), widthIn(item.textViewArt.getTypeface()), 0.01f);
        // Sized to its box: smaller than the 1000sp it starts from, and all of it inside.
        AutoResizeTextView text = item.textViewArt;
        assertTrue(text.getTextSize() < 100);
        assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
    }

    @Test
    public void blankTextIsRefusedAndTextClosesThePanel() {
        // The child count is taken before Done, so the test can show that nothing was added.
        int children = editor.rl_main.getChildCount();
        // Whitespace-only input counts as blank.
        SelectedImageActivity.edt_addText.setText("   ");
        editor.findViewById(R.id.btn_done).performClick();

        assertEquals(editor.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(children, editor.rl_main.getChildCount());
        assertTrue(editor.textArtViews.isEmpty());

        // A refused Done leaves the panel open, so a second tap on iv_abc closes it.
        editor.iv_abc.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.ll_addText.getVisibility());
    }

    @Test
    public void textItemTapsDragsZoomsRotatesAndFlips() {
        TextArtView item = addText("Merry");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
        Button close = item.findViewById(R.id.close);

        // Taps toggle the close button between VISIBLE and INVISIBLE.
        Editor.tap(item.textViewArt);
        assertEquals(View.VISIBLE, close.getVisibility());
        Editor.tap(item.textViewArt);
        assertEquals(View.INVISIBLE, close.getVisibility());

        int left = params.leftMargin, top = params.topMargin;
        // A drag from (50, 30) by (25, -15) should move the left and top margins by exactly the
        // same amounts.
        Editor.drag(item.textViewArt, 50, 30, 25, -15);
        assertEquals(left + 25, params.leftMargin);
        assertEquals(top - 15, params.topMargin);

        int width = item.getWidth();
        // A 10 px drag on the zoom handle should widen the item by 20 px, twice the movement.
        Editor.drag(item.findViewById(R.id.zoom), 5, 5, 10, 0);
        assertEquals(width + 20, params.width);

        // From right of the centre to above it: a quarter turn against the clock.
        shadowOf(getMainLooper()).idle();
        // The centre is taken in screen coordinates so the rotate drag can start 100 px to its
        // right.
        int[] location = new int[2];
        item.getLocationOnScreen(location);
        float centreX = location[0] + item.getWidth() / 2f, centreY = location[1] + item.getHeight() / 2f;
        // The drag goes from (cx+100, cy) to (cx, cy-100), an angle change from 0° to -90°, which
        // reads as 270° within 1°.
        Editor.drag(item.findViewById(R.id.rotate), centreX + 100, centreY, -100, -100);
        assertEquals(270f, item.getRotation(), 1f);
        // Turned a quarter, a drag to the right runs along the item's own y axis.
        int zoomedWidth = params.width, height = params.height;
        Editor.drag(item.findViewById(R.id.zoom), 5, 5, 10, 0);
        assertEquals(zoomedWidth, params.width);
        assertEquals(height + 20, params.height);

        // Flipping mirrors the text with rotationY 180 and records the flip in the item's entity.
        item.findViewById(R.id.flip).performClick();
        assertEquals(180f, item.textViewArt.getRotationY(), 0f);
        assertTrue(item.getTextArtEntity().getFlip());
    }

    @Test
    public void closeRemovesOnlyThatItem() {
        TextArtView first = addText("Merry");
        // Done closes the panel, so it must be reopened before the second item is added.
        editor.iv_abc.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextArtView second = addText("Christmas");

        first.findViewById(R.id.close).performClick();
        // Removal detaches the closed item from rl_main and drops it from the list, leaving the
        // other item in place.
        assertEquals(null, first.getParent());
        assertEquals(1, editor.textArtViews.size());
        assertEquals(second, editor.textArtViews.get(0));
    }

    @Test
    public void autoResizeFitsBetweenMinAndMax() {
        // A standalone view, so the fit rule is tested apart from the editor.
        AutoResizeTextView text = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        text.setTextSize(20);
        text.setMinTextSize(8);
        // setTextSize(20) is in sp, so the maximum is converted to px with scaledDensity. The
        // minimum of 8 is compared as px.
        float max = 20 * text.getResources().getDisplayMetrics().scaledDensity;

        // Short text in a large box stays at the maximum.
        assertEquals(max, sizeIn(text, "Hi", 300, 100), 0.01f);
        float shrunk = sizeIn(text, "Merry Christmas", 80, 30);
        assertTrue(shrunk < max && shrunk > 8);
        // The longest word still fits the 80 px width, so the size was picked without breaking
        // "Christmas" across lines.
        assertTrue(text.getPaint().measureText("Christmas") <= 80);
        // Text that cannot fit even at the minimum stops at 8 and goes no smaller.
        assertEquals(8f, sizeIn(text, "Merry Christmas and a Happy New Year", 20, 10), 0.01f);
    }

    private static float sizeIn(AutoResizeTextView text, String value, int width, int height) {
        text.setText(value);
        // Exact specs force the box size, and layout then lets the view fit its text to that box.
        // The size is returned in px.
        text.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, width, height);
        return text.getTextSize();
    }

    /** Types the text and taps Done, as the panel is open. */
    private TextArtView addText(String value) {
        SelectedImageActivity.edt_addText.setText(value);
        editor.findViewById(R.id.btn_done).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The item just added is the last one in textArtViews.
        return editor.textArtViews.get(editor.textArtViews.size() - 1);
    }

    private Typeface font(int position) {
        // Font asset paths come from R.array.font_array, indexed by recycler position.
        return Typeface.createFromAsset(editor.getAssets(), editor.getResources().getStringArray(R.array.font_array)[position]);
    }

    private static float widthIn(Typeface typeface) {
        // 40 px on a fresh Paint gives each font a fixed setting, so its width for "Merry" can
        // identify it.
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("Merry");
    }
}
