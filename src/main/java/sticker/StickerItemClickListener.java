/*
 * Toggles a custom sticker in the activity's selectedStickers and redraws only the tapped row.
 */
package sticker;

import com.dranonix.art.generator.activity.collageSticker.StickerCustomAdjustActivity;
import com.dranonix.art.generator.adapter.collage.StickerCustomAdjustAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;

/**
 * A tap on a custom sticker of StickerCustomAdjustActivity marks it for deletion, or unmarks it.
 */
public class StickerItemClickListener implements StickerCustomAdjustAdapter.ClickListener {
    public final StickerCustomAdjustActivity activity;

    public StickerItemClickListener(StickerCustomAdjustActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position, StickerItem item) {
        // remove returns false when the item was not marked, and only then is it added, so tapping
        // the same sticker twice marks and then unmarks it.
        if (!activity.selectedStickers.remove(item)) {
            activity.selectedStickers.add(item);
        }
        // The adapter is given the activity's own collection, so both read the same marks.
        activity.adapter.selectedItems = activity.selectedStickers;
        activity.adapter.notifyItemChanged(position);
    }
}
