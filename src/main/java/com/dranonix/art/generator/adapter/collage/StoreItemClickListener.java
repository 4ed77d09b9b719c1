/*
 * Starts a download of a store sticker's image when its downloadState is FAIL. The progress view
 * is shown and selected while the download runs. When the download ends, the final status is
 * written back to the item on the main thread and the progress view is hidden. Nothing is selected
 * afterwards.
 */
package com.dranonix.art.generator.adapter.collage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import assets.AssetPaths;

/**
 * A tap on a sticker of a store group: a sticker not on this device yet is downloaded, its
 * progress ring showing meanwhile.
 */
public class StoreItemClickListener implements View.OnClickListener {
    public final StickerStoreListAdapter.ViewHolder holder;
    public final StickerItem item;

    public StoreItemClickListener(StickerStoreListAdapter.ViewHolder holder, StickerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only FAIL starts a download, so taps on a sticker that is downloading (ING) or
        // downloaded (SUCCESS) are ignored.
        if (item.downloadState != DownloadStatus.FAIL) {
            return;
        }
        // This is marked ING before the download starts, so repeated taps stop at the check above.
        item.downloadState = DownloadStatus.ING;
        holder.progressState.setVisibility(View.VISIBLE);
        holder.progressState.setSelected(true);
        Handler main = new Handler(Looper.getMainLooper());
        DownloadManager.getInstance().download(null, AssetPaths.getUrl(item.getImageUrl()), item.getImagePath(),
                (key, current, total, status) -> {
                    if (status == DownloadStatus.ING) {
                        return;
                    }
                    // The update is posted to the main looper because it touches a view.
                    // INVISIBLE, unlike GONE, keeps the progress view's space in the layout.
                    main.post(() -> {
                        item.downloadState = status;
                        holder.progressState.setVisibility(View.INVISIBLE);
                    });
                });
    }
}
