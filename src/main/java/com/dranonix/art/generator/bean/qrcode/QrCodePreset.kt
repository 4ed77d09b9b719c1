package com.dranonix.art.generator.bean.qrcode

import com.dranonix.art.generator.bean.MultiLanguageText
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * One preset of the QR code art editor (config/qrcode_preset.json): its prompt, the name shown
 * per language, its picture and whether it is for VIP users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrCodePreset : Serializable {
    var presetId: String = ""
    var prompt: String = ""
    var textLocalizeDict: MultiLanguageText? = null
    var imageUrl: String? = null
    var pro: Boolean = false
}
