/*
 * Runs one server-side enhance as a chain of callbacks. start uploads the source file and submits
 * the returned URL with the factor. poll asks for the stage until it reports -1, fetch downloads
 * the first result URL to resultPath, and finish reports the outcome. The three constructors
 * differ only in where the source and result live and in the onSaved hook. The volatile cancelled
 * flag is shared between cancel and the chain; it stops further polling and silences finish.
 */
package enhance;

import android.os.Handler;
import android.os.Looper;

import com.dranonix.art.generator.bean.AiEnhanceTaskData;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.polling.TaskRequeuer;
import com.dranonix.art.generator.http.request.EnhanceTaskRequest;
import com.dranonix.art.generator.http.request.QueryEnhanceResultRequest;
import com.dranonix.art.generator.http.request.QueryEnhanceStageRequest;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.http.response.QueryDreamResultResponse;
import com.dranonix.art.generator.http.response.QueryEnhanceStageResponse;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import api.AppealApi;
import events.EnhanceTaskEvent;
import kotlin.Unit;
import task.result.TaskImageUploader;

/**
 * Upscales a picture on the server (the HD+ and Ultra enhance): uploads it, submits the enhance
 * task, waits for it (stage every 3 s), then downloads the result to the target path. The listener
 * hears the end on the main thread, after an EnhanceTaskEvent; cancel stops the waiting.
 */
public class EnhanceTask {
    /**
     * Delay in milliseconds between stage queries.
     */
    private static final long INTERVAL = 3000;

    public interface EnhanceTaskListener {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    private final String srcPath;
    private final String resultPath;
    /**
     * Runs after a successful download and before the listener hears of it; null for enhance-page
     * pictures.
     */
    private final Runnable onSaved;
    /** How many times the server doubles the picture. */
    private final int factor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private EnhanceTaskListener listener;
    /**
     * Written by cancel and read inside the upload, request and delayed callbacks; start clears it
     * again.
     */
    private volatile boolean cancelled;

    /** A picture of the enhance page; without a factor (-1) Ultra (type 2) doubles twice, the others once. */
    public EnhanceTask(AiEnhanceTaskData data, int factor) {
        this.srcPath = data.getSrcPath();
        this.resultPath = data.getResultPath();
        this.onSaved = null;
        // Example: factor -1 with enhance type 2 gives 2, and factor -1 with any other type gives
        // 1; factor 3 stays 3.
        this.factor = factor > 0 ? factor : data.getEnhanceType() == 2 ? 2 : 1;
    }

    /** A finished draft's picture; the result becomes the draft's HD picture. */
    public EnhanceTask(AiDreamDraft draft, int factor) {
        AiDreamProject project = DraftManager.getInstance().loadProject(draft);
        // Without a loaded project, the draft's own task origin is used as the source.
        this.srcPath = project == null ? draft.getOriginOnTask() : project.getTaskSaveSrcPath(false);
        this.resultPath = DraftManager.getInstance().getEnhanceResultPath(draft);
        this.onSaved = () -> DraftManager.getInstance().setEnhanceTaskPath(draft, resultPath);
        this.factor = factor;
    }

    /** An AI profile picture; the result is kept beside it as its HD picture. */
    public EnhanceTask(AiProfileProject.ImageBean image, int factor) {
        this.srcPath = image.getDisplayImagePath();
        // For a source named a.png, the result is hd_a.png in the image's folder; only the bare
        // name goes into hdImage.
        String name = "hd_" + new File(srcPath).getName();
        this.resultPath = image.getImageDirPath() + File.separator + name;
        this.onSaved = () -> {
            image.hdImage = name;
            AiProfileProjectManager.getInstance().updateImageBean(image);
        };
        this.factor = factor;
    }

    public void setListener(EnhanceTaskListener listener) {
        this.listener = listener;
    }

    /** Runs the action (it shows the progress), then starts the task. */
    public void setPrepareAction(Runnable action) {
        // Both the action and start run on the main thread, with the action first.
        main.post(() -> {
            action.run();
            start(null);
        });
    }

    public void execute(Object unused) {
        start(unused);
    }

    public void start(Object unused) {
        // Clears an earlier cancel so the same task can be run again.
        cancelled = false;
        TaskImageUploader.upload(new File(srcPath), "enhance", url -> {
            // A null URL means the upload failed, and the task ends as a failure.
            if (url == null) {
                finish(false);
                return Unit.INSTANCE;
            }
            EnhanceTaskRequest request = new EnhanceTaskRequest();
            request.srcImg = url;
            request.factor = factor;
            AppealApi.post("/api/enhance/submit", request, AsyncAIDreamResponse.class, (task, base) -> {
                if (task == null) {
                    finish(false);
                } else {
                    poll(task.key);
                }
            });
            return Unit.INSTANCE;
        });
    }

    public void cancel() {
        cancelled = true;
        main.post(() -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    private void poll(String taskId) {
        if (cancelled) {
            return;
        }
        QueryEnhanceStageRequest request = new QueryEnhanceStageRequest();
        request.taskId = taskId;
        AppealApi.post("/api/enhance/stage", request, QueryEnhanceStageResponse.class, (stage, base) -> {
            // A missing stage or state counts as failure, and -1 means done, so the result is
            // fetched. Any other state waits INTERVAL on the main handler, then polls again on a
            // new thread, which checks cancelled first.
            if (stage == null || stage.state == null) {
                finish(false);
            } else if (stage.state == -1) {
                fetch(taskId);
            } else {
                main.postDelayed(() -> new Thread(() -> poll(taskId)).start(), INTERVAL);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fetch(String taskId) {
        QueryEnhanceResultRequest request = new QueryEnhanceResultRequest();
        request.taskIds = taskId;
        AppealApi.post("/api/enhance/result", request, QueryDreamResultResponse.class, (answer, base) -> {
            // The result is looked up under the task id. Its data must be a map whose resultUrls
            // list holds at least one URL, and only the first URL is downloaded.
            ResponseBase result = answer == null || answer.results == null ? null : answer.results.get(taskId);
            List<String> urls = result != null && result.isSuccessful() && result.getData() instanceof Map
                    ? (List<String>) ((Map<String, Object>) result.getData()).get("resultUrls") : null;
            // Any gap in that chain, or a failed download, makes saved false.
            boolean saved = urls != null && !urls.isEmpty() && TaskRequeuer.download(urls.get(0), new File(resultPath));
            if (saved && onSaved != null) {
                onSaved.run();
            }
            finish(saved);
        });
    }

    private void finish(boolean success) {
        // After cancel, no event or callback is sent, since cancel has already posted onCancel.
        if (cancelled) {
            return;
        }
        main.post(() -> {
            // The event is posted before the listener is told, and both happen on the main thread.
            EventBus.getDefault().post(new EnhanceTaskEvent());
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}
