/*
 * Lets the user pick a kind of artwork to create from a grid of cards and routes each choice to
 * its screen. onCreate builds the CreateArtType list and lays the cards out two per row; on the
 * first visit only, it flips them in one after another. onTypeSelected keeps the choice in
 * selectedType so that onActivityResult can replay it after sign-in. The motion-effect choice
 * returns through onActivityResult with request code 1002 before MovePicAIEffectEditActivity
 * opens. The cutout asset pack is checked both before media selection and before editing, and
 * DownloadAssetsDialog is given the same step as its callback.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.tracking.EventTracker;
import com.dranonix.art.generator.bean.CreateArtType;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.databinding.ArtTypeCardBinding;
import com.dranonix.art.generator.databinding.CreateArtWorkGuideBinding;
import com.dranonix.art.generator.dialog.DownloadAssetsDialog;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.prilaren.gp_delivery.AssetDownloader;
import launch.FeatureGate;
import preference.PreferenceHelper;

import com.dranonix.art.generator.utils.CreateScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 创作
 */
public class CreateArtWorkGuideActivity extends BaseDialogActivity {
    /**
     * Types in display order; a type's index decides its row and column.
     */
    private List<CreateArtType> artTypes;
    private List<ArtTypeCardView> cardViews;
    /**
     * The last choice, kept so the sign-in callback in onActivityResult can replay it.
     */
    private CreateArtType selectedType;

    private CreateArtWorkGuideBinding binding;

    {
        artTypes = new ArrayList<>();
        cardViews = new ArrayList<>();
    }

    private void onTypeSelected(CreateArtType artType) {
        if (artType == null) {
            return;
        }

        // Stored even when a login check below stops the flow, so the sign-in callback can call
        // onTypeSelected again with it.
        selectedType = artType;
        // Type 2 opens the template list without a login check; types 0 and 1 require login first.
        if (artType.getType() == 2) {
            EventTracker.logEvent("加号页_生成艺术点击", "1.2", false);
            startActivity(new Intent(this, TemplateListActivity.class));
        } else if (artType.getType() == 0) {
            EventTracker.logEvent("加号页_dream点击", "1.2", false);
            // A true result stops here, and onActivityResult's sign-in hook later re-runs this
            // method with selectedType.
            if (AccountManager.getInstance().requireLogin(this)) {
                return;
            }
            DreamEditActivity.start(this);
        } else if (artType.getType() == 1) {
            EventTracker.logEvent("加号页_img点击", "1.2", false);
            if (AccountManager.getInstance().requireLogin(this)) {
                return;
            }
            // The guide shows only on the first image-to-image entry. The flag is written right
            // after starting it, so later taps go straight to ImageToImageActivity.
            if (!PreferenceHelper.getInstance().getBoolean("has_enter_image_to_image")) {
                ImgToImgGuideActivity.start(this);
                PreferenceHelper.getInstance().putBoolean("has_enter_image_to_image", true);
            } else {
                ImageToImageActivity.start(this);
            }
        } else if (artType.getType() == 3) {
            EventTracker.logEvent("加号页_动效生成器点击", "1.3", false);
            // Media selection needs the cutout pack; without it, the download dialog receives the
            // same MediaSelectActivity call as its callback. Request code 1002 is the one
            // onActivityResult handles.
            if (AssetDownloader.INS.isCutoutPackReady()) {
                MediaSelectActivity.startForResult(this, 0, 2, 1002);
            } else {
                new DownloadAssetsDialog(this,
                        AssetDownloader.INS.getCutoutPackName(),
                        getString(R.string.download_cutout_assets_message),
                        () -> MediaSelectActivity.startForResult(this, 0, 2, 1002)
                ).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the resultCode check, so sign-in results are handled whatever the result
        // code; its callback replays the last selection.
        AccountManager.getInstance().onSignInResult(requestCode, data, () -> onTypeSelected(selectedType));
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1002) {
            // A missing intent or an empty FileItem string ends here.
            if (data == null
                    || TextUtils.isEmpty(data.getStringExtra("FileItem"))) {
                return;
            }
            String fileItemString = data.getStringExtra("FileItem");
            // Parsed with fastjson only to check that the string yields a FileItem; the raw
            // string, not the parsed object, is passed on.
            FileItem fileItem = com.alibaba.fastjson.JSON.parseObject(fileItemString, FileItem.class);
            if (fileItem == null) {
                return;
            }

            // The pack is checked again at this step, with the same dialog fallback.
            if (AssetDownloader.INS.isCutoutPackReady()) {
                MovePicAIEffectEditActivity.start(this, fileItemString);
            } else {
                new DownloadAssetsDialog(this,
                        AssetDownloader.INS.getCutoutPackName(),
                        getString(R.string.download_cutout_assets_message),
                        () -> MovePicAIEffectEditActivity.start(this, fileItemString)
                        ).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CreateArtWorkGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CreateArtType createArtType = new CreateArtType(0,
                getString(R.string.create_type1),
                R.drawable.funcation_banner_text);
        artTypes.add(createArtType);

        createArtType = new CreateArtType(1,
                getString(R.string.create_type2),
                R.drawable.funcation_banner_iamge_to_image);
        artTypes.add(createArtType);

        createArtType = new CreateArtType(2,
                getString(R.string.create_type3),
                R.drawable.funcation_banner_code);
        artTypes.add(createArtType);

        // The motion-effect card is added only on launches 1 to 3 and on devices with more than 4
        // CPU cores. For example, launch 2 on an 8-core device shows four cards, and launch 4
        // shows three.
        int numberOfLaunches = FeatureGate.getInstance().getLaunchCount();
        if (numberOfLaunches >= 1
                && numberOfLaunches <= 3) {
            int cpuCoreNumber = DeviceUtils.getCpuCoreCount();
            if (cpuCoreNumber > 4) {
                createArtType = new CreateArtType(3,
                        getString(R.string.edit_move_pic_effect),
                        R.drawable.function_video_generator);
                artTypes.add(createArtType);
            }
        }

        // Cards are as tall as they are wide plus 15dp; the width comes from splitWidth given 40,
        // the screen width and 2.
        int cardWidth = CreateScreenUtils.splitWidth(40.0F, DisplayUtils.getScreenWidth(), 2);
        int cardHeight = cardWidth + DisplayUtils.dpToPx(15);

        LinearLayout lineLayout = null;
        // A new row starts at every even index, so odd cards join the previous row: three types
        // give rows [0,1] and [2], and four give [0,1] and [2,3]. lineLayout is set before first
        // use because index 0 is even.
        for (int i = 0; i < artTypes.size(); i++) {
            if (i % 2 == 0) {
                lineLayout = new LinearLayout(this);
                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lineLp.setMarginStart(DisplayUtils.dpToPx(10));
                lineLp.setMarginEnd(DisplayUtils.dpToPx(10));
                lineLp.topMargin = DisplayUtils.dpToPx(30);
                lineLayout.setLayoutParams(lineLp);
                binding.cardContainer.addView(lineLayout);
            }

            CreateArtType data = artTypes.get(i);
            ArtTypeCardView artTypeCardView = new ArtTypeCardView(this, data);
            // data is a fresh variable each iteration, so each listener keeps its own type.
            artTypeCardView.setOnClickListener(v -> onTypeSelected(data));
            LinearLayout.LayoutParams cvLp = new LinearLayout.LayoutParams(
                    cardWidth,
                    cardHeight
            );
            cvLp.setMarginStart(DisplayUtils.dpToPx(5));
            cvLp.setMarginEnd(DisplayUtils.dpToPx(5));
            artTypeCardView.setLayoutParams(cvLp);
            lineLayout.addView(artTypeCardView);
            cardViews.add(artTypeCardView);
        }

        binding.btnBack.setOnClickListener(v -> onBackPressed());

        // A stored 0 means the first visit: the cards start invisible and animate in. The value is
        // set to 1 right away, so later visits skip the animation and hide firstTimeHint.
        int clickMainCreateBtnTime = PreferenceHelper.getInstance().getInteger("click_main_create_btn_time", 0);
        if (clickMainCreateBtnTime == 0) {
            for (ArtTypeCardView cv : cardViews) {
                cv.setVisibility(View.INVISIBLE);
            }

            // Flip the cards in one after another on the first visit
            int index = 0;
            for (ArtTypeCardView cv : cardViews) {
                int finalIndex = index;
                // Card i starts after i*100 ms and runs for 170 ms, so four cards start at 0, 100,
                // 200 and 300 ms.
                ThreadUtils.runOnMainThread(() -> {
                    // A delayed start may fire after the screen has closed.
                    if (isFinishing() ||
                            isDestroyed()) {
                        return;
                    }

                    ValueAnimator va = ValueAnimator.ofFloat(0, 1);
                    va.setDuration(170);
                    va.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        // Rotates from edge-on (-90 degrees) to flat while scaling from 0.7 to
                        // 1.0; at value 0.5 that is -45 degrees and 0.85. The pivot is reset to
                        // the centre each frame from the card's measured size.
                        cv.setRotationY(-90 + 90 * value);
                        cv.setPivotX(cv.getWidth() / 2.0F);
                        cv.setPivotY(cv.getHeight() / 2.0F);
                        float scale = 0.7F + 0.3F * value;
                        cv.setScaleX(scale);
                        cv.setScaleY(scale);
                    });
                    va.addListener(new CardAnimatorListener(this, cv));
                    va.start();
                }, finalIndex * 100);

                index++;
            }
            PreferenceHelper.getInstance().putInt("click_main_create_btn_time", 1);
        } else {
            binding.firstTimeHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Card showing one type's image, center-cropped with 10dp rounded corners via Glide, plus its
     * name; with a null type, the inflated layout is left as it is.
     */
    public static class ArtTypeCardView extends RelativeLayout {
        private ArtTypeCardBinding binding;
        private CreateArtType artType;

        public ArtTypeCardView(Context context, CreateArtType artType) {
            super(context);
            // Inflated with attach set to true, so the card layout becomes this view's child.
            binding = ArtTypeCardBinding.inflate(LayoutInflater.from(context), this, true);
            this.artType = artType;
            if (this.artType != null) {
                Glide.with(binding.ivImage)
                        .load(this.artType.getImage())
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(10)))
                        .into(binding.ivImage);
                binding.tvName.setText(this.artType.getName());
            }
        }
    }
}
