/*
 * Runs a single background worker that takes drafts from a queue and writes their final result
 * image: it upscales the image locally when a native library is ready, redraws an in-paint region
 * for pix2pix drafts, or else keeps the downloaded original. Each result is saved to the path of
 * the project that owns the draft, passed through the image censor, and then handed to
 * ResultDispatcher or to the lineart follow-up flow. Failures usually put the draft back on the
 * queue, and drafts flagged enhanceFail take the original-image path on their retry. Drafts are
 * processed one at a time while the worker holds this object's lock.
 */
package com.dranonix.art.generator.http.polling;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.bean.aicamera.CameraProject;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.AppLogger;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.manager.AppConfig;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import app.res.ActivityStack;
import com.dranonix.art.generator.utils.AppUtils;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.BitmapProcessor;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.NotificationHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import imaging.BitmapEnhancer;
import com.dranonix.art.generator.utils.JsonUtils;

import app.task.TaskDataBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import com.dranonix.art.generator.event.AiDreamEnhanceEvent;
import events.DrawingStateEvent;

import errors.ErrorCode;

import org.greenrobot.eventbus.EventBus;

import artwork.ArtworkType;

/**
 * 超分辨率任务轮询器
 * 负责在独立后台线程中轮询队列中的任务，并在满足条件时获取bitmap进行处理
 */
public class SuperResolveTaskPoller {
    /**
     * Unbounded FIFO of pending drafts, filled by enqueue and drained only by pollLoop in this
     * class; failed drafts are added again at the tail.
     */
    private final LinkedBlockingQueue<AiDreamDraft> draftQueue = new LinkedBlockingQueue<>();
    /**
     * Sleep between checks while the native library is not ready; each sleep also adds this amount
     * to the head draft's waitEnhanceTime.
     */
    private final long pollIntervalMs = 5000;
    /**
     * How long the head draft may wait for the library before it is processed anyway; with the
     * 5000 ms interval this is two sleeps.
     */
    private final long maxWaitMs = 10 * 1000;
    private boolean stopped;
    private Thread worker;

    /**
     * Finishes a draft whose image is already saved, by way of dispatchResult; it is the censor
     * callback in saveEnhancedResult whichever path made the bitmap.
     */
    private void completeUnenhanced(AiDreamDraft draft) {
        dispatchResult(draft);
        AppLogger.getInstance().log("超分任务管理", "不做超分处理完成taskId:" + draft.taskId);
    }

    /**
     * Takes ownership of the bitmap, which is recycled on every path, and writes it to the project
     * save path.
     */
    private void saveEnhancedResult(Bitmap bitmap, AiDreamDraft draft) {
        AiDreamProject project = DraftManager.getInstance().loadProject(draft);
        MvProject mvProject = MvProjectManager.getInstance().findProjectByTask(draft);
        CameraProject cameraProject = CameraProjectManager.getInstance().findProjectByDraftId(draft.id);
        if (draft.getDreamStyle() != null && draft.getDreamStyle().canAddImplicitWaterMark()) {
            bitmap = AppConfig.getInstance().applyImplicitWaterMark(bitmap, draft.getImplicitKey(), true);
        }
        String path;
        // An MV project wins over a camera project, which wins over a plain project, so a draft
        // that belongs to several is saved where the MV project expects it.
        if (mvProject != null) {
            path = mvProject.getTaskSaveSrcPath(draft.taskId, draft.inLineartOptimizeTask());
        } else if (cameraProject != null) {
            path = cameraProject.getTaskSaveSrcPath();
        } else if (project != null) {
            path = project.getTaskSaveSrcPath(draft.inLineartOptimizeTask());
        } else {
            path = null;
        }

        // No owning project means nowhere to save: the draft is marked with state 3 and an enhance
        // event is posted, and it is not requeued.
        if (TextUtils.isEmpty(path)) {
            BitmapUtils.recycle(bitmap);
            draft.stateCode = 3;
            EventBus.getDefault().post(new AiDreamEnhanceEvent(draft.taskId, true));
            return;
        }

        // The bitmap is recycled right after saving because later steps only use the path, such as
        // the censor check and thumbnail decoding.
        boolean saved = BitmapUtils.saveBitmap(bitmap, path);
        BitmapUtils.recycle(bitmap);
        // The result is dispatched only from the censor callback, so nothing is published before
        // the check has run or been skipped.
        if (saved) {
            runAfterCensor(draft, path, () -> completeUnenhanced(draft));
        } else {
            AppLogger.getInstance().log("超分任务管理", "保存bitmap失败重新添加任务taskId:" + draft.taskId);
            // enhanceFail is not set here, so the retry runs through the same branch of
            // processDraft as before.
            enqueue(draft);
        }
    }

    /**
     * The thread is not a daemon and runs pollLoop until stopped is set.
     */
    private void startWorker() {
        worker = new Thread(this::pollLoop);
        worker.start();
    }

    /**
     * Holder idiom: the instance, and so the worker thread, is created on the first call to
     * getInstance.
     */
    private static class SingletonHolder {
        private static final SuperResolveTaskPoller instance = new SuperResolveTaskPoller();
    }

    public static SuperResolveTaskPoller getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Every construction starts its own worker thread with its own queue.
     */
    public SuperResolveTaskPoller() {
        startWorker();
    }

    /**
     * Lineart optimize drafts that are not illegal leave here for the lineart flow and never reach
     * ResultDispatcher; hue drafts get lineartDraftState 2 before dispatch.
     */
    private void dispatchResult(AiDreamDraft draft) {
        if (draft.lineartDraftType == 0) {
            if (draft.inLineartOptimizeTask()) {
                if (!draft.isIllegal()) {
                    dispatchLineartTask(draft);
                    return;
                }
            } else if (draft.inLineartHueTask()) {
                draft.lineartDraftState = 2;
            }
        }
        // The lock is reentrant, so a call from the worker, which already holds it in pollLoop,
        // goes straight on; a censor callback on another thread waits until the worker's current
        // draft is done.
        synchronized (this) {
            ResultDispatcher.getInstance().dispatch(draft);
        }
    }

    /**
     * Final step for pix2pix drafts: it marks success, stores a thumbnail and the project JSON,
     * and tells listeners; the caller's latch is released after it returns.
     */
    private void finishDraftResult(AiDreamDraft draft, AiDreamProject project, String path) {
        draft.stateCode = 0;
        // Notice is needed only when the notice setting is off and the draft is not hidden from
        // the project list.
        draft.needNotice = !AppStateHolder.getInstance().noticeSetting.getValue() && !draft.needNotToBeShownInProjectAdapter();
        project.imgCensorConclusion = draft.imgCensorConclusion;
        if (draft.imageCropInfo != null) {
            project.actualRatio = draft.imageCropInfo.actualRatio;
        }
        // The thumbnail is decoded from the saved file at up to 1080x1080 rather than from the
        // full bitmap, which has already been recycled.
        Bitmap thumbnail = BitmapUtils.decodeSampledBitmap(path, 1080, 1080);
        DraftManager.getInstance().saveThumbnail(thumbnail, draft);
        BitmapUtils.recycleBitmap(thumbnail);
        FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());
        ThreadUtils.runAsync(() -> notifyCensorResult(draft));
        // Results the censor judged illegal are also reported to the server.
        if (project.isIllegalResult()) {
            publishResult(draft);
        }
        EventBus.getDefault().post(new AiDreamEnhanceEvent(draft.taskId, draft.id, project, true));
    }

    /**
     * Sends a report of type 2 with the project image and, if there is one, the crop image,
     * falling back to the uncropped source when imageCropPath is empty.
     */
    private void publishResult(AiDreamDraft draft) {
        List<String> photos = new ArrayList<>();
        photos.add(draft.getUsedProjectPath());
        if (draft.imageCropInfo != null) {
            String cropPath = TextUtils.isEmpty(draft.imageCropInfo.imageCropPath) ? draft.imageCropInfo.imagePath : draft.imageCropInfo.imageCropPath;
            if (!TextUtils.isEmpty(cropPath)) {
                photos.add(cropPath);
            }
        }
        StopServiceManager.getInstance().uploadReportAsync(2, draft.taskId, draft.getDownloadImageUrl(), draft.getDisplayPrompt(), draft.getStyleMode(), photos, draft.imgCensorConclusionJson, null);
    }

    /**
     * 直接使用服务器下载的原图作为结果图
     */
    private void useOriginalImage(AiDreamDraft draft) {
        AppLogger.getInstance().log("超分任务管理", "直接使用服务器下载的原图作为结果图taskId:" + draft.taskId);
        // Decode options come from the file itself; a null or recycled result sends the draft to
        // the second attempt below.
        BitmapFactory.Options opts = BitmapUtils.buildDecodeOptions(draft.getOriginOnTask(), 0);
        Bitmap bitmap = BitmapFactory.decodeFile(draft.getOriginOnTask(), opts);
        if (bitmap == null || bitmap.isRecycled()) {
            AppLogger.getInstance().log("超分任务管理", "加载不出bitmap重新添加任务taskId:" + draft.taskId);
            // Retries with a plain decode and skips the ratio fix, so a file that fails only in
            // fitAspectRatio can still be saved.
            useOriginalOrRequeue(draft);
            return;
        }
        // fitAspectRatio may overwrite the original file and can return null when its crop or save
        // fails.
        bitmap = fitAspectRatio(draft, bitmap);
        if (!BitmapUtils.isBitmapValid(bitmap)) {
            useOriginalOrRequeue(draft);
            return;
        }
        AppLogger.getInstance().log("超分任务管理", "加载bitmap成功taskId:" + draft.taskId);
        saveEnhancedResult(bitmap, draft);
    }

    /**
     * 直接使用服务器下载的原图作为结果图
     */
    private void useOriginalOrRequeue(AiDreamDraft draft) {
        AppLogger.getInstance().log("超分任务管理", "直接使用服务器下载的原图作为结果图taskId:" + draft.taskId);
        BitmapFactory.Options opts = BitmapUtils.buildDecodeOptions(draft.getOriginOnTask(), 0);
        Bitmap bitmap = BitmapFactory.decodeFile(draft.getOriginOnTask(), opts);
        if (bitmap == null || bitmap.isRecycled()) {
            AppLogger.getInstance().log("超分任务管理", "加载不出bitmap重新添加任务taskId:" + draft.taskId);
            // The last fallback: if even the raw decode fails, the draft goes to TaskRequeuer
            // instead of this queue.
            TaskRequeuer.getInstance().requeue(draft);
            return;
        }
        AppLogger.getInstance().log("超分任务管理", "加载bitmap成功taskId:" + draft.taskId);
        saveEnhancedResult(bitmap, draft);
    }

    /**
     * Crops the bitmap to the draft's target ratio when auto-fill is on, and writes the crop over
     * the original file so later decodes already match.
     */
    private Bitmap fitAspectRatio(AiDreamDraft draft, Bitmap bitmap) {
        // A result ratio of -1 means no ratio is enforced.
        if (draft.getResultRatio() == -1) {
            return bitmap;
        }
        // Only image inputs that ask for auto-fill are cropped; an invalid bitmap is returned as
        // is for the caller's check.
        if (!draft.getTaskDataNotEmpty().getImageInput().needAutoFill() || !BitmapUtils.isBitmapValid(bitmap)) {
            return bitmap;
        }
        float target = draft.getImageActualRatio();
        float current = 1f * bitmap.getWidth() / bitmap.getHeight();
        // Ratios within 0.005 count as equal: for example, 1024x1536 gives 0.6667 against a target
        // of 0.6667, so it is kept; a 1024x1024 image against 0.75 gives 0.25 and is cropped.
        if (Math.abs(current - target) <= 0.005) {
            return bitmap;
        }
        bitmap = BitmapUtils.cropToRatio(bitmap, target, true);
        if (!BitmapUtils.isBitmapValid(bitmap)) return null;
        // Saved as JPEG at quality 100 over the original path; if saving fails the crop is
        // recycled and null tells the caller to fall back.
        boolean saved = FileUtils.saveBitmap(bitmap, draft.getOriginOnTask(), 100, Bitmap.CompressFormat.JPEG);
        if (!saved) {
            BitmapUtils.recycleBitmap(bitmap);
            return null;
        }
        return bitmap;
    }

    /**
     * 处理线稿任务
     */
    private void dispatchLineartTask(AiDreamDraft draft) {
        // Starts the lineart follow-up task for a draft, after the card demand and the beautify
        // purchase are settled.
        AiDreamProject project = DraftManager.getInstance().getProject(draft.id);
        if (project == null) {
            draft.stateCode = 3;
            DraftManager.getInstance().updateProjectInfo(draft);
            EventBus.getDefault().post(new DrawingStateEvent(false));
            return;
        }
        EventBus.getDefault().post(new AiDreamEnhanceEvent(draft.taskId, draft.id, project, true));
        Runnable action = () -> startLineartTask(draft, project);
        Runnable checkAction = () -> checkBeautifyPurchase(draft, action);
        // The callback ignores the billing result and always moves on to the purchase check.
        final Consumer<Integer> demandCallback = result -> runCallback(checkAction, result);
        int cardDemand = draft.getCardDemand();
        // With no card demand, the purchase check is skipped as well and the task starts at once.
        if (cardDemand == 0) {
            action.run();
            return;
        }
        // checkAction is passed both directly and through the callback; which of them
        // BillingManager3 calls is decided there.
        BillingManager3.instance.requestCardDemand(checkAction, demandCallback);
    }

    /**
     * The result value is unused, so any outcome continues the same way.
     */
    private static void runCallback(Runnable checkAction, Integer result) {
        checkAction.run();
    }

    /**
     * If the product is not yet bought, the purchase flow runs and the lineart task starts from
     * either of its callbacks.
     */
    private static void checkBeautifyPurchase(AiDreamDraft draft, Runnable action) {
        boolean purchased = BillingManager2.Companion.isPurchased(BillingManager.INSTANCE.getProductForType(ArtworkType.LINEART_BEAUTIFY));
        if (!purchased) {
            BillingManager3.instance.purchaseBeautify(draft.taskId, action, action);
        } else {
            action.run();
        }
    }

    /**
     * Rebuilds the image task from the draft's task data with the project's second source path and
     * the lineart prompt, then submits it again.
     */
    private static void startLineartTask(final AiDreamDraft draft, AiDreamProject project) {
        TaskData task = TaskDataBuilder.INSTANCE.rebuildImageTaskWithPrompt(draft.getTaskDataNotEmpty(), project.getSrcPath2(), -1L, draft.getLineartTaskPromptImg2Txt());
        // State 1 marks the follow-up as running and is stored at once by updateProjectInfo below.
        draft.lineartDraftState = 1;
        AiDreamSubmitTaskHelper helper = new AiDreamSubmitTaskHelper(true, ma -> onLineartSuccess(ma), errorCode -> onLineartFailure(draft, errorCode));
        helper.resubmitTask(task);
        DraftManager.getInstance().updateProjectInfo(draft);
    }

    /**
     * Stores the draft returned by the helper, not the one that was submitted, and posts a success
     * drawing state.
     */
    private static void onLineartSuccess(AiDreamDraft da) {
        DraftManager.getInstance().updateProjectInfo(da);
        EventBus.getDefault().post(new DrawingStateEvent(true));
    }

    /**
     * Marks the draft failed with state 3 and calls purchaseBeautify again with no callbacks.
     */
    private static void onLineartFailure(AiDreamDraft draft, ErrorCode errorCode) {
        draft.stateCode = 3;
        DraftManager.getInstance().updateProjectInfo(draft);
        EventBus.getDefault().post(new DrawingStateEvent(false));
        BillingManager3.instance.purchaseBeautify(draft.taskId, null, null);
    }

    /**
     * Picks the branch for a draft; once enhanceFail is set, every kind of draft ends in
     * useOriginalImage.
     */
    private void processDraft(AiDreamDraft aiDreamDraft) {
        AppLogger.getInstance().log("超分任务管理", "获取超分任务taskId:" + aiDreamDraft.taskId);
        // A pix2pix draft skips local upscaling; only the in-paint variant needs mask work.
        if (aiDreamDraft.isPix2PixDraft() && !aiDreamDraft.enhanceFail) {//不需要本地无损放大
            if (aiDreamDraft.isPix2PixInPaintDraft()) {//但是需要进行局部重绘的处理
                processInPaint(aiDreamDraft);
            } else {
                useOriginalImage(aiDreamDraft);
            }
        } else if (aiDreamDraft.needLocalEnhance() && AIFeatureManager.getInstance().isSoReady() && !aiDreamDraft.enhanceFail) {
            //需要本地无损放大，so下好了直接处理
            enhanceBitmap(aiDreamDraft);
        } else {
            //已经失败过就不再处理直接使用服务器下载图片
            useOriginalImage(aiDreamDraft);
        }
    }

    /**
     * Decodes the original, fits its ratio, upscales it with BitmapEnhancer and saves the result;
     * each failure sets enhanceFail so the retry uses the original image.
     */
    private void enhanceBitmap(AiDreamDraft aiDreamDraft) {
        AppLogger.getInstance().log("超分任务管理", "获取超分任务开始taskId:" + aiDreamDraft.taskId);
        BitmapFactory.Options opts = BitmapUtils.buildDecodeOptions(aiDreamDraft.getOriginOnTask(), 0);
        Bitmap bitmap = BitmapFactory.decodeFile(aiDreamDraft.getOriginOnTask(), opts);
        if (!BitmapUtils.isBitmapValid(bitmap)) {
            AppLogger.getInstance().log("超分任务管理", "加载不出bitmap重新添加任务taskId:" + aiDreamDraft.taskId);
            // A draft that fails to decode goes back to the tail of the queue, flagged so the
            // retry takes the original-image path.
            aiDreamDraft.enhanceFail = true;
            enqueue(aiDreamDraft);
            return;
        }
        // A null from fitAspectRatio is caught by the next validity check.
        bitmap = fitAspectRatio(aiDreamDraft, bitmap);
        if (!BitmapUtils.isBitmapValid(bitmap)) {
            aiDreamDraft.enhanceFail = true;
            enqueue(aiDreamDraft);
            return;
        }
        AppLogger.getInstance().log("超分任务管理", "加载bitmap成功taskId:" + aiDreamDraft.taskId);
        // The source bitmap is recycled as soon as the upscaled copy exists, so it is not used
        // after this line.
        Bitmap enhance = (BitmapEnhancer.enhance(bitmap));
        BitmapUtils.recycleBitmap(bitmap);
        if (!BitmapUtils.isValid(enhance)) {
            AppLogger.getInstance().log("超分任务管理", "超分处理失败重新添加任务taskId:" + aiDreamDraft.taskId);
            aiDreamDraft.enhanceFail = true;
            enqueue(aiDreamDraft);
            return;
        }

        saveEnhancedResult(enhance, aiDreamDraft);
    }

    /**
     * Shows a notification only while a live top activity exists to supply strings and context;
     * the text depends on whether the app is in the foreground.
     */
    private void notifyDrawingFinished(AiDreamDraft draft) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String desc = activity.getString(R.string.The_poweful_AI_has_finished_drawing);
            if (!AppUtils.isAppForeground()) {
                desc = activity.getString(R.string.Open_UniDream_to_see_the_amazing_results);
            }
            NotificationHelper.show(activity, draft.id, desc);
        }
    }

    /**
     * Runs off the worker thread through ThreadUtils.runAsync, after finishDraftResult.
     */
    private void notifyCensorResult(AiDreamDraft draft) {
        AppStateHolder.getInstance().updateCensorConclusion(draft.id, draft.imgCensorConclusion);
        if (draft.notify) {
            notifyDrawingFinished(draft);
        }
    }

    /**
     * Loop of the worker: while the library is not ready it waits, unless the head draft has
     * waited long enough; then it takes a draft and processes it under this object's lock.
     */
    private void pollLoop() {
        AppLogger.getInstance().log("超分任务管理", "任务开启");
        while (!stopped) {
            AiDreamDraft firstTask = draftQueue.peek();
            // Starts loading the library if it is neither ready nor loading, so a load begins at
            // most once at a time.
            if (!AIFeatureManager.getInstance().isSoReady()) {
                if (!AIFeatureManager.getInstance().isSoLoading()) {
                    Log.e("---ttt", "startThreadPoll: initCutoutSo");
                    AIFeatureManager.getInstance().initCutoutSo();
                }
                try {
                    Thread.sleep(pollIntervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The wait is charged to the head draft only: after the first sleep it is 5000,
                // after the second 10000, which reaches maxWaitMs and falls through to processing
                // without the library.
                if (firstTask != null) {
                    firstTask.waitEnhanceTime += pollIntervalMs;
                    AppLogger.getInstance().log("超分任务管理", "waitEnhanceTime taskId:" + firstTask.waitEnhanceTime);
                }
                // An empty queue, or a head still under the limit, loops back to check the library
                // again.
                if (firstTask == null || firstTask.waitEnhanceTime < maxWaitMs) {
                    continue;
                }
            }
            try {
                // Blocks until a draft is there; when the library is ready and the queue is empty,
                // this is where the worker waits.
                AiDreamDraft aiDreamDraft = draftQueue.take();
                if (aiDreamDraft != null) {
                    Runnable runnable = () -> processDraft(aiDreamDraft);
                    // Holding the lock serializes processing with dispatchResult calls from other
                    // threads.
                    synchronized (this) {
                        runnable.run();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the action at once when there is no draft or the draft may skip the censor during
     * post-processing; otherwise ImageCensor decides when it runs.
     */
    private void runAfterCensor(AiDreamDraft draft, String path, Runnable action) {
        if (draft == null || draft.shouldPassIllegalImageCensorDuringPostDeal()) {
            if (action != null) {
                action.run();
            }
            return;
        }
        ImageCensor.getInstance().checkCensor(draft, path, action);
    }

    /**
     * Blends the generated bitmap over the source image through the filtered mask; on any failure
     * the input bitmap comes back unchanged.
     */
    private Bitmap applyInPaintMask(Bitmap bitmap, AiDreamDraft aiDreamDraft) {
        try {
            // The source image is loaded with a 3000 limit and sets the output size; the mask is
            // only sampled to 640x640.
            Bitmap imageBitmap = BitmapUtils.loadBitmap(aiDreamDraft.imageCropInfo.imagePath, 3000f);
            if (!BitmapUtils.isBitmapValid(imageBitmap)) {
                return bitmap;
            }
            Bitmap maskBitmap = BitmapUtils.decodeSampledBitmap(aiDreamDraft.getImageMask(), 640, 640);
            if (!BitmapUtils.isBitmapValid(maskBitmap)) {
                BitmapUtils.recycleBitmap(imageBitmap);
                return bitmap;
            }
            Bitmap maskFilter = BitmapProcessor.applyFilter(maskBitmap, true);
            if (!BitmapUtils.isBitmapValid(maskFilter)) {
                BitmapUtils.recycleBitmap(maskBitmap);
                BitmapUtils.recycleBitmap(imageBitmap);
                return bitmap;
            }
            // The generated bitmap is scaled to the source image's size so the overlay lines up
            // with it.
            bitmap = BitmapUtils.resizeBitmap(bitmap, imageBitmap.getWidth(), imageBitmap.getHeight(), true);
            Bitmap returnBitmap = BitmapProcessor.applyOverlayFilter(bitmap, imageBitmap, maskFilter, true);
            BitmapUtils.recycleBitmap(bitmap);
            BitmapUtils.recycleBitmap(maskBitmap);
            BitmapUtils.recycleBitmap(maskFilter);
            BitmapUtils.recycleBitmap(imageBitmap);
            return returnBitmap;
        } catch (Exception e) {
            // Any exception falls back to the input bitmap.
            return bitmap;
        }
    }

    /**
     * Handles pix2pix in-paint drafts: decode, mask blend when the library is ready, watermark,
     * save to the project source path, then censor and finish.
     */
    public void processInPaint(final AiDreamDraft aiDreamDraft) {
        AppLogger.getInstance().log("超分任务管理", "获取pix2pixInPaint任务开始taskId:" + aiDreamDraft.taskId);
        BitmapFactory.Options opts = BitmapUtils.buildDecodeOptions(aiDreamDraft.getOriginOnTask(), 0);
        Bitmap originBitmap = BitmapFactory.decodeFile(aiDreamDraft.getOriginOnTask(), opts);
        if (!BitmapUtils.isBitmapValid(originBitmap)) {
            AppLogger.getInstance().log("超分任务管理", "pix2pixInPaint加载不出bitmap重新添加任务taskId:" + aiDreamDraft.taskId);
            aiDreamDraft.enhanceFail = true;
            enqueue(aiDreamDraft);
            return;
        }
        AppLogger.getInstance().log("超分任务管理", "pix2pixInPaint加载bitmap成功taskId:" + aiDreamDraft.taskId);
        // Without the library the mask blend is skipped and the raw image is saved.
        if (AIFeatureManager.getInstance().isSoReady()) {
            originBitmap = applyInPaintMask(originBitmap, aiDreamDraft);
        } else {
            AppLogger.getInstance().log("超分任务管理", "so未下载完不用做pix2pix处理taskId:" + aiDreamDraft.taskId);
        }
        AiDreamProject project = DraftManager.getInstance().loadProject(aiDreamDraft);
        if (project == null) {
            BitmapUtils.recycleBitmap(originBitmap);
            aiDreamDraft.stateCode = 3;
            EventBus.getDefault().post(new AiDreamEnhanceEvent(aiDreamDraft.taskId, true));
            return;
        }
        // In-paint results go to the project's source path, not to the save path chosen in
        // saveEnhancedResult.
        String path = project.getSrcPath();
        if (aiDreamDraft.getDreamStyle() != null && aiDreamDraft.getDreamStyle().canAddImplicitWaterMark()) {
            originBitmap = AppConfig.getInstance().applyImplicitWaterMark(originBitmap, aiDreamDraft.getImplicitKey(), true);
        }
        boolean saved = BitmapUtils.saveBitmap(originBitmap, path);
        BitmapUtils.recycleBitmap(originBitmap);
        if (!saved) {
            AppLogger.getInstance().log("超分任务管理", "pix2pix保存bitmap失败重新添加任务taskId:" + aiDreamDraft.taskId);
            enqueue(aiDreamDraft);
            return;
        }
        // The latch keeps the worker here until finishPix2PixStep has run; if the censor is
        // skipped, the count is already zero and await returns at once.
        CountDownLatch latch = new CountDownLatch(1);
        runAfterCensor(aiDreamDraft, path, () -> finishPix2PixStep(aiDreamDraft, project, path, latch));
        try {
            // The worker still holds the lock while it waits, so other threads' dispatchResult
            // calls wait too.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts the latch down only after the draft is finished, so processInPaint returns with the
     * result already saved.
     */
    private void finishPix2PixStep(AiDreamDraft aiDreamDraft, AiDreamProject project, String path, CountDownLatch latch) {
        finishDraftResult(aiDreamDraft, project, path);
        AppLogger.getInstance().log("超分任务管理", "pix2pix处理完成taskId:" + aiDreamDraft.taskId);
        latch.countDown();
    }

    /**
     * Adds a draft for the worker; null is ignored.
     */
    public void enqueue(AiDreamDraft aiDreamDraft) {
        if (aiDreamDraft == null) {
            return;
        }
        try {
            // The queue is unbounded, so put does not wait for space.
            draftQueue.put(aiDreamDraft);
            AppLogger.getInstance().log("超分任务管理", "添加超分任务taskId:" + aiDreamDraft.taskId);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
