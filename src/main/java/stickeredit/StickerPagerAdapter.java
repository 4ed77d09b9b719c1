/*
 * Builds one StickerEditDetailLayout per position on demand. It binds the page through
 * CollageStickerEditLayout.bindPage, adds it to the container and records it in the panel's
 * detailPages. When a page is destroyed, it is taken out of both. The page count comes from
 * CollageStickerEditLayout.pagerCountOf. Each page view is its own key object.
 */
package stickeredit;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;
import com.dranonix.art.generator.view.collage.StickerEditDetailLayout;

/**
 * The pages of the sticker panel, each a StickerEditDetailLayout bound by
 * CollageStickerEditLayout.bindPage; the panel keeps the pages alive in detailPages.
 */
public class StickerPagerAdapter extends PagerAdapter {
    public final CollageStickerEditLayout layout;

    public StickerPagerAdapter(CollageStickerEditLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return CollageStickerEditLayout.pagerCountOf(layout);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StickerEditDetailLayout page = StickerEditDetailLayout.create(layout, container);
        CollageStickerEditLayout.bindPage(layout, page, position);
        container.addView(page);
        // detailPages holds only the pages currently instantiated; destroyItem removes each one,
        // so the list tracks the live pages.
        layout.detailPages.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        layout.detailPages.remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view matches its key only by
        // identity.
        return view == object;
    }
}
