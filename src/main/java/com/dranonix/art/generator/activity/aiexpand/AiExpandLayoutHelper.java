/*
 * Computes display layout for the AI expand feature, from either a stored draft or a task record.
 * It produces an OpenCV Size for the edit viewport, and a RectF giving where the source image sits
 * inside the expanded canvas as 0 to 1 fractions of that canvas. All methods are static and keep
 * no state, and image dimensions are read from files through BitmapUtils. Both rect methods follow
 * one order: a stored normalized rect wins outright; otherwise expand type 0 centers by aspect
 * ratio and type 1 centers by a scale factor. Missing input or an unmatched type gives an all-zero
 * rect.
 */
package com.dranonix.art.generator.activity.aiexpand;

import android.graphics.RectF;

import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandScaleType;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.utils.BitmapUtils;

import org.opencv.core.Size;

/**
 * AI 扩图布局计算 Helper。
 * 根据草稿/任务数据计算 viewport 尺寸和 srcRect 等展示用布局信息。
 */
public class AiExpandLayoutHelper {

    /**
     * 根据草稿 ID 计算编辑面板的 viewport 尺寸。
     *
     * @param editPanelWidth  编辑面板宽度
     * @param editPanelHeight 编辑面板高度
     * @param draftId         草稿 ID
     * @return viewport 尺寸
     */
    public static Size computeViewportSize(int editPanelWidth, int editPanelHeight, long draftId) {
        AiExpandDraft aiExpandDraft = AiExpandDraftManager.getInstance().findDraftById(draftId);
        // A missing draft yields a 0x0 size rather than null, so the caller gets a value on both
        // paths.
        if (aiExpandDraft == null) {
            return new Size(0, 0);
        }
        int[] size = BitmapUtils.getImageSize(aiExpandDraft.getExpandImgPath());
        // The ratio is width over height of the expanded image, not the source; for example,
        // 1600x900 gives about 1.78.
        float aspectRatio = (float) size[0] / (float) size[1];
        android.util.Size viewportSize = RatioHelper.getViewportSize(editPanelWidth, editPanelHeight, aspectRatio);
        return new Size(viewportSize.getWidth(), viewportSize.getHeight());
    }

    /**
     * 根据草稿 ID 计算图片在扩图中的位置矩形（srcRect）。
     *
     * @param draftId 草稿 ID
     * @return 归一化的图片位置矩形
     */
    public static RectF computeSrcRectByDraft(long draftId) {
        AiExpandDraft aiExpandDraft = AiExpandDraftManager.getInstance().findDraftById(draftId);
        RectF res = new RectF();
        if (aiExpandDraft == null) {
            return res;
        }
        // 显式覆盖值
        if (aiExpandDraft.getSrcNormalizedRectInExpand() != null) {
            res.set(aiExpandDraft.getSrcNormalizedRectInExpand());
            return res;
        }
        switch (aiExpandDraft.getExpandType()) {
            case 0:
                // 比例扩图：居中放置
                int[] sizePair = BitmapUtils.getImageSize(aiExpandDraft.getExpandImgPath());
                int[] srcSizePair = BitmapUtils.getImageSize(aiExpandDraft.getSrcImagePath());
                float srcAspectRatio = (float) srcSizePair[0] / (float) srcSizePair[1];
                // The source ratio is fitted against the expanded image's pixel size, and the
                // returned size is centered and divided by the expanded size. Example: expanded
                // 1000x800 with a returned 600x800 gives left 0.2, right 0.8, top 0, bottom 1.
                android.util.Size size = RatioHelper.getViewportSize(sizePair[0], sizePair[1], srcAspectRatio);
                res.left = ((sizePair[0] - size.getWidth()) / 2f) / sizePair[0];
                res.right = ((sizePair[0] + size.getWidth()) / 2f) / sizePair[0];
                res.top = ((sizePair[1] - size.getHeight()) / 2f) / sizePair[1];
                res.bottom = ((sizePair[1] + size.getHeight()) / 2f) / sizePair[1];
                break;
            case 1:
                // 缩放扩图：居中
                float scale = 1 / AiExpandScaleType.valueOf(aiExpandDraft.getScaleTypeCode());
                res.left = (1 - scale) / 2f;
                res.right = (1 + scale) / 2f;
                res.top = res.left;
                res.bottom = res.right;
                break;
            case 2:
                // 使用已保存的值
                if (aiExpandDraft.getSrcNormalizedRectInExpand() != null) {
                    res.set(aiExpandDraft.getSrcNormalizedRectInExpand());
                }
                break;
        }
        return res;
    }

    /**
     * 根据任务数据计算图片在扩图中的位置矩形（srcRect）。
     *
     * @param taskData 任务数据
     * @return 归一化的图片位置矩形
     */
    public static RectF computeSrcRectByTask(AiExpandTaskData taskData) {
        RectF res = new RectF();
        if (taskData == null) {
            return res;
        }
        if (taskData.getSrcNormalizedRectInExpand() != null) {
            res.set(taskData.getSrcNormalizedRectInExpand());
            return res;
        }
        switch (taskData.getExpandType()) {
            case 0:
                // Unlike the draft path, which reads the expanded image file, here the expanded
                // size is derived by growing the source pixel size to the ratio named by the code.
                float aspectRatio = RatioHelper.valueOf(taskData.getRatioTypeCode());
                int[] sizePair = BitmapUtils.getImageSize(taskData.getImagePath());
                int[] expandImageSize = RatioHelper.getExpansionSize(sizePair[0], sizePair[1], aspectRatio);
                // The zero check keeps the divisions below from giving NaN or Infinity and leaves
                // the rect all zeros. Example: source 600x800 expanded to 1000x800 gives left 0.2,
                // right 0.8, top 0, bottom 1.
                if (expandImageSize[0] == 0 || expandImageSize[1] == 0) {
                    break;
                }
                res.left = ((expandImageSize[0] - sizePair[0]) / 2f) / expandImageSize[0];
                res.right = ((sizePair[0] + expandImageSize[0]) / 2f) / expandImageSize[0];
                res.top = ((expandImageSize[1] - sizePair[1]) / 2f) / expandImageSize[1];
                res.bottom = ((sizePair[1] + expandImageSize[1]) / 2f) / expandImageSize[1];
                break;
            case 1:
                // This is the same centered scale placement as the draft path, with the code read
                // from the task instead.
                float scale = 1 / AiExpandScaleType.valueOf(taskData.getScaleTypeCode());
                res.left = (1 - scale) / 2f;
                res.right = (1 + scale) / 2f;
                res.top = res.left;
                res.bottom = res.right;
                break;
            case 2:
                if (taskData.getSrcNormalizedRectInExpand() != null) {
                    res.set(taskData.getSrcNormalizedRectInExpand());
                }
                break;
        }
        return res;
    }
}
