/*
 * Shows a looping tutorial video and buttons that lead to the pose editor, the pose collection or
 * the VIP page, and hands a chosen pose back to its caller. launch stores two ids in static fields
 * and starts the page for a result. onCreate then inflates the binding, starts the tutorial
 * download on a background thread and wires the buttons. When the blocking download ends, its
 * outcome is posted to the main thread, which either sets the video path or shows a network error.
 * A pose id returned to onActivityResult is passed straight back with setResult. The VIP views are
 * refreshed on resume and on each VipStateEvent.
 */
package com.dranonix.art.generator.activity.poseEditor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.activity.PoseCollectionActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import app.billing.BillingManager;
import app.ui.binding.PoseHomeBinding;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import com.dranonix.art.generator.event.VipStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import assets.AssetPaths;

/**
 * Pose home page Activity
 * Opens the pose editor or the pose collection, and returns a chosen pose result to the previous page
 */
public class PoseHomeActivity extends AppCompatActivity {

    private PoseHomeBinding binding;
    /**
     * Static so that launch can set them before the instance exists; they keep the last launched
     * values for every later instance, so launch must be the entry point.
     */
    private static int editPoseId;
    private static int collectionId;
    //Multiplexing click Listener
    private final View.OnClickListener clickListener = v -> onViewClicked(v);

    /**
     * Unified click logic processing
     * @param v View
     */
    private void onViewClicked(View v) {
        // Views are matched by identity against the binding, so only the four views given
        // clickListener in setClickListeners reach a branch; any other view does nothing.
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.editButton) {
            PoseEditActivity.startWithRatioAndPoseId(this, editPoseId, -1);
        } else if (v == binding.collectionButton) {
            PoseCollectionActivity.startPoseCollection(this, collectionId);
        } else if (v == binding.vipButton) {
            VipActivity.launch(this, 25);
        }
    }

    private void updateVipViews() {
        // Hiding with INVISIBLE instead of GONE keeps the space of both views, so the layout does
        // not shift when the VIP state flips.
        if (BillingManager.isVip()) {
            binding.vipLabel.setVisibility(View.INVISIBLE);
            binding.vipButton.setVisibility(View.INVISIBLE);
        } else {
            binding.vipLabel.setVisibility(View.VISIBLE);
            binding.vipButton.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }

    //Page entry
    public static void launch(Activity activity, int mCollectionId, int mEditPoseId) {
        collectionId = mCollectionId;
        editPoseId = mEditPoseId;
        Intent intent = new Intent(activity, PoseHomeActivity.class);
        // Request code 20001 lets the caller recognise the pose this page later returns through
        // setResult.
        activity.startActivityForResult(intent, 20001);
    }

    private void setClickListeners() {
        binding.backButton.setOnClickListener(clickListener);
        binding.editButton.setOnClickListener(clickListener);
        binding.collectionButton.setOnClickListener(clickListener);
        binding.vipButton.setOnClickListener(clickListener);
    }

    private void initVideoPlayer() {
        // The listeners are set before the download starts, so they are already in place when
        // setVideoPath later prepares the video.
        binding.tutorialVideoView.setOnPreparedListener(this::onVideoPrepared);

        binding.tutorialVideoView.setOnCompletionListener(PoseHomeActivity::onVideoCompletion);

        binding.tutorialVideoView.setOnErrorListener(this::onVideoError);

        showLoading();
        // prepareTutorialVideo blocks until the download ends, so it must run off the main thread;
        // the loading view stays up until onTutorialDownloaded hides it.
        ThreadUtils.runBackground(this::prepareTutorialVideo);
    }

    /**
     * 获取教程下载目标路径
     */
    private static String getTutorialPath(String filename) {
        return StoragePaths.getInstance().getPath("tutorial" + File.separator + filename);
    }

    /**
     * 下载教程视频，阻塞直到下载结束，返回是否成功
     */
    public static boolean downloadTutorialVideo() {
        String url = AssetPaths.getUrl("thumbnail/tutorial" + File.separator + "controlnet_poseeditor_example1.mp4");
        final String md5 = url;
        // result starts true and is cleared only by a final status other than SUCCESS; the latch
        // is released by the first status that is not ING.
        AtomicReference<Boolean> result = new AtomicReference<>(true);
        CountDownLatch latch = new CountDownLatch(1);
        DownloadManager.getInstance().download(url, md5,
                getTutorialPath("controlnet_poseeditor_example1.mp4"),
                (path, sofar, total, status) -> onDownloadStateChanged(result, latch, path, sofar, total, status)
        );
        try {
            // Blocks the calling thread until the callback releases the latch; within this class
            // it is called only from prepareTutorialVideo.
            latch.await();
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked, in which case no outcome is posted to
            // onTutorialDownloaded.
            throw new RuntimeException(e);
        }
        return result.get();
    }

    private static void onDownloadStateChanged(AtomicReference<Boolean> result,
            CountDownLatch latch,
            String url, long sofar,
            long total, DownloadStatus status) {
        // ING updates are ignored. For example, several ING updates followed by SUCCESS leave
        // result true, while any other final status sets it false.
        if (status != DownloadStatus.ING) {
            if (status != DownloadStatus.SUCCESS && result.get()) {
                result.set(false);
            }
            latch.countDown();
        }
    }

    private void onVideoPrepared(MediaPlayer mp) {
        ViewGroup.LayoutParams layoutParams = binding.videoContainer.getLayoutParams();
        layoutParams.width = binding.videoContainer.getWidth();
        // Integer arithmetic keeps the video's aspect ratio: a 1080-pixel-wide container and a
        // 1280x720 video give 1080*720/1280 = 607 after truncation.
        layoutParams.height = layoutParams.width * mp.getVideoHeight() / mp.getVideoWidth();
        binding.videoContainer.setLayoutParams(layoutParams);

        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mp.start();
    }

    /**
     * Uses only the player it is given, so it can be static; seeking to 0 and restarting makes the
     * tutorial loop.
     */
    private static void onVideoCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.seekTo(0);
            mp.start();
        }
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        binding.tutorialVideoView.stopPlayback();
        // Returning false lets VideoView apply its own default error handling after playback is
        // stopped.
        return false;
    }

    private void onTutorialDownloaded(boolean success) {
        // The download may finish after the page closed, so views are not touched once the
        // activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (success) {
            String tutorialPath = getTutorialPath("controlnet_poseeditor_example1.mp4");
            try {
                // setVideoPath starts asynchronous preparation; playback begins in
                // onVideoPrepared.
                binding.tutorialVideoView.setVideoPath(tutorialPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(R.string.network_error);
        }
        hideLoading();
    }

    private void prepareTutorialVideo() {
        boolean result = downloadTutorialVideo();

        ThreadUtils.runOnMain(() -> onTutorialDownloaded(result));
    }

    //Important, receive return data and return it to the previous page
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and null data are ignored, leaving this page open.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 20000
                    || requestCode == PoseCollectionActivity.REQUEST_CODE) {
                int mPoseId = data.getIntExtra("poseId", -1);
                // -1 is both the default for a missing extra and the rejected value; any other id
                // forwards the whole data Intent unchanged and closes this page.
                if (mPoseId != -1) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PoseHomeBinding.inflate(getLayoutInflater());
        // The binding must be set before initVideoPlayer and setClickListeners, because both read
        // its views.
        setContentView(binding.getRoot());

        initVideoPlayer();
        setClickListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the completion and prepared listeners keeps a late callback from restarting
        // playback or resizing the container of a destroyed page.
        binding.tutorialVideoView.stopPlayback();
        binding.tutorialVideoView.setOnCompletionListener(null);
        binding.tutorialVideoView.setOnPreparedListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume shows a VIP state change made while another page, such as the
        // VIP page, was in front.
        updateVipViews();
    }

    /**
     * Event subscription
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        // MAIN thread mode lets this touch views directly; it covers VIP changes while the page is
        // already visible.
        updateVipViews();
    }
}
