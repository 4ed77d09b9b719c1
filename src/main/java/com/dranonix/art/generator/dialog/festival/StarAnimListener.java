/*
 * Hooks into a Glide GIF request. Both callbacks return false, so Glide still delivers the result
 * to its target as usual, and this listener only adds the end signal.
 */
package com.dranonix.art.generator.dialog.festival;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Plays the coupon's star GIF once and runs onEnd when it has finished (or at once when the GIF
 * could not be loaded, so the coupon still opens).
 */
public class StarAnimListener implements RequestListener<GifDrawable> {
    private final Runnable onEnd;

    public StarAnimListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<GifDrawable> target,
                                boolean isFirstResource) {
        // A failed load never reaches the animation callback. onEnd runs here so the caller's next
        // step is not left waiting.
        onEnd.run();
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target,
                                   @NonNull DataSource dataSource, boolean isFirstResource) {
        // A single pass makes the animation end, so onAnimationEnd can fire.
        resource.setLoopCount(1);
        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                onEnd.run();
            }
        });
        return false;
    }
}
