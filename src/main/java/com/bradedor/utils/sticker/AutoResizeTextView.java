/*
 * Chooses the text size by a binary search between minTextSize and maxTextSize, run again whenever
 * the text, the view's size, the maximum or the minimum changes. fits lays the text out with a
 * StaticLayout at a trial size inside the box left after compound padding, and also rejects any
 * size at which a single word is wider than the box. Results are cached by text, box and typeface,
 * and the chosen size is applied in pixels through super.setTextSize, so this class's own
 * override, which would reset the maximum, is bypassed.
 */
package com.bradedor.utils.sticker;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView that shrinks its text to fit its box. The size given to setTextSize is the largest it
 * tries and setMinTextSize (in pixels) the smallest.
 */
public class AutoResizeTextView extends TextView {

    /**
     * In pixels; starts as the size the TextView took from its attributes.
     */
    private float maxTextSize;
    /**
     * In pixels, used as given without unit conversion.
     */
    private float minTextSize = 8;
    private boolean enableSizeCache = true;
    // Sizes found, by text and box.
    private Map<String, Float> sizeCache;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        sizeCache = new HashMap<>();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // A size in sp or dp becomes pixels, e.g. 20 sp at a scaled density of 2 is 40 px; cached
        // sizes found under the old maximum no longer apply.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        sizeCache.clear();
        reAdjust();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        sizeCache.clear();
        reAdjust();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        // Only empties the cache; the size now shown stays until the next change.
        sizeCache.clear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        reAdjust();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reAdjust();
    }

    /**
     * Fits the text to the box again: the largest size from min to max at which it fits.
     */
    public void reAdjust() {
        // The TextView constructor changes the text before this class's fields are set.
        if (sizeCache == null) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the view has no size; onSizeChanged calls again once it does.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        // The typeface is in the key because the same text takes different room in another font.
        String key = text + "|" + width + "|" + height + "|" + getTypeface();
        // With the cache off, every call searches anew.
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            float low = minTextSize;
            // If the maximum is below the minimum, both ends are the minimum and so is the result.
            float high = Math.max(minTextSize, maxTextSize);
            // When the maximum fits, low becomes high and the loop is skipped.
            if (fits(text, high, width, height)) {
                low = high;
            }
            // Stops within half a pixel: with min 8, max 40 and 26 the largest fitting size, the
            // trials are 24, 32, 28, 26, 27, 26.5 and the result is 26.
            while (high - low > 0.5f) {
                float middle = (low + high) / 2;
                if (fits(text, middle, width, height)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            // low is either a size that passed fits or minTextSize itself, which is used even when
            // it does not fit.
            size = low;
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // An equal size is not set again, which avoids a needless relayout.
        if (size != super.getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(String text, float size, int width, int height) {
        // A copy, so trial sizes never change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // StaticLayout would break a too-wide word mid-word, so such a size counts as not fitting.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        // Uses the view's own line spacing and includes font padding, so the height measured
        // matches what the view draws.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height;
    }
}
