package tool;

import android.view.View;

import com.dranonix.art.generator.adapter.collage.StickerCustomListAdapter;
import com.dranonix.art.generator.view.collage.StickerCustomClickListener;

/**
 * The tool cells of the custom stickers list (add, sort and delete), handed to the list's listener.
 */
public class ToolClickListener implements View.OnClickListener {
    public final StickerCustomListAdapter.ViewHolder holder;

    public ToolClickListener(StickerCustomListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StickerCustomListAdapter adapter = (StickerCustomListAdapter) holder.getBindingAdapter();
        if (adapter != null && adapter.listener != null) {
            ((StickerCustomClickListener) adapter.listener).onToolClick(holder.getBindingAdapterPosition());
        }
    }
}
