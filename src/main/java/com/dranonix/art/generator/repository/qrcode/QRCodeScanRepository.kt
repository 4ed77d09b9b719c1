/*
 * Decodes a QR code from an image file: loading and scanning run on the IO dispatcher, then the
 * callback gets the decoded string, or null, on the main thread.
 */
package com.dranonix.art.generator.repository.qrcode

import android.content.Context
import com.dranonix.art.generator.utils.BitmapUtils
import qrscanner.QRScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * QR Code scanning repository
 */
class QRCodeScanRepository private constructor() {

    companion object {
        fun create(): QRCodeScanRepository {
            return QRCodeScanRepository()
        }
    }

    interface ScanCallback {
        fun onScanned(result: String?)
    }

    private val scanner = QRScanner()

    /**
     * Returns at once and reports later through cb; the result is null when loadBitmap gives null,
     * otherwise whatever scanner.scan returned.
     */
    fun scanImagePath(imagePath: String, context: Context, cb: ScanCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                BitmapUtils.loadBitmap(imagePath)?.let { bitmap ->
                    val decoded = scanner.scan(bitmap, context)
                    // The bitmap is recycled before the result leaves the IO block.
                    BitmapUtils.recycle(bitmap)
                    decoded
                }
            }
            cb.onScanned(result)
        }
    }

}
