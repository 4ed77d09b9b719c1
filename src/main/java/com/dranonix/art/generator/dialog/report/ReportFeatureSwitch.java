package com.dranonix.art.generator.dialog.report;

import com.dranonix.art.generator.manager.AppConfig;

/**
 * Whether the report entries are shown: the server's config turns reporting on.
 */
public final class ReportFeatureSwitch {
    private ReportFeatureSwitch() {
    }

    public static boolean isReportEnabled() {
        return AppConfig.getInstance().isReportEnabled();
    }

    public static boolean isEnabled() {
        return isReportEnabled();
    }
}
