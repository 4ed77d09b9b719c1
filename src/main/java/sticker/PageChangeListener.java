/*
 * On each page selection, stores the new page index in the activity's currentIndex so other code
 * can read which page is shown.
 */
package sticker;

import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.activity.collageSticker.StickerStoreActivity;

/**
 * Keeps StickerStoreActivity.currentIndex on the page shown.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final StickerStoreActivity activity;

    public PageChangeListener(StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
    }
}
