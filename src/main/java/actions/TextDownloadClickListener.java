package actions;

import android.view.View;

import com.dranonix.art.generator.adapter.collage.StickerEditListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.io.File;

/**
 * The delete mark of a sticker in a sticker panel page (shown in delete mode): removes the
 * sticker's picture from the device; the sticker stays listed, to be fetched again.
 */
public class TextDownloadClickListener implements View.OnClickListener {
    public final StickerEditListAdapter.ViewHolder holder;
    public final StickerItem item;

    public TextDownloadClickListener(StickerEditListAdapter.ViewHolder holder, StickerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new File(item.getImagePath()).delete();
        item.downloadState = DownloadStatus.FAIL;
        StickerEditListAdapter adapter = (StickerEditListAdapter) holder.getBindingAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
        }
    }
}
