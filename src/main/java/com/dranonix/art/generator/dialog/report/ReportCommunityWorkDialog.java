package com.dranonix.art.generator.dialog.report;

import android.content.Context;

import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.bean.artwork.Artwork;

/**
 * Report of a template or a community work shown in the app.
 */
public final class ReportCommunityWorkDialog {
    private ReportCommunityWorkDialog() {
    }

    public static void show(Context context, Artwork artwork) {
        new ReportDialog(context, artwork.getTemplateId(), 3, "").show();
    }

    public static void show(Context context, UserWorkDisplay work) {
        new ReportDialog(context, work.getId(), 3, "").show();
    }
}
