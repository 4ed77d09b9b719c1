/*
 * Passes a tap on a sticker row to the adapter's listener, cast to StickerItemClickListener, with
 * the position and sticker that were fixed when this listener was created.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;

import sticker.StickerItemClickListener;

/**
 * A tap on a row of StickerCustomAdjustAdapter, handed to the adapter's listener with the row's
 * position and sticker.
 */
public class StickerAdjustClickListener implements View.OnClickListener {
    public final StickerCustomAdjustAdapter.ViewHolder holder;
    /**
     * This is the position captured at construction. It is not read from getBindingAdapterPosition
     * at tap time.
     */
    public final int position;
    public final StickerItem item;

    public StickerAdjustClickListener(StickerCustomAdjustAdapter.ViewHolder holder, int position, StickerItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StickerCustomAdjustAdapter adapter = (StickerCustomAdjustAdapter) holder.getBindingAdapter();
        // Nothing happens if the holder has no adapter or if no listener is set.
        if (adapter != null && adapter.listener != null) {
            ((StickerItemClickListener) adapter.listener).onItemClick(position, item);
        }
    }
}
