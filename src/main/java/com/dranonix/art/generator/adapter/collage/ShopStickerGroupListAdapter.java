/*
 * Lists sticker groups for a store screen, each row showing a square preview, the group name and a
 * marker for groups flagged as new. The row at selectedPosition draws its preview as selected, and
 * that preview view is remembered in selectedPreview. Previews load through Glide from either a
 * file path or a remote URL. Each bind attaches a fresh click listener that carries the row's
 * holder, position and group.
 */
package com.dranonix.art.generator.adapter.collage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.AppUITextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import store.PreviewClickListener;

import java.util.List;

public class ShopStickerGroupListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<StickerGroup> groups;
    /**
     * This starts at 0, so the first row is drawn selected until another position is set; a value
     * outside the list selects no row.
     */
    public int selectedPosition;
    public SelectListener listener;
    /**
     * This is set only while binding the row at selectedPosition, so it refers to whichever
     * preview view was last bound at that position.
     */
    public ImageView selectedPreview;
    public static boolean enabled =false;

    public ShopStickerGroupListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final StickerGroup stickerGroup = groups.get(position);
        if (stickerGroup == null) return;

        viewHolder.tvName.setText(stickerGroup.getName());
        viewHolder.redPointView.setVisibility(stickerGroup.isNewSticker ? View.VISIBLE : View.INVISIBLE);
        // Both branches set the selected flag because a recycled preview may still carry it from
        // its previous row.
        if (position == selectedPosition) {
            selectedPreview = viewHolder.ivPreview;
            selectedPreview.setSelected(true);
        } else {
            viewHolder.ivPreview.setSelected(false);
        }
        // A null value is loaded directly, so it takes the path branch.
        String storePreviewAssetsOrUrl = stickerGroup.getStorePreviewAssetsOrUrl();
        // Local previews load by path, remote ones through a URL model.
        (storePreviewAssetsOrUrl == null || storePreviewAssetsOrUrl.startsWith("file:")
                ? Glide.with(activity).load(storePreviewAssetsOrUrl)
                : Glide.with(activity).load(new GlideUrl(storePreviewAssetsOrUrl))
                .signature(new GlideUrl(storePreviewAssetsOrUrl, Headers.DEFAULT))).into(viewHolder.ivPreview);

        viewHolder.ivPreview.setOnClickListener(new PreviewClickListener(viewHolder, position, stickerGroup));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_store_group, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        @BindView(R.id.ivPreview)
        public RoundedImageView ivPreview;
        @BindView(R.id.tvName)
        public AppUITextView tvName;
        @BindView(R.id.redPointView)
        public View redPointView;
        @BindView(R.id.tvMark)
        public TextView tvMark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = ivPreview.getLayoutParams();
            // The preview is made square at a third of the screen width less 15dp. With a 1080 px
            // screen and 3x density that is 360 - 45 = 315 px on each side.
            layoutParams.height = layoutParams.width = App.screenWidth / 3 - DisplayUtils.dpToPx(15.0F);
            ivPreview.setLayoutParams(layoutParams);
        }
    }

    public interface SelectListener {
    }


}
