package store;

import android.view.View;

import com.dranonix.art.generator.adapter.collage.ShopStickerGroupListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;

import sticker.StickerGroupFragment;

/**
 * A tap on a group preview of the sticker store grid selects that group (its preview is marked,
 * the one selected before is unmarked) and opens it on the store's group page.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final ShopStickerGroupListAdapter.ViewHolder holder;
    public final int position;
    public final StickerGroup group;

    public PreviewClickListener(ShopStickerGroupListAdapter.ViewHolder holder, int position, StickerGroup group) {
        this.holder = holder;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        ShopStickerGroupListAdapter adapter = (ShopStickerGroupListAdapter) holder.getBindingAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.selectedPosition != position) {
            if (adapter.selectedPreview != null) {
                adapter.selectedPreview.setSelected(false);
            }
            adapter.selectedPosition = position;
            adapter.selectedPreview = holder.ivPreview;
            holder.ivPreview.setSelected(true);
        }
        ((StickerGroupFragment) adapter.listener).showGroup(group);
    }
}
