package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.helper.CameraSubmitTaskHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the tasks of the camera's submit helpers once their shots have drafts, and holds each
 * helper (it lives on only through its callbacks) until the server took or refused its task; the
 * drawing is then polled like any other.
 */
public class DreamQueryRegistry {
    private static final DreamQueryRegistry INSTANCE = new DreamQueryRegistry();
    private final List<CameraSubmitTaskHelper> submitters = new ArrayList<>();

    public static DreamQueryRegistry getInstance() {
        return INSTANCE;
    }

    public void register(CameraSubmitTaskHelper submitter) {
        synchronized (this) {
            if (submitters.contains(submitter)) {
                return;
            }
            submitters.add(submitter);
        }
        submitter.submitWithCallback(() -> onSubmitResult(submitter));
    }

    /** Every submit result reaches here; the helper goes once the shot is taken (its wait known) or failed. */
    private synchronized void onSubmitResult(CameraSubmitTaskHelper submitter) {
        CameraDraft draft = submitter.getCameraDraft();
        if (draft == null || draft.failed || draft.waitSeconds >= 0) {
            submitters.remove(submitter);
        }
    }
}
