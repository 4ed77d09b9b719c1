/*
 * Inflates the tip's layout through its generated binding and attaches it straight to this frame;
 * the view adds no state or behaviour of its own.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.MediaTipBinding;

/**
 * The media selector's "get more media" tip (view_get_more_media_tip).
 */
public class GetMoreMediaTipView extends FrameLayout {
    private final MediaTipBinding binding;

    public GetMoreMediaTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated root to this frame at once, so no addView call is
        // needed.
        binding = MediaTipBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
