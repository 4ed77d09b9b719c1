/*
 * On a tap on a group tab, marks that position as selected in the holder's adapter, unless it
 * already is. It then tells the adapter's listener which position was clicked.
 */
package stickers;

import android.view.View;

import com.dranonix.art.generator.adapter.collage.StickerEditGroupAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.dialog.GroupSelectListener;

/**
 * A tap on a group tab of the sticker editor selects that group and shows its page.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final StickerEditGroupAdapter.ViewHolder holder;
    public final StickerGroup group;
    public final int position;

    public PreviewClickListener(StickerEditGroupAdapter.ViewHolder holder, StickerGroup group, int position) {
        this.holder = holder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getBindingAdapter is null when the holder is not bound to an adapter, so both steps
        // below check for null.
        StickerEditGroupAdapter adapter = (StickerEditGroupAdapter) holder.getBindingAdapter();
        if (adapter != null && adapter.selectedPosition != position) {
            adapter.setSelectedPosition(position);
        }
        // The listener is called even when the tab was already selected, and the cast requires it
        // to be a GroupSelectListener.
        if (adapter != null && adapter.listener != null) {
            ((GroupSelectListener) adapter.listener).onGroupClick(position);
        }
    }
}
