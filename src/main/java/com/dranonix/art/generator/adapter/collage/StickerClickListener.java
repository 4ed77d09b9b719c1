package com.dranonix.art.generator.adapter.collage;

import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.view.collage.StickerCustomClickListener;

/**
 * A tap on a sticker of the custom stickers list (the first two cells are tools), handed to the
 * list's listener.
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerCustomListAdapter.ViewHolder holder;
    public final int position;
    public final StickerItem item;

    public StickerClickListener(StickerCustomListAdapter.ViewHolder holder, int position, StickerItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StickerCustomListAdapter adapter = (StickerCustomListAdapter) holder.getBindingAdapter();
        if (position > 1 && adapter != null && adapter.listener != null) {
            ((StickerCustomClickListener) adapter.listener).onStickerClick(item);
        }
    }
}
