/*
 * Lists fonts as RecyclerView cells, each a centred TextView 64 dp wide and as tall as the strip,
 * showing a short sample drawn in the font loaded from its asset path. A tap stores the cell's
 * adapter position on the application object and applies that Typeface to the editor's static text
 * field. The context must be the Global application or the cast in the click fails, and the
 * editor's text field must exist before any tap.
 */
package com.bradedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradedor.christmas_photo_frames.Global;
import com.bradedor.christmas_photo_frames.SelectedImageActivity;

/**
 * The text panel's font list: a short sample in each font of font_array. A tap makes that font
 * Global's position and previews it in the editor's text field.
 */
public class GridFontAdapter extends RecyclerView.Adapter<GridFontAdapter.ViewHolder> {

    /**
     * Asset paths, one for each cell; the array's length is the item count.
     */
    private final String[] fonts;
    private final Context context;

    /**
     * @param context the application, which is Global
     */
    public GridFontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        // RecyclerView.LayoutParams because the view is a direct child of the list; 64 dp is 64 px
        // at density 1 and 192 px at density 3.
        textView.setLayoutParams(new RecyclerView.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setTextColor(Color.BLACK);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fonts[position]);
        holder.textView.setTypeface(typeface);
        holder.textView.setText("Abc");
        // The position is read at tap time from the holder, not the bound position, so it follows
        // any shift of the list after binding.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Global) context).setPosition(holder.getAdapterPosition());
                // The same Typeface object shown in the cell is applied, so the field matches the
                // sample.
                SelectedImageActivity.edt_addText.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
