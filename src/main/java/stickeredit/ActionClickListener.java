package stickeredit;

import android.view.View;

import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;

/**
 * The actions of the sticker panel: 0 done (the host closes the panel), 1 the stickers already on
 * the device (page 1), 2 the custom stickers, 3 explore more (the host opens the sticker store).
 */
public class ActionClickListener implements View.OnClickListener {
    public final CollageStickerEditLayout layout;
    public final int action;

    public ActionClickListener(CollageStickerEditLayout layout, int action) {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (layout.listener != null) {
                    layout.listener.onDismissRequested();
                }
                break;
            case 1:
                layout.tvGallery.callOnClick();
                layout.viewPager.setCurrentItem(1);
                break;
            case 2:
                layout.tvGallery.setSelected(false);
                layout.tvCustom.setSelected(true);
                layout.rvStickerContainer.setVisibility(View.GONE);
                layout.customContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (layout.listener != null) {
                    layout.listener.onStoreRequested();
                }
                break;
            default:
                break;
        }
    }
}
