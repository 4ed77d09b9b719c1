package tasks;

import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;
import com.dranonix.art.generator.view.collage.StickerEditDetailLayout;

/**
 * Rebinds the sticker panel's live pages after its groups were reloaded (CollageStickerEditLayout
 * .refresh), each to the page its tag records.
 */
public class RefreshRunnable implements Runnable {
    public final CollageStickerEditLayout layout;
    public final long postedAt;

    public RefreshRunnable(CollageStickerEditLayout layout, long postedAt) {
        this.layout = layout;
        this.postedAt = postedAt;
    }

    @Override
    public void run() {
        if (!layout.needsRefresh) {
            return;
        }
        layout.needsRefresh = false;
        for (StickerEditDetailLayout page : layout.detailPages) {
            if (page.getTag() instanceof Integer) {
                CollageStickerEditLayout.bindPage(layout, page, (Integer) page.getTag());
            }
        }
    }
}
