/*
 * Wires up an inflated report layout. It fills the title and message, adds one radio button per
 * reason resource, and maps the chosen button back to a server type through the parallel types
 * array. The selected index is kept in the form and read when submit is tapped; submit passes the
 * type and the trimmed detail text to the listener. Cancel only calls the listener.
 */
package com.dranonix.art.generator.dialog.report;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The report card (dialog_report): a title, a message, one radio button per reason, an optional
 * detail text and submit/cancel. Submit asks for a reason until one is picked; with a single
 * reason it is picked already.
 */
public final class ReportForm {
    /** Feedback types the server knows, in the order of the reasons shown. */
    public static final int[] REASON_TYPES = {1, 2, 3, 4, 5};
    /**
     * Parallel to REASON_TYPES: the reason at each index is sent as the type at the same index.
     * The two arrays must keep the same length and order.
     */
    public static final int[] REASONS = {R.string.screens_report_reason_sexual, R.string.screens_report_reason_violence,
            R.string.screens_report_reason_hate, R.string.screens_report_reason_copyright, R.string.screens_report_reason_other};

    public interface Listener {
        void onSubmit(int type, String detail);

        void onCancel();
    }

    private final View root;
    private final int[] types;
    /**
     * Index into reasonRes and types. -1 means nothing is picked yet, which blocks submit.
     */
    private int selected = -1;

    public ReportForm(View root, int titleRes, int messageRes, int[] reasonRes, int[] types, Listener listener) {
        this.root = root;
        this.types = types;
        Context context = root.getContext();
        ((TextView) root.findViewById(R.id.screensReportTitle)).setText(titleRes);
        ((TextView) root.findViewById(R.id.screensReportMessage)).setText(messageRes);
        RadioGroup group = root.findViewById(R.id.screensReportReasons);
        TextView submit = root.findViewById(R.id.screensReportSubmit);
        for (int i = 0; i < reasonRes.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(reasonRes[i]);
            button.setTextColor(0xFFFFFFFF);
            int index = i;
            // The loop index is copied into a final local so the lambda can capture it. A tap
            // records this index, not the group's checked id.
            button.setOnClickListener(v -> selected = index);
            group.addView(button);
            if (reasonRes.length == 1) {
                button.setChecked(true);
                selected = 0;
            }
        }
        EditText detail = root.findViewById(R.id.screensReportDetail);
        submit.setOnClickListener(v -> {
            if (selected >= 0) {
                listener.onSubmit(types[selected], detail.getText().toString().trim());
            } else {
                ToastUtils.show(R.string.shop_report_choose_problem);
            }
        });
        root.findViewById(R.id.screensReportCancel).setOnClickListener(v -> listener.onCancel());
    }

    public View getRoot() {
        return root;
    }
}
