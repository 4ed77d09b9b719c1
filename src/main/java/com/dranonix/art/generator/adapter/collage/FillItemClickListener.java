package com.dranonix.art.generator.adapter.collage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.util.function.Consumer;

import assets.AssetPaths;

/**
 * A click on a row of FillGradientListAdapter: a downloaded fill is selected; one not on disk yet
 * is downloaded first (the row shows its progress ring) and selected when it arrives.
 */
public class FillItemClickListener implements View.OnClickListener {
    public final FillGradientListAdapter.ViewHolder holder;
    public final FillItem item;

    public FillItemClickListener(FillGradientListAdapter.ViewHolder holder, FillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FillGradientListAdapter adapter = (FillGradientListAdapter) holder.getBindingAdapter();
        if (adapter == null || item.downloadState == DownloadStatus.ING) {
            return;
        }
        if (item.downloadState == DownloadStatus.SUCCESS) {
            adapter.setSelectedItem(item);
            return;
        }
        item.downloadState = DownloadStatus.ING;
        holder.updateDownloadState(item);
        fetch(item, status -> {
            holder.updateDownloadState(item);
            if (status == DownloadStatus.SUCCESS) {
                adapter.setSelectedItem(item);
            }
        });
    }

    /**
     * Downloads the fill's full image to its local path; on the main thread, sets the item's state
     * to SUCCESS or FAIL and hands it to done.
     */
    public static void fetch(FillItem item, Consumer<DownloadStatus> done) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        DownloadManager.getInstance().download(null, AssetPaths.getUrl(item.getImageUrl()), item.getImagePath(),
                (key, current, total, status) -> {
                    if (status == DownloadStatus.ING) {
                        return;
                    }
                    mainHandler.post(() -> {
                        item.downloadState = status;
                        done.accept(status);
                    });
                });
    }
}
