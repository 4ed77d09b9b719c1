package com.dranonix.art.generator.dialog.stopservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.ReportFeedbackActivity;
import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogStopServiceTip2Binding;

/**
 * Explains the current service stop: until when it lasts (or that it is permanent), the rules
 * that were broken, and the reports behind it. While an appeal is being reviewed that is shown
 * instead of the reports link.
 */
public class StopServiceExplainDialog extends BaseDialog {

    public StopServiceExplainDialog(Context context) {
        super(context);
    }

    public static void show(Context context) {
        new StopServiceExplainDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogStopServiceTip2Binding binding = DialogStopServiceTip2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StopServiceManager manager = StopServiceManager.getInstance();
        binding.tvMessage.setText(manager.getStopServiceTip());
        binding.tvAgreement.setText(R.string.screens_read_rules);
        binding.tvAgreement.setOnClickListener(v -> UseSpecificationsActivity.launch(getContext(), false));
        boolean auditing = manager.getAppealResult() == 1;
        binding.tvOnAudit.setText(R.string.screens_appeal_under_review);
        binding.tvOnAudit.setVisibility(auditing ? View.VISIBLE : View.GONE);
        binding.tvExplain.setText(R.string.screens_view_reports);
        binding.tvExplain.setVisibility(auditing ? View.GONE : View.VISIBLE);
        binding.tvExplain.setOnClickListener(v -> {
            dismiss();
            ReportFeedbackActivity.start(getContext());
        });
        binding.tvBtnCancel.setText(R.string.screens_ok);
        binding.tvBtnCancel.setOnClickListener(v -> dismiss());
        binding.ivBtnCancel.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
