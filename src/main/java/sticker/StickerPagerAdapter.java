/*
 * Serves the activity's fragments list as pager pages, one fragment per index, with a page count
 * equal to the list's size. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page shown is
 * resumed.
 */
package sticker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranonix.art.generator.activity.collageSticker.StickerStoreActivity;

/**
 * The pages of StickerStoreActivity: its fragments, in order.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    public final StickerStoreActivity activity;

    public StickerPagerAdapter(StickerStoreActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
