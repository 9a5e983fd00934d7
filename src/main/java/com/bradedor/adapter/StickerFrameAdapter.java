/*
 * Shows a list of drawable resource ids as square image cells: each cell is an ImageView 56 dp on
 * a side with an inner padding of an eighth of that side, and binding sets the resource at its
 * position. The list is held as passed in, so the item count follows its current size; no click
 * handling is set here.
 */
package com.bradedor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The editor's strip: one image a drawable id of the list, frames or stickers.
 */
public class StickerFrameAdapter extends RecyclerView.Adapter<StickerFrameAdapter.ViewHolder> {

    private final Context context;
    /**
     * Drawable resource ids, kept as the caller's list.
     */
    private final List<Integer> images;

    public StickerFrameAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // At density 2 the side is 112 px and the padding below is 14 px, leaving an 84 px image
        // area.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = size / 8;
        imageView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
