package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Stand-in for XPopup's ImageViewerPopupView: shows one image full screen, the subclass's layout
 * (getImplLayoutId) on top of it. The layout is inflated in the constructor, so subclasses may
 * look up their views there.
 */
public class ImageViewerPopupView extends BasePopupView {
    public boolean isShowSaveBtn = true;
    protected final ImageView imageView;
    private Object src;
    private XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        lp.width = lp.height = LayoutParams.MATCH_PARENT;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initPopupContent();
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        src = url;
        if (srcView != null && srcView.getDrawable() != null) imageView.setImageDrawable(srcView.getDrawable());
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    @Override
    protected void onShow() {
        if (imageLoader != null && src != null) imageLoader.loadImage(0, src, imageView);
    }
}
