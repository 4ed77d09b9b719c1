/*
 * A single background thread serves every caller. startPolling adds albums to a shared list under
 * the lock and wakes that thread, which is created on the first call. Each round copies the list,
 * sends all task ids in one request, blocks until the answer arrives or 60 s pass, then sleeps 10
 * s. apply drops an album from the list only when it reaches a final state, so albums with no
 * answer, still unfinished or whose download failed are asked about again.
 */
package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.AiProfileQueryTaskResultRequest;
import com.dranonix.art.generator.http.response.AiProfileQueryTaskResultResponse;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import api.AppealApi;

/**
 * Waits for the AI profile albums being made (taskState 2): every round asks for their results;
 * a finished album's zip of pictures is downloaded and unzipped into its folder (state 0; a failed
 * download is tried again next round), a failed one state 3, and the project is
 * updated. -112 (unfinished) waits on.
 */
public class AiProfilePoller {
    /**
     * This pause starts after the round's answer arrives or its 60 s wait ends, so rounds are at
     * least 10 s apart.
     */
    private static final int INTERVAL = 10000;
    private static final AiProfilePoller INSTANCE = new AiProfilePoller();
    /**
     * The list is guarded by this object's lock; contains relies on StyleAlbum's equals.
     */
    private final List<AiProfileProject.StyleAlbum> albums = new ArrayList<>();
    private Thread thread;

    public static AiProfilePoller getInstance() {
        return INSTANCE;
    }

    /**
     * Only processing albums with a task id join the list, and ones already listed are skipped, so
     * repeated calls add no duplicates.
     */
    public synchronized void startPolling(List<AiProfileProject.StyleAlbum> styleAlbums) {
        if (styleAlbums == null) {
            return;
        }
        for (AiProfileProject.StyleAlbum album : styleAlbums) {
            if (album != null && album.isProcessing() && album.taskId != null && !albums.contains(album)) {
                albums.add(album);
            }
        }
        // The thread is started once; later calls only add albums and notify.
        if (thread == null) {
            thread = new Thread(this::loop, "AiProfilePoller");
            thread.start();
        }
        notifyAll();
    }

    private void loop() {
        while (true) {
            List<AiProfileProject.StyleAlbum> round;
            synchronized (this) {
                // While the list is empty the thread sleeps here; an interrupt ends the thread.
                while (albums.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The round works on a copy so that startPolling and apply can change the list
                // while the request runs outside the lock.
                round = new ArrayList<>(albums);
            }
            query(round);
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void query(List<AiProfileProject.StyleAlbum> round) {
        StringBuilder ids = new StringBuilder();
        for (AiProfileProject.StyleAlbum album : round) {
            // Builds a comma list such as "a,b,c"; the first id gets no comma before it.
            ids.append(ids.length() == 0 ? "" : ",").append(album.taskId);
        }
        // The latch makes the asynchronous answer blocking. If no answer comes within 60 s, the
        // round moves on to its sleep anyway.
        CountDownLatch answered = new CountDownLatch(1);
        AppealApi.post("/api/aiprofile/result", new AiProfileQueryTaskResultRequest(ids.toString()),
                AiProfileQueryTaskResultResponse.class, (response, base) -> {
                    if (response != null && response.results != null) {
                        for (AiProfileProject.StyleAlbum album : round) {
                            // An album missing from the results gets null, and apply leaves it
                            // listed.
                            apply(album, response.results.get(album.taskId));
                        }
                    }
                    answered.countDown();
                });
        try {
            answered.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    private void apply(AiProfileProject.StyleAlbum album, AiProfileQueryTaskResultResponse.TaskResult result) {
        if (result == null || result.resultCode == ResponseBase.TASK_UN_FINISH.resultCode) {
            return;
        }
        if (result.isSuccessful()) {
            // A successful result's data is the zip's address.
            album.zipUrl = result.data;
            File dir = new File(album.getImageDirPath());
            // The zip lies beside the album folder, e.g. …/album1 gives …/album1.zip.
            album.localZipPath = dir.getPath() + ".zip";
            if (!TaskRequeuer.download(album.getDownloadResUrl(), new File(album.localZipPath))
                    || !ZipUtil.INSTANCE.unzip(new File(album.localZipPath), dir)) {
                // The failure is counted and the album stays listed, so the next round downloads
                // it again.
                album.downloadFailTime++;
                return;
            }
            // Sorting the names gives the images a stable alphabetical order.
            String[] names = dir.list();
            Arrays.sort(names);
            album.imageBeans = new ArrayList<>();
            for (String name : names) {
                AiProfileProject.ImageBean image = new AiProfileProject.ImageBean();
                image.id = System.nanoTime();
                image.projectId = album.projectId;
                image.styleId = album.aiProfileStyle.getStyleId();
                image.srcImage = name;
                album.imageBeans.add(image);
            }
            // 0 marks the album finished. Its images are listed before the state is set.
            album.taskState = 0;
        } else {
            album.taskState = 3;
        }
        // The removal takes the lock because startPolling and the loop use the same list.
        synchronized (this) {
            albums.remove(album);
        }
        // The album and its project are saved only after the final state and the images are set.
        AiProfileProjectManager.getInstance().updateAlbumState(album);
        AiProfileProjectManager.getInstance().updateProjectFromAlbum(album);
    }
}
