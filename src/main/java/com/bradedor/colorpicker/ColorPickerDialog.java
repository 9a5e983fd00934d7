/*
 * Builds its whole content in code: a vertical LinearLayout of rows, with a new row begun every
 * COLUMNS swatches, so the ten colours fill two rows of five. Each swatch is a View whose
 * GradientDrawable background has its colour and a border, thick and dark for the one equal to
 * initialColor. A click passes that swatch's colour to the listener and then dismisses the dialog.
 */
package com.bradedor.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches with the initial colour marked; a tap on a swatch reports its colour
 * and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Array order is the on-screen order, left to right and then top to bottom.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, 0xFF1B5E20, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private static final int COLUMNS = 5;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (4 * density);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // New rows start at i = 0 and i = 5; the first pass always makes one, so row is set
            // before it is used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            // Final so each click listener keeps its own swatch's colour.
            final int color = COLORS[i];
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // The initial colour gets a thick dark ring, the others a thin grey one.
            if (color == initialColor) {
                // The ring is margin wide, 4 dp, e.g. 12 px at density 3.
                swatch.setStroke(margin, Color.DKGRAY);
            } else {
                swatch.setStroke(1, Color.LTGRAY);
            }
            View view = new View(context);
            view.setBackgroundDrawable(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            // 48 dp squares with 4 dp on every side make each row 5 × 56 = 280 dp, plus the grid's
            // 8 dp of padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
        setContentView(grid);
    }
}
