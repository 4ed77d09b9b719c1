package com.dranonix.art.generator.activity;

import android.content.Context;

/** The create page's old image-to-image entry: the image-to-image editor, with no template. */
public class ImageToImageActivity extends Image2ImageActivity {
    public static void start(Context context) {
        Image2ImageActivity.start(context, null);
    }
}
