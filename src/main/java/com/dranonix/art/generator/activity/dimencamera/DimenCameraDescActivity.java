package com.dranonix.art.generator.activity.dimencamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.helper.PointsHelper;
import com.dranonix.art.generator.helper.ProCardGate;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.bean.camera.DimenCameraBean;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DimenCameraGetCardBinding;
import artwork.ArtworkType;

/**
 * The AI camera introduction, shown before the camera opens for the first time: what the camera
 * does, the points each shot costs and the points left, with the ways to get more (the daily
 * pro card sign-in, VIP). Tapping the camera opens the camera and marks the introduction seen.
 */
public class DimenCameraDescActivity extends BaseDialogActivity {
    /** VIP page source number for purchases started here. */
    public static final int VIP_SOURCE = 36;

    private DimenCameraGetCardBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, DimenCameraDescActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DimenCameraGetCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String sample = sampleImage();
        if (sample != null) {
            Glide.with(binding.ivDisplay).load(sample).into(binding.ivDisplay);
        }
        int cost = BillingManager.INSTANCE.getCost(ArtworkType.IMG_TO_IMG);
        binding.tvDesc.setText(getString(R.string.screens_camera_desc, cost));
        binding.tvGetSignCard.setText(R.string.screens_camera_sign_in_card);
        binding.tvJoinVip.setText(R.string.screens_join_vip);
        binding.tvJoinVip.setVisibility(app.billing.BillingManager.isVip() ? View.GONE : View.VISIBLE);

        BillingManager2.getPointsLiveData().observe(this, points ->
                binding.tvRestCard.setText(getString(R.string.screens_points_left, points == null ? 0 : points)));

        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivCamera.setOnClickListener(v -> openCamera());
        binding.cvDisplay.setOnClickListener(v -> openCamera());
        binding.tvJoinVip.setOnClickListener(v -> VipActivity.start(this, VIP_SOURCE));
        binding.tvGetSignCard.setOnClickListener(v -> signInForCard());
    }

    /** The first display image of the first configured camera, as the example of a shot. */
    private static String sampleImage() {
        List<DimenCameraBean> cameras = ArtworkHomeViewModel.getInstance().cameraBeans.getValue();
        if (cameras == null) {
            return null;
        }
        for (DimenCameraBean camera : cameras) {
            if (camera != null && !camera.getVideos().isEmpty()) {
                return camera.getVideos().get(0).getImageUrl();
            }
        }
        return null;
    }

    private void openCamera() {
        UserPrefs.setDimenCameraDescDialogShown(true);
        DimenCameraActivity.start(this);
        finish();
    }

    /** The daily pro card: checks the card state and server time, then shows the sign-in card. */
    private void signInForCard() {
        View root = binding.getRoot();
        int w = root.getWidth();
        int h = root.getHeight();
        int[] loc = new int[2];
        binding.tvRestCard.getLocationInWindow(loc);
        new ProCardGate().startPurchaseFlow(this, w, h, loc[0], loc[1],
                (x, y) -> PointsHelper.getInstance().refreshPoints(), () -> { });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tvJoinVip.setVisibility(app.billing.BillingManager.isVip() ? View.GONE : View.VISIBLE);
    }
}
