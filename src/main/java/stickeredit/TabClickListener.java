/*
 * Handles the sticker panel's tabs by the number given at construction. Tab 0 toggles the pager's
 * height between 240 dp and 480 dp, keeping the state in ivExpand's selected flag. Tab 1 selects
 * the gallery tab and shows the sticker list in place of the custom container. Tab 2 asks the
 * listener for the store, if one is set.
 */
package stickeredit;

import android.view.View;
import android.view.ViewGroup;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;

/**
 * The tabs of the sticker panel: 0 expands or folds the sticker pages, 1 shows the gallery of
 * sticker groups, 2 asks the host for the sticker store.
 */
public class TabClickListener implements View.OnClickListener {
    public final CollageStickerEditLayout layout;
    public final int tab;

    public TabClickListener(CollageStickerEditLayout layout, int tab) {
        this.layout = layout;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (tab == 0) {
            // ivExpand's selected flag is the expanded state: a tap while folded selects it and
            // grows the pager, and the next tap folds it back.
            boolean expand = !layout.ivExpand.isSelected();
            layout.ivExpand.setSelected(expand);
            ViewGroup.LayoutParams params = layout.viewPager.getLayoutParams();
            // For example, expanding sets the height to dpToPx(480), and folding sets it back to
            // dpToPx(240).
            params.height = DisplayUtils.dpToPx(expand ? 480 : 240);
            layout.viewPager.setLayoutParams(params);
        } else if (tab == 1) {
            layout.tvGallery.setSelected(true);
            layout.tvCustom.setSelected(false);
            layout.rvStickerContainer.setVisibility(View.VISIBLE);
            layout.customContainer.setVisibility(View.GONE);
        } else if (tab == 2 && layout.listener != null) {
            layout.listener.onStoreRequested();
        }
    }
}
