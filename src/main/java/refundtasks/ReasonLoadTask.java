/*
 * ReasonCallback passes the host's parsed answer to runIfAlive. run rebuilds the reason menu from
 * it, and each row's click sends its reason to select, which writes the choice into the form.
 */
package refundtasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.prilaren.feedback.RefundFormActivity;
import com.prilaren.feedback.http.response.WechatRefundReasonResponse;

/**
 * Fills the refund form's reason menu, one row a reason; a tapped reason becomes the form's reason
 * and closes the menu.
 */
public class ReasonLoadTask implements Runnable {
    public final RefundFormActivity activity;
    public final WechatRefundReasonResponse response;

    public ReasonLoadTask(RefundFormActivity activity, WechatRefundReasonResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        LinearLayout menu = activity.reasonMenuAdd;
        // Clearing first makes a later answer replace the rows instead of adding to them.
        menu.removeAllViews();
        for (WechatRefundReasonResponse.WechatRefundReasonConfig config : response.reasons) {
            TextView row = new TextView(activity);
            row.setText(config.reason);
            row.setTextColor(0xFF333333);
            row.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(12));
            // Each lambda captures the config of its own loop pass, so a tap selects the reason of
            // the tapped row.
            row.setOnClickListener(v -> select(config.reason));
            menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(String reason) {
        // Both the form's label and the label inside the menu show the chosen reason.
        activity.reasonText.setText(reason);
        activity.reasonTextInMenu.setText(reason);
        activity.remindReason.setVisibility(View.GONE);
        activity.toggleReasonMenu(false);
        // The submit state is checked again because the reason has changed.
        activity.submitButton.setSelected(activity.validateForm(false));
    }
}
