package stickeredit;

import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;

/**
 * Keeps the sticker panel's group tabs on the page shown: a group page (2 on) selects its group and
 * tells the host; the first two pages select no group.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CollageStickerEditLayout layout;

    public PageChangeListener(CollageStickerEditLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        int index = position - 2;
        if (index < 0 || index >= layout.groups.size()) {
            layout.groupAdapter.setSelectedPosition(-1);
            return;
        }
        StickerGroup group = layout.groups.get(index);
        layout.selectedGroup = group;
        layout.groupAdapter.setSelectedPosition(index);
        layout.rvGroups.scrollToPosition(index);
        if (layout.listener != null) {
            layout.listener.onGroupSelected(group);
        }
    }
}
