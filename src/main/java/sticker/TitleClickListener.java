package sticker;

import android.view.View;

import com.dranonix.art.generator.activity.collageSticker.StickerStoreActivity;

/**
 * The title of StickerStoreActivity: a tap goes back to the first page, the sticker groups.
 */
public class TitleClickListener implements View.OnClickListener {
    public final StickerStoreActivity activity;

    public TitleClickListener(StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
