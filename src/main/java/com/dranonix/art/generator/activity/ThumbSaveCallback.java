package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;

import com.dranonix.art.generator.utils.JSInterface;

/** The preview page's thumbnail: stored with the template, then the preview goes on. */
public class ThumbSaveCallback implements JSInterface.ThumbCallback {
    private final ArtWorkPreviewActivity activity;

    public ThumbSaveCallback(ArtWorkPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumb(Bitmap bitmap) {
        ArtWorkPreviewActivity.saveThumbnail(activity, bitmap);
    }
}
