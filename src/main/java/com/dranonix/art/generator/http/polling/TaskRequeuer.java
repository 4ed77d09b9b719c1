/*
 * Each requeue starts its own thread, so fetch and the blocking download run off the caller's
 * thread. fetch tries the draft's URL up to MAX_TRIES times, one after another with no pause. The
 * first saved file sends the draft on to SuperResolveTaskPoller. Otherwise the draft gets state 3,
 * its project info is saved and a ProjectChangedEvent is posted.
 */
package com.dranonix.art.generator.http.polling;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.DraftManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import client.OkHttpClientHolder;
import event.ProjectChangedEvent;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Request;
import okhttp3.Response;

/**
 * (Re)fetches a draft's result image from its URL into the draft's origin file and hands it to the
 * result post-processing (SuperResolveTaskPoller). After three failed downloads the draft fails.
 */
public class TaskRequeuer {
    private static final int MAX_TRIES = 3;
    private static final TaskRequeuer INSTANCE = new TaskRequeuer();

    public static TaskRequeuer getInstance() {
        return INSTANCE;
    }

    public void requeue(AiDreamDraft draft) {
        new Thread(() -> fetch(draft), "TaskRequeuer").start();
    }

    private void fetch(AiDreamDraft draft) {
        String url = draft.getDownloadImageUrl();
        File target = new File(draft.getOriginOnTask());
        // An empty or null URL skips the loop altogether, so the draft fails at once without a
        // request.
        for (int i = 0; i < MAX_TRIES && !TextUtils.isEmpty(url); i++) {
            if (download(url, target)) {
                SuperResolveTaskPoller.getInstance().enqueue(draft);
                return;
            }
        }
        // Reached after three failed downloads, or straight away when there was no URL.
        draft.stateCode = 3;
        DraftManager.getInstance().updateProjectInfo(draft);
        EventBus.getDefault().post(new ProjectChangedEvent(1));
    }

    /** Saves the file at url to target; false when it could not be fetched. */
    public static boolean download(String url, File target) {
        Request request = new Request.Builder().url(url).get().build();
        // The try-with-resources closes the response and its body on every path, including the
        // early returns.
        try (Response response = OkHttpClientHolder.getOkHttpClientProvider().client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = target.getParentFile();
            // A parent folder that cannot be created counts as one failed try.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            try (InputStream in = response.body().byteStream()) {
                // REPLACE_EXISTING overwrites an older file at the target. An IOException partway
                // through the copy falls into the catch below and returns false.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
