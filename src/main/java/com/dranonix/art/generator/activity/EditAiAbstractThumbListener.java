package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;

import com.dranonix.art.generator.utils.JSInterface;

/** The editor page's thumbnail: saved with the draft (EditAiAbstractActivity.onThumbnailCaptured). */
public class EditAiAbstractThumbListener implements JSInterface.ThumbCallback {
    private final EditAiAbstractActivity activity;

    public EditAiAbstractThumbListener(EditAiAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumb(Bitmap bitmap) {
        EditAiAbstractActivity.onThumbnailCaptured(activity, bitmap);
    }
}
