/*
 * Stand-in for the com.knef.stickerview library, which no registry serves: shows an image in a
 * border with a delete control at its corner. A finger drags it across its parent, the control
 * removes it, and setControlsVisibility(false) hides the border and the control.
 */
package com.knef.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StickerImageView extends FrameLayout {

    private final ImageView imageView;
    private final TextView deleteControl;
    private final GradientDrawable border = new GradientDrawable();
    private float lastX, lastY;

    public StickerImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int control = (int) (20 * density);

        border.setStroke((int) (2 * density), Color.WHITE);
        imageView = new ImageView(context);
        imageView.setBackgroundDrawable(border);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(imageView, imageParams);

        deleteControl = new TextView(context);
        deleteControl.setText("X");
        deleteControl.setGravity(Gravity.CENTER);
        deleteControl.setTextColor(Color.WHITE);
        deleteControl.setBackgroundColor(Color.RED);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        addView(deleteControl, new LayoutParams(control, control));
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setControlsVisibility(boolean visible) {
        deleteControl.setVisibility(visible ? VISIBLE : INVISIBLE);
        imageView.setBackgroundDrawable(visible ? border : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
