package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;

import com.dranonix.art.generator.utils.JSInterface;
import com.dranonix.art.generator.utils.ThreadUtils;

/** The save page's preview has drawn its canvas: its loading cover goes. */
public class ThumbDataCallback implements JSInterface.ThumbCallback {
    private final GenerativeSaveActivity activity;

    public ThumbDataCallback(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumb(Bitmap bitmap) {
        ThreadUtils.runOnUiThread(() -> GenerativeSaveActivity.hideLoading(activity));
    }
}
