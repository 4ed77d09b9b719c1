/*
 * Starts either the blank doodle screen or the media picker, and routes what comes back in
 * onActivityResult. A picker result is turned into one image path and sent on to the doodle screen
 * with its crop ratio; a result under REQUEST_SKETCH is returned to this page's caller as it is,
 * and the page closes.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.bean.CropImageResultBean;

import app.billing.BillingManager;
import app.ui.binding.SketchIntroduction;

/**
 * "Sketch to picture": draw a sketch, or import one from the album and trace it. Either way the
 * doodle screen hands back the sketch, and this page passes it on to its caller unchanged
 * (request 4021, extras sketchImagePath and aspectType), which turns it into a picture.
 */
public class SketchIntroductionActivity extends BaseDialogActivity {
    public static final int REQUEST_SKETCH = 4021;
    private static final int REQUEST_IMPORT = 9005;

    private SketchIntroduction binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, SketchIntroductionActivity.class);
        // From an activity the page is opened for a result; from any other context nothing can
        // receive one, so it starts in a new task, which Android requires outside an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_SKETCH);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SketchIntroduction.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnStartSketch.setOnClickListener(v -> DoodleActivity.start(this, 0, 0));
        binding.btnImport.setOnClickListener(v -> new MediaSelectLauncher(this, 1)
                .setRequestCode(REQUEST_IMPORT)
                .setAspectType(0)
                .startWithPermission());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so the pro badges go away as soon as the user comes back after
        // buying.
        int badge = BillingManager.isVip() ? View.GONE : View.VISIBLE;
        binding.ivPro1.setVisibility(badge);
        binding.ivPro2.setVisibility(badge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from either request is ignored and the page stays open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SKETCH) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_IMPORT) {
            String json = data.getStringExtra("cropImageResultBean");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            CropImageResultBean crop = JSON.parseObject(json, CropImageResultBean.class);
            // The cropped file is preferred; when the picker gives no crop path the original image
            // is traced instead.
            String path = TextUtils.isEmpty(crop.getCropImagePath()) ? crop.getImagePath() : crop.getCropImagePath();
            DoodleActivity.startWithImage(this, path, crop.getCropRatio(), 1);
        }
    }
}
