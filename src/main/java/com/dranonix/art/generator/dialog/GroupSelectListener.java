package com.dranonix.art.generator.dialog;

import com.dranonix.art.generator.adapter.collage.StickerEditGroupAdapter;
import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;

/**
 * The group tabs of the sticker panel: a tapped group's page is shown (page = group index + 2).
 */
public class GroupSelectListener implements StickerEditGroupAdapter.GroupListener {
    public final CollageStickerEditLayout layout;

    public GroupSelectListener(CollageStickerEditLayout layout) {
        this.layout = layout;
    }

    public void onGroupClick(int position) {
        layout.viewPager.setCurrentItem(position + 2, false);
    }
}
