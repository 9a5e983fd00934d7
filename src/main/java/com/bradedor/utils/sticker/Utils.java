package com.bradedor.utils.sticker;

import android.app.Activity;

/**
 * Turns the percentages of a text item into pixels of the layout it sits on.
 */
public class Utils {

    private final int[] layoutSize;

    private Utils(int[] layoutSize) {
        // The caller's array itself, so later writes to it change the results.
        this.layoutSize = layoutSize;
    }

    /**
     * @param layoutSize width and height of the layout, in pixels
     */
    public static Utils getInstance(Activity activity, int[] layoutSize, int[] otherSize) {
        return new Utils(layoutSize);
    }

    public float getPercentageRelativeToLayoutWidth(float percent) {
        // E.g. a 1080px wide layout at 10% gives 108px; the float multiply keeps the fraction.
        return layoutSize[0] * percent / 100;
    }

    public float getPercentageRelativeToLayoutHeight(float percent) {
        return layoutSize[1] * percent / 100;
    }
}
