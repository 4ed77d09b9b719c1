/*
 * Opens the content report card for AI-generated images and sends the chosen problem as an
 * AI-draft report through ReportSender. A dream draft sends its task id, seeds, prompt and source
 * picture; on success the returned report id is stored on the draft and the draft is saved. A
 * profile image sends its id and result image with empty seeds and prompt, and its report id is
 * recorded through the project manager.
 */
package com.dranonix.art.generator.dialog.report;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.http.request.ReportTaskRequest;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;

/**
 * Report of a generated image: a dream result, or an AI profile photo.
 */
public final class ReportAiDraftDialog {
    private ReportAiDraftDialog() {
    }

    /** The report's id is kept with the draft, so its project shows the review's outcome. */
    public static void show(Context context, AiDreamDraft draft) {
        new ReportDialog(context, (type, detail) -> ReportSender.send(context, ReportTaskRequest.REPORT_TYPE_AI_DRAFT,
                draft.taskId, String.valueOf(draft.seeds), draft.getDisplayPrompt(), draft.getOriginOnTask(), type, detail,
                reportId -> {
                    draft.reportId = reportId;
                    DraftManager.getInstance().saveDraftProject(draft);
                })).show();
    }

    public static void show(Context context, AiProfileProject.ImageBean image) {
        new ReportDialog(context, (type, detail) -> ReportSender.send(context, ReportTaskRequest.REPORT_TYPE_AI_DRAFT,
                String.valueOf(image.id), "", "", image.resultImage, type, detail,
                reportId -> AiProfileProjectManager.getInstance().updateImageReport(image, reportId, 0))).show();
    }
}
