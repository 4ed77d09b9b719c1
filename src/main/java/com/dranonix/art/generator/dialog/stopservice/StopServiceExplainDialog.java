/*
 * Fills the stop-service tip layout from StopServiceManager with the stop message, a link to the
 * usage rules, the appeal line and the reports link. The appeal state decides which lines show: -1
 * shows a tappable appeal line; 0 shows the under-review text with no click and hides the reports
 * link; any other value hides the appeal line. An appeal first needs a signed-in user. It then
 * opens a report card with one fixed reason and sends the detail text as the appeal, after which
 * the manager refreshes its state.
 */
package com.dranonix.art.generator.dialog.stopservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.ReportFeedbackActivity;
import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.art.generator.dialog.report.ReportDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.request.BanFeedbackTaskRequest;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import api.AppealApi;
import app.ui.binding.DialogStopServiceTip2Binding;

/**
 * Explains the current service stop: until when it lasts (or that it is permanent), the rules
 * that were broken, and the reports behind it. The appeal's state is the server's (-1 none, 0
 * under review, 1 accepted, 2 refused): with none yet the user may appeal (a BanFeedbackTaskRequest
 * with the user's reasons); while it is reviewed that is shown instead of the reports link.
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
        // For example, with appeal 1, auditing is false, so the appeal line is hidden and the
        // reports link shows.
        int appeal = manager.getAppealResult();
        boolean auditing = appeal == 0;
        binding.tvOnAudit.setText(auditing ? R.string.screens_appeal_under_review : R.string.shop_appeal);
        binding.tvOnAudit.setVisibility(auditing || appeal == -1 ? View.VISIBLE : View.GONE);
        // The click listener is attached only for -1, so tapping the under-review line does
        // nothing.
        if (appeal == -1) {
            binding.tvOnAudit.setOnClickListener(v -> {
                // The dialog is dismissed first, so the appeal card or the login prompt replaces
                // it rather than opening on top of it.
                dismiss();
                appeal(getContext());
            });
        }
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

    private static void appeal(Context context) {
        // A signed-out user gets the login prompt instead of the card. A context that is not an
        // activity is passed on as null.
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().checkLoginOrPrompt(context instanceof Activity ? (Activity) context : null);
            return;
        }
        new ReportDialog(context, R.string.shop_appeal, R.string.shop_appeal_message, new int[]{R.string.shop_appeal_reason},
                new int[]{0}, (type, detail) -> {
            BanFeedbackTaskRequest request = new BanFeedbackTaskRequest();
            request.uid = AccountManager.getInstance().getAccountId();
            // vipType is taken from the billing state at the moment the appeal is sent.
            request.vipType = BillingManager3.INSTANCE.isVip();
            request.appealInfo = detail;
            AppealApi.post("/api/ban/feedback/submit", request, Object.class, (answer, base) -> {
                ToastUtils.show(base.isSuccessful() ? R.string.send_task_feedback_success : R.string.send_task_feedback_error);
                // The state is refreshed after success and failure alike.
                StopServiceManager.getInstance().refreshState();
            });
        }).show();
    }
}
