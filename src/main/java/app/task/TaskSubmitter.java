/*
 * Builds and starts staged task pipelines for each kind of generation request, and coordinates
 * batches of them before one combined submission. submitBatch runs every task's pipeline and
 * downloads any missing shared resources, counting each down on one CountDownLatch, then blocks
 * until all have reported. Errors from non-ComfyUI pipelines pass through an inner callback that
 * either records illegal images or cancels the batch through the static cancelled flag. Only when
 * nothing failed and nothing was cancelled are the tasks handed to a BatchStage.
 */
package app.task;

import android.util.Log;

import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.state.ProfileEnterStateHandler;
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.state.ProfilePrepareStateHandler;
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.state.ProfileProcessStateHandler;
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.state.TaskStateHandler;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ZipUtil;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import androidx.core.util.Consumer;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import submit.AiExpandStage;
import submit.AiProfileStage;
import submit.BatchStage;
import submit.CompletionStage;
import submit.DispatchStage;
import submit.EncodeStage;
import errors.ErrorCode;
import submit.FastStage;
import submit.FlowStage;
import submit.PreprocessStage;
import submit.ProfileStage;
import submit.ProjectStage;
import submit.SubmitCallback;
import submit.SubmitResult;
import submit.VariantStage;

import pipeline.TaskPipeline;

import parse.ParseStage;

import prompt.PromptBuildStage;
import prompt.PromptStage;

import task.result.ResultCollectStage;
import task.result.ResultStage;
import task.ResourceInfo;

import timing.TimingStage;

import init.InitStage;

import expandprep.AiExpandPrepStage;

import expandfill.AiExpandFillStage;

import com.dranonix.art.generator.utils.FileUtils;

import app.generator.config.ComfyUiHairHandler;
import app.generator.config.TaskDispatcher;

import app.task.download.DownloadStagePlanner;

public class TaskSubmitter {
    /**
     * Shared by every call to submitBatch. It is reset at the start of each call and set by the
     * first reported task error. It is then read to skip tasks not yet started and to drop the
     * final submission.
     */
    private static volatile boolean cancelled = false;

    /**
     * 批量提交任务：等待所有任务的前置处理和额外资源下载结束后，再统一提交
     */
    public static void submitBatch(List<TaskData> tasks, List<ResourceInfo> resources, SubmitCallback callback, Consumer<Set<String>> illegalCallback) {
        cancelled = false;
        // A null or empty task list returns before anything runs, and the callback is never
        // called.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // One-element array so the download lambdas can set the flag; it is read only after the
        // latch opens.
        final boolean[] downloadResError = {false};
        // Image paths of tasks reported as ILLEGAL_IMAGE. Duplicates collapse, so two tasks
        // sharing one path give a single entry.
        final Set<String> illegalPaths = new HashSet<>();
        // Example: 3 tasks and 2 resources give a latch of 5. Each of those 5 must count down
        // exactly once: a missed count blocks await below forever, and a double count lets it open
        // early.
        int resourcesCount = resources != null ? resources.size() : 0;
        // 每个任务和每个资源各计数一次
        final CountDownLatch latch = new CountDownLatch(tasks.size() + resourcesCount);
        // Downloads start before any task; a resource whose unzip directory already exists is
        // counted down at once.
        downloadResources(resources, latch, downloadResError);

        for (TaskData task : tasks) {
            // Once a batch error has been reported, remaining tasks are not started but are still
            // counted, so the latch can reach zero.
            if (cancelled) {
                latch.countDown();
                continue;
            }
            // ComfyUI tasks get no result callback here, so their only count in this method comes
            // from the CompletionStage hook. Errors they hit neither set cancelled nor reach the
            // caller through this method.
            if (task.isComfyUITask()) {
                new TaskPipeline<>()
                        .addStage(new TaskStateHandler())
                        .addStage(new PreprocessStage())
                        .addStage(new DownloadStagePlanner())
                        .addStage(new ResultStage())
                        .addStage(new ComfyUiHairHandler())
                        .addStage(new CompletionStage(() -> countDownComfyFinished(latch)
                        ))
                        .start(task);
            } else {
                TaskPipeline pipeline = new TaskPipeline<>();
                pipeline.setCallback(new SubmitCallback() {
                            @Override
                            public void onResult(ErrorCode code, SubmitResult result) {
                                // When the caller has cancelled, any code other than
                                // SUBMIT_TASK_FINISH and CHECK_IMAGE_ILLEGAL_FAIL counts the task
                                // down and nothing is forwarded. Those two codes never count down
                                // in this callback, so the task's count must come from elsewhere,
                                // such as the CompletionStage hook.
                                if (onCancel()) {
                                    if (code != ErrorCode.SUBMIT_TASK_FINISH && code != ErrorCode.CHECK_IMAGE_ILLEGAL_FAIL) {
                                        latch.countDown();
                                    }
                                    return;
                                }
                                // An illegal image does not stop the batch. Its path is kept for
                                // the illegal-image report, and the task is counted as done.
                                if (ErrorCode.ILLEGAL_IMAGE == code) {
                                    illegalPaths.add(task.getImageInput().getImagePath());
                                    latch.countDown();
                                } else if (code != ErrorCode.SUBMIT_TASK_FINISH && code != ErrorCode.CHECK_IMAGE_ILLEGAL_FAIL) {
                                    latch.countDown();
                                    if (!cancelled) {
                                        cancelled = true;
                                        if (callback != null) {
                                            callback.onResult(code, result);
                                        }
                                    }
                                }
                            }

                            // Cancellation is delegated to the batch caller's callback.
                            @Override
                            public boolean onCancel() {
                                return callback.onCancel();
                            }
                        });
                pipeline.addStage(new InitStage())
                        .addStage(new PreprocessStage())
                        .addStage(new TaskStateHandler())
                        .addStage(new DownloadStagePlanner())
                        .addStage(new ParseStage())
                        .addStage(new PromptBuildStage())
                        .addStage(new ResultCollectStage())
                        .addStage(new TaskDispatcher())
                        .addStage(new CompletionStage(() -> countDownFinished(latch))
                        )
                        .start(task);
            }
        }
        // The calling thread blocks here until every task and resource has counted down.
        Log.e("BatchSubmit", "wait: ");
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Interruption while waiting is rethrown unchecked, so no result is sent to the
            // callback for this batch.
            throw new RuntimeException(e);
        }
        Log.e("BatchSubmit", "wait: success");
        // A task's error was already reported, or the caller cancelled: the batch is not submitted.
        if (cancelled || callback.onCancel()) {
            return;
        }

        // The checks run in this order, so a failed download or unzip wins over illegal images.
        // Either one prevents the batch submission.
        if (downloadResError[0]) {
            callback.onResult(ErrorCode.DOWNLOAD_OTHER_RES_ERROR, null);
            return;
        }
        // The caller is told ILLEGAL_IMAGE first and then receives the set of offending paths.
        if (!illegalPaths.isEmpty()) {
            callback.onResult(ErrorCode.ILLEGAL_IMAGE, null);
            if (illegalCallback != null) {
                illegalCallback.accept(illegalPaths);
            }
            return;
        }
        // Reached only when every task and resource finished without error or cancellation.
        // ON_SUBMIT_TASK is reported before the whole list goes to one BatchStage, which is given
        // the same callback.
        callback.onResult(ErrorCode.ON_SUBMIT_TASK, null);
        ConfigManager3.getInstance().onBatchSubmit();
        BatchStage batchStage = new BatchStage(tasks);
        batchStage.setCallback(callback);
        batchStage.handle(null);
    }

    /**
     * Counts each resource down exactly once: immediately when its unzip directory exists,
     * otherwise when its download reaches SUCCESS or FAIL. A null list counts nothing, matching
     * the zero it adds to the latch.
     */
    public static void downloadResources(List<ResourceInfo> resources, final CountDownLatch latch, final boolean[] downloadResError) {
        if (resources != null) {
            for (ResourceInfo resource : resources) {
                if (new File(resource.getUnzipDir()).isDirectory()) {
                    latch.countDown();
                } else {
                    // Progress reports reach onDownloadResult as well; only the final SUCCESS or
                    // FAIL status counts down there.
                    DownloadManager.getInstance().download(resource.getUrl(), resource.getUrl(), resource.getDownloadPath(), (url, current, total, status) -> onDownloadResult(resource, downloadResError, latch, url, current, total, status));
                }
            }
        }
    }

    private static void countDownComfyFinished(final CountDownLatch latch) {
        Log.e("BatchSubmitComfy", "onTaskError: SUBMIT_TASK_FINISH");
        latch.countDown();
    }

    private static void countDownFinished(final CountDownLatch latch) {
        Log.e("BatchSubmit", "onTaskError: SUBMIT_TASK_FINISH");
        latch.countDown();
    }

    /**
     * On SUCCESS the archive is unzipped into the unzip directory and then deleted, whether or not
     * the unzip worked. An unzip failure sets the error flag just as a failed download does.
     * SUCCESS and FAIL each count down once, and any other status is ignored.
     */
    private static void onDownloadResult(ResourceInfo resource, boolean[] downloadResError, CountDownLatch latch, String url, long current, long total, DownloadStatus status) {
        if (status == DownloadStatus.SUCCESS) {
            if (!ZipUtil.INSTANCE.unzip(new File(resource.getDownloadPath()), new File(resource.getUnzipDir()))) {
                if (downloadResError != null && downloadResError.length > 0) {
                    downloadResError[0] = true;
                }
            }
            FileUtils.delete(resource.getDownloadPath());
            latch.countDown();
        } else if (status == DownloadStatus.FAIL) {
            if (downloadResError != null && downloadResError.length > 0) {
                downloadResError[0] = true;
            }
            latch.countDown();
        }
    }

    /**
     * Expand requests skip the download, parse and prompt stages. After InitStage, PreprocessStage
     * and TaskStateHandler come the expand preparation and fill stages, then DispatchStage and
     * AiExpandStage.
     */
    public static void submitAiExpandTask(AiExpandTaskData aiExpandTaskData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new InitStage())
                .addStage(new PreprocessStage())
                .addStage(new TaskStateHandler())
                .addStage(new AiExpandPrepStage())
                .addStage(new AiExpandFillStage())
                .addStage(new DispatchStage())
                .addStage(new AiExpandStage())
                .start(aiExpandTaskData);
    }

    /**
     * Same first eight stages as the non-ComfyUI batch path, followed by DispatchStage and
     * FlowStage instead of a completion hook. The caller's callback is attached directly.
     */
    public static void submitTaskWithFlow(TaskData taskData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new InitStage())
                .addStage(new PreprocessStage())
                .addStage(new TaskStateHandler())
                .addStage(new DownloadStagePlanner())
                .addStage(new ParseStage())
                .addStage(new PromptBuildStage())
                .addStage(new ResultCollectStage())
                .addStage(new TaskDispatcher())
                .addStage(new DispatchStage())
                .addStage(new FlowStage())
                .start(taskData);
    }

    /**
     * The stage list opens with the five stages the batch uses for ComfyUI tasks, without
     * InitStage, and then adds EncodeStage, DispatchStage and FastStage.
     */
    public static void submitTaskFast(TaskData taskData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new TaskStateHandler())
                .addStage(new PreprocessStage())
                .addStage(new DownloadStagePlanner())
                .addStage(new ResultStage())
                .addStage(new ComfyUiHairHandler())
                .addStage(new EncodeStage())
                .addStage(new DispatchStage())
                .addStage(new FastStage())
                .start(taskData);
    }

    /**
     * Variant requests use PromptStage in place of the download, parse and prompt-build stages,
     * and add ProjectStage and EncodeStage before dispatch.
     */
    public static void submitTaskVariant(TaskData taskData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new InitStage())
                .addStage(new PreprocessStage())
                .addStage(new TaskStateHandler())
                .addStage(new PromptStage())
                .addStage(new ResultCollectStage())
                .addStage(new ProjectStage())
                .addStage(new EncodeStage())
                .addStage(new DispatchStage())
                .addStage(new VariantStage())
                .start(taskData);
    }

    /**
     * Profile requests run three profile state handlers in turn, then ProfileStage,
     * DownloadStagePlanner and AiProfileStage.
     */
    public static void submitAiProfileTask(TaskAiProfileData aiProfileData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new ProfileEnterStateHandler())
                .addStage(new ProfilePrepareStateHandler())
                .addStage(new ProfileProcessStateHandler())
                .addStage(new ProfileStage())
                .addStage(new DownloadStagePlanner())
                .addStage(new AiProfileStage())
                .start(aiProfileData);
    }

    /**
     * Matches submitTaskWithFlow, except that TimingStage comes before TaskDispatcher and
     * EncodeStage comes before DispatchStage.
     */
    public static void submitTaskWithTiming(TaskData taskData, SubmitCallback callback) {
        TaskPipeline pipeline = new TaskPipeline<>();
        pipeline.setCallback(callback);
        pipeline.addStage(new InitStage())
                .addStage(new PreprocessStage())
                .addStage(new TaskStateHandler())
                .addStage(new DownloadStagePlanner())
                .addStage(new ParseStage())
                .addStage(new PromptBuildStage())
                .addStage(new ResultCollectStage())
                .addStage(new TimingStage())
                .addStage(new TaskDispatcher())
                .addStage(new EncodeStage())
                .addStage(new DispatchStage())
                .addStage(new FlowStage())
                .start(taskData);
    }

}
