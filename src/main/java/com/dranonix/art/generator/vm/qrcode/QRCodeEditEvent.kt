package com.dranonix.art.generator.vm.qrcode

import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterParam
import com.dranonix.art.generator.bean.config.QRCodeDemoItem

/** What the user or the screen did on the QR code screen. */
sealed class QRCodeEditEvent {
    /** The screen was opened with an earlier task's settings. */
    data class Init(val param: QrCodeEnterParam) : QRCodeEditEvent()

    /** A QR picture was picked: the user's crop with the code's content, or a demo. */
    data class ImageSelected(
        val cropPath: String? = null,
        val qrCodeInfo: String? = null,
        val demoItem: QRCodeDemoItem? = null,
    ) : QRCodeEditEvent()

    /** Only the code's content came back (no picture): it is shown as text. */
    data class SetQrCodeInfo(val qrCodeInfo: String?) : QRCodeEditEvent()

    data class TemplateSelected(val position: Int) : QRCodeEditEvent()

    data class PromptChanged(val prompt: String) : QRCodeEditEvent()

    data class PromptFocusChanged(val focused: Boolean) : QRCodeEditEvent()

    /** 0 artistic, 1 balanced, 2 close to the code. */
    data class SimilarityChanged(val similarity: Int) : QRCodeEditEvent()

    data class ShowStopServiceTip(val tip: String) : QRCodeEditEvent()

    object ClearInput : QRCodeEditEvent()

    object ClearPrompt : QRCodeEditEvent()
}
