package com.dranonix.art.generator.view.airemove

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo
import com.dranonix.art.generator.vm.airemove.BrushState
import java.io.File
import java.io.FileOutputStream

/**
 * The AI remove editor's image: shows the current image (or the one before generation while
 * showLastImage), the marked strokes over it, and takes new strokes with the finger. Strokes go to
 * the listener; what is drawn comes back through setState.
 */
class AIRemoveEditImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    class State {
        data class ImageState(
            val hasImage: Boolean = false,
            val imageChanged: Boolean = false,
            val showLastImage: Boolean = false,
            val imagePathBeforeGeneration: String = "",
            val curImagePath: String = "",
            val curPathInfoList: List<PathInfo> = emptyList(),
            val brushState: BrushState = BrushState(),
        )
    }

    interface Listener {
        /** The finger is at (x, y), normalised to the image. */
        fun onBrushMove(x: Float, y: Float)

        /** The finger was lifted: one stroke. */
        fun onBrushEnd(pathInfo: PathInfo)

        fun onViewSizeChanged(width: Int, height: Int)
    }

    var listener: Listener? = null

    private var state = State.ImageState()
    private var curBitmap: Bitmap? = null
    private var curBitmapPath = ""
    private var lastBitmap: Bitmap? = null
    private var lastBitmapPath = ""
    private val imageRect = RectF()
    private val brushPathHelper = BrushPathHelper()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    fun setState(imageState: State.ImageState) {
        state = imageState
        if (imageState.imageChanged || curBitmapPath != imageState.curImagePath) {
            curBitmap = load(imageState.curImagePath)
            curBitmapPath = imageState.curImagePath
        }
        if (imageState.showLastImage && lastBitmapPath != imageState.imagePathBeforeGeneration) {
            lastBitmap = load(imageState.imagePathBeforeGeneration)
            lastBitmapPath = imageState.imagePathBeforeGeneration
        }
        updateImageRect()
        invalidate()
    }

    /**
     * Writes the mask of the strokes at the current image's size: white where marked, black
     * elsewhere (PNG). False when there is no image.
     */
    fun saveMask(file: File): Boolean {
        if (TextUtils.isEmpty(state.curImagePath)) return false
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(state.curImagePath, opts)
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return false
        val mask = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        canvas.drawColor(Color.BLACK)
        val layer = Bitmap.createBitmap(opts.outWidth, opts.outHeight, Bitmap.Config.ARGB_8888)
        BrushPathHelper.drawPaths(Canvas(layer), state.curPathInfoList, opts.outWidth, opts.outHeight, Color.WHITE)
        canvas.drawBitmap(layer, 0f, 0f, null)
        layer.recycle()
        file.parentFile?.mkdirs()
        val ok = FileOutputStream(file).use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
        mask.recycle()
        return ok
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageRect()
        listener?.onViewSizeChanged(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!state.hasImage || imageRect.isEmpty || state.showLastImage) return false
        val x = ((event.x - imageRect.left) / imageRect.width()).coerceIn(0f, 1f)
        val y = ((event.y - imageRect.top) / imageRect.height()).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> brushPathHelper.start(x, y)
            MotionEvent.ACTION_MOVE -> brushPathHelper.move(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (brushPathHelper.isDrawing) {
                    brushPathHelper.move(x, y)
                    val brush = state.brushState
                    listener?.onBrushEnd(
                        brushPathHelper.finish(
                            brush.strokeWidth / imageRect.width(),
                            brush.strokeAlias / imageRect.width(),
                            brush.penTypeIndex
                        )
                    )
                }
                invalidate()
                return true
            }
        }
        listener?.onBrushMove(x, y)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = (if (state.showLastImage) lastBitmap else null) ?: curBitmap ?: return
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint)
        if (state.showLastImage) return
        val brush = state.brushState
        val paths = if (brushPathHelper.isDrawing) {
            state.curPathInfoList + brushPathHelper.current(
                brush.strokeWidth / imageRect.width(), brush.strokeAlias / imageRect.width(), brush.penTypeIndex
            )
        } else state.curPathInfoList
        val save = canvas.saveLayerAlpha(imageRect, MARK_ALPHA)
        canvas.translate(imageRect.left, imageRect.top)
        BrushPathHelper.drawPaths(canvas, paths, imageRect.width().toInt(), imageRect.height().toInt(), MARK_COLOR)
        canvas.restoreToCount(save)
        if (brush.isAdjustIntensity || brush.isBrushing) {
            val cx = imageRect.left + brush.lastTouchNormalizedX * imageRect.width()
            val cy = imageRect.top + brush.lastTouchNormalizedY * imageRect.height()
            canvas.drawCircle(cx, cy, brush.strokeWidth / 2 + brush.strokeAlias, ringPaint)
        }
    }

    private fun updateImageRect() {
        val bitmap = curBitmap
        if (bitmap == null || width == 0 || height == 0) {
            imageRect.setEmpty()
            return
        }
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    private fun load(path: String): Bitmap? {
        if (TextUtils.isEmpty(path) || !File(path).exists()) return null
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        var sample = 1
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private companion object {
        const val MAX_SIDE = 2048
        const val MARK_ALPHA = 150
        val MARK_COLOR = Color.rgb(255, 64, 96)
    }
}
