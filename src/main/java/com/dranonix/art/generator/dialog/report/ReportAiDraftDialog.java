package com.dranonix.art.generator.dialog.report;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;

/**
 * Report of a generated image: a dream result, or an AI profile photo.
 */
public final class ReportAiDraftDialog {
    private ReportAiDraftDialog() {
    }

    public static void show(Context context, AiDreamDraft draft) {
        new ReportDialog(context, draft.taskId, 1, draft.getOriginOnTask()).show();
    }

    public static void show(Context context, AiProfileProject.ImageBean image) {
        new ReportDialog(context, String.valueOf(image.id), 2, image.resultImage).show();
    }
}
