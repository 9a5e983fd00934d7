/*
 * Stand-in for the arthisoftlib helper library, which no registry serves: only the screen size
 * that TextArtView asks for.
 */
package com.arthisoftlib;

import android.content.Context;
import android.util.DisplayMetrics;

public class AISCommon {

    private final Context context;

    public AISCommon(Context context) {
        this.context = context;
    }

    /**
     * @return the display's width and height in pixels
     */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
