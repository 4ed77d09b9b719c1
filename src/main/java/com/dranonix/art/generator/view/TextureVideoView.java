package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's TextureVideoView (video on a TextureView, so it can sit in lists and be
 * clipped) with release(), which frees the player when the view is dropped.
 */
public class TextureVideoView extends com.sprylab.android.widget.TextureVideoView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        stopPlayback();
    }
}
