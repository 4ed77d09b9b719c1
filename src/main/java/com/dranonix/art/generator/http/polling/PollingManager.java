/*
 * ComfyUI drafts and expand drafts are registered in a map from task id to the handler for that
 * task's result. A single thread, started on the first registration, copies the map each round and
 * asks for all its keys in one request. It then blocks until the answer arrives or 60 s pass,
 * hands each finished result to its handler after removing its key, and waits the current
 * interval. configure can cut that wait short. applyDream and applyExpand turn results into saved
 * drafts, events or deletions.
 */
package com.dranonix.art.generator.http.polling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.helper.ProjectImageHelper;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.QueryDreamResultRequest;
import com.dranonix.art.generator.http.response.QueryDreamResultResponse;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.DraftManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import api.AppealApi;
import client.OkHttpClientHolder;
import com.dranonix.art.generator.event.AiDreamPollingEvent;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where drafts go to wait for their results: classic tasks to DreamQueryPoller, ComfyUI tasks
 * (which DreamQueryPoller leaves out) and AI expand drafts to this manager's own loop, which asks
 * for their results the same way: done gives the images, -112 waits on, -110 removes the draft,
 * anything else fails it. A loading screen asks for quick rounds (configure) while it shows and slow ones after
 * (release).
 */
public class PollingManager {
    /**
     * 5 s between rounds while a loading screen asks for quick rounds; 30 s is the default.
     */
    private static final int FAST = 5000;
    private static final int SLOW = 30000;
    private static final PollingManager INSTANCE = new PollingManager();

    /** Tasks this manager waits for: task id -> what to do with its result. */
    private final Map<String, Consumer<ResponseBase>> waiting = new LinkedHashMap<>();
    /**
     * The field is volatile so the loop thread sees writes from configure and release, which set
     * it without the lock.
     */
    private volatile int interval = SLOW;
    private Thread thread;

    public static PollingManager getInstance() {
        return INSTANCE;
    }

    /** Starts the result pollers. */
    public static void init() {
        DreamQueryPoller.getInstance();
        SuperResolveTaskPoller.getInstance();
    }

    public static void startPolling(AiDreamDraft draft) {
        addDraft(draft);
    }

    public static void addDraft(AiDreamDraft draft) {
        if (draft == null) {
            return;
        }
        if (draft.isComfyUITask()) {
            // Registering the same task id again replaces its earlier handler, since the map holds
            // one handler per key.
            INSTANCE.watch(draft.taskId, result -> INSTANCE.applyDream(draft, result));
        } else {
            DreamQueryPoller.getInstance().addDreamTask(draft);
        }
    }

    public static void configure(boolean isComfyUI) {
        if (isComfyUI) {
            // notifyAll wakes the loop from its current wait(interval), so the next round starts
            // at once instead of up to 30 s later.
            INSTANCE.interval = FAST;
            synchronized (INSTANCE) {
                INSTANCE.notifyAll();
            }
        } else {
            // For classic tasks only DreamQueryPoller speeds up; this manager's interval is left
            // as it is.
            DreamQueryPoller.getInstance().setTotalWaitMillis(FAST);
        }
    }

    public static void release() {
        // Both are reset with no notify, so a wait already running ends at its old length.
        INSTANCE.interval = SLOW;
        DreamQueryPoller.getInstance().setTotalWaitMillis(SLOW);
    }

    /** An AI expand draft: its picture is fetched and saved with the expand project. */
    public static void addExpandDraft(AiExpandDraft draft) {
        // Drafts without a task id are ignored and never polled.
        if (draft != null && draft.getTaskId() != null) {
            INSTANCE.watch(draft.getTaskId(), result -> INSTANCE.applyExpand(draft, result));
        }
    }

    private synchronized void watch(String taskId, Consumer<ResponseBase> onResult) {
        waiting.put(taskId, onResult);
        // The polling thread is created lazily and only once.
        if (thread == null) {
            thread = new Thread(this::loop, "PollingManager");
            thread.start();
        }
        notifyAll();
    }

    private void loop() {
        while (true) {
            Map<String, Consumer<ResponseBase>> round;
            synchronized (this) {
                while (waiting.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // A LinkedHashMap copy keeps registration order, which sets the order of ids in
                // the request.
                round = new LinkedHashMap<>(waiting);
            }
            query(round);
            synchronized (this) {
                try {
                    // wait rather than sleep, so notifyAll from watch or configure ends the pause
                    // early; a task added during a 30 s pause is asked about at once.
                    wait(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void query(Map<String, Consumer<ResponseBase>> round) {
        QueryDreamResultRequest request = new QueryDreamResultRequest();
        // Joins the task ids, e.g. "t1,t2".
        request.key = String.join(",", round.keySet());
        CountDownLatch answered = new CountDownLatch(1);
        AppealApi.queryDreamResult(request, (response, base) -> {
            // If the request failed, nothing is removed and every task is asked about again next
            // round.
            if (response != null && response.results != null && base.isSuccessful()) {
                for (Map.Entry<String, Consumer<ResponseBase>> entry : round.entrySet()) {
                    ResponseBase result = response.results.get(entry.getKey());
                    // Absent or unfinished results keep their task in the map.
                    if (result == null || result.resultCode == ResponseBase.TASK_UN_FINISH.resultCode) {
                        continue;
                    }
                    synchronized (this) {
                        // The key is removed before the handler runs, so a finished task is not
                        // queried again. The handler itself runs outside the lock.
                        waiting.remove(entry.getKey());
                    }
                    entry.getValue().accept(result);
                }
            }
            answered.countDown();
        });
        try {
            // After 60 s without an answer the loop goes on to its wait regardless.
            answered.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> urls(ResponseBase result) {
        // URLs come only from a successful result whose data is a map; a missing resultUrls entry
        // also gives null.
        return result.isSuccessful() && result.getData() instanceof Map
                ? (List<String>) ((Map<String, Object>) result.getData()).get("resultUrls") : null;
    }

    private void applyDream(AiDreamDraft draft, ResponseBase result) {
        List<String> urls = urls(result);
        if (urls != null) {
            // The URLs are saved with the project. DraftStore then saves the draft file and
            // fetches the result image.
            ProjectImageHelper.saveImageUrls(draft.getProjectId(), urls);
            draft.imageUrls = urls;
            draft.stateCode = 1;
            DraftStore.getInstance().saveDraft(draft);
            EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_SUCCESS, draft));
        } else if (result.resultCode == ResponseBase.TASK_CANCELED.resultCode) {
            // A canceled task's draft is deleted and TYPE_REMOVED is posted instead of a failure.
            DraftManager.getInstance().deleteDraft(draft);
            EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_REMOVED, draft));
        } else {
            // Any other result marks the draft failed (3) and updates its project info.
            draft.stateCode = 3;
            DraftManager.getInstance().updateProjectInfo(draft);
            EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_FAILED, draft));
        }
    }

    /**
     * Expand states as AiExpandDraft keeps them (0 done, 3 failed); the project's taskState
     * follows (0 done, 2 failed), and both are saved.
     */
    private void applyExpand(AiExpandDraft draft, ResponseBase result) {
        List<String> urls = urls(result);
        // Only the first URL is fetched. An empty list or a failed download leaves the bitmap
        // null.
        Bitmap bitmap = urls == null || urls.isEmpty() ? null : download(urls.get(0));
        if (bitmap != null) {
            draft.setImageUrl(urls.get(0));
            AiExpandDraftManager.getInstance().saveExpandBitmap(bitmap, draft);
            draft.setStateCode(0);   // once its picture is saved: the loading page then opens it
        } else if (result.resultCode == ResponseBase.TASK_CANCELED.resultCode) {
            AiExpandDraftManager.getInstance().deleteDraft(draft);
            return;
        } else {
            draft.setStateCode(3);
        }
        // If updateProject returns null, only the draft list is saved.
        AiExpandProject project = AiExpandDraftManager.getInstance().updateProject(draft);
        if (project != null) {
            // Maps the draft state to the project state: 0 stays 0, and failure 3 becomes 2.
            project.setTaskState(draft.getStateCode() == 0 ? 0 : 2);
            AiExpandDraftManager.getInstance().saveProjectFile(project, draft);
        }
        AiExpandDraftManager.getInstance().saveDrafts();
    }

    private static Bitmap download(String url) {
        Request request = new Request.Builder().url(url).get().build();
        // This is a blocking call on the polling thread; try-with-resources closes the response.
        try (Response response = OkHttpClientHolder.getOkHttpClientProvider().client().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null
                    ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException e) {
            // An I/O failure gives null, so applyExpand treats the draft as failed unless the task
            // was canceled.
            return null;
        }
    }
}
