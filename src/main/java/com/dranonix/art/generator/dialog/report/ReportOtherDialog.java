package com.dranonix.art.generator.dialog.report;

import android.content.Context;

/**
 * Any other report, not tied to a task, from the rules page.
 */
public final class ReportOtherDialog {
    private ReportOtherDialog() {
    }

    public static void show(Context context) {
        new ReportDialog(context, "", 4, "").show();
    }
}
