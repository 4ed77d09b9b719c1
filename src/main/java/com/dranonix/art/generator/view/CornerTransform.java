/*
 * Glide transformation that rounds a loaded bitmap's corners with a fixed pixel radius, whatever
 * output size is requested.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds a loaded picture's corners with the given radius in pixels. */
public class CornerTransform extends BitmapTransformation {
    private final int radius;

    public CornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius, so images rounded at 8 and 16 pixels are cached separately.
        // Without it, a cached result of one radius could be served for another.
        messageDigest.update(("CornerTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
