package com.dranonix.art.generator.repository.taskData

import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType

/** The QR code's content and how its message was edited in the QR-code editor (null: no QR task). */
data class QrCodeInput(
    var qrCodeEditMessageType: QrCodeEditMessageType? = null,
    var qrCodeData: QrCodeData? = null,
)
