package com.dranonix.art.generator.adapter.collage;

import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import resource.FontManager;

/**
 * A tap on a font of the text tools: a font on the device is selected; one not on the device yet
 * is downloaded first (progress ring on its cell) and selected when it arrives.
 */
public class FontItemClickListener implements View.OnClickListener {
    public final TextAdvanceFontItemAdapter.ViewHolder holder;
    public final TextFontItem item;

    public FontItemClickListener(TextAdvanceFontItemAdapter.ViewHolder holder, TextFontItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TextAdvanceFontItemAdapter adapter = (TextAdvanceFontItemAdapter) holder.getBindingAdapter();
        if (adapter == null || item.downloadState == DownloadStatus.ING) {
            return;
        }
        if (item.downloadState == DownloadStatus.SUCCESS) {
            adapter.setSelectedFontItem(item);
            return;
        }
        item.downloadState = DownloadStatus.ING;
        holder.updateProgressState(item);
        FontManager.instance.download(item, status -> {
            holder.updateProgressState(item);
            if (status == DownloadStatus.SUCCESS) {
                adapter.setSelectedFontItem(item);
            }
        });
    }
}
