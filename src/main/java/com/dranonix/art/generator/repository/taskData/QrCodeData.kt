package com.dranonix.art.generator.repository.taskData

/** A QR code's text and how strongly it shows through the picture. */
data class QrCodeData(
    var content: String = "",
    var weight: Float = 0f,
)
