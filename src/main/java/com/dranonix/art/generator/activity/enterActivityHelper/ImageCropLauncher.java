/*
 * Collects crop-page options through chained setters and, in start, puts them into an Intent for
 * ImageCropV2Activity, started for result with request code 4001 from the held activity. The
 * result therefore comes back to that activity's onActivityResult.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.activity.ImageCropV2Activity;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageCropLauncher {
    private DemoMediaItem demoItem;
    /**
     * Held weakly so the launcher does not keep the activity alive; start does nothing once it is
     * collected.
     */
    private WeakReference<Activity> activityRef;
    private String tag;
    private String cropResultJson;
    private CropImageResultBean cropResultBean;
    private int listType = 0;
    private int cropType;
    private final ArrayList<Integer> disabledRatios = new ArrayList<>();
    /**
     * -1, 0 and 1 are the values sent when no setter changes them; of these three, only
     * minFaceRatio has a setter.
     */
    private float minFaceRatio = -1;
    private int minFaceCount = 0;
    private int faceCountMode = 1;


    public ImageCropLauncher(Activity c) {
        activityRef = new WeakReference<>(c);
    }

    public void start() {
        if (activityRef != null && activityRef.get() != null) {
            Intent intent = new Intent(activityRef.get(), ImageCropV2Activity.class);
            if (tag != null) intent.putExtra("TAG", tag);
            // The raw JSON string and the serialized bean go under different keys, so both can be
            // sent at once.
            if (cropResultJson != null) intent.putExtra("imageCropResultBean", cropResultJson);
            if (cropResultBean != null) {
                intent.putExtra("cropImageResultBean", JSON.toJSONString(cropResultBean));
            }
            intent.putExtra("cropType", cropType);
            intent.putExtra("listType", listType);
            // Always sent, as an empty list when nothing is disabled.
            intent.putIntegerArrayListExtra("disabledRatioList", disabledRatios);
            intent.putExtra("脸部占比最小限制", minFaceRatio);
            intent.putExtra("脸部数量限制", minFaceCount);
            intent.putExtra("脸部数量限制方式", faceCountMode);
            intent.putExtra("INTENT_KEY_DEMO_ITEM", JsonUtils.toJson(demoItem));
            activityRef.get().startActivityForResult(intent, 4001);
        }
    }

    public ImageCropLauncher setCropResultBean(CropImageResultBean cropResultBean) {
        // null is ignored and keeps any bean set earlier.
        if (cropResultBean != null) {
            this.cropResultBean = cropResultBean;
        }
        return this;
    }

    public ImageCropLauncher setCropType(int cropType) {
        this.cropType = cropType;
        return this;
    }

    public ImageCropLauncher setDisabledRatios(List<Integer> disabledRatios) {
        // Copies the items, so later changes to the caller's list have no effect; null leaves the
        // list empty.
        this.disabledRatios.clear();
        if (disabledRatios != null) {
            this.disabledRatios.addAll(disabledRatios);
        }
        return this;
    }

    public ImageCropLauncher setMinFaceRatio(float minFaceRatio) {
        this.minFaceRatio = minFaceRatio;
        return this;
    }

    public ImageCropLauncher setCropResultJson(String json) {
        cropResultJson = json;
        return this;
    }

    public ImageCropLauncher setListType(int run) {
        listType = run;
        return this;
    }

    public ImageCropLauncher setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
