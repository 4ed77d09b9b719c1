/*
 * Lists word-art styles in a RecyclerView, showing each style's bundled preview, a download
 * indicator and a selection mark. A style counts as ready only if its font state is 1, its named
 * texture passes the gradient or text check, and the bottom, header and footer checks are not 0.
 * The result is stored on the item and drawn by the ViewHolder. Selection lives both in
 * selectedItem and in each item's isSelect flag, which setSelectedItem keeps in step. The
 * ViewHolder can chain a footer download and then a bottom download, reporting one combined
 * result.
 */
package com.dranonix.art.generator.adapter.collage;


import app.context.AppContext;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.DisplayUtils;

import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.utils.download.DownloadManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.bean.collageTemplate.text.TextArtItem;
import com.dranonix.unidream.ai.drawing.R;


import resource.FillResources;
import resource.GradientResources;
import resource.TextureResources;

import listener.NoOpClickListener;

import java.util.List;

import resource.FontManager;

public class TextWordArtItemAdapter extends RecyclerView.Adapter {

    public List<TextArtItem> items;
    public TextArtItem selectedItem;

    /**
     * Identity comparison decides the early return. Otherwise the previous item's flag is cleared
     * and the new one set unless it is null, so passing null clears the selection. Every row is
     * rebound because the old position is not tracked.
     */
    public void setSelectedItem(TextArtItem item) {
        if (selectedItem == item) {
            return;
        }

        if (selectedItem != null) {
            selectedItem.isSelect = false;
        }
        selectedItem = item;
        if (selectedItem != null && item != null) {
            item.isSelect = true;
        }

        notifyDataSetChanged();
    }

    public SelectListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_text_word_art, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        TextArtItem item = items.get(position);
        // A null entry resets every view and installs a no-op click listener, so a recycled holder
        // shows nothing and does not act on the previous item's click.
        if (item == null) {
            viewHolder.ivPreview.setImageBitmap(null);
            viewHolder.ivPro.setVisibility(View.INVISIBLE);
            viewHolder.progressState.setVisibility(View.INVISIBLE);
            viewHolder.ivSelect.setVisibility(View.INVISIBLE);

            viewHolder.itemView.setOnClickListener(NoOpClickListener.INSTANCE);
        } else {
            // Both the item flag and a non-null selectedItem are required, so an item whose flag
            // is still true shows no mark while selectedItem is null.
            if (item.isSelect && selectedItem != null) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelect.setVisibility(View.INVISIBLE);
            }
            viewHolder.ivPro.setVisibility(View.INVISIBLE);

            ImageView ivPreview = viewHolder.ivPreview;
            // The preview comes from the app assets and is named after item.name; for example, a
            // name of neon loads wordart/wordart_preview/neon.webp.
            Glide.with(ivPreview)
                    .load("file:///android_asset/wordart/wordart_preview/" + item.name + ".webp")
                    .into(ivPreview);

            // Ready only when the font, the text texture and all decoration images are downloaded
            DownloadStatus downloadState = FontManager.instance.getState(item.fontName) == 1 ? DownloadStatus.SUCCESS : DownloadStatus.FAIL;
            // The texture check is reached only when the font state is 1. A null or empty
            // textTextureName, or one containing neither grad nor text, leaves hasTexture true.
            // Because grad is tested first, a name containing both words is looked up as a
            // gradient.
            if (downloadState == DownloadStatus.SUCCESS) {
                String textTexture = item.textTextureName;
                boolean hasTexture = true;
                if (textTexture != null && textTexture.length() > 0) {
                    if (textTexture.contains("grad")) {
                        FillItem fillItem = FillResources.instance.getGradientItem(textTexture);
                        hasTexture = GradientResources.instance.checkDownloaded(fillItem);
                    } else if (textTexture.contains("text")) {
                        FillItem fillItem = FillResources.instance.getTextItem(textTexture);
                        hasTexture = TextureResources.instance.checkDownloaded(fillItem);
                    }
                }

                // The first failing check sets FAIL. The bottom, header and footer methods are
                // only compared against 0, so any other return value passes.
                if (!hasTexture) {
                    downloadState = DownloadStatus.FAIL;
                } else if (item.isBottomDownload() == 0) {
                    downloadState = DownloadStatus.FAIL;
                } else if (item.isHeaderDownload() == 0) {
                    downloadState = DownloadStatus.FAIL;
                } else if (item.isFooterDownload() == 0) {
                    downloadState = DownloadStatus.FAIL;
                }
            }
            item.downloadState = downloadState;

            viewHolder.updateDownloadState(item);

            viewHolder.itemView.setOnClickListener(new TextDownloadClickListener(viewHolder, item));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface SelectListener {
    }

    public interface DownloadCallback {
        void onResult(boolean success);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_VALUE = 0;

        @BindView(R.id.ivPro)
        public ImageView ivPro;

        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        @BindView(R.id.ivPreview)
        public ImageView ivPreview;

        @BindView(R.id.progressState)
        public ProgressBar progressState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The layout params exist here because the row was inflated with the parent as root.
            // The width is replaced with what DisplayUtils.widthFor computes from 20, the screen
            // width and 5.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = DisplayUtils.widthFor(20.0F, DisplayUtils.getScreenWidth(AppContext.context), 5);
            itemView.setLayoutParams(params);
        }

        /**
         * Reports true at once when there is no bottom image name or the bottom check returns 1.
         * Otherwise it starts a download and reports true on SUCCESS or false on FAIL, ignoring
         * other states such as ING.
         */
        public void ensureBottomDownloaded(TextArtItem item, DownloadCallback callback) {
            if (TextUtils.isEmpty(item.bottomImageName) || item.isBottomDownload() == 1) {
                callback.onResult(true);
            } else {
                DownloadManager.getInstance().download(item.bottomImageName, item.getBottomUrl(), item.getBottomLocalPath(), new DownloadManager.StateListener() {
                    @Override
                    public void onStateChanged(String name, long size, long total, DownloadStatus state) {
                        if (state == DownloadStatus.SUCCESS) {
                            callback.onResult(true);
                        } else if (state == DownloadStatus.FAIL) {
                            callback.onResult(false);
                        }
                    }
                });
            }
        }

        /**
         * Runs first in the chain: a missing footer, one already present, or a footer download
         * reaching SUCCESS moves on to ensureBottomDownloaded with the same callback. The callback
         * therefore hears true only after both images are available, and false as soon as either
         * download fails.
         */
        public void ensureFooterDownloaded(TextArtItem item, DownloadCallback callback) {
            if (TextUtils.isEmpty(item.footerImageName) || item.isFooterDownload() == 1) {
                ensureBottomDownloaded(item, callback);
            } else {
                DownloadManager.getInstance().download(item.footerImageName, item.getFooterUrl(), item.getFooterLocalPath(), new DownloadManager.StateListener() {
                    @Override
                    public void onStateChanged(String name, long size, long total, DownloadStatus state) {
                        if (state == DownloadStatus.SUCCESS) {
                            ensureBottomDownloaded(item, callback);
                        } else if (state == DownloadStatus.FAIL) {
                            callback.onResult(false);
                        }
                    }
                });
            }
        }

        /**
         * Uses the same mapping as the texture list, except that the progress bar itself is shown
         * or hidden because this row has no container. Unknown states change nothing.
         */
        public final void updateDownloadState(TextArtItem item) {
            if (item.downloadState == DownloadStatus.SUCCESS) {
                progressState.setVisibility(View.GONE);
            } else if (item.downloadState == DownloadStatus.FAIL) {
                progressState.setVisibility(View.VISIBLE);
                progressState.setSelected(false);
            } else if (item.downloadState == DownloadStatus.ING) {
                progressState.setVisibility(View.VISIBLE);
                progressState.setSelected(true);
            }
        }

    }
}
