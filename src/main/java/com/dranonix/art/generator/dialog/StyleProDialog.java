/*
 * Shows a centered popup that plays a locally stored preview video over a placeholder image, with
 * close and purchase buttons. onCreate finds four views by id, throwing with the missing view's
 * name as soon as one is absent. It keeps the player and placeholder in fields and calls
 * playVideo. playVideo sets a video path only when the activity is alive, the popup is showing and
 * the file exists, and it registers the dialog for the player's events. onPrepared starts playback
 * and hides the placeholder, onCompletion rewinds, and onDestroy releases the player.
 */
package com.dranonix.art.generator.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.App;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

import com.dranonix.art.generator.utils.DisplayUtils;
import layouts.StyleProBinding;

/**
 * Implements both player listeners itself, so playVideo can register this instance and the video
 * view calls back into onPrepared and onCompletion.
 */
public class StyleProDialog extends CenterPopupView implements OnPreparedListener, OnCompletionListener {
    public StyleProBinding binding;
    public VideoView videoView;
    public ImageView placeholderView;
    public Callback callback;

    protected StyleProDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return com.dranonix.unidream.ai.drawing.R.layout.dialog_style_pro;
    }

    @Override
    protected void onCreate() {
        // id tracks the lookup in progress, so a break leaves it naming the missing view for the
        // error below.
        int id;
        views:
        {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(this, id);
            if (btnClose == null) {
                break views;
            }
            id = com.dranonix.unidream.ai.drawing.R.id.btn_purchase;
            TextView btnPurchase = ViewBindings.findChildViewById(this, id);
            if (btnPurchase == null) {
                break views;
            }
            id = com.dranonix.unidream.ai.drawing.R.id.iv_placeholder;
            ImageView ivPlaceholder = ViewBindings.findChildViewById(this, id);
            if (ivPlaceholder == null) {
                break views;
            }
            id = com.dranonix.unidream.ai.drawing.R.id.vv_player;
            VideoView vvPlayer = ViewBindings.findChildViewById(this, id);
            if (vvPlayer == null) {
                break views;
            }
            binding = new StyleProBinding(this, btnClose, btnPurchase, ivPlaceholder, vvPlayer);
            // These fields point at two of the binding's views so playVideo and the listener
            // methods can reach them. If onCreate throws, the fields stay null, which the null
            // checks in those methods handle.
            videoView = (VideoView) binding.vvPlayer;
            placeholderView = (ImageView) binding.ivPlaceholder;
            // Runs before the click listeners are set. Whether anything plays depends on isShow()
            // at this moment, because playVideo returns early otherwise.
            playVideo();
            ((ImageView) binding.btnClose).setOnClickListener(new CloseClickListener(this));
            ((TextView) binding.btnPurchase).setOnClickListener(new DialogClickListener(this));
            return;
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private String getSaveVideoDir() {
        // Example: with a files dir of /data/x/files this yields /data/x/files/pro_point/. Because
        // it ends in a separator, the file name is appended directly.
        return  App.appContext.getFilesDir() + File.separator + "pro_point" + File.separator;
    }

    public final void playVideo() {
        // getContext() is cast to Activity, so this dialog must be created with an Activity
        // context or the cast throws ClassCastException.
        if (((Activity)getContext()).isDestroyed() || ((Activity)getContext()).isFinishing()) {
            return;
        }

        if (!isShow()) {
            return;
        }

        String videoPath = getSaveVideoDir() + "propoint_style_batch.mp4";
        if (videoView != null) {
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            // Listeners are cleared before the existence check, so when the file is missing the
            // view keeps no listeners from an earlier call.
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
        }
        File videoFile = new File(videoPath);
        // A missing file ends the call and leaves the placeholder untouched; nothing here
        // downloads it.
        if (!videoFile.exists()) {
            System.currentTimeMillis();
            return;
        }
        if (videoView != null && videoFile.exists()) {
            if (!videoView.isPlaying()) {
                // Listeners are attached before setVideoPath so this instance receives the
                // prepared event for the new path.
                videoView.setOnPreparedListener(StyleProDialog.this);
                videoView.setOnCompletionListener(StyleProDialog.this);
                try {
                    videoView.setVideoPath(videoFile.getPath());
                } catch (IllegalStateException e) {
                    // An IllegalStateException from setVideoPath is printed and swallowed, so the
                    // caller continues normally.
                    e.printStackTrace();
                }
            }
        }
    }

    // 刷新视频预览
    public void refreshVideo() {
        // Marks the controls as paused and rewinds to 0. It marks them as playing again only if a
        // video is set and the view still reports playing.
        if (videoView != null) {
            if (videoView.getVideoControls() != null) {
                videoView.getVideoControls().updatePlaybackState(false);
            }
            videoView.seekTo(0L);
            if (videoView.getVideoUri() != null && videoView.isPlaying()) {
                if (videoView.getVideoControls() != null) {
                    videoView.getVideoControls().updatePlaybackState(true);
                }
            }
        }
    }

    @Override
    public void onPrepared() {
        if (videoView != null) {
            // Aspect-ratio measuring was switched on in playVideo and is switched off here once
            // the video is ready, just before start.
            videoView.setMeasureBasedOnAspectRatioEnabled(false);
            videoView.start();
        }
        if (placeholderView != null) {
            // The placeholder is hidden only after preparation, so it covers the player until the
            // first frame can play.
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion() {
        // Each completion rewinds through refreshVideo.
        refreshVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // The player is released after the base teardown, and only if onCreate got far enough
            // to set it.
            videoView.release();
        }
    }

    public interface Callback {
        void onDone();
    }

}
