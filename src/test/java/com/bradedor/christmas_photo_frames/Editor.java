/*
 * Test helper for the editor screen. open stores a 200×150 photo of one known colour on the Global
 * application, builds SelectedImageActivity through its full start-up and drains the main looper
 * so posted work has run. drag, tap and tapItem send synthetic DOWN, MOVE and UP events straight
 * to a view's dispatchTouchEvent, in that view's own coordinates.
 */
package com.bradedor.christmas_photo_frames;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the editor as MainActivity does after a pick, and touches its views as a finger would.
 */
class Editor {

    /**
     * A flat blue that tests look for among saved pixels.
     */
    static final int PHOTO_COLOR = Color.rgb(30, 90, 200);

    static SelectedImageActivity open() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        ((Global) RuntimeEnvironment.getApplication()).setImage(photo);
        // Built only after the photo is on Global, as after a pick.
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    /** Touches down at (x, y) in view's coordinates, moves by (dx, dy) and lifts. */
    static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, to halfway and then to the end: a drag by (30, -20) passes through (+15, -10)
        // before (+30, -20).
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void tap(View view) {
        // A drag of zero: a DOWN and an UP at the view's centre.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    static void tapItem(RecyclerView strip, int position) {
        View item = strip.getLayoutManager().findViewByPosition(position);
        // An item's x and y are within the strip, so this touches its centre in strip coordinates;
        // the item must be laid out, or findViewByPosition returns null.
        drag(strip, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f, 0, 0);
    }
}
