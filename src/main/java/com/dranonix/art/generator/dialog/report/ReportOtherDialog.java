package com.dranonix.art.generator.dialog.report;

import android.content.Context;

import com.dranonix.art.generator.http.request.ReportTaskRequest;

/**
 * Any other report, not tied to a task, from the rules page.
 */
public final class ReportOtherDialog {
    private ReportOtherDialog() {
    }

    public static void show(Context context) {
        new ReportDialog(context, (type, detail) -> ReportSender.send(context, ReportTaskRequest.REPORT_TYPE_OTHER,
                "", "", "", "", type, detail, null)).show();
    }
}
