/*
 * A centered XPopup with the report layout. onCreate hands this popup to a ReportForm with its
 * title and message resources, four reason labels, four codes and a listener. Submit dismisses the
 * popup and then passes the code and text to onSubmit; cancel only dismisses.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import com.dranonix.art.generator.dialog.report.ReportForm
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Feedback on a finished task ("not what I expected"): the picked problem and the optional text
 * go to onSubmit, which sends them.
 */
class PopupTaskFeedback(
    context: Context,
    private val onSubmit: (Int, String) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_report

    override fun onCreate() {
        super.onCreate()
        // Labels and codes are passed as two parallel arrays of four; keep their length and order
        // matched when adding a reason.
        ReportForm(
            this, R.string.screens_task_feedback_title, R.string.screens_task_feedback_message,
            intArrayOf(
                R.string.screens_task_feedback_reason1, R.string.screens_task_feedback_reason2,
                R.string.screens_task_feedback_reason3, R.string.screens_report_reason_other
            ),
            intArrayOf(1, 2, 3, 4),
            object : ReportForm.Listener {
                override fun onSubmit(type: Int, detail: String) {
                    // The popup is dismissed before onSubmit runs, so sending happens after it has
                    // closed.
                    dismiss()
                    onSubmit.invoke(type, detail)
                }

                override fun onCancel() {
                    dismiss()
                }
            })
    }
}
