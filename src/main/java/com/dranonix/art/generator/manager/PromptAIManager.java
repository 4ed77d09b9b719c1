/*
 * Both kinds of request go through expand. It takes a new serial, trims the prompt and asks the
 * censor; a rejected prompt is answered at once, while any other censor result, or a censor
 * failure, posts the text to the server. The server's answer creates or updates a history entry,
 * spends points or a free use on success, and rewrites the history file. The answer is then posted
 * to the main thread and dropped there if cancel() or a newer request has moved the serial. Free
 * uses are counted per day in preferences, and the history is cached in memory and written under
 * the same lock.
 */
package com.dranonix.art.generator.manager;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.bean.promptAi.PromptAIState;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.PromptAIRequest;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.AppealApi;
import app.billing.BillingManager;
import censor.CensorClient;
import preference.PreferenceHelper;

/**
 * "Prompt AI": the server expands a short prompt into a detailed one (/api/prompt/expand). The
 * prompt is first checked by the text censor; a non-compliant prompt is not sent. Every request
 * is kept in a history file (newest first). Users without VIP spend a few free expansions a day;
 * a subscriber's expansion costs points (the views check the balance before asking).
 *
 * Callbacks run on the main thread. A request answered after cancel() is dropped.
 */
public class PromptAIManager {
    /** Free expansions a day for users without VIP. */
    public static final int FREE_EXPANSIONS_PER_DAY = 3;
    private static final String PATH_EXPAND = "/api/prompt/expand";
    /**
     * These keys hold the day the free counter belongs to and the uses spent on that day. A
     * counter stored under another day counts as zero used.
     */
    private static final String KEY_FREE_DAY = "prompt_ai_free_day";
    private static final String KEY_FREE_USED = "prompt_ai_free_used";
    /**
     * saveHistory trims the list from its end, the oldest side, down to this many entries.
     */
    private static final int MAX_HISTORIES = 100;

    /**
     * Answers of generate/openHistory. onSuccess: the prompt is not compliant (the prompt to
     * report, the user's prompt); onFailed: the expanded text to show; onWarning: the request
     * failed (the history to retry, the message).
     */
    public interface PromptAICallback {
        void onSuccess(String prompt, String originalPrompt);

        void onFailed(String text);

        void onWarning(PromptAIHistory history, String msg);
    }

    /** The same answers for expandPrompt/expandHistory, with onErrorWithRetry for onWarning. */
    public interface PromptCallback {
        void onSuccess(String reportText, String sourcePrompt);

        void onFailed(String expandPrompt);

        void onErrorWithRetry(PromptAIHistory history, String errorMsg);
    }

    private static final PromptAIManager INSTANCE = new PromptAIManager();

    public static PromptAIManager getInstance() {
        return INSTANCE;
    }

    private final Object lock = new Object();
    /** Bumped by cancel(): answers of older requests are dropped. */
    private int requestSerial;
    /**
     * Read lazily from the file by histories() and kept for the life of the process; every read
     * and write holds lock.
     */
    private List<PromptAIHistory> histories;

    private PromptAIManager() {
    }

    // ---- free expansions ----

    /** Free expansions left today. */
    public int getFreeExpansionCount() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // A stored day other than today, or no stored day, means nothing has been spent today, so
        // all 3 are left. This only reads; it does not reset the stored count.
        if (!AppConstants.getDateStr().equals(prefs.getString(KEY_FREE_DAY, ""))) {
            return FREE_EXPANSIONS_PER_DAY;
        }
        // Clamped at zero: with 4 used today, max(0, 3 - 4) gives 0 rather than -1.
        return Math.max(0, FREE_EXPANSIONS_PER_DAY - prefs.getInt(KEY_FREE_USED, 0));
    }

    public int getFreeCount() {
        return getFreeExpansionCount();
    }

    public int getRemainingCount() {
        return getFreeExpansionCount();
    }

    /** Starts a new day's count when the day has changed. */
    public void refreshFreeCount() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        String today = AppConstants.getDateStr();
        // Only a change of day resets the count, so calling this several times in one day keeps
        // the used count.
        if (!today.equals(prefs.getString(KEY_FREE_DAY, ""))) {
            prefs.putString(KEY_FREE_DAY, today);
            prefs.putInt(KEY_FREE_USED, 0);
        }
    }

    private void useFreeExpansion() {
        // The reset comes first so that the first use on a new day counts from 0. With yesterday's
        // 3 stored, today's first use stores 1, not 4.
        refreshFreeCount();
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt(KEY_FREE_USED, prefs.getInt(KEY_FREE_USED, 0) + 1);
    }

    /** Drops any pending answer and re-reads the free count (after a consent change). */
    public void resetState() {
        // Cancelling first means answers already queued for the main thread are dropped before the
        // day is checked.
        cancel();
        refreshFreeCount();
    }

    public void cancel() {
        synchronized (lock) {
            // Any answer whose serial was taken before this bump no longer matches in deliver(),
            // so it is never passed on.
            requestSerial++;
        }
    }

    // ---- expansion ----

    /** Internal form of both callback kinds. */
    private interface Answer {
        void illegal(String prompt, String originalPrompt);

        void expanded(String text);

        void failed(PromptAIHistory history, String msg);
    }

    /**
     * Both adapters pass calls through unchanged; the two callback kinds differ only in the name
     * of the failure method.
     */
    private static Answer answer(PromptAICallback cb) {
        return new Answer() {
            public void illegal(String prompt, String originalPrompt) {
                cb.onSuccess(prompt, originalPrompt);
            }

            public void expanded(String text) {
                cb.onFailed(text);
            }

            public void failed(PromptAIHistory history, String msg) {
                cb.onWarning(history, msg);
            }
        };
    }

    private static Answer answer(PromptCallback cb) {
        return new Answer() {
            public void illegal(String prompt, String originalPrompt) {
                cb.onSuccess(prompt, originalPrompt);
            }

            public void expanded(String text) {
                cb.onFailed(text);
            }

            public void failed(PromptAIHistory history, String msg) {
                cb.onErrorWithRetry(history, msg);
            }
        };
    }

    public void generate(String prompt, int fromType, PromptAICallback callback, Consumer<String> onExpanded) {
        // Starts a fresh request with no history entry to reuse, so a successful answer adds a new
        // entry at the top.
        expand(prompt, null, answer(callback), onExpanded);
    }

    public void expandPrompt(String prompt, int fromType, PromptCallback callback, Consumer<String> onExpanded) {
        expand(prompt, null, answer(callback), onExpanded);
    }

    /** A finished history shows its text again; a failed one is requested again. */
    public void openHistory(PromptAIHistory history, int fromType, PromptAICallback callback) {
        fromHistory(history, answer(callback));
    }

    public void expandHistory(PromptAIHistory history, int fromType, PromptCallback callback) {
        fromHistory(history, answer(callback));
    }

    private void fromHistory(PromptAIHistory history, Answer answer) {
        // A success with empty text counts as not finished and goes back to the server. Stored
        // text is posted without taking a serial, so cancel() cannot drop it.
        if (history.getPromptAIState() == PromptAIState.SUCCESS && !TextUtils.isEmpty(history.getAfterExpansionPrompt())) {
            String text = history.getAfterExpansionPrompt();
            ThreadUtils.runOnUiThread(() -> answer.expanded(text));
        } else {
            // Passing the history makes the server's answer update this same entry and move it to
            // the top. A history retry gets no onExpanded consumer.
            expand(history.getBeforeExpansionPrompt(), history, answer, null);
        }
    }

    private void expand(String prompt, PromptAIHistory retried, Answer answer, Consumer<String> onExpanded) {
        final int serial;
        synchronized (lock) {
            // The serial is taken before the censor call, so a request started while this check is
            // still running supersedes this one.
            serial = ++requestSerial;
        }
        // A null prompt becomes the empty string. The trimmed text is what gets checked, sent and
        // stored, while the untrimmed prompt goes back as the user's prompt when the censor
        // rejects it.
        String text = prompt == null ? "" : prompt.trim();
        CensorClient.getInstance().censorText(text, new CensorClient.CensorListener() {
            @Override
            public void onCensorResult(int result, String json) {
                // This rejection spends nothing and writes no history; it is still subject to the
                // serial check.
                if (result == 2) {
                    deliver(serial, () -> answer.illegal(text, prompt));
                } else {
                    // Every result other than 2 goes on to the server.
                    requestExpansion(serial, text, retried, answer, onExpanded);
                }
            }

            @Override
            public void onCensorFailed(int errorCode) {
                // The censor is unreachable: the server checks the prompt again anyway.
                requestExpansion(serial, text, retried, answer, onExpanded);
            }
        });
    }

    private void requestExpansion(int serial, String text, PromptAIHistory retried, Answer answer, Consumer<String> onExpanded) {
        PromptAIRequest request = new PromptAIRequest();
        request.kw = text;
        AppealApi.post(PATH_EXPAND, request, String.class, (String expanded, ResponseBase base) -> {
            // A retry reuses the same history object, so saveHistory can remove it and insert it
            // again at the top. The create time is renewed on every answer.
            PromptAIHistory history = retried != null ? retried : new PromptAIHistory();
            history.setBeforeExpansionPrompt(text);
            history.setCreateTime(System.currentTimeMillis());
            // A null or blank answer is treated as a failure, whatever the response base says.
            if (expanded != null && !expanded.trim().isEmpty()) {
                history.setAfterExpansionPrompt(expanded);
                history.setPromptAIState(PromptAIState.SUCCESS);
                // A VIP pays in points through BillingManager3. Anyone else spends a free use only
                // while one is left; with none left the counter stays unchanged.
                if (BillingManager.isVip()) {
                    BillingManager3.INSTANCE.payPromptExpansion();
                } else if (getFreeExpansionCount() > 0) {
                    useFreeExpansion();
                }
                // Saving and billing happen before the serial check, so a request cancelled after
                // it was sent is still recorded and still charged.
                saveHistory(history, retried != null);
                deliver(serial, () -> {
                    answer.expanded(expanded);
                    if (onExpanded != null) {
                        onExpanded.accept(expanded);
                    }
                });
            } else {
                history.setPromptAIState(PromptAIState.ERROR);
                saveHistory(history, retried != null);
                // The message is computed now, on the answering thread, and only the posted
                // runnable is subject to the serial check.
                String msg = errorMessage(base);
                deliver(serial, () -> answer.failed(history, msg));
            }
        });
    }

    private static String errorMessage(ResponseBase base) {
        if (base == null) {
            // With no response base at all, the text of the shared ERROR response is used.
            return ResponseBase.ERROR.data.toString();
        }
        if (base.data instanceof String && !((String) base.data).isEmpty()) {
            return (String) base.data;
        }
        // Without a non-empty text in data, the result code is shown; for example, code 500 gives
        // "error 500".
        return "error " + base.resultCode;
    }

    private void deliver(int serial, Runnable r) {
        // The serial is compared on the main thread when the post runs. A cancel() or a new
        // request made between the answer arriving and this moment therefore still drops it.
        ThreadUtils.runOnUiThread(() -> {
            synchronized (lock) {
                if (serial != requestSerial) {
                    return;
                }
            }
            r.run();
        });
    }

    // ---- history (files/prompt_ai/history.json) ----

    private String historyPath() {
        return StoragePaths.getInstance().getDir("prompt_ai") + "history.json";
    }

    private List<PromptAIHistory> histories() {
        synchronized (lock) {
            if (histories == null) {
                List<PromptAIHistory> read = null;
                String json = FileUtils.readFile(historyPath());
                // An empty read, or a parse that yields null, starts an empty list, and that list
                // is what later saves write.
                if (!TextUtils.isEmpty(json)) {
                    read = JsonUtils.fromJson(json, new TypeReference<List<PromptAIHistory>>() {
                    });
                }
                histories = read != null ? read : new ArrayList<>();
            }
            return histories;
        }
    }

    private void saveHistory(PromptAIHistory history, boolean replace) {
        synchronized (lock) {
            List<PromptAIHistory> list = histories();
            if (replace) {
                // Removes the entry equal to the retried history before it is inserted again at
                // index 0, so a retry does not leave two copies.
                list.remove(history);
            }
            list.add(0, history);
            // For example, with 100 entries saved, adding one makes 101, and the last (oldest)
            // entry is removed.
            while (list.size() > MAX_HISTORIES) {
                list.remove(list.size() - 1);
            }
            // The whole list is rewritten on every save, under the lock, so saves and deletes
            // never write at the same time.
            FileUtils.writeText(JsonUtils.toJson(list), historyPath());
        }
    }

    /** The saved histories, newest first, read on a worker thread. */
    public void loadHistories(Consumer<List<PromptAIHistory>> callback) {
        ThreadUtils.runInBackground(() -> {
            List<PromptAIHistory> copy;
            synchronized (lock) {
                // The copy is taken under the lock, so later saves do not change the list the
                // caller holds. The callback itself runs on the worker thread.
                copy = new ArrayList<>(histories());
            }
            callback.accept(copy);
        });
    }

    /** Removes the given histories (matched by time and prompt); onDone runs on the main thread. */
    public void deleteHistories(List<PromptAIHistory> items, Runnable onDone) {
        ThreadUtils.runInBackground(() -> {
            synchronized (lock) {
                Iterator<PromptAIHistory> it = histories().iterator();
                while (it.hasNext()) {
                    PromptAIHistory h = it.next();
                    for (PromptAIHistory item : items) {
                        // Entries match by create time and prompt, not by identity. The break
                        // stops checking items for the current entry once it has been removed; an
                        // item that matches several entries removes all of them.
                        if (item.getCreateTime() == h.getCreateTime()
                                && TextUtils.equals(item.getBeforeExpansionPrompt(), h.getBeforeExpansionPrompt())) {
                            it.remove();
                            break;
                        }
                    }
                }
                // The file is rewritten even when nothing matched.
                FileUtils.writeText(JsonUtils.toJson(histories()), historyPath());
            }
            if (onDone != null) {
                // onDone is optional and is posted only after the file has been written.
                ThreadUtils.runOnUiThread(onDone);
            }
        });
    }
}
