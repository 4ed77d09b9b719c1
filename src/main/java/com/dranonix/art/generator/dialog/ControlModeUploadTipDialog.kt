package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.util.Consumer
import com.dranonix.art.generator.bean.config.DoodleItemSetBean
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The tip shown before a control image is uploaded in the image editor: what the control mode
 * does and what a good upload looks like (loadTipContent), then "upload", which hands the
 * subclass's upload data (prepareUploadData) to the caller. Each step is reported to the subclass
 * (markFirst..FourthStepShown): tip shown, upload chosen, data handed on, tip closed.
 */
abstract class ControlModeUploadTipDialog {

    class UploadConfig {
        /** The tip's texts, its add/edit icons, the mode's template drawings and weight range. */
        data class UploadTipContent(
            val title: String,
            val content: String,
            val contentTip: String,
            @DrawableRes val addIconRes: Int,
            @DrawableRes val editIconRes: Int,
            val templateBean: DoodleItemSetBean?,
            val minWeight: Float,
            val maxWeight: Float
        )

        /** What is uploaded: the control type, its weight, aspect and image. */
        data class UploadDataBean(
            val type: Int,
            val weight: Float = 1.0f,
            val imageAspectType: Int = 0,
            var imageUrl: String? = null,
            var uploadImageType: Int = 0
        )
    }

    lateinit var context: Context

    abstract suspend fun loadTipContent(): UploadConfig.UploadTipContent

    abstract fun markFirstStepShown()

    abstract fun markSecondStepShown()

    abstract fun markThirdStepShown()

    abstract fun markFourthStepShown()

    /** 1: a single image upload, 2: an upload with its template drawing. */
    abstract fun getLayoutType(uploadDataBean: UploadConfig.UploadDataBean): Int

    abstract fun prepareUploadData(uploadDataBeanConsumer: Consumer<UploadConfig.UploadDataBean?>)

    /** Loads the tip and shows it; "upload" hands the prepared data to [onUpload]. */
    fun show(context: Context, onUpload: Consumer<UploadConfig.UploadDataBean?>) {
        this.context = context
        MainScope().launch {
            val content = loadTipContent()
            val message = if (content.contentTip.isEmpty()) content.content else content.content + "\n\n" + content.contentTip
            val dialog = ConfirmDialog(context, content.title, message, null, context.getString(R.string.screens_mode_upload))
            dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    markSecondStepShown()
                    prepareUploadData { data ->
                        markThirdStepShown()
                        onUpload.accept(data)
                    }
                }

                override fun onCancel() = Unit
            })
            dialog.setOnDismissListener { markFourthStepShown() }
            dialog.show()
            markFirstStepShown()
        }
    }
}
