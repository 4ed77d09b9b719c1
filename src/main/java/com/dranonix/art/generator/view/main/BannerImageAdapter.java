package com.dranonix.art.generator.view.main;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner pages that each show one image; an item is anything Glide loads (a URL, a file, a
 * resource id).
 */
public class BannerImageAdapter extends BaseBannerAdapter<Object> {
    private final Context context;

    public BannerImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.screens_item_banner_image;
    }

    @Override
    protected void bindData(BaseViewHolder<Object> holder, Object data, int position, int pageSize) {
        Glide.with(context).load(data).placeholder(R.drawable.placeholder_icon).into((ImageView) holder.itemView);
    }
}
