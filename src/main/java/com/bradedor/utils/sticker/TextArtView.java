/*
 * An editable text sticker: a RelativeLayout inflated from the textart layout, holding an
 * AutoResizeTextView, a background image, delete, rotate, scale and flip handles and a ring.
 * Touching the text drags the sticker inside its parent, the scale handle resizes it about its
 * center, the rotate handle turns it about its center, delete removes it and flip mirrors the
 * text. Single taps show or hide the handles, and double taps go to a TextArtListener. Moves,
 * resizes, rotation, text, font, alpha, gravity and flip are written into a
 * JSONResponse.TextArtEntity, so setTextArtEntity must run before any drag, resize or setter that
 * writes to it.
 */
package com.bradedor.utils.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradedor.christmas_photo_frames.R;
import com.arthisoftlib.AISCommon;

import java.io.Serializable;

public class TextArtView extends RelativeLayout implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * True while the handles are shown; each single tap flips it and calls enableAll or disableAll
     * to match.
     */
    public boolean isVisible = false;
    public  LayoutInflater mInflater;
    public  AutoResizeTextView textViewArt;
    /**
     * Model this view writes its state into; it is null until setTextArtEntity, and only the text
     * watcher checks for that.
     */
    public JSONResponse.TextArtEntity textArtEntity;
    Activity context;
    RelativeLayout layBg, layGroup;
    ImageView ivimage;
    Button btnscl, btnrot, btndel, btnflip, imgring;
    Utils utils;
    /**
     * Shared gesture scratch state: basex/basey hold the finger-to-margin offset when dragging,
     * the start point when scaling and the start vector from the pivot when rotating. pivx/pivy
     * are the rotation pivot in screen pixels, and basew/baseh are the size when scaling starts.
     */
    int basex, basey, basew, baseh, pivx, pivy;
    /**
     * startDegree is the rotation when a rotate drag begins; margl/margt are the margins when a
     * scale drag begins.
     */
    float startDegree, margl, margt;
    /**
     * Screen size from AISCommon; the scale handle bounds new widths and heights with size[0].
     */
    int[] size;
    private TextArtListener textArtListener;

    public TextArtView(final Activity context, Utils utils) {
        super(context);

        this.context = context;
        this.utils = utils;

        AISCommon aisCommon = new AISCommon(context);
        size = aisCommon.getScreenSizeInPixels();

        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.textart, this, true);

        // The view has no parent yet inside its constructor, so this gives null; the touch and
        // delete handlers fetch the parent again before using it.
        layBg = (RelativeLayout) getParent();
        textViewArt = findViewById(R.id.textviewart);
        textViewArt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the entity's text in step with edits; the null check covers setText("ADD")
                // below, which fires this watcher before any entity is set.
                if (textArtEntity != null) {
                    textArtEntity.setText(s.toString());
                }
            }
        });
        textViewArt.setText("ADD");
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        textViewArt.setTextSize(1000f);
        textViewArt.setMinTextSize(8);

        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnflip = findViewById(R.id.flip);
        imgring = findViewById(R.id.outring);
        ivimage = findViewById(R.id.ivimage);

        textViewArt.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            }
        });
        textViewArt.setOnTouchListener(new OnTouchListener() {

            // GestureDetector
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Single tap toggles the handles; returning false leaves the tap unconsumed by
                    // the detector.
                    if (isVisible) {
                        disableAll();
                        isVisible = false;
                    } else {
                        enableAll();
                        isVisible = true;
                    }

                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // Passes the current text, color and typeface so the listener can open an
                    // editor for them.
                    if (textArtListener != null) {

                        textArtListener.onDoubleTapped(layGroup, textViewArt.getText().toString(), textViewArt.getCurrentTextColor(),
                                textViewArt.getTypeface());
                    }

                    return false;
                }

            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The group's own layout params, changed in place and then reapplied.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                // Dragging runs only while the text view is not selected, and disableAll clears
                // selection; when it is selected the listener returns false and the touch is not
                // consumed here.
                if (!textViewArt.isSelected()) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:

                            layGroup.performClick();
                            layGroup.bringToFront();
                            // The parent is read again here because it was null at construction.
                            layBg = (RelativeLayout) getParent();
                            btndel.setVisibility(View.VISIBLE);
                            btnrot.setVisibility(View.VISIBLE);
                            btnscl.setVisibility(View.VISIBLE);
                            btnflip.setVisibility(View.VISIBLE);
                            imgring.setVisibility(View.VISIBLE);

                            // Offset from the finger to the group's margins; keeping it during
                            // moves holds the grabbed point under the finger.
                            basex = (int) (event.getRawX() - params.leftMargin);
                            basey = (int) (event.getRawY() - params.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:

                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();

                            // A new margin is accepted only if the group's center stays inside the
                            // parent. With a width of 200 in a parent 1000 wide, leftMargin must
                            // lie strictly between -100 and 900; otherwise that axis keeps its old
                            // margin.
                            if (x_cord - basex > -(layGroup.getWidth() / 2) && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 2) {
                                params.leftMargin = x_cord - basex;
                            }
                            if (y_cord - basey > -(layGroup.getHeight() / 2)
                                    && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 2) {
                                params.topMargin = y_cord - basey;
                            }

                            // Right and bottom margins are set to -1000 on every move, replacing
                            // the -padding values that setLayoutWH sets.
                            params.rightMargin = -1000;
                            params.bottomMargin = -1000;
                            layGroup.setLayoutParams(params);
                            // Needs a non-null entity, so a drag before setTextArtEntity throws.
                            textArtEntity.setParams(params);
                            break;
                    }

                    layGroup.invalidate();
                    // Every event, moves included, is also fed to the gesture detector, and its
                    // result decides whether this touch is consumed.
                    return gestureDetector.onTouchEvent(event);
                }

                return false;
            }
        });

        btnscl.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Records the start point, size and margins; each move is measured from
                        // these, not from the previous move.
                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();

                        int[] location = new int[2];
                        // Get the x, y location and store it in the location[] array
                        // location[0] = x, location[1] = y.
                        layGroup.getLocationOnScreen(location);

                        margl = parms.leftMargin;
                        margt = parms.topMargin;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // On each move the text view gets 12dp margins on every side inside the
                        // group.
                        int padding_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                                .getDisplayMetrics()); // padding in dp
                        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) textViewArt.getLayoutParams();

                        textViewParams.setMargins(padding_pixel, padding_pixel, padding_pixel, padding_pixel);
                        textViewArt.setLayoutParams(textViewParams);

                        // Angle of the drag vector from the start point, shifted below into 0 to
                        // 360; screen y grows downward.
                        float newDegree = (float) Math.toDegrees(Math.atan2(y_cord - basey, x_cord - basex));

                        if (newDegree < 0) {
                            newDegree = newDegree + 360;
                        }

                        // Projects the drag length onto the sticker's own axes by subtracting its
                        // rotation. Unrotated, a drag of (30, 40) has length 50 at about 53.13°,
                        // giving addx 30 and addy 40.
                        int basex1 = x_cord - basex;
                        int basey1 = y_cord - basey;
                        int addx = (int) (Math.sqrt(basex1 * basex1 + basey1 * basey1) * Math.cos((Math.toRadians(newDegree
                                - layGroup.getRotation()))));
                        // addy is the same drag length projected on the sticker's own y axis.
                        int addy = (int) (Math.sqrt(basex1 * basex1 + basey1 * basey1) * Math.sin((Math.toRadians(newDegree
                                - layGroup.getRotation()))));

                        // Both sides grow by the projected drag, and the margins below move back
                        // by the same amount, so the sticker grows about its center. For example,
                        // basew 200 and addx 30 give width 260 and leftMargin margl - 30.
                        int neww = addx * 2 + basew;
                        int newh = addy * 2 + baseh;

                        // A new width is rejected if it would shrink the box while the text size
                        // is below 8, or if it is at most size[0]/5 or at least size[0]; the width
                        // and left margin then stay as they were.
                        if ((parms.width > neww && textViewArt.getTextSize() < 8) || neww <= (size[0] / 5) || neww >= size[0]) {

                        } else {
                            parms.width = neww;
                            parms.leftMargin = (int) (margl - addx);
                        }

                        // Height uses the same bounds, also measured against size[0]; && binds
                        // tighter than ||, so the shrink test groups as in the width check.
                        if ((parms.height > newh) && textViewArt.getTextSize() < 8 || newh <= (size[0] / 5) || newh >= size[0]) {

                        } else {
                            parms.height = newh;
                            parms.topMargin = (int) (margt - addy);
                        }

                        layGroup.setLayoutParams(parms);
                        textArtEntity.setParams(parms);
                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                }

                layGroup.invalidate();
                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        layBg = (RelativeLayout) getParent();
                        int[] location1 = new int[2];
                        // Get the x, y location and store it in the location[] array
                        // location[0] = x, location[1] = y.
                        layBg.getLocationOnScreen(location1);

                        // Pivot is the group's center in screen pixels: the parent's screen
                        // position plus the margin plus half the size.
                        startDegree = layGroup.getRotation();
                        pivx = (layoutParams1.leftMargin + (getWidth() / 2) + location1[0]);
                        pivy = layoutParams1.topMargin + getHeight() / 2 + location1[1];

                        // Start vector from the pivot, with y flipped so that upward is positive
                        // for atan2.
                        basex = x - pivx;
                        basey = pivy - y;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();

                        // These locals shadow the fields, so they hold the current vector while
                        // TextArtView.this.basex/basey keep the start vector.
                        int basex = x_cord - pivx;
                        int basey = pivy - y_cord;

                        // The turn is the start angle minus the current angle, because View
                        // rotation grows clockwise while y-up atan2 grows counterclockwise. A
                        // start of (100, 0) and a current vector of (0, 100) give 0 - 90 = -90,
                        // shifted to 270, so the sticker turns 90° counterclockwise with the
                        // finger.
                        int degrees = (int) (Math.toDegrees(Math.atan2(TextArtView.this.basey,
                          TextArtView.this.basex)) - Math.toDegrees(Math.atan2(basey, basex)));
                        if (degrees < 0) {
                            degrees = degrees + 360;
                        }
                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // Added to the rotation at drag start and wrapped below 360; the int cast
                        // has already cut the turn to whole degrees.
                        float newDegree = (startDegree + degrees) % 360;
                        rotate(newDegree);
                        break;

                    case MotionEvent.ACTION_UP:

                        break;
                }

                layGroup.invalidate();
                return true;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener is told before the group is removed from its parent.
                if (textArtListener != null) {

                    textArtListener.onClosed(layGroup);
                }
                layBg = (RelativeLayout) getParent();
                layBg.removeView(layGroup);

            }
        });

        btnflip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setFlip();
            }
        });

        // The sticker starts with its handles hidden and the text view neither focusable nor
        // clickable.
        disableAll();
    }

    // backcolor and alpha
    public void setBackAlpha(int value) {

        // Maps a 0-100 value to alpha: 50 gives 0.5.
        float ap = (float) value / 100;
        ivimage.setAlpha(ap);
    }

    public void setBackColor(int color) {

        ivimage.setBackgroundColor(color);
    }

    // TextArtEntity
    public JSONResponse.TextArtEntity getTextArtEntity() {
        return textArtEntity;
    }

    /**
     * Binds a model and restores its state: saved layout params if present, otherwise size and
     * position converted through utils, then rotation, text, font, flip and shadow fields.
     */
    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity, String stickerText, int sticker_color, Typeface font, int loadtype) {
        this.textArtEntity = textArtEntity;

        if (textArtEntity.getParams() != null) {
            setParams(textArtEntity.getParams());
        } else {
            float padding_pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                    .getDisplayMetrics()); // padding in dp
            float x_pos = textArtEntity.getX_position();
            float y_pos = textArtEntity.getY_position();
            float width = textArtEntity.getWidth();
            float height = textArtEntity.getHeight();

            x_pos = utils.getPercentageRelativeToLayoutWidth(x_pos);
            y_pos = utils.getPercentageRelativeToLayoutHeight(y_pos);
            width = utils.getPercentageRelativeToLayoutWidth(width);
            height = utils.getPercentageRelativeToLayoutHeight(height);

            // The box is enlarged by the padding on each side and shifted up and left by it, so
            // the text area matches the converted values. With 24px padding, width 300 becomes 348
            // and x 100 becomes 76.
            setLayoutWH((int) (width + 2 * padding_pixel), (int) (height + 2 * padding_pixel), (int) (x_pos - padding_pixel),
                    (int) (y_pos - padding_pixel), padding_pixel);
        }

        float rotation = textArtEntity.getRotation();
        rotate(rotation);

        setText(stickerText, sticker_color, font, loadtype);

        String fontname = textArtEntity.getFont();
        if (fontname != null && !fontname.isEmpty()) {
            // Font errors are swallowed, so a failed load keeps the typeface given to setText.
            try {
                setFontFromAssets(fontname);
            } catch (Exception e) {
            }
        }

        // flip() is called here and again inside setFlip, so the entity gets two calls while the
        // view is mirrored once.
        if (textArtEntity.getFlip()) {
            textArtEntity.flip();
            setFlip();
        }

        float shadow_radius = textArtEntity.getShadow_radius();
        float shadow_dx = textArtEntity.getShadow_x_offset();
        float shadow_dy = textArtEntity.getShadow_y_offset();

        String shadow_color = textArtEntity.getShadow_color();
        if (shadow_radius != 0 && shadow_dx != 0 && shadow_dy != 0 && !shadow_color.isEmpty()) {
            Color.parseColor(shadow_color);
        }

    }

    /**
     * Hides the handles and makes the text view unselected, unfocusable and unclickable, which is
     * the state in which the touch listener drags the sticker.
     */
    public void disableAll() {

        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
        btnflip.setVisibility(View.INVISIBLE);
        textViewArt.setCursorVisible(false);
        textViewArt.setSelected(false);
        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);
        textViewArt.reAdjust();
        textViewArt.invalidate();
    }

    /**
     * Shows the handles only; the focus and selection state set by disableAll stay unchanged.
     */
    public void enableAll() {
        btndel.setVisibility(View.VISIBLE);
        btnrot.setVisibility(View.VISIBLE);
        btnscl.setVisibility(View.VISIBLE);
        btnflip.setVisibility(View.VISIBLE);
        imgring.setVisibility(View.VISIBLE);
    }

    public void setTextGravity(int gravity) {

        textViewArt.setGravity(gravity);
        textArtEntity.setGravity(gravity);
    }

    public int getTextGravity() {
        return textViewArt.getGravity();
    }

    public void setFontFromAssets(String fontName) {
        // The font is loaded from the assets Font/ folder. The entity's font is set only after
        // createFromAsset returns, so if that call throws, the entity's font stays unchanged.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/" + fontName);
        setFont(typeface);
        textArtEntity.setFont(fontName);
    }

    private void setFont(Typeface font) {

        textViewArt.setTypeface(font);
        textViewArt.reAdjust();
    }

    /**
     * Stores alpha on the entity as 0-255: 0.5 becomes round(127.5) = 128.
     */
    public void setTextAlpha(float alpha) {
        textViewArt.setAlpha(alpha);
        textArtEntity.setAlpha(Math.round(alpha * 255));
    }

    /**
     * Reports the text view's alpha, not the group's, matching what setTextAlpha changes.
     */
    @Override
    public float getAlpha() {

        return textViewArt.getAlpha();
    }

    /**
     * Percent form: 40 becomes 0.4, stored on the entity as 102.
     */
    public void setTextAlpha(int value) {
        float ap = (float) value / 100;
        setTextAlpha(ap);
    }

    public void setTextColor(int color) {
        // Does nothing when no Utils was given; unlike the other setters, it does not write the
        // color to the entity.
        if (utils == null) {
            return;
        }
        try {
            textViewArt.setTextColor(color);
            textViewArt.reAdjust();
            textViewArt.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(String colorcode) {
        if (colorcode == null)
            return;

        // Only null is screened out; Color.parseColor throws IllegalArgumentException for a string
        // it cannot parse.
        int color = Color.parseColor(colorcode);
        setTextColor(color);
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    /**
     * Keeps the current typeface family and applies the style constant to it.
     */
    private void setStyle(int stylecode) {

        Typeface tf = textViewArt.getTypeface();
        textViewArt.setTypeface(tf, stylecode);
        textViewArt.reAdjust();
        textViewArt.invalidate();
    }

    /**
     * Sets or clears only the underline bit, leaving the other paint flags as they are.
     */
    public void underline(boolean isUnderlined) {
        if (isUnderlined) {
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Mirrors only the text view by toggling rotationY between 0 and 180, and calls
     * textArtEntity.flip() on every toggle.
     */
    public void setFlip() {

        if (textViewArt.getRotationY() == 180) {
            textViewArt.setRotationY(0);
        } else {
            textViewArt.setRotationY(180);
        }
        textArtEntity.flip();

    }

    /**
     * For loadtype 2 only the text is replaced, keeping the current color and typeface; other
     * values also apply the color and font.
     */
    public void setText(String mText, int color, Typeface font, int loadtype) {
        if (loadtype != 2) {
            textViewArt.setTextColor(color);
            textViewArt.setTypeface(font);
        }
        textViewArt.setText(mText);
        textArtEntity.setText(mText);
    }

    public void rotate(float rotate) {

        // Rotation applies to the whole group, so the handles and background turn with the text;
        // the value is also stored on the entity.
        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(rotate);
        layGroup.invalidate();

        textArtEntity.setRotation(rotate);
    }

    /**
     * Builds new params rather than editing the current ones, with right and bottom margins of
     * minus the padding, and saves them on the entity.
     */
    private void setLayoutWH(int width, int height, int marginleft, int margintop, float padding) {

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parms.width = width;
        parms.height = height;
        parms.leftMargin = marginleft;
        parms.topMargin = margintop;
        parms.bottomMargin = (int) -padding;
        parms.rightMargin = (int) -padding;

        layGroup.setLayoutParams(parms);
        layGroup.invalidate();

        textArtEntity.setParams(parms);

    }

    /**
     * Applies saved params as given and stores the same object back on the entity.
     */
    private void setParams(RelativeLayout.LayoutParams parms) {

        layGroup.setLayoutParams(parms);
        layGroup.invalidate();
        textArtEntity.setParams(parms);

    }

    public void setOnTextArtListener(TextArtListener editTextlistener) {
        textArtListener = editTextlistener;
    }

    /**
     * Callbacks to the host: a double tap passes the current text, color and typeface, and
     * onClosed runs before the view leaves its parent.
     */
    public interface TextArtListener {
        public void onSingleTapped(View v);

        public void onDoubleTapped(View v, String text, int color, Typeface typeface);

        public void onClosed(View v);
    }

}
