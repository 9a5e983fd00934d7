/*
 * Stand-in for the com.myandroid.views touch library, which no registry serves: moves the view it
 * is set on with one finger and scales it with two.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY;
    private float startSpan, startScale;
    // Set when a finger lifts, so the next move starts from where the remaining finger is.
    private boolean restart;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                restart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event, view);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                restart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        float scale = startScale * span(event, view) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!restart) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    restart = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on screen: the event comes in the view's own,
     * unscaled coordinates.
     */
    private static float span(MotionEvent event, View view) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
