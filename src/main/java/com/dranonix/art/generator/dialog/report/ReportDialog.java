package com.dranonix.art.generator.dialog.report;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The report card: the user picks what is wrong (the problem type) and may add a detail; the
 * sender given by the caller sends the report the caller stands for.
 */
public class ReportDialog extends BaseDialog {
    /** Sends what the user reported: the picked problem type and the detail text. */
    public interface Sender {
        void send(int type, String detail);
    }

    private final int titleRes;
    private final int messageRes;
    private final int[] reasons;
    private final int[] types;
    private final Sender sender;

    public ReportDialog(Context context, int titleRes, int messageRes, int[] reasons, int[] types, Sender sender) {
        super(context);
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.reasons = reasons;
        this.types = types;
        this.sender = sender;
    }

    /** The content report: one of the problems of ReportForm. */
    ReportDialog(Context context, Sender sender) {
        this(context, R.string.screens_report_title, R.string.screens_report_message, ReportForm.REASONS,
                ReportForm.REASON_TYPES, sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportForm form = new ReportForm(getLayoutInflater().inflate(R.layout.dialog_report, null, false),
                titleRes, messageRes, reasons, types, new ReportForm.Listener() {
            @Override
            public void onSubmit(int type, String detail) {
                dismiss();
                sender.send(type, detail);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
        setContentView(form.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.7f);
        }
    }
}
