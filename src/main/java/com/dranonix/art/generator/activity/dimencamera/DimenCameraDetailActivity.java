/*
 * Looks up one AI camera in the shared home view model's camera list by the id it was started
 * with, fills the page from that camera, and hands the same id back as the result when the user
 * taps Try. An unknown or missing id shows a toast and closes the page before any view is filled.
 * Sample pages come from the camera's video list through DisplayAdapter. DisplayAdapter draws each
 * cover with Glide and lays a muted, looping VideoView over it, and removes the cover only once
 * the video's first frame renders.
 */
package com.dranonix.art.generator.activity.dimencamera;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.bean.camera.CameraDisplayItem;
import com.dranonix.art.generator.bean.camera.DimenCameraBean;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.File;
import java.util.List;

import app.ui.binding.DimenCameraDetailBinding;
import artwork.ArtworkType;

/**
 * One AI camera's page, opened from the camera's "Sample" (extra "cameraId", request 604): its
 * sample shots (before/after videos over their cover images), name, description, whether it
 * needs VIP, and the points a shot costs. "Try" returns RESULT_OK with the same "cameraId" so the
 * camera selects it.
 */
public class DimenCameraDetailActivity extends BaseDialogActivity {
    /**
     * Key for both the incoming camera id and the id returned with RESULT_OK.
     */
    public static final String EXTRA_CAMERA_ID = "cameraId";

    private DimenCameraDetailBinding binding;
    private DimenCameraBean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DimenCameraDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String cameraId = getIntent().getStringExtra(EXTRA_CAMERA_ID);
        camera = find(cameraId);
        binding.ivBack.setOnClickListener(v -> finish());
        if (camera == null) {
            ToastUtils.showText(getString(R.string.screens_camera_none));
            // finish() does not stop onCreate, so the return is what keeps the null camera away
            // from the lines below.
            finish();
            return;
        }

        binding.tvCamName.setText(DimenCameraActivity.nameOf(camera));
        binding.tvDesc.setText(DimenCameraActivity.textOf(camera));
        Glide.with(binding.ivCamIcon).load(camera.getThumbAssetPath()).into(binding.ivCamIcon);
        binding.tvCamProState.setText(camera.getPro() ? R.string.screens_camera_pro : R.string.screens_camera_free);
        // The Pro/Free label is hidden only for a Pro camera when the user is already VIP; a free
        // camera always shows it.
        binding.tvCamProState.setVisibility(camera.getPro() && app.billing.BillingManager.isVip() ? View.GONE : View.VISIBLE);
        binding.tvPointsDemandDesc.setText(getString(R.string.screens_points_cost,
                BillingManager.INSTANCE.getCost(ArtworkType.IMG_TO_IMG)));
        binding.tvBtnTry.setOnClickListener(v -> {
            Intent data = new Intent();
            // The id comes from the matched bean, which equals the extra because find() matched it
            // with equals().
            data.putExtra(EXTRA_CAMERA_ID, camera.getCameraId());
            setResult(RESULT_OK, data);
            finish();
        });

        binding.vpDisplay.setAdapter(new DisplayAdapter());
        binding.vpDisplay.setCanLoop(false).setAutoPlay(false);
        // The adapter and options are set first; create() then receives the camera's sample list,
        // one page per item.
        binding.vpDisplay.create(camera.getVideos());
    }

    private static DimenCameraBean find(String cameraId) {
        List<DimenCameraBean> cameras = ArtworkHomeViewModel.getInstance().cameraBeans.getValue();
        // Returns null when the camera list is not loaded yet or the id is null or empty; later,
        // null entries are skipped and the first equal id wins.
        if (cameras == null || TextUtils.isEmpty(cameraId)) return null;
        for (DimenCameraBean bean : cameras) {
            if (bean != null && cameraId.equals(bean.getCameraId())) return bean;
        }
        return null;
    }

    /** A sample page: its cover image, then its video looping silently over it once it plays. */
    private static class DisplayAdapter extends BaseBannerAdapter<CameraDisplayItem> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.vp_item_dimen_cam_detail;
        }

        @Override
        protected void bindData(BaseViewHolder<CameraDisplayItem> holder, CameraDisplayItem item, int position, int pageSize) {
            ImageView cover = holder.itemView.findViewById(R.id.ivCover);
            FrameLayout display = holder.itemView.findViewById(R.id.flDisplay);
            cover.setVisibility(View.VISIBLE);
            Glide.with(cover).load(item.getImageUrl()).into(cover);
            // Banner holders are reused, so a VideoView left from an earlier page is removed
            // before a new one is added.
            display.removeAllViews();
            // With no video the page stays a still cover image.
            if (TextUtils.isEmpty(item.getVideo())) return;
            VideoView video = new VideoView(display.getContext());
            display.addView(video, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String local = item.getVideoLocalPath();
            // A downloaded copy plays when its file exists; otherwise the remote URL is streamed.
            video.setVideoPath(new File(local).exists() ? local : item.getVideoUrl());
            video.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                video.start();
            });
            video.setOnInfoListener((mp, what, extra) -> {
                // The cover stays until the first video frame is drawn, so the page never shows an
                // empty video surface.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) cover.setVisibility(View.GONE);
                return false;
            });
            // Returning true marks the error handled, so VideoView shows no error dialog and the
            // page keeps what it was showing.
            video.setOnErrorListener((mp, what, extra) -> true);
        }
    }
}
