package com.dranonix.art.generator.dialog.artworkUpdate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkUpdate;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * The "what's new" pages: each shows its template's preview in a card of the video's size (the
 * page height less the 50dp indicator strip); the dialog plays a page's video in flDisplay.
 */
public class ArtworkPagerAdapter extends BaseBannerAdapter<ArtworkUpdate.Content> {
    private final Context context;
    private final int itemWidth;
    private final int itemHeight;

    public ArtworkPagerAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.screens_item_artwork_update;
    }

    @Override
    protected void bindData(BaseViewHolder<ArtworkUpdate.Content> holder, ArtworkUpdate.Content data, int position, int pageSize) {
        FrameLayout display = holder.itemView.findViewById(R.id.flDisplay);
        ImageView cover = holder.itemView.findViewById(R.id.ivCover);
        // A recycled page may still hold the video of the page it showed before.
        display.removeAllViews();
        for (View view : new View[]{display, cover}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight - DisplayUtils.dpToPx(50);
            view.setLayoutParams(params);
        }
        Artwork artwork = data.contentType == 0 && data.id != null
                ? ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(data.id) : null;
        Glide.with(context).load(artwork != null ? artwork.getPreviewUrl() : null)
                .placeholder(R.drawable.placeholder_icon).into(cover);
    }
}
