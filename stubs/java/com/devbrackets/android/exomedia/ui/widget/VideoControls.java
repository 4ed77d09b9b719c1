package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for ExoMedia 4's playback controls: shows whether the video plays. */
public abstract class VideoControls extends FrameLayout {
    public VideoControls(Context context) {
        super(context);
    }

    public abstract void updatePlaybackState(boolean isPlaying);
}
