/*
 * Handles clicks for two kinds of rows, chosen by the constructor used: a texture row (holder and
 * item set) or a word-art row (artHolder and artItem set, the other two null). A texture row
 * reuses FillItemClickListener.fetch and selects the texture on success. A word-art preset goes
 * through four steps in order: font, texture, header picture and footer picture. Each step starts
 * only after the one before reports true, and the first false ends the chain through done(adapter,
 * false). The downloadState of each item blocks repeated clicks and drives the row's progress
 * view.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.bean.collageTemplate.text.TextArtItem;
import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import assets.AssetPaths;
import resource.FillResources;
import resource.FontManager;

/**
 * A click on a texture or a word-art preset of the text tools. A texture on disk is selected; one
 * not on disk yet is downloaded first (progress ring on its row) and selected when it arrives. A
 * word-art preset is selected once its font, its texture and its ornament pictures are on disk;
 * those missing are downloaded first, one after another.
 */
public class TextDownloadClickListener implements View.OnClickListener {
    public final TextTextureListAdapter.ViewHolder holder;
    public final FillItem item;
    public final TextWordArtItemAdapter.ViewHolder artHolder;
    public final TextArtItem artItem;

    public TextDownloadClickListener(TextTextureListAdapter.ViewHolder holder, FillItem item) {
        this.holder = holder;
        this.item = item;
        this.artHolder = null;
        this.artItem = null;
    }

    public TextDownloadClickListener(TextWordArtItemAdapter.ViewHolder artHolder, TextArtItem artItem) {
        this.holder = null;
        this.item = null;
        this.artHolder = artHolder;
        this.artItem = artItem;
    }

    @Override
    public void onClick(View v) {
        // artHolder is non-null only when the word-art constructor was used, and holder and item
        // are null in that case. This check must therefore come before holder is read.
        if (artHolder != null) {
            onWordArtClick();
            return;
        }
        TextTextureListAdapter adapter = (TextTextureListAdapter) holder.getBindingAdapter();
        if (adapter == null || item.downloadState == DownloadStatus.ING) {
            return;
        }
        if (item.downloadState == DownloadStatus.SUCCESS) {
            adapter.setSelectedItem(item);
            return;
        }
        // This is marked ING before fetching, so clicks during the download are ignored by the
        // check above.
        item.downloadState = DownloadStatus.ING;
        holder.updateDownloadState(item);
        FillItemClickListener.fetch(item, status -> {
            holder.updateDownloadState(item);
            if (status == DownloadStatus.SUCCESS) {
                adapter.setSelectedItem(item);
            }
        });
    }

    private void onWordArtClick() {
        TextWordArtItemAdapter adapter = (TextWordArtItemAdapter) artHolder.getBindingAdapter();
        if (adapter == null || artItem.downloadState == DownloadStatus.ING) {
            return;
        }
        if (artItem.downloadState == DownloadStatus.SUCCESS) {
            adapter.setSelectedItem(artItem);
            return;
        }
        artItem.downloadState = DownloadStatus.ING;
        artHolder.updateDownloadState(artItem);
        // Each step reports true when its resource is already present or its download ends in
        // SUCCESS. The nesting keeps the steps in order, so a later step never starts after an
        // earlier one fails.
        fetchFont(ok -> {
            if (ok) {
                fetchTexture(ok2 -> {
                    if (ok2) {
                        fetchHeader(ok3 -> {
                            if (ok3) {
                                // The footer result is posted to the item view's thread before
                                // done runs, because done updates the row's views.
                                artHolder.ensureFooterDownloaded(artItem, ok4 -> artHolder.itemView.post(() -> done(adapter, ok4)));
                            } else {
                                done(adapter, false);
                            }
                        });
                    } else {
                        done(adapter, false);
                    }
                });
            } else {
                done(adapter, false);
            }
        });
    }

    /**
     * The state becomes SUCCESS or FAIL. A failed preset can be clicked again to rerun the chain,
     * and steps whose resources are already present then pass at once.
     */
    private void done(TextWordArtItemAdapter adapter, boolean ok) {
        artItem.downloadState = ok ? DownloadStatus.SUCCESS : DownloadStatus.FAIL;
        artHolder.updateDownloadState(artItem);
        if (ok) {
            adapter.setSelectedItem(artItem);
        }
    }

    private void fetchFont(TextWordArtItemAdapter.DownloadCallback callback) {
        // When getState returns 1, the font step passes without a download. Any other value starts
        // a download.
        if (FontManager.instance.getState(artItem.fontName) == 1) {
            callback.onResult(true);
            return;
        }
        // A temporary TextFontItem carries the preset's font name as both name and file for
        // FontManager.download.
        TextFontItem font = new TextFontItem();
        font.name = artItem.fontName;
        font.file = artItem.fontName;
        FontManager.instance.download(font, status -> callback.onResult(status == DownloadStatus.SUCCESS));
    }

    private void fetchTexture(TextWordArtItemAdapter.DownloadCallback callback) {
        String texture = artItem.textTextureName;
        FillItem fill = null;
        // The texture name decides the lookup: a name containing "grad" is found as a gradient,
        // and one containing "text" as a text texture. "grad" is tested first, so a name
        // containing both is treated as a gradient. A null name, or one matching neither, leaves
        // fill null.
        if (texture != null && texture.contains("grad")) {
            fill = FillResources.instance.getGradientItem(texture);
        } else if (texture != null && texture.contains("text")) {
            fill = FillResources.instance.getTextItem(texture);
        }
        // If there is no texture to find, or its image file already exists, the step succeeds
        // without a download.
        if (fill == null || new java.io.File(fill.getImagePath()).exists()) {
            callback.onResult(true);
            return;
        }
        FillItemClickListener.fetch(fill, status -> callback.onResult(status == DownloadStatus.SUCCESS));
    }

    private void fetchHeader(TextWordArtItemAdapter.DownloadCallback callback) {
        // When isHeaderDownload returns 1, the header step passes without a download.
        if (artItem.isHeaderDownload() == 1) {
            callback.onResult(true);
            return;
        }
        DownloadManager.getInstance().download(artItem.headerImageName, AssetPaths.getUrl(artItem.getHeaderUrl()),
                artItem.getHeaderLocalPath(), (key, current, total, status) -> {
                    // Progress reports are ignored. The final status is posted to the item view so
                    // that the next step starts on the main thread.
                    if (status != DownloadStatus.ING) {
                        artHolder.itemView.post(() -> callback.onResult(status == DownloadStatus.SUCCESS));
                    }
                });
    }
}
