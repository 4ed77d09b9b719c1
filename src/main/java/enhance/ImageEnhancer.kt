package enhance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import com.dranonix.art.generator.activity.save.BitmapProcessor
import com.dranonix.art.generator.manager.WatermarkTextManager
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Saves result pictures to the album (the app's Pictures folder, announced to the media
 * scanner). Free users' copies carry the app's watermark; pages that must label AI pictures
 * have the label drawn in.
 */
object ImageEnhancer {

    fun interface Callback {
        fun onResult(success: Boolean)
    }

    /** Saves each picture of paths; true when all were saved. */
    @JvmStatic
    suspend fun saveImages(activity: Activity, paths: List<String>, aiLabel: Boolean, watermark: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            paths.map { saveCopy(activity, it, null, null, aiLabel, watermark, 0, null) != null }.all { it }
        }

    /** Copies src to the album under the name of dstPath (a new name when empty). */
    @JvmStatic
    fun exportToAlbum(activity: Activity, src: String, dstPath: String?, callback: Callback?) {
        Thread {
            val saved = saveCopy(activity, src, dstPath, null, false, false, 0, null)
            activity.runOnUiThread { callback?.onResult(saved != null) }
        }.start()
    }

    /**
     * Saves one drawing: processor changes the picture first, the watermark of free users is of
     * watermarkType (see mark). The invisible watermark (implicitKey, implicitWatermark) is not
     * drawn.
     */
    @JvmStatic
    fun saveImage(
        activity: Activity, processor: BitmapProcessor?, src: String, dstPath: String?, implicitKey: String?,
        aiLabel: Boolean, implicitWatermark: Boolean, watermark: Boolean, watermarkType: Int, watermarkRect: RectF?,
        callback: Callback?
    ) {
        Thread {
            val saved = saveCopy(activity, src, dstPath, processor, aiLabel, watermark, watermarkType, watermarkRect)
            activity.runOnUiThread { callback?.onResult(saved != null) }
        }.start()
    }

    /** saveImage for a save page: host is the page the export settings sit on. */
    @JvmStatic
    fun enhanceImageWithOptions(
        activity: Activity, host: Activity, src: String, dstPath: String?, implicitKey: String?, aiLabel: Boolean,
        implicitWatermark: Boolean, watermark: Boolean, watermarkType: Int, watermarkRect: RectF?, callback: Callback?
    ) = saveImage(host, null, src, dstPath, implicitKey, aiLabel, implicitWatermark, watermark, watermarkType, watermarkRect, callback)

    /**
     * Saves a picture already drawn to savePath (marked as in saveImage) and announces it to the
     * media scanner; runs on the calling thread.
     */
    @JvmStatic
    fun enhanceAndSave(
        activity: Activity, bitmap: Bitmap, savePath: String, implicitKey: String?, aiLabel: Boolean,
        implicitWatermark: Boolean, watermark: Boolean, watermarkRect: RectF?, callback: Callback?
    ) {
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        mark(activity, copy, aiLabel, watermark, 0, watermarkRect)
        val file = File(savePath)
        file.parentFile?.mkdirs()
        val ok = FileOutputStream(file).use { copy.compress(Bitmap.CompressFormat.PNG, 100, it) }
        copy.recycle()
        if (ok) activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        callback?.onResult(ok)
    }

    /** The saved file's path, or null when src could not be read or the copy not written. */
    private fun saveCopy(
        context: Context, src: String, dstPath: String?, processor: BitmapProcessor?, aiLabel: Boolean,
        watermark: Boolean, watermarkType: Int, watermarkRect: RectF?
    ): String? {
        val decoded = BitmapFactory.decodeFile(src) ?: return null
        val source = processor?.process(decoded) ?: decoded
        val bitmap = if (source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true)
        mark(context, bitmap, aiLabel, watermark, watermarkType, watermarkRect)
        val name = if (dstPath.isNullOrEmpty()) "AI_Generative_Art-" + System.nanoTime() + ".png" else File(dstPath).name
        val file = File(StoragePaths.getInstance().saveDir, name)
        val ok = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (!ok) return null
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        return file.absolutePath
    }

    /**
     * Draws the free users' watermark and the AI label into bitmap. The watermark of type 1 (the
     * wide box) or 2 (the small corner mark) fills watermarkRect, given as fractions of the
     * picture's width and height; type 0, or no box, puts the app's name in the bottom corner.
     */
    private fun mark(
        context: Context, bitmap: Bitmap, aiLabel: Boolean, watermark: Boolean, watermarkType: Int, watermarkRect: RectF?
    ) {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = bitmap.width / 24f
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK)
        paint.color = Color.WHITE
        val margin = bitmap.width / 40f
        if (watermark) {
            val text = WatermarkTextManager.getWatermarkText()
            if (watermarkType != 0 && watermarkRect != null && !watermarkRect.isEmpty) {
                val box = RectF(watermarkRect.left * bitmap.width, watermarkRect.top * bitmap.height,
                    watermarkRect.right * bitmap.width, watermarkRect.bottom * bitmap.height)
                paint.textSize = box.height()
                paint.textSize *= minOf(1f, box.width() / paint.measureText(text))
                canvas.drawText(text, box.left, box.bottom - paint.descent(), paint)
            } else {
                canvas.drawText(text, bitmap.width - margin - paint.measureText(text), bitmap.height - margin, paint)
            }
        }
        if (aiLabel) {
            canvas.drawText(context.getString(R.string.screens_ai_generated_label), margin, bitmap.height - margin, paint)
        }
    }
}
