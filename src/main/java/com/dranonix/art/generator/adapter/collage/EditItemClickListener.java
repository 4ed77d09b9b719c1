/*
 * Handles a tap on one sticker cell. A sticker whose image is already downloaded becomes the
 * adapter's selected item and goes to the page's StickerEditDetailLayout. Any other sticker that
 * is not already downloading is downloaded first. The item's downloadState is the state shared
 * with the cell: it is set to ING before the download starts, which turns later taps into no-ops,
 * and it is set to the final status on the main thread when the download ends. The cell's progress
 * view is redrawn from that state at both points.
 */
package com.dranonix.art.generator.adapter.collage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.collage.StickerEditDetailLayout;

import assets.AssetPaths;

/**
 * A tap on a sticker of a sticker panel page: a sticker on the device is selected and handed to the
 * page's listener; one not on the device yet is downloaded first (progress ring meanwhile) and
 * selected when it arrives.
 */
public class EditItemClickListener implements View.OnClickListener {
    public final StickerEditListAdapter.ViewHolder holder;
    public final StickerItem item;

    public EditItemClickListener(StickerEditListAdapter.ViewHolder holder, StickerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // getBindingAdapter is null once the holder is no longer bound to an adapter. A tap then
        // does nothing, as does a tap while this item's download is still running.
        StickerEditListAdapter adapter = (StickerEditListAdapter) holder.getBindingAdapter();
        if (adapter == null || item.downloadState == DownloadStatus.ING) {
            return;
        }
        if (item.downloadState == DownloadStatus.SUCCESS) {
            select(adapter);
            return;
        }
        // This is set before download is called, so a second tap during the download hits the ING
        // check above.
        item.downloadState = DownloadStatus.ING;
        StickerEditListAdapter.ViewHolder.updateProgressState(holder, item);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        DownloadManager.getInstance().download(null, AssetPaths.getUrl(item.getImageUrl()), item.getImagePath(),
                (key, current, total, status) -> {
                    // Progress reports are dropped, and only the final, non-ING status is applied.
                    if (status == DownloadStatus.ING) {
                        return;
                    }
                    // The state change, the view update and the selection are posted to the main
                    // looper because they touch views and adapter state.
                    mainHandler.post(() -> {
                        item.downloadState = status;
                        StickerEditListAdapter.ViewHolder.updateProgressState(holder, item);
                        if (status == DownloadStatus.SUCCESS) {
                            select(adapter);
                        }
                    });
                });
    }

    private void select(StickerEditListAdapter adapter) {
        adapter.selectedItem = item;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            ((StickerEditDetailLayout) adapter.listener).onStickerSelected(item);
        }
    }
}
