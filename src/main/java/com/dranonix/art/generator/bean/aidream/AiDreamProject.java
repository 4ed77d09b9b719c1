/*
 * Project settings for an image-generation task: prompt, source image names, the chosen aspect
 * ratio code, the censor result and the owning draft id. Static helpers convert between the
 * CROP_TYPE codes and width/height ratios in both directions. Source image paths are resolved
 * inside the project directory that DraftManager gives for this project's id.
 */
package com.dranonix.art.generator.bean.aidream;

import java.io.File;
import java.io.Serializable;

import com.dranonix.art.generator.manager.DraftManager;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranonix.art.generator.repository.taskData.TaskData;

/**
 * 项目生成对象
 */
public class AiDreamProject implements Cloneable, Serializable {
    /**
     * Aspect codes stored in ratio and srcAspectType; CROP_TYPE_FREE is treated as 1:1 (1.0) by
     * the ratio lookups below.
     */
    public static final int CROP_TYPE_1_1 = 0;
    public static final int CROP_TYPE_9_16 = 1;
    public static final int CROP_TYPE_16_9 = 2;
    public static final int CROP_TYPE_4_3 = 3;
    public static final int CROP_TYPE_3_4 = 4;
    public static final int CROP_TYPE_FREE = -1;

    public String key;
    public String prompt;//提示词
    public int ratio;//选择的比例 0，1:1（正方形） 1，9：16（长方形） 2，16：9（长方形） 3，4：3 4，3：4
    public String srcName;//原图文件名字
    public String srcName2;//原图文件名字
    public int srcAspectType = 0;//裁剪类型
    public float actualRatio = 1.0f;//原图宽高比值
    public AiDreamImageType aiDreamImageType; // the reference image choices of the task, for editing it again
    public long id;//草稿id
    public int mode; // 5:SDXL
    public int imgCensorConclusion = 1; //图片审核 2:非法
    public TaskData taskData; // the task the project was drawn from
    public long creativeTemplateDraftId = -1;//草稿CreativeTemplateDraft ID

    /**
     * Divides width by height as floats and matches within 0.01 against 9:16, 16:9, 4:3 and 3:4,
     * in that order; any other ratio falls back to CROP_TYPE_1_1. For example, 1080x1920 gives
     * 0.5625, which is CROP_TYPE_9_16, and 1000x1000 gives 1.0, which is CROP_TYPE_1_1. A zero
     * height yields Infinity or NaN, which matches nothing and also returns CROP_TYPE_1_1.
     */
    public static int getCropType(int srcWidth, int srcHeight) {
        float srcRatio = srcWidth * 1.0f / srcHeight;
        if (Math.abs(0.5625f - srcRatio) < 0.01f) {
            return CROP_TYPE_9_16;
        }
        if (Math.abs(1.7777778f - srcRatio) < 0.01f) {
            return CROP_TYPE_16_9;
        }
        if (Math.abs(1.3333334f - srcRatio) < 0.01f) {
            return CROP_TYPE_4_3;
        }
        if (Math.abs(0.75f - srcRatio) < 0.01f) {
            return CROP_TYPE_3_4;
        }
        return CROP_TYPE_1_1;
    }

    public float getActualRatio() {
        return actualRatio;
    }

    @JsonIgnore
    public boolean isSdxlProject() {
        // Mode 5 is the SDXL mode, as the field comment states.
        return mode == 5;
    }

    /**
     * 判断制作是否非法
     */
    @JsonIgnore
    public boolean isIllegalResult(){
        // Only the value 2 counts as illegal; the default of 1 and any other value do not.
        return imgCensorConclusion == 2;
    }

    /**
     * Maps a crop code back to its width/height ratio, for example CROP_TYPE_16_9 (2) to
     * 1.7777778; CROP_TYPE_1_1, CROP_TYPE_FREE and unknown codes give 1.0.
     */
    @JsonIgnore
    public static float getCropType(float cutoutSquare) {
        if (cutoutSquare == AiDreamProject.CROP_TYPE_9_16) {
            return 0.5625f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_16_9) {
            return 1.7777778f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_4_3) {
            return 1.3333334f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_3_4) {
            return 0.75f;
        }
        return 1.0f;
    }

    /**
     * Gives exactly the same mapping as the float overload of getCropType above.
     */
    @JsonIgnore
    public static float getImageActualRatio(float cutoutSquare) {
        if (cutoutSquare == AiDreamProject.CROP_TYPE_9_16) {
            return 0.5625f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_16_9) {
            return 1.7777778f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_4_3) {
            return 1.3333334f;
        }
        if (cutoutSquare == AiDreamProject.CROP_TYPE_3_4) {
            return 0.75f;
        }
        return 1.0f;
    }

    /**
     * When checkReal is true, returns the stored actualRatio of the source image. Otherwise it
     * derives the ratio from the ratio code, so ratio 4 gives 0.75.
     */
    @JsonIgnore
    public float getImageActualRatio(boolean checkReal) {
        if (checkReal) {
            return getActualRatio();
        }

        int realCutoutSquare = this.ratio;
        // The int is widened to float, so this calls the static float overload, not this method
        // again.
        return getImageActualRatio(realCutoutSquare);
    }

    /**
     * Resolves fileName inside the directory that DraftManager gives for this project's id and
     * returns the absolute path; the file itself may not exist.
     */
    @JsonIgnore
    public String getLocalSrcPath(String fileName) {
        File dir = new File(DraftManager.getInstance().getProjectDir(id));
        return new File(dir, fileName).getAbsolutePath();
    }

    @JsonIgnore
    public String getSrcPath() {
        return getLocalSrcPath(srcName);
    }

    @JsonIgnore
    public String getSrcPath2() {
        return getLocalSrcPath(srcName2);
    }

    /**
     * True selects the second source image (srcName2), false selects the first (srcName).
     */
    @JsonIgnore
    public String getTaskSaveSrcPath(boolean aiExpandApplyForegroundImage) {
        return aiExpandApplyForegroundImage ? getSrcPath2() : getSrcPath();
    }
}
