package com.dranonix.art.generator.dialog.report;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.art.generator.helper.TaskFeedbackHelper;
import com.dranonix.unidream.ai.drawing.R;

/**
 * A report sent as task feedback to the server: the picked reason is the feedback type, the text
 * its detail, with the reported task and result image. The helper shows a waiting dialog and the
 * outcome toast.
 */
public class ReportDialog extends BaseDialog {
    private final int titleRes;
    private final int messageRes;
    private final int[] reasons;
    private final int[] types;
    private final String taskId;
    private final int enterType;
    private final String resultPath;
    private final Runnable onSent;

    public ReportDialog(Context context, int titleRes, int messageRes, int[] reasons, int[] types,
                 String taskId, int enterType, String resultPath, Runnable onSent) {
        super(context);
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.reasons = reasons;
        this.types = types;
        this.taskId = taskId == null ? "" : taskId;
        this.enterType = enterType;
        this.resultPath = resultPath == null ? "" : resultPath;
        this.onSent = onSent;
    }

    ReportDialog(Context context, String taskId, int enterType, String resultPath) {
        this(context, R.string.screens_report_title, R.string.screens_report_message, ReportForm.REASONS,
                ReportForm.REASON_TYPES, taskId, enterType, resultPath, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportForm form = new ReportForm(getLayoutInflater().inflate(R.layout.dialog_report, null, false),
                titleRes, messageRes, reasons, types, new ReportForm.Listener() {
            @Override
            public void onSubmit(int type, String detail) {
                dismiss();
                TaskFeedbackHelper.submitFeedback(getContext(), taskId, enterType, resultPath, type, detail, true, onSent);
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
