/*
 * Wraps android.widget.VideoView in a FrameLayout, forwarding its prepared and completion events
 * to the listeners set here and passing playback calls straight to the inner player.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Stand-in for ExoMedia 4's VideoView (the served 5.x has another API): plays a file through
 * android.widget.VideoView (MediaPlayer) and reports prepared and completion.
 */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private VideoControls videoControls;
    private String videoPath;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) preparedListener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion();
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        player.setVideoPath(path);
    }

    /** The video keeps the view's size either way. */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    public String getVideoUri() {
        return videoPath;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long milliSeconds) {
        player.seekTo((int) milliSeconds);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stopPlayback() {
        player.stopPlayback();
    }

    /** Stops playback and frees the player. */
    public void release() {
        player.stopPlayback();
    }
}
