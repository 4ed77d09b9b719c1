package com.dranonix.art.generator.http;

import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.event.AiDreamPollingEvent;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.http.polling.DreamQueryPoller;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.request.AsyncAIDreamRequest;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.TaskData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.task.TaskDataBuilder;
import app.task.TaskSubmitter;
import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

/** Generation tasks against the stand-in server: the result polling rules. */
public class TaskFlowTest extends StartScreens.Served {

    /** Collects the poller's events. */
    public static class Events {
        final List<AiDreamPollingEvent> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(AiDreamPollingEvent event) {
            seen.add(event);
        }

        boolean has(AiDreamDraft draft, int type) {
            return seen.stream().anyMatch(e -> e.draft == draft && e.state == type);
        }
    }

    private static AiDreamDraft draftFor(String prompt) throws InterruptedException {
        AtomicReference<AsyncAIDreamResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AsyncAIDreamRequest request = new AsyncAIDreamRequest();
        request.uuid = "poll-test";
        request.prompt = prompt;
        request.tryChannel = 1;
        AiDreamTaskApi.submit(request, (response, base) -> {
            answer.set(response);
            done.countDown();
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertNotNull(answer.get());
        TaskData data = TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(DreamStyleItem.createNoStyleItem(), prompt, null);
        AiDreamDraft draft = AiDreamSubmitTaskHelper.createDraftFromTask(System.nanoTime(), data);
        draft.taskId = answer.get().key;
        DraftManager.getInstance().addDraftToList(draft, data);
        return draft;
    }

    @Test
    public void unfinishedResultIsPolledAgainAndCancelledTaskIsDropped() throws Exception {
        // The drafts are loaded as the splash screen loads them.
        CountDownLatch loaded = new CountDownLatch(1);
        DraftManager.getInstance().runAsync(loaded::countDown);
        assertTrue(loaded.await(60, TimeUnit.SECONDS));
        Events events = new Events();
        EventBus.getDefault().register(events);
        PollingManager.configure(false);
        AiDreamDraft waiting = draftFor("a quiet lake");
        AiDreamDraft cancelled = draftFor("a loud city");
        CountDownLatch cancel = new CountDownLatch(1);
        AiDreamTaskApi.cancelTask(cancelled.taskId, (r, base) -> cancel.countDown());
        assertTrue(cancel.await(60, TimeUnit.SECONDS));

        DreamQueryPoller.getInstance().addDreamTask(waiting);
        DreamQueryPoller.getInstance().addDreamTask(cancelled);

        // "waiting" takes 10 s, so the first round (within 5 s) answers -112; a later round gets its images.
        // A round that answers both posts the success first: wait for the removal too, and for the
        // result stored (state 0, as the loading page waits for it) and its notice run on the main thread.
        // The chain (the stand-in's 10 s, the 5 s rounds, the download, the upscale's rounds) can near a minute on a busy machine.
        assertTrue("no result and removal within 2 minutes", waitFor(() -> events.has(waiting, AiDreamPollingEvent.TYPE_SUCCESS)
                && events.has(cancelled, AiDreamPollingEvent.TYPE_REMOVED)
                && DraftManager.getInstance().findProjectInfo(waiting.id).stateCode == 0, 120));
        StartScreens.idle();
        assertTrue(!events.has(waiting, AiDreamPollingEvent.TYPE_FAILED));
        assertNull(DraftManager.getInstance().getDraft(cancelled.id));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void batchWithAnEmptyPromptEndsOnItsErrorAndSubmitsNothing() throws Exception {
        // two text-to-image tasks whose prompts are empty (and no style prompt stands in): the
        // first fails, the second is not started
        List<TaskData> tasks = Arrays.asList(
                TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(DreamStyleItem.createNoStyleItem(), "", null),
                TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(DreamStyleItem.createNoStyleItem(), "", null));
        for (TaskData task : tasks) {
            task.getPromptInput().setUseStyleDefaultPrompt(false);
        }
        List<ErrorCode> heard = new CopyOnWriteArrayList<>();
        SubmitCallback callback = new SubmitCallback() {
            @Override
            public void onResult(ErrorCode code, SubmitResult result) {
                heard.add(code);
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        };
        // the batch waits on the thread that submits it, as the MV editor's background thread does
        Thread submitter = new Thread(() -> TaskSubmitter.submitBatch(tasks, null, callback, null));
        submitter.setDaemon(true);
        submitter.start();
        assertTrue("the batch still waits for its tasks", waitFor(() -> !submitter.isAlive(), 30));
        assertEquals(Arrays.asList(ErrorCode.PROMPT_EMPTY), heard);
    }
}
