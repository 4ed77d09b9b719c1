/*
 * Shows the image-to-image example banner from the app's assets, loaded with Glide. Back closes
 * the page. Try opens the image-to-image editor through AIEditEnterParams with no template
 * settings, then finishes this guide, so leaving the editor does not return here.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;

import app.ui.binding.ImgToImgGuide;
import assets.AssetPaths;

/**
 * What image-to-image does, with an example; "try" opens the image-to-image editor.
 */
public class ImgToImgGuideActivity extends BaseDialogActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImgToImgGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImgToImgGuide binding = ImgToImgGuide.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImageView example = new ImageView(this);
        example.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The example view is built in code and added to rlDisplayContain with that container's
        // default layout params.
        binding.rlDisplayContain.addView(example);
        Glide.with(example).load(AssetPaths.resolve("thumbnail/other_res/funcation_banner_iamge_to_image.webp")).into(example);
        binding.ivBtnBack.setOnClickListener(v -> finish());
        binding.tvBtnTry.setOnClickListener(v -> {
            AIEditEnterParams.imgToImgBuilder().build().start(this);
            finish();
        });
    }
}
