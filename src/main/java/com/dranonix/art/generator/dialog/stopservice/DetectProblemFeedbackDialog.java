/*
 * Reuses the report card with a single reason (type 6), which the form picks already, so the user
 * can only add a detail and submit. The lambda ignores the picked type and the detail and sends
 * the draft's own fields instead. The request carries the account uuid (created if needed) and the
 * draft's task id, mode, prompt and source picture, resolved through ReportSender.withPicture.
 */
package com.dranonix.art.generator.dialog.stopservice;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.dialog.report.ReportDialog;
import com.dranonix.art.generator.dialog.report.ReportSender;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.request.DetectFeedbackTaskRequest;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import api.AppealApi;

/**
 * The content check stopped the user's image: "this was a mistake" sends the task to review (a
 * DetectFeedbackTaskRequest with its mode, prompt and picture); onSent runs once the server took it.
 */
public final class DetectProblemFeedbackDialog {
    private DetectProblemFeedbackDialog() {
    }

    public static void show(Context context, AiDreamDraft draft, Runnable onSent) {
        new ReportDialog(context, R.string.screens_detect_feedback_title, R.string.screens_detect_feedback_message,
                new int[]{R.string.screens_detect_feedback_reason}, new int[]{6},
                (type, detail) -> send(draft, onSent)).show();
    }

    private static void send(AiDreamDraft draft, Runnable onSent) {
        DetectFeedbackTaskRequest request = new DetectFeedbackTaskRequest();
        request.uid = AccountManager.getInstance().getOrCreateAccountUuid();
        // A null draft still sends a request, with an empty task id and prompt, mode 0 and no
        // picture.
        request.taskId = draft == null ? "" : draft.taskId;
        request.mode = draft == null ? 0 : draft.mode;
        request.prompt = draft == null ? "" : draft.getDisplayPrompt();
        ReportSender.withPicture(draft == null ? "" : draft.getOriginOnTask(), urls -> {
            request.imgUrls = urls;
            AppealApi.post("/api/detect/feedback/submit", request, Object.class, (answer, base) -> {
                // The toast shows on success and on failure. onSent runs only after a successful
                // answer.
                ToastUtils.show(base.isSuccessful() ? R.string.send_task_feedback_success : R.string.send_task_feedback_error);
                if (base.isSuccessful() && onSent != null) {
                    onSent.run();
                }
            });
        });
    }
}
