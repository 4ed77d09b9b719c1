package mh;

import android.view.View;

import com.dranonix.art.generator.adapter.collage.FillItemClickListener;
import com.dranonix.art.generator.adapter.collage.TextTextureListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.utils.download.DownloadStatus;

/**
 * A click on a texture of the text tools: a downloaded texture is selected; one not on disk yet is
 * downloaded first (progress ring on its row) and selected when it arrives.
 */
public class TextDownloadClickListener implements View.OnClickListener {
    public final TextTextureListAdapter.ViewHolder holder;
    public final FillItem item;

    public TextDownloadClickListener(TextTextureListAdapter.ViewHolder holder, FillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TextTextureListAdapter adapter = (TextTextureListAdapter) holder.getBindingAdapter();
        if (adapter == null || item.downloadState == DownloadStatus.ING) {
            return;
        }
        if (item.downloadState == DownloadStatus.SUCCESS) {
            adapter.setSelectedItem(item);
            return;
        }
        item.downloadState = DownloadStatus.ING;
        holder.updateDownloadState(item);
        FillItemClickListener.fetch(item, status -> {
            holder.updateDownloadState(item);
            if (status == DownloadStatus.SUCCESS) {
                adapter.setSelectedItem(item);
            }
        });
    }
}
