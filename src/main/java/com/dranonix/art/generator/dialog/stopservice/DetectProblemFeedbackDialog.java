package com.dranonix.art.generator.dialog.stopservice;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.dialog.report.ReportDialog;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The content check stopped the user's image: "this was a mistake" sends the task to review
 * (feedback type 6) with an optional note; onSent runs once the feedback went out.
 */
public final class DetectProblemFeedbackDialog {
    private DetectProblemFeedbackDialog() {
    }

    public static void show(Context context, AiDreamDraft draft, Runnable onSent) {
        new ReportDialog(context, R.string.screens_detect_feedback_title, R.string.screens_detect_feedback_message,
                new int[]{R.string.screens_detect_feedback_reason}, new int[]{6},
                draft == null ? "" : draft.taskId, 5, draft == null ? "" : draft.getOriginOnTask(), onSent).show();
    }
}
