package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Stand-in for XPopup's SmartGlideImageLoader: loads the image with Glide, errorImg on failure. */
public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean highQuality;
    private final int errorImg;

    public SmartGlideImageLoader(boolean highQuality, int errorImg) {
        this.highQuality = highQuality;
        this.errorImg = errorImg;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        if (highQuality) {
            Glide.with(imageView).load(uri).error(errorImg).into(imageView);
        } else {
            Glide.with(imageView).load(uri).error(errorImg).thumbnail(0.5f).into(imageView);
        }
    }
}
