package sticker;

import android.view.View;

import com.dranonix.art.generator.activity.collageSticker.StickerCustomAdjustActivity;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;

import java.io.File;

/**
 * The delete button of StickerCustomAdjustActivity: deletes the marked custom stickers' files and
 * takes them off the list.
 */
public class ToolClickListener implements View.OnClickListener {
    public final StickerCustomAdjustActivity activity;

    public ToolClickListener(StickerCustomAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (StickerItem item : activity.selectedStickers) {
            new File(item.getImagePath()).delete();
            activity.originalStickers.remove(item);
        }
        activity.selectedStickers.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
