/*
 * Runs a background loop that takes up to ten queued drafts at a time, oldest commit time first,
 * and passes each batch to sendQueryRequest along with a finish callback. After dispatching a
 * batch, the poll thread waits on queryingLock until finishQueryRound has slept out
 * totalWaitMillis and cleared querying. It waits on emptyLock while the queue is empty, until
 * addDreamTasks adds drafts and notifies it. A subclass supplies sendQueryRequest, and polling
 * starts only once startThread is called; polledDrafts holds the batch in flight for that subclass
 * to read.
 */
package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.AppLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import app.tracking.EventTracker;

public class BaseDreamQueryPoller {
    /**
     * The field is static, so every poller shares it; it is also the step size of the wait after
     * each round.
     */
    public static int pollInterval = 5000; //轮询间隔，单位为毫秒(多少秒查询一次)
    protected Thread pollThread; // 轮询线程
    protected boolean stopped = false; // 轮询停止标志
    protected boolean querying = false; // 轮询中标志
    /**
     * Ordering by taskCommitTime ascending makes the earliest-committed draft leave first. The
     * blocking queue lets other threads add drafts while the poll thread takes them.
     */
    protected final PriorityBlockingQueue<AiDreamDraft> queue = new PriorityBlockingQueue<>(20, new Comparator<AiDreamDraft>() {
        @Override
        public int compare(AiDreamDraft o1, AiDreamDraft o2) {
            //返回o1-o2的结果
            return Long.compare(o1.taskCommitTime, o2.taskCommitTime);
        }
    });
    /**
     * Holds the batch in flight. It is cleared and refilled at the start of each round, so it is
     * meaningful only between sendQueryRequest and its callback.
     */
    protected final List<AiDreamDraft> polledDrafts = new ArrayList<>();
    protected int sleepCount = 0;
    protected final Object emptyLock = new Object();
    protected final Object queryingLock = new Object();
    protected volatile int totalWaitMillis = 30000; //每轮查询结束后的等待时间(毫秒), 默认30秒
    protected final boolean enabled = true;

    /**
     * 子类要重写
     */
    protected void sendQueryRequest(Runnable onFinishQueryRound){
        // The base version throws, so a subclass must override this before startThread runs the
        // loop. The override must eventually run onFinishQueryRound, or querying stays true and
        // the poll thread stays parked on queryingLock.
        throw new NullPointerException();
    }
    private void pollLoop() {
        AppLogger.getInstance().log("查询任务轮询", "任务开启");
        while (!stopped) {
            //正在进行查询需要等待
            synchronized (queryingLock) {
                // Because querying is set after each dispatch, every iteration after the first
                // parks here until finishQueryRound clears the flag and notifies.
                if (querying) {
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
            // The batch size is min(10, size): with 14 queued, 10 are taken and 4 remain. A draft
            // polled twice is dropped the second time but still uses up one slot.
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
            // The flag is set before dispatch, so the next iteration blocks on queryingLock even
            // if the callback runs later.
            querying = true;
            //发送查询请求
            sendQueryRequest(this::finishQueryRound);
        }
    }

    private void finishQueryRound() {
        // 一轮查询结束后，按 pollInterval 分段 sleep，直到达到 totalWaitMillis
        try {
            // Sleeps in pollInterval steps until the total reaches totalWaitMillis, rounding up.
            // With a 5000 ms step, 30000 gives six sleeps, 12000 gives three sleeps (15 s), and 0
            // returns at once.
            while (totalWaitMillis > sleepCount * pollInterval) {
                Thread.sleep(pollInterval);
                sleepCount++;
                AppLogger.getInstance().log("查询任务轮询", "本次轮询sleep: " + sleepCount);
            }
        } catch (InterruptedException ignored) {
        }
        // The flag is cleared and the counter reset before notifying, so the woken loop sees
        // querying false and the next round counts from zero.
        querying = false;
        sleepCount = 0;
        synchronized (queryingLock) {
            AppLogger.getInstance().log("查询任务轮询", "本次查询处理完成,查询锁notify");
            queryingLock.notify();
        }
    }

    public void setTotalWaitMillis(int millis) {
        this.totalWaitMillis = millis;
    }

    protected void startThread() {
        pollThread = new Thread(this::pollLoop);
        pollThread.start();
    }

    protected void addDreamTasks(List<AiDreamDraft> drafts) {
        for (AiDreamDraft draft : drafts) {
            AppLogger.getInstance().log("查询任务轮询", "添加任务taskId:" + draft.taskId + "(addDreamTasks)");
        }
        // Drafts are added before the notify, so the woken thread finds them already in the queue.
        queue.addAll(drafts);
        synchronized (emptyLock) {
            AppLogger.getInstance().log("查询任务轮询", "队列空锁notify");
            emptyLock.notify();
        }
    }

    protected void reportElapsed(AiDreamDraft draft) {
        if (draft == null) return;
        if (draft.taskCommitTime == 0) return;
        // Whole seconds since commit choose one bucket: 25400 ms becomes 25 and counts as within
        // 30 s, while 10999 ms truncates to 10 and counts as within 10 s. A zero commit time or a
        // non-positive difference reports nothing.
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
}
