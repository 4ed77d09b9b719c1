/*
 * Builds a ReportTaskRequest from the caller's fields and the signed-in account, shows a loading
 * dialog, resolves the picture to a URL list, then posts the request. The server's answer is
 * handed to the UI thread, where the loading dialog is closed and the outcome is shown.
 * withPicture is also used by the detect-feedback flow, which passes its own callback.
 */
package com.dranonix.art.generator.dialog.report;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.ReportTaskRequest;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import api.AppealApi;

/**
 * Sends a report (ReportTaskRequest) to the server: the reported picture is uploaded first when it
 * is a file here. The report's id goes to the user's report list (StopServiceManager) and to
 * onReported; a toast tells the outcome.
 */
public final class ReportSender {
    /**
     * Indexed by the form's type minus one, in the same order as the reasons: type 1 gives the
     * first entry and type 5 the last.
     */
    private static final String[] PROBLEMS = {ReportTaskRequest.IMG_PROBLEM_TYPE_PORNOGRAPHY,
            ReportTaskRequest.IMG_PROBLEM_TYPE_VIOLENCE, ReportTaskRequest.IMG_PROBLEM_TYPE_HARMFUL,
            ReportTaskRequest.IMG_PROBLEM_TYPE_INFRINGEMENT, ReportTaskRequest.IMG_PROBLEM_TYPE_OTHER};

    private ReportSender() {
    }

    /** type is one of ReportForm.REASON_TYPES (1 to 5). */
    static void send(Context context, String reportType, String taskId, String seeds, String prompt,
                     String picture, int type, String detail, Consumer<String> onReported) {
        ReportTaskRequest request = new ReportTaskRequest();
        request.uid = AccountManager.getInstance().getAccountId();
        request.reportType = reportType;
        // Null text fields become empty strings. The detail is sent as given.
        request.taskId = taskId == null ? "" : taskId;
        request.seeds = seeds == null ? "" : seeds;
        request.prompt = prompt == null ? "" : prompt;
        // For example, type 3 reads PROBLEMS[2], the harmful-content problem.
        request.imgProblemType = Collections.singletonList(PROBLEMS[type - 1]);
        request.detail = detail;
        LoadingDialog loading = new LoadingDialog(context);
        loading.show();
        withPicture(picture, urls -> {
            request.imgUrl = urls;
            AppealApi.post("/api/report/submit", request, String.class, (reportId, base) ->
                    ThreadUtils.runOnUiThread(() -> onAnswer(loading, reportId, base, onReported)));
        });
    }

    /** Hands on the picture's address: a file here is uploaded first; none gives null. */
    public static void withPicture(String picture, Consumer<List<String>> then) {
        // There are three cases. An empty path gives null. A path that is not an existing file,
        // such as a URL, is passed on as it is. A local file is uploaded and the returned URL is
        // used, or null when the upload returns none.
        if (TextUtils.isEmpty(picture)) {
            then.accept(null);
        } else if (!new File(picture).isFile()) {
            then.accept(Collections.singletonList(picture));
        } else {
            AppealApi.uploadFile(new File(picture), (url, base) ->
                    then.accept(TextUtils.isEmpty(url) ? null : Collections.singletonList(url)));
        }
    }

    private static void onAnswer(LoadingDialog loading, String reportId, ResponseBase base, Consumer<String> onReported) {
        loading.dismiss();
        // A report counts as sent only when the call succeeded and returned a non-empty id. Only
        // then is the id recorded and onReported called.
        if (base.isSuccessful() && !TextUtils.isEmpty(reportId)) {
            StopServiceManager.getInstance().addReport(reportId);
            if (onReported != null) {
                onReported.accept(reportId);
            }
            ToastUtils.show(R.string.send_task_feedback_success);
        } else {
            ToastUtils.show(R.string.send_task_feedback_error);
        }
    }
}
