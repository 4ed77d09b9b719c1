/*
 * Polls the server for AI dream task results from a single instance. Drafts enter a newest-first
 * priority queue through addDreamTask, addDreamTasks or setData. A thread started in the
 * constructor moves up to ten of them into polledDrafts and sends their task ids in one request.
 * The response handler sorts each draft into done, cancelled, failed or still pending, saves the
 * settled ones and posts events for them, and puts pending drafts back in the queue. It then waits
 * totalWaitMillis before clearing querying, which is what lets the poll thread start the next
 * round.
 */
package com.dranonix.art.generator.http.polling;

import android.text.TextUtils;

import com.dranonix.art.generator.manager.AppConfig;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.helper.AiDreamDraftHelper;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.ProjectImageHelper;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.QueryDreamResultRequest;
import com.dranonix.art.generator.http.response.QueryDreamResultResponse;
import com.dranonix.art.generator.manager.AppLogger;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.vm.AppStateHolder;

import app.tracking.EventTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;

import com.dranonix.art.generator.event.AiDreamPollingEvent;
import event.ProjectChangedEvent;

import org.greenrobot.eventbus.EventBus;

import api.AppealApi;

/**
 * 梦生成队列
 */
public class DreamQueryPoller {

    private Thread pollThread; // 轮询线程

    private boolean stopped = false; // 轮询停止标志
    private boolean querying = false; // 轮询中标志
    /**
     * Orders by commit time, newest first: with 14 queued, the 10 most recent go in one round and
     * the 4 oldest wait for the next.
     */
    private final PriorityBlockingQueue<AiDreamDraft> queue = new PriorityBlockingQueue<>(20, new Comparator<AiDreamDraft>() {
        @Override
        public int compare(AiDreamDraft o1, AiDreamDraft o2) {
            //按提交时间倒序
            return Long.compare(o2.taskCommitTime, o1.taskCommitTime);
        }
    });
    /**
     * Shared by two threads: the poll thread fills it, and the request callback reads it, trims it
     * and re-queues what is left. The poll thread doesn't touch it again until querying is
     * cleared.
     */
    private final List<AiDreamDraft> polledDrafts = new ArrayList<>();
    public static int pollInterval = 5000; //轮询间隔，单位为毫秒(多少秒查询一次)
    private int sleepCount = 0;
    private final Object emptyLock = new Object();
    private final Object queryingLock = new Object();
    private volatile int totalWaitMillis = 30000; //每轮查询结束后的等待时间(毫秒), 默认30秒
    private final Random random = new Random();
    private final boolean enabled = true;

    /**
     * With this holder idiom, INSTANCE (and therefore the poll thread) is created on the first
     * getInstance call, and class initialisation keeps two threads from both creating it.
     */
    private static class InstanceHolder {
        private static final DreamQueryPoller INSTANCE = new DreamQueryPoller();
    }

    public static DreamQueryPoller getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DreamQueryPoller() {
        // The thread starts at once; while the queue is empty it just parks on emptyLock.
        startThread();
    }

    // 启动轮询线程
    private void startThread() {
        pollThread = new Thread(this::pollLoop);
        pollThread.start();
    }

    /**
     * 添加任务
     * */
    public void addDreamTask(AiDreamDraft drafts) {
        // Drafts without a task id, and drafts whose isComfyUITask is true, are never queued,
        // because there is nothing to query for them here.
        if (drafts == null || TextUtils.isEmpty(drafts.taskId)) {
            return;
        }
        // comfyUI不用查询
        if (drafts.isComfyUITask()) {
            return;
        }
        AppLogger.getInstance().log("查询任务轮询", "添加任务taskId:" + drafts.taskId + "(addDreamTask)");
        queue.offer(drafts);
        synchronized (emptyLock) {
            AppLogger.getInstance().log("查询任务轮询", "队列空锁notify");
            emptyLock.notify();
        }
    }

    /**
     * 添加任务
     * */
    public void addDreamTasks(List<AiDreamDraft> drafts) {
        for (AiDreamDraft draft : drafts) {
            AppLogger.getInstance().log("查询任务轮询", "添加任务taskId:" + draft.taskId + "(addDreamTasks)");
        }
        // Unlike addDreamTask, this adds drafts without filtering. handleQueryResult uses it to
        // put pending drafts back in the queue.
        queue.addAll(drafts);
        synchronized (emptyLock) {
            AppLogger.getInstance().log("查询任务轮询", "队列空锁notify");
            emptyLock.notify();
        }
    }

    public void setTotalWaitMillis(int millis) {
        this.totalWaitMillis = millis;
    }

    /**
     * 添加需要查询的任务
     * */
    public void setData(List<AiDreamDraft> drafts) {
        if (drafts == null || drafts.isEmpty()) {
            return;
        }
        final List<AiDreamDraft> toQuery = new ArrayList<>();
        for (int i = 0; i < drafts.size(); i++) {
            AiDreamDraft draft = drafts.get(i);
            // A draft is queued only if it has a task id, is not an isComfyUITask draft, and
            // needQueryDraft says it still needs a result. If nothing passes the filter, the
            // method returns without notifying.
            if (draft != null && !TextUtils.isEmpty(draft.taskId) && !draft.isComfyUITask()
                    && draft.needQueryDraft()) {
                toQuery.add(draft);
            }
        }
        if (toQuery.isEmpty()) {
            return;
        }
        for (AiDreamDraft draft : toQuery) {
            AppLogger.getInstance().log("查询任务轮询", "添加任务taskId:" + draft.taskId + "(setData)");
        }
        queue.addAll(toQuery);
        synchronized (emptyLock) {
            AppLogger.getInstance().log("查询任务轮询", "队列空锁notify");
            emptyLock.notify();
        }
    }

    /**
     * 轮询主方法
     * */
    private void pollLoop() {

        AppLogger.getInstance().log("查询任务轮询", "任务开启");

        while (!stopped) {

            //正在进行查询需要等待
            synchronized (queryingLock) {
                // Rechecks querying after every wake-up, so an early notify leaves the thread
                // waiting until finishQueryRound has actually cleared the flag.
                while (querying) {
                    try {
                        AppLogger.getInstance().log("查询任务轮询", "查询锁wait");
                        queryingLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            AppLogger.getInstance().log("查询任务轮询", "pass onQueryingLock");
            //队列是空就暂停线程等待
            // Checked under the lock the adders notify under: a task added between the check and
            // the wait would otherwise wait for the next one.
            synchronized (emptyLock) {
                if (queue.isEmpty()) {
                    try {
                        AppLogger.getInstance().log("查询任务轮询", "队列空锁wait");
                        emptyLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            AppLogger.getInstance().log("查询任务轮询", "pass emptyLock");
            final List<AiDreamDraft> toQuerys = new ArrayList<>();
            int maxQueryItem = 10; //最多同时查询10个item
            // The batch is capped at min(10, size). A duplicate draft is skipped but still counts
            // against the cap.
            if (maxQueryItem > queue.size()) {
                maxQueryItem = queue.size();
            }
            while (maxQueryItem > 0 && !queue.isEmpty()) {
                final AiDreamDraft AiDreamDraft = queue.poll();
                if (AiDreamDraft != null && !toQuerys.contains(AiDreamDraft)) {
                    toQuerys.add(AiDreamDraft);
                }
                --maxQueryItem;
            }

            polledDrafts.clear();
            polledDrafts.addAll(toQuerys);
            for (AiDreamDraft draft : polledDrafts) {
                AppLogger.getInstance().log("查询任务轮询", "本次查询任务 id：" + draft.taskId + " 提交时间：" + draft.taskCommitTime);
            }
            AppLogger.getInstance().log("查询任务轮询", "本次查询任务数量: " + polledDrafts.size());
            // The flag is set before dispatch, so when the loop comes straight back to the top it
            // parks on queryingLock for the whole request and post-round wait.
            querying = true;
            //发送查询请求
            sendQueryRequest(this::finishQueryRound);
        }
    }

    private void finishQueryRound() {
        // 一轮查询结束后，按 pollInterval 分段 sleep，直到达到 totalWaitMillis
        try {
            // Waits in pollInterval steps, rounding up to a whole step. With a 5000 ms step, 30000
            // gives six sleeps, 12000 gives three sleeps (15 s), and 0 skips the wait.
            while (totalWaitMillis > sleepCount * pollInterval) {
                Thread.sleep(pollInterval);
                sleepCount++;
                AppLogger.getInstance().log("查询任务轮询", "本次轮询sleep: " + sleepCount);
            }
        } catch (InterruptedException ignored) {
        }
        // Clearing the flag and the counter before notify makes the woken loop pass its while
        // check and start a fresh count.
        querying = false;
        sleepCount = 0;
        synchronized (queryingLock) {
            AppLogger.getInstance().log("查询任务轮询", "本次查询处理完成,查询锁notify");
            queryingLock.notify();
        }
    }

    /**
     * 发送查询请求，结果交给 onQueryResult 处理
     * */
    private void sendQueryRequest(Runnable onFinishQueryRound) {
        QueryDreamResultRequest req = new QueryDreamResultRequest();
        req.uuid = AccountManager.getInstance().getAccountId();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < polledDrafts.size(); i++) {
            AiDreamDraft draft = polledDrafts.get(i);
            query.append(draft.taskId).append(",");
        }
        String queryString = query.toString();
        // Joins the task ids with commas and drops the trailing comma: ids a, b and c give
        // "a,b,c".
        req.key = queryString.length() > 1 ? queryString.substring(0, queryString.length() - 1) : queryString; // 去掉结尾的 ","
        AppLogger.getInstance().log("查询任务轮询", "提交/api/aigc/2.0/und-textart/multiResult查询任务：" + req);

        // The lambda carries this round's finish callback, so the result handler can release the
        // poll thread once processing is done.
        AppealApi.queryDreamResult(req, (response, base) -> onQueryResult(onFinishQueryRound, response, base));
    }

    /**
     * 后端返回结果
     */
    private void onQueryResult(Runnable onFinishQueryRound, QueryDreamResultResponse response, ResponseBase base) {
        AppLogger.getInstance().log("查询任务轮询", "查询任务得到结果：" + base);
        // Handling runs before the finish callback, so pending drafts are back in the queue before
        // the wait starts. Because querying stays true until then, the poll thread doesn't refill
        // polledDrafts while it is being read here.
        handleQueryResult(response, base);
        onFinishQueryRound.run();
    }

    private void handleQueryResult(QueryDreamResultResponse response, ResponseBase base) {
        final List<AiDreamDraft> successTasks = new ArrayList<>(); // 成功的任务
        final List<AiDreamDraft> failTasks = new ArrayList<>(); // 失败的任务
        // If the call failed or results is null, no draft is settled and the whole batch is
        // re-queued below. The same happens to any draft whose task id is missing from results.
        if (base != null && response != null && base.isSuccessful() && response.results != null) {
            for (AiDreamDraft draft : polledDrafts) {
                final String taskId = draft.taskId;
                ResponseBase responseBase = response.results.get(taskId);
                boolean isDebug = AppConfig.DEBUG;
                if (responseBase != null) {
                    if (responseBase.isSuccessful() && responseBase.getData() != null) { //成功, data不为空
                        @SuppressWarnings("unchecked") final Map<String, Object> data = (Map<String, Object>) responseBase.getData();
                        //noinspection unchecked
                        final List<String> resultUrls = (List<String>) data.get("resultUrls");
                        // Even though this task's result came back successful, an enhanceState of
                        // 0 keeps the draft pending for the next round. Only a non-zero value
                        // reaches the save below.
                        int enhanceState = (int) data.get("enhanceState");
                        AppLogger.getInstance().log("查询任务轮询","enhanceState:" + enhanceState);
                        if(enhanceState == 0){ //0表示正在加载
                            draft.stateCode = 2;
                            continue;
                        }
                        // The prompt is stored only when it is a non-empty String, whereas
                        // resultUrls are saved either way.
                        if (data.get("prompt") instanceof String) {
                            String enPrompt = (String)data.get("prompt");
                            if(!TextUtils.isEmpty(enPrompt)){
                                draft.enPrompt = (String)data.get("prompt");
                                ProjectImageHelper.saveEnPrompt(draft.getProjectId(), (String)data.get("prompt"));
                            }
                        }
                        // 生成图列表
                        ProjectImageHelper.saveImageUrls(draft.getProjectId(), resultUrls);
                        // stateCode 1 marks the draft done: it is saved, announced with
                        // TYPE_SUCCESS and timed. Listing it in successTasks keeps it from being
                        // re-queued.
                        draft.stateCode = 1;
                        draft.imageUrls = resultUrls;
                        successTasks.add(draft);
                        AppLogger.getInstance().log("查询任务轮询", "成功获取Url:" + resultUrls + " taskId:" + taskId + "  enhanceState:" + enhanceState);
                        DraftStore.getInstance().saveDraft(draft);
                        EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_SUCCESS, draft));
                        reportElapsed(draft);
                        continue;
                    } else { //需要请求结果处理
                        if (responseBase.resultCode == ResponseBase.TASK_UN_FINISH.resultCode) { // 任务未完成
                            AppLogger.getInstance().log("查询任务轮询", "未完成taskId:" + taskId);
                            draft.stateCode = 2;
                            continue;
                        }
                        if (responseBase.resultCode == ResponseBase.TASK_CANCELED.resultCode) { // 任务被取消或不存在，删除项目
                            AppLogger.getInstance().log("查询任务轮询", "移除掉任务取消或者不存在的情况(删除工程文件) taskId:" + taskId);
                            // The draft goes into successTasks only so it drops out of the retry;
                            // its draft and project are deleted and TYPE_REMOVED is posted.
                            successTasks.add(draft);
                            DraftManager.getInstance().deleteDraft(draft);
                            CameraProjectManager.getInstance().deleteProject(draft.id);
                            EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_REMOVED, draft));
                            continue;
                        }

                        // Any other result code counts as a failure and takes the draft out of
                        // polling.
                        markFailed(draft, taskId, failTasks, responseBase.resultCode);
                    }
                }
            }
        }

        // This runs for every polled draft whatever its outcome. Drafts with stored project info
        // have that info refreshed from the draft's updated fields, and every draft's id is passed
        // to AiDreamDraftHelper.deleteDrafts.
        List<Long> ids = new ArrayList<>();
        for(AiDreamDraft draft : polledDrafts){
            if(draft == null) continue;
            if (DraftManager.getInstance().containsProjectInfo(draft.id)) {
                DraftManager.getInstance().updateProjectInfo(draft);
            }
            ids.add(draft.id);
        }
        //移除不需要重新查询的
        polledDrafts.removeAll(successTasks);
        polledDrafts.removeAll(failTasks);

        AiDreamDraftHelper.deleteDrafts(ids);
        // What remains are unfinished, still-loading or unanswered drafts. addDreamTasks re-queues
        // them and notifies emptyLock.
        AppLogger.getInstance().log("查询任务轮询", "任务数：" + polledDrafts.size() + " 重新加入轮询队列");
        //最后再遍历把剩下的放回队列中，下一轮接着请求。
        addDreamTasks(polledDrafts);
    }

    private void reportElapsed(AiDreamDraft draft) {
        if (draft == null) return;
        if (draft.taskCommitTime == 0) return;
        // Whole seconds since commit choose the bucket: 45000 ms becomes 45 and counts as within
        // 60 s. A zero commit time or a non-positive difference reports nothing.
        long elapsed = System.currentTimeMillis() - draft.taskCommitTime;
        if (elapsed <= 0) return;
        elapsed /= 1000;
        if (elapsed <= 10) {
            EventTracker.trackQueryWithin10s();
        } else if (elapsed <= 20) {
            EventTracker.trackQueryWithin20s();
        } else if (elapsed <= 30) {
            EventTracker.trackQueryWithin30s();
        } else if (elapsed <= 60) {
            EventTracker.trackQueryWithin60s();
        } else if(elapsed <= 180) {
            EventTracker.trackQueryWithin180s();
        } else {
            EventTracker.trackQueryOver180s();
        }
    }

    private void markFailed(AiDreamDraft draft, String taskId, List<AiDreamDraft> failTasks, int responseBaseCode) {
        AppLogger.getInstance().log("查询任务轮询", "任务是失败 taskId:" + taskId);
        // stateCode 3 marks failure. needNotice is true only when hideFailNotice holds false and
        // needNotToBeShownInProjectAdapter returns false.
        draft.stateCode = 3;
        draft.needNotice = !AppStateHolder.getInstance().hideFailNotice.getValue() && !draft.needNotToBeShownInProjectAdapter(); //是否需要弹窗
        failTasks.add(draft);
        // Posts a ProjectChangedEvent before TYPE_FAILED; the draft is already in failTasks, so it
        // won't be re-queued.
        EventBus.getDefault().post(new ProjectChangedEvent(1));
        EventBus.getDefault().post(new AiDreamPollingEvent(AiDreamPollingEvent.TYPE_FAILED, draft));
    }
}
