/*
 * Lets the user pick one of three skeleton types for an image passed in through the launching
 * Intent, then starts ImageCropLauncher with the crop data. When a RESULT_OK result with request
 * code 4001 comes back, it returns the crop-result JSON and the chosen type to its own caller and
 * finishes. The image path, crop data, crop type and any preselected type are read from extras in
 * onCreate, before the views are wired up, and skeletonType drives both the highlight and whether
 * confirm is allowed.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ActivitySkeletonSelectTypeBinding;

public class SkeletonSelectTypeActivity extends BaseDialogActivity {

    private ActivitySkeletonSelectTypeBinding binding;

    /** 已选类型, 0 表示未选择 */
    private int skeletonType = 0;
    /**
     * Read from the "cropType" extra, defaulting to 0, and forwarded unchanged to
     * ImageCropLauncher.
     */
    private int cropType;                           // 裁剪类型
    private String imagePath;                       // 图片路径
    private CropImageResultBean cropResultBean;     // 裁剪数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySkeletonSelectTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        initViews();
    }

    /**
     * imagePath is first taken from the "imageCropResultBean" extra. If the "cropImageResultBean"
     * extra holds JSON whose bean has a non-empty imagePath, that path replaces it. A skeletonType
     * sent in by the caller preselects that type.
     */
    private void readIntentExtras() {
        imagePath = getIntent().getStringExtra("imageCropResultBean");
        skeletonType = getIntent().getIntExtra("skeletonType", 0);

        String resultBeanStr = getIntent().getStringExtra("cropImageResultBean");
        if (!TextUtils.isEmpty(resultBeanStr)) {
            cropResultBean = JSON.parseObject(resultBeanStr, CropImageResultBean.class);
            if (cropResultBean != null
                    && !TextUtils.isEmpty(cropResultBean.getImagePath())) {
                imagePath = cropResultBean.getImagePath();
            }
        }

        cropType = getIntent().getIntExtra("cropType", 0);
    }

    private void initViews() {
        // 加载显示图片
        if (!TextUtils.isEmpty(imagePath)) {
            // Glide is skipped when no path was found, which leaves the image view empty.
            Glide.with(binding.imageView).load(imagePath).into(binding.imageView);
        }

        binding.backButton.setOnClickListener(clickListener);
        binding.confirmButton.setOnClickListener(clickListener);

        binding.type1.setOnClickListener(clickListener);
        binding.type2.setOnClickListener(clickListener);
        binding.type3.setOnClickListener(clickListener);

        // Runs once at startup so that a type preselected through the intent is highlighted before
        // any tap.
        refreshTypeSelection();
    }

    private void onViewClicked(View view) {
        // Fast repeated taps are dropped for every button handled here.
        if (ClickUtils.isFastClick()) return;

        if (view == binding.backButton) {
            onBackPressed();
        } else if (view == binding.type1) {
            skeletonType = 1;
            refreshTypeSelection();
        } else if (view == binding.type2) {
            skeletonType = 2;
            refreshTypeSelection();
        } else if (view == binding.type3) {
            skeletonType = 3;
            refreshTypeSelection();
        } else if (view == binding.confirmButton) {
            // Confirm stays blocked with a toast until one of the three types has been chosen.
            if (skeletonType == 0) {
                ToastUtils.show(getResources().getString(R.string.please_select_image_type));
            } else {
                startGeneration();
            }
        }
    }

    private void startGeneration() {
        // Prefers the parsed bean when it carries an image path. Otherwise the raw imagePath is
        // passed to setCropResultJson. The list type is always 0.
        if (cropResultBean != null && !TextUtils.isEmpty(cropResultBean.getImagePath())) {
            new ImageCropLauncher(this)
                    .setCropResultBean(cropResultBean)
                    .setListType(0)
                    .setCropType(cropType)
                    .start();
        } else {
            new ImageCropLauncher(this).setCropResultJson(imagePath)
                    .setListType(0)
                    .setCropType(cropType)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 4001) {
            Intent intent = new Intent();
            // A null data still produces RESULT_OK, but with an empty intent that carries neither
            // the crop JSON nor skeletonType.
            if (data != null) {
                String newCropResultBeanStr = data.getStringExtra("cropImageResultBean");
                if (!TextUtils.isEmpty(newCropResultBeanStr)) {
                    intent.putExtra("cropImageResultBean", newCropResultBeanStr);
                }

                intent.putExtra("skeletonType", skeletonType);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * As a field initializer this is assigned at construction, so it already exists when initViews
     * runs in onCreate.
     */
    View.OnClickListener clickListener = v -> onViewClicked(v);

    private void refreshTypeSelection() {
        // Each type view gets the stroked background when it is selected and the plain one
        // otherwise, so exactly one is highlighted once skeletonType is 1 to 3.
        binding.type1.setBackgroundResource(skeletonType == 1
                ? R.drawable.shape_stroke_97adf4_to_a685f8_6c6c75_8_8_0_8dp
                : R.drawable.shape_bg_323236_8_8_0_8dp);
        binding.type2.setBackgroundResource(skeletonType == 2
                ? R.drawable.shape_stroke_97adf4_to_a685f8_6c6c75_8_8_0_8dp
                : R.drawable.shape_bg_323236_8_8_0_8dp);
        binding.type3.setBackgroundResource(skeletonType == 3
                ? R.drawable.shape_stroke_97adf4_to_a685f8_6c6c75_8_8_0_8dp
                : R.drawable.shape_bg_323236_8_8_0_8dp);

        // Sets the same raw resource id on every refresh, regardless of skeletonType.
        binding.confirmButton.setImageResource(2131231024);
    }
}
