package dialogs

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dranonix.art.generator.dialog.LoadingDialog
import com.dranonix.unidream.ai.drawing.R

/**
 * The short wait after a prompt is deleted: "deleting…", then it closes by itself, since the
 * removal reports no result to wait for.
 */
class DeletePromptLoadingDialog(context: Context) :
    LoadingDialog(context, context.getString(R.string.screens_deleting), false) {

    private val handler = Handler(Looper.getMainLooper())

    override fun show() {
        super.show()
        handler.postDelayed({ if (isShowing) dismiss() }, SHOW_MILLIS)
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    companion object {
        private const val SHOW_MILLIS = 1200L
    }
}
