/*
 * Shows an introduction page for one preset editing mode and lets the user try it. The mode comes
 * from the intent and is resolved to a display record; if none is found, the activity closes at
 * once. The title, prompt and image are bound directly. The detail video is checked on a
 * background thread and either played from disk or downloaded first, with playback always posted
 * back to the UI thread. The try button opens the shop for non-VIP users in pro modes and
 * otherwise starts the matching editor. VIP state events refresh the badge.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.helper.PresetModeHelper;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.TextureVideoView;

import app.billing.BillingManager;
import app.ui.binding.NewFuncBinding;

import java.util.Optional;

import java.io.File;

import com.dranonix.art.generator.event.VipStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class NewFuncActivity extends BaseDialogActivity {

    private NewFuncBinding binding;
    private UserWorkDisplay workDisplay;

    private void setupVideoPlayer() {
        // Each call adds a new full-size video view to flDisplay; the prepared callback turns on
        // looping once the player is ready.
        TextureVideoView detailVideoView = new TextureVideoView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        binding.flDisplay.addView(detailVideoView, layoutParams);
        detailVideoView.setOnPreparedListener(NewFuncActivity::startLoopPlayback);
        detailVideoView.setVideoPath(workDisplay.getVideoDetailLocalPath());
        detailVideoView.start();
    }

    public static void start(final Context context,
                             int detailPageMode) {
        final Intent intent = new Intent(context, NewFuncActivity.class);
        intent.putExtra("mode", detailPageMode);
        context.startActivity(intent);
    }

    private void loadWorkDisplay() {
        // Without a mode extra, the posture preset is used.
        final int mode = getIntent().getIntExtra("mode", UserWorkDisplay.MODE_PRESET_POSTURE);
        workDisplay = PresetModeHelper.getWorkDisplay(mode);
    }

    private void checkVideoCache() {
        // The file-existence check and any download start happen off the UI thread.
        ThreadUtils.runBackground(this::downloadVideoIfNeeded);
    }

    private void bindData() {
        // Each field is applied only when Optional.ofNullable yields a value, so missing text or image
        // paths leave the view untouched.
        Optional.ofNullable(workDisplay.getTitleDisplay()).ifPresent(this::setTitleText);
        Optional.ofNullable(workDisplay.getDisplayPrompt()).ifPresent(this::setPromptText);
        // The button listener, the video check and the VIP badge are set up whatever optional
        // fields are present.
        Optional.ofNullable(workDisplay.getImageDetailPath()).ifPresent(this::loadImage);
        binding.ivBack.setOnClickListener(clickListener);
        binding.llBtnTry.setOnClickListener(clickListener);
        checkVideoCache();
        updateVipUi();
    }

    private static void startLoopPlayback(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    private void playVideoFromFile() {
        // Playback is posted from a background thread, so the activity may already be closing by
        // the time it runs; in that case no view is added.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        setupVideoPlayer();
    }

    private void playVideoAfterDownload() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        setupVideoPlayer();
    }

    private void onVideoDownloaded(String url, long progress, long size, DownloadStatus status) {
        // Calls that report any status other than SUCCESS are ignored, so video playback begins
        // only after a finished download.
        if (status != DownloadStatus.SUCCESS) {
            return;
        }
        ThreadUtils.runOnUiThread(this::playVideoAfterDownload);
    }

    private void downloadVideoIfNeeded() {
        // An empty local path means the mode has no video, and nothing is played or downloaded.
        if (TextUtils.isEmpty(workDisplay.getVideoDetailLocalPath())) {
            return;
        }
        File videoFile = new File(workDisplay.getVideoDetailLocalPath());
        if (videoFile.exists()) {
            ThreadUtils.runOnUiThread(this::playVideoFromFile);
        } else {
            // The video URL is passed as both of the first two arguments, and the file is written
            // to the expected local path, so later visits find it and play it straight from disk.
            DownloadManager
                    .getInstance()
                    .download(workDisplay.getVideoDetailUrl(),
                            workDisplay.getVideoDetailUrl(), videoFile.getAbsolutePath(), this::onVideoDownloaded);
        }
    }

    private void setTitleText(String title) {
        binding.tvActivityTitle.setText(title);
    }

    private void setPromptText(String prompt) {
        binding.tvMessage.setText(prompt);
    }

    private void loadImage(String imagePath) {
        Glide.with(binding.ivImage)
                .load(imagePath)
                .into(binding.ivImage);
    }

    private void onItemClick(View v) {
        // ClickUtils.isFastClick drops rapid repeat taps before either button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == binding.ivBack) {
            onBackPressed();
        } else if (v == binding.llBtnTry) {
            onActionClick();
        }

    }

    private void onActionClick() {
        // Uses the same test as updateVipUi. Here the activity stays open after the shop starts,
        // so a later VIP event can hide the badge.
        if (PresetModeHelper.isProMode(workDisplay.getMode()) && !BillingManager.isVip()) {
            ShopActivity.start(this, 0);
        } else {
            if (workDisplay.getMode() == UserWorkDisplay.MODE_PRESET_PIX2PIX) {
                AIEditEnterParams.EnterBuilders.pixToPixBuilder().build().start(this);
            } else if (workDisplay.getMode() == UserWorkDisplay.MODE_PRESET_POSTURE) {
                AIEditEnterParams.EnterBuilders.imgToImgBuilder().build().start(this);
            } else if (workDisplay.getMode() == UserWorkDisplay.MODE_PRESET_SKETCH) {
                AIEditEnterParams.EnterBuilders.imgToImgBuilder().build().start(this);
            }
            this.finish();
        }
    }

    /**
     * One shared listener serves both buttons; onItemClick tells them apart by view identity.
     */
    View.OnClickListener clickListener = this::onItemClick;

    private void updateVipUi() {
        if (PresetModeHelper.isProMode(workDisplay.getMode()) && !BillingManager.isVip()) {
            binding.ivVipIcon.setVisibility(View.VISIBLE);
            binding.llVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space for the badge and VIP row in the layout.
            binding.ivVipIcon.setVisibility(View.INVISIBLE);
            binding.llVip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewFuncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadWorkDisplay();
        // Finishing here returns before bindData and before registering with EventBus, so no views
        // are bound.
        if (workDisplay == null) {
            finish();
            return;
        }
        bindData();
        // Registration follows bindData, so by the time any VIP event arrives, workDisplay is
        // already set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where updateVipUi can change view
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateVipUi();
    }

}
