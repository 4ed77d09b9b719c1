/*
 * Sends a user's feedback on a generation task, uploading the task's result file first when a path
 * is given. submitFeedback shows a LoadingDialog and wraps the caller's callback so that each
 * branch ends by running the wrapper, which dismisses the dialog. Upload, request and result
 * handling go through AppealApi callbacks, and the final toast and callback run on the UI thread.
 * An empty resultPath sends the request straight from the calling thread. showFeedbackPopup opens
 * the form that starts this chain.
 */
package com.dranonix.art.generator.helper

import android.content.Context
import android.text.TextUtils
import com.dranonix.art.generator.dialog.LoadingDialog
import com.dranonix.art.generator.dialog.PopupTaskFeedback
import com.dranonix.art.generator.http.ResponseBase
import com.dranonix.art.generator.http.request.SendTaskFeedbackRequest
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import api.AppealApi
import com.lxj.xpopup.XPopup
import java.io.File

object TaskFeedbackHelper {
    private fun sendFeedback(
        context: Context,
        taskId: String,
        enterType: Int,
        resultPath: String,
        type: Int,
        detail: String,
        showToast: Boolean,
        callback: Runnable
    ) {
        // With no result file, the request goes out with an empty media path and no upload.
        if (TextUtils.isEmpty(resultPath)) {
            val request = SendTaskFeedbackRequest(taskId, type, detail, enterType, "")
            sendFeedbackRequest(context, request, showToast, callback)
            return
        }
        val resultFile = File(resultPath)
        // The upload's callback decides whether a request is sent at all.
        AppealApi.uploadFile(resultFile) { mediaPath, responseBase ->
            onMediaUploaded(
                taskId,
                type,
                detail,
                enterType,
                context,
                showToast,
                callback,
                mediaPath,
                responseBase
            )
        }
    }

    private fun onMediaUploaded(
        taskId: String,
        type: Int,
        detail: String,
        enterType: Int,
        context: Context,
        showToast: Boolean,
        callback: Runnable,
        mediaPath: String?,
        responseBase: ResponseBase
    ) {
        // An empty or null mediaPath means the upload produced nothing to attach. The feedback is
        // dropped, the error toast shows if enabled, and the callback still runs, so the loading
        // dialog closes. responseBase is not read.
        if (TextUtils.isEmpty(mediaPath)) {
            ThreadUtils.runOnUiThread { finishFeedback(showToast, context, callback) }
            return
        }
        val request = SendTaskFeedbackRequest(taskId, type, detail, enterType, mediaPath)
        sendFeedbackRequest(context, request, showToast, callback)
    }

    private fun finishFeedback(showToast: Boolean, context: Context, callback: Runnable) {
        if (showToast) {
            ToastUtils.showToast(context.getString(R.string.send_task_feedback_error))
        }
        callback.run()
    }

    /**
     * Dismisses before running callback. A null callback, as passed from showFeedbackPopup, only
     * closes the dialog.
     */
    private fun dismissLoading(loadingDialog: LoadingDialog, callback: Runnable?) {
        loadingDialog.dismiss()
        if (callback != null) {
            callback.run()
        }
    }

    @JvmStatic
    fun submitFeedback(
        context: Context,
        taskId: String, enterType: Int,
        resultPath: String,
        type: Int,
        detail: String,
        showToast: Boolean,
        callback: Runnable?
    ) {
        // The dialog is shown before any network work and closed only by dismissLoading at the end
        // of the chain.
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        sendFeedback(context, taskId, enterType, resultPath, type, detail, showToast) {
            dismissLoading(loadingDialog, callback)
        }
    }

    private fun sendFeedbackRequest(
        context: Context,
        request: SendTaskFeedbackRequest,
        showToast: Boolean,
        callback: Runnable
    ) {
        AppealApi.sendRequest(request) { result, responseBase ->
            onFeedbackSent(showToast, context, callback, result, responseBase)
        }
    }

    private fun onFeedbackSent(
        showToast: Boolean,
        context: Context,
        callback: Runnable,
        result: String?,
        responseBase: ResponseBase
    ) {
        // result is not used; success is judged from responseBase alone. The switch to the UI
        // thread covers both the toast and the callback.
        ThreadUtils.runOnUiThread { showFeedbackResult(showToast, responseBase, context, callback) }
    }

    private fun showFeedbackResult(
        showToast: Boolean,
        responseBase: ResponseBase,
        context: Context,
        callback: Runnable
    ) {
        // With showToast false no toast appears, but the callback still runs.
        if (showToast) {
            if (responseBase.isSuccessful) {
                ToastUtils.showToast(context.getString(R.string.send_task_feedback_success))
            } else {
                ToastUtils.showToast(context.getString(R.string.send_task_feedback_error))
            }
        }
        callback.run()
    }

    @JvmStatic
    fun showFeedbackPopup(context: Context, enterType: Int, taskId: String, resultPath: String) {
        // Every submission from the popup shows toasts and passes no callback of its own.
        val popupTaskFeedback = PopupTaskFeedback(context) { feedbackType, detail ->
            submitFeedback(
                context,
                taskId,
                enterType,
                resultPath,
                feedbackType,
                detail,
                true,
                null
            )
        }
        XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popupTaskFeedback)
            .show()
    }
}
