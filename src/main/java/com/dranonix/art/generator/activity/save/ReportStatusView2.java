package com.dranonix.art.generator.activity.save;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ReportIllegalBinding2;

/**
 * The small cover of a reported image in lists (projects, AI profile albums): reviewed or removed.
 */
public class ReportStatusView2 extends FrameLayout {

    public ReportStatusView2(Context context, int reportState) {
        super(context);
        ReportIllegalBinding2 binding = ReportIllegalBinding2.inflate(LayoutInflater.from(context), this, true);
        binding.messageText.setText(messageOf(reportState));
    }

    /** 2: the report was confirmed and the image removed; anything else: still under review. */
    static int messageOf(int reportState) {
        return reportState == 2 ? R.string.screens_report_state_removed : R.string.screens_report_state_reviewing;
    }
}
