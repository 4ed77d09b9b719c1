/*
 * Lets the user pick how a picture is expanded, by ratio or by scale, and previews the result as
 * the picture placed inside a grey canvas of the expanded shape. Every choice goes through
 * selectType, which rebuilds the option row and calls layoutPreview. The four values imagePath,
 * expandType, ratioCode and scaleCode are the shared state: taskData packs them for both the
 * preview layout and the submitted task. When no picture is given, the picker runs first and its
 * result fills imagePath.
 */
package com.dranonix.art.generator.activity.aiexpand;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.AiDreamLoadingEnterBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.aiexpand.AiExpandScaleType;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.helper.AiExpandTaskRunner;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import artwork.ArtworkType;

/**
 * AI outpainting: the picture (extra aiExpandImagePath, or picked first when the entry gives none)
 * grows to a wider canvas, either to a ratio (type 0) or by a scale (type 1). The preview shows the picture on the grey canvas the AI fills;
 * create submits the task and opens the waiting screen. Opened again for a project whose expand failed
 * (aiExpandFromIllegalProject), it says so.
 */
public class AiExpandEditActivity extends BaseDialogActivity {
    /**
     * A label's index is the ratio code stored in ratioCode when it is tapped; the text itself is
     * only shown.
     */
    private static final String[] RATIO_LABELS = {"1:1", "9:16", "16:9", "4:3", "3:4"};
    /**
     * Scale codes run from 0 to 2; AiExpandScaleType.valueOf gives each code's factor for its
     * label.
     */
    private static final int SCALE_CODES = 3;
    private static final int REQUEST_PICK = 7002;

    private String imagePath;
    private int expandType;
    private int ratioCode;
    private int scaleCode;
    private FrameLayout panel;
    private FrameLayout canvas;
    private ImageView image;
    private LinearLayout options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_expand_edit);
        imagePath = getIntent().getStringExtra("aiExpandImagePath");
        // Any type code other than 1 falls back to ratio mode, 0.
        expandType = getIntent().getIntExtra("aiExpandTypeCode", 0) == 1 ? 1 : 0;
        ratioCode = getIntent().getIntExtra("aiExpandRatioTypeCode", 0);
        // Scale defaults to code 1, the middle of the three options.
        scaleCode = getIntent().getIntExtra("aiExpandScaleTypeCode", 1);
        panel = findViewById(R.id.screensExpandPanel);
        canvas = findViewById(R.id.screensExpandCanvas);
        image = findViewById(R.id.screensExpandImage);
        options = findViewById(R.id.screensExpandOptions);
        // Without a picture the picker opens at once; a pick or a cancel comes back through
        // onActivityResult.
        if (TextUtils.isEmpty(imagePath)) {
            new MediaSelectLauncher(this, 1).setRequestCode(REQUEST_PICK).startWithPermission();
        } else {
            Glide.with(image).load(imagePath).into(image);
        }
        findViewById(R.id.screensExpandBack).setOnClickListener(v -> finish());
        findViewById(R.id.screensExpandByRatio).setOnClickListener(v -> selectType(0));
        findViewById(R.id.screensExpandByScale).setOnClickListener(v -> selectType(1));
        TextView create = findViewById(R.id.screensExpandCreate);
        create.setText(getString(R.string.screens_expand_create,
                BillingManager.INSTANCE.getCost(ArtworkType.AI_EXPAND_COMFY_UI)));
        create.setOnClickListener(v -> submit());
        // Posted so it runs after layout: layoutPreview needs the panel's measured width and
        // height, which are still 0 during onCreate.
        panel.post(() -> selectType(expandType));
        if (getIntent().getBooleanExtra("aiExpandFromIllegalProject", false)) {
            ToastUtils.showText(getString(R.string.screens_expand_again));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick, missing data or empty JSON all leave bean null, and the page closes
        // because there is no picture to expand.
        String json = resultCode == RESULT_OK && data != null ? data.getStringExtra("cropImageResultBean") : null;
        CropImageResultBean bean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, CropImageResultBean.class);
        if (bean == null) {
            finish();
            return;
        }
        // The cropped file is preferred over the original when the picker gives one.
        imagePath = TextUtils.isEmpty(bean.getCropImagePath()) ? bean.getImagePath() : bean.getCropImagePath();
        Glide.with(image).load(imagePath).into(image);
        // Run again so the preview is laid out for the new picture's size.
        selectType(expandType);
    }

    private void selectType(int type) {
        expandType = type;
        findViewById(R.id.screensExpandByRatio).setAlpha(type == 0 ? 1f : 0.5f);
        findViewById(R.id.screensExpandByScale).setAlpha(type == 1 ? 1f : 0.5f);
        // The row is rebuilt on each call; tapping an option calls selectType again, which redraws
        // the highlight.
        options.removeAllViews();
        int count = type == 0 ? RATIO_LABELS.length : SCALE_CODES;
        for (int i = 0; i < count; i++) {
            TextView option = new TextView(this);
            option.setTextColor(0xFFFFFFFF);
            option.setPadding(24, 8, 24, 8);
            option.setText(type == 0 ? RATIO_LABELS[i]
                    : String.format(java.util.Locale.US, "%.1fx", AiExpandScaleType.valueOf(i)));
            int code = i;
            option.setOnClickListener(v -> {
                // A tap writes only the current mode's code, so switching modes keeps the other
                // mode's earlier choice.
                if (expandType == 0) ratioCode = code;
                else scaleCode = code;
                selectType(expandType);
            });
            option.setAlpha((type == 0 ? ratioCode : scaleCode) == i ? 1f : 0.5f);
            options.addView(option);
        }
        layoutPreview();
    }

    private AiExpandTaskData taskData() {
        // The preview and the submitted task come from the same four values, so what layoutPreview
        // draws matches what is sent.
        return new AiExpandTaskData(imagePath, expandType, ratioCode, scaleCode, null, -1L);
    }

    /** Sizes the canvas to the expanded aspect and places the picture where it will stay. */
    private void layoutPreview() {
        int[] size = BitmapUtils.getImageSize(imagePath);
        // A path not chosen yet or an unreadable image gives a non-positive size, and the preview
        // keeps its previous layout.
        if (size[0] <= 0 || size[1] <= 0) {
            return;
        }
        // src is the picture's place inside the expanded canvas as fractions of the canvas, as the
        // multiplications below use it.
        RectF src = AiExpandLayoutHelper.computeSrcRectByTask(taskData());
        float srcAspect = size[0] / (float) size[1];
        // Canvas aspect is the picture's aspect times src.height / src.width: an 800x600 picture
        // (1.333) with src width 0.75 and height 1 gives 1.333 / 0.75 = 1.778. An empty rect keeps
        // the picture's own aspect.
        float canvasAspect = src.width() > 0 && src.height() > 0 ? srcAspect * src.height() / src.width() : srcAspect;
        int w = panel.getWidth() - panel.getPaddingLeft() - panel.getPaddingRight();
        int h = panel.getHeight() - panel.getPaddingTop() - panel.getPaddingBottom();
        // RatioHelper turns the panel's inner area, without padding, and that aspect into the
        // canvas size.
        android.util.Size view = RatioHelper.getViewportSize(w, h, canvasAspect);
        FrameLayout.LayoutParams canvasParams = (FrameLayout.LayoutParams) canvas.getLayoutParams();
        canvasParams.width = view.getWidth();
        canvasParams.height = view.getHeight();
        canvas.setLayoutParams(canvasParams);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) image.getLayoutParams();
        // The picture uses the same fractions: on a 600 px wide canvas, a src left of 0.125 and
        // width of 0.75 give a 75 px margin and a 450 px width.
        imageParams.width = Math.round(view.getWidth() * src.width());
        imageParams.height = Math.round(view.getHeight() * src.height());
        imageParams.leftMargin = Math.round(view.getWidth() * src.left);
        imageParams.topMargin = Math.round(view.getHeight() * src.top);
        image.setLayoutParams(imageParams);
    }

    /** The expand makes two pictures: the waiting screen opens with both projects. */
    private void submit() {
        List<Long> ids = new ArrayList<>();
        // The callback runs once per project; ids gather across calls, and the waiting screen
        // opens only when the second arrives. Calls after the page is dead are dropped, and a
        // third would find the size past 2 and do nothing.
        new AiExpandTaskRunner(project -> {
            if (project instanceof AiExpandProject && !isActivityDead()) {
                ids.add(((AiExpandProject) project).getId());
                if (ids.size() == 2) {
                    new AiDreamLoadingEnterBuilder(this).setProjectIds(new long[]{ids.get(0), ids.get(1)}).openLoading();
                    finish();
                }
            }
        }).start(taskData(), null);
        // Shown right after start, before any project has come back.
        ToastUtils.showText(getString(R.string.screens_task_submitting));
    }
}
