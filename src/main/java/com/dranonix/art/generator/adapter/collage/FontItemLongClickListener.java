package com.dranonix.art.generator.adapter.collage;

import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;

/**
 * A long press on a font the user imported from the device takes it off the font list (a
 * deselected font; the selected one stays). Other fonts take no long press.
 */
public class FontItemLongClickListener implements View.OnLongClickListener {
    public final TextAdvanceFontItemAdapter.ViewHolder holder;

    public FontItemLongClickListener(TextAdvanceFontItemAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        TextAdvanceFontItemAdapter adapter = (TextAdvanceFontItemAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position < 0) {
            return false;
        }
        TextFontItem item = adapter.fontItems.get(position);
        if (item == null || !item.importFontFromLocal || item == adapter.selectedFontItem) {
            return false;
        }
        adapter.fontItems.remove(position);
        adapter.notifyItemRemoved(position);
        return true;
    }
}
