/*
 * On click, clears the activity's set of selected stickers, then notifies its adapter so every
 * visible row redraws unmarked.
 */
package listener;

import android.view.View;

import com.dranonix.art.generator.activity.collageSticker.StickerCustomAdjustActivity;

/**
 * The cancel button of StickerCustomAdjustActivity: unmarks every sticker.
 */
public class CancelClickListener implements View.OnClickListener {
    public final StickerCustomAdjustActivity activity;

    public CancelClickListener(StickerCustomAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedStickers.clear();
        // Without this call, rows already on screen would keep showing their old marks.
        activity.adapter.notifyDataSetChanged();
    }
}
