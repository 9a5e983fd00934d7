package com.bradedor.utils.sticker;

import android.widget.RelativeLayout;

/**
 * What a text item is made of: TextArtView reads a TextArtEntity to lay itself out and writes each
 * change back into it.
 */
public class JSONResponse {

    /**
     * A new text item: a box from 10% to 90% of the layout's width and 40% to 60% of its height,
     * no rotation, flip or shadow, and the given font name (empty for none).
     */
    public static TextArtEntity getDefaultTextArt(String font) {
        TextArtEntity textArt = new TextArtEntity();
        // x 10 and width 80 span 10% to 90%; y 40 and height 20 span 40% to 60%.
        textArt.x_position = 10;
        textArt.y_position = 40;
        textArt.width = 80;
        textArt.height = 20;
        textArt.font = font;
        return textArt;
    }

    /**
     * Defaults: empty text and font, no rotation, flip or shadow, fully opaque.
     */
    public static class TextArtEntity {
        private String text = "";
        /**
         * Null until setParams is called.
         */
        private RelativeLayout.LayoutParams params;
        // Position and size in percent of the layout.
        private float x_position, y_position, width, height;
        /**
         * Degrees or radians are not fixed here; TextArtView reads it back as written.
         */
        private float rotation;
        private String font = "";
        private boolean flip;
        private float shadow_radius, shadow_x_offset, shadow_y_offset;
        /**
         * A colour as text; empty by default.
         */
        private String shadow_color = "";
        private int gravity;
        // 0 to 255.
        private int alpha = 255;

        public void setText(String text) {
            this.text = text;
        }

        public RelativeLayout.LayoutParams getParams() {
            return params;
        }

        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = params;
        }

        public float getX_position() {
            return x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public boolean getFlip() {
            return flip;
        }

        /**
         * A toggle: two calls restore the original side.
         */
        public void flip() {
            flip = !flip;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public float getShadow_x_offset() {
            return shadow_x_offset;
        }

        public float getShadow_y_offset() {
            return shadow_y_offset;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        /**
         * Stored as given, with no clamping to 0..255.
         */
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }
}
