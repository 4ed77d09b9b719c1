package com.dranonix.art.generator.view.collage;

import android.content.Intent;

import com.dranonix.art.generator.activity.collageSticker.StickerCustomAdjustActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.adapter.collage.StickerCustomListAdapter;

/**
 * The custom stickers tab of the sticker panel: the first tool cell picks a picture to add (the
 * host's onActivityResult hands it to addCustomSticker), the second opens the screen that sorts and
 * deletes the custom stickers; a sticker goes to the host.
 */
public class StickerCustomClickListener implements StickerCustomListAdapter.ClickListener {
    public static final int REQUEST_ADD_CUSTOM_STICKER = 501;
    public static final int REQUEST_ADJUST_CUSTOM_STICKERS = 502;

    public final CollageStickerEditLayout layout;

    public StickerCustomClickListener(CollageStickerEditLayout layout) {
        this.layout = layout;
    }

    public void onToolClick(int position) {
        if (layout.activity == null) {
            return;
        }
        if (position == 0) {
            new MediaSelectLauncher(layout.activity, 1).setRequestCode(REQUEST_ADD_CUSTOM_STICKER).startWithPermission();
        } else if (position == 1) {
            layout.activity.startActivityForResult(new Intent(layout.activity, StickerCustomAdjustActivity.class),
                    REQUEST_ADJUST_CUSTOM_STICKERS);
        }
    }

    public void onStickerClick(StickerItem item) {
        if (layout.listener != null) {
            layout.listener.onStickerSelected(item);
        }
    }
}
