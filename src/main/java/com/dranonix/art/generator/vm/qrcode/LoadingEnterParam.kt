package com.dranonix.art.generator.vm.qrcode

/** The loading screen to open for a submitted draft once the QR code screen is in front again. */
data class LoadingEnterParam(val projectId: Long, val needShowAd: Boolean, val channelType: Int)
