package com.dranonix.art.generator.activity.save;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ReportIllegalBinding;

/**
 * Covers a result page's image once the image was reported: it says whether the report is being
 * reviewed or the image was removed.
 */
public class ReportStatusView extends FrameLayout {

    public ReportStatusView(Context context, int reportState) {
        super(context);
        ReportIllegalBinding binding = ReportIllegalBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvMessage.setText(ReportStatusView2.messageOf(reportState));
    }
}
