/*
 * Opens the content report card for a template or a community work and sends the chosen problem as
 * a community-work report. A template sends only its template id. A work adds its prompt and image
 * path, and ReportSender uploads the image first when the path is a local file. No callback runs
 * after sending.
 */
package com.dranonix.art.generator.dialog.report;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.http.request.ReportTaskRequest;

/**
 * Report of a template or a community work shown in the app.
 */
public final class ReportCommunityWorkDialog {
    private ReportCommunityWorkDialog() {
    }

    public static void show(Context context, Artwork artwork) {
        new ReportDialog(context, (type, detail) -> ReportSender.send(context, ReportTaskRequest.REPORT_TYPE_COMMUNITY_WORK,
                artwork.getTemplateId(), "", "", "", type, detail, null)).show();
    }

    public static void show(Context context, UserWorkDisplay work) {
        new ReportDialog(context, (type, detail) -> ReportSender.send(context, ReportTaskRequest.REPORT_TYPE_COMMUNITY_WORK,
                work.getId(), "", work.getPrompt(), work.getImagePath(), type, detail, null)).show();
    }
}
