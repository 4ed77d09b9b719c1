package com.dranonix.art.generator.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen preview of a picture as it would sit as wallpaper (scaled to fill).
 */
public class WallPaperView extends AppCompatImageView {
    public WallPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
