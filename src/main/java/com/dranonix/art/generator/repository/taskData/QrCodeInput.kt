package com.dranonix.art.generator.repository.taskData

/** The QR code's content and how its message was edited (null: no QR task). */
data class QrCodeInput(
    var qrCodeEditMessageType: Int? = null,
    var qrCodeData: QrCodeData? = null,
)
