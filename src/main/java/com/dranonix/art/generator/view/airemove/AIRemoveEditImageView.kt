/*
 * Shows the picture fitted and centred in the view, with the saved strokes and the stroke being
 * drawn painted over it in half-transparent red. Touches become points in 0..1 of the picture.
 * They are collected while the finger moves and handed to the listener as one stroke on release.
 * The view does not add that stroke to its own list; it redraws only from the state the caller
 * passes back through setState. exportMask redraws the same strokes at the picture's pixel size.
 */
package com.dranonix.art.generator.view.airemove

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo
import com.dranonix.art.generator.vm.airemove.BrushState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The picture of the AI remove editor with the marked area painted over it. A finger draws
 * strokes with the chosen pen (the brush marks, the restore pen clears marks); finished strokes
 * go to the listener, which records them in the editor's state. The marks become the task's
 * mask through exportMask.
 */
class AIRemoveEditImageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    object State {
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
        /** The finger is at x, y (0..1 of the picture). */
        fun onTouchMoved(x: Float, y: Float)

        fun onStrokeFinished(pathInfo: PathInfo)

        fun onTouchReleased()

        fun onViewSizeChanged(width: Int, height: Int)
    }

    var listener: Listener? = null

    private var state = State.ImageState()
    private var image: Bitmap? = null
    private var imagePath = ""
    private var lastImage: Bitmap? = null
    private var lastImagePath = ""
    private val imageRect = RectF()
    /**
     * Points of the stroke under the finger, as x and y pairs in 0..1; null when no finger is
     * down.
     */
    private var stroke: MutableList<Float>? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    fun setState(newState: State.ImageState) {
        state = newState
        // Pictures are decoded only when their path changes, so a state with the same paths costs
        // just a redraw.
        if (newState.curImagePath != imagePath) {
            imagePath = newState.curImagePath
            image = decode(imagePath)
            layoutImage()
        }
        if (newState.imagePathBeforeGeneration != lastImagePath) {
            lastImagePath = newState.imagePathBeforeGeneration
            lastImage = decode(lastImagePath)
        }
        invalidate()
    }

    /**
     * Writes the marks as a black picture with the marked area white, at the picture's own size.
     * False when there is no picture or the file could not be written.
     */
    fun exportMask(file: File): Boolean {
        val bm = image ?: return false
        val mask = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        // Unmarked areas stay black. Strokes are drawn in list order, so a restore stroke paints
        // black over earlier white marks.
        canvas.drawColor(Color.BLACK)
        // Copying markPaint keeps its round caps and joins. drawMark resets its transfer mode
        // after each draw, so the copy never carries the clearing mode.
        val paint = Paint(markPaint)
        for (info in state.curPathInfoList) {
            paint.color = if (info.penType == 1) Color.BLACK else Color.WHITE
            // Widths are fractions of the picture's width: a 0.05 stroke is 100 px on a picture
            // 2000 px wide.
            paint.strokeWidth = info.strokeWidth * bm.width
            val alias = info.strokeAlias * bm.width
            paint.maskFilter = if (alias > 0f) BlurMaskFilter(alias / 2f, BlurMaskFilter.Blur.NORMAL) else null
            canvas.drawPath(BrushPathHelper.toPath(info, bm.width.toFloat(), bm.height.toFloat()), paint)
        }
        return try {
            FileOutputStream(file).use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            false
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit rectangle is recomputed for the new size before the listener hears of the
        // change.
        layoutImage()
        listener?.onViewSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = if (state.showLastImage && lastImage != null) lastImage else image
        if (shown == null || imageRect.isEmpty) return
        canvas.drawBitmap(shown, null, imageRect, bitmapPaint)
        if (state.showLastImage) return
        // The marks go into their own layer, so the restore pen's clearing removes only marks and
        // not the picture under them.
        val layer = canvas.saveLayer(imageRect, null)
        for (info in state.curPathInfoList) {
            drawMark(canvas, info)
        }
        stroke?.let { points ->
            if (points.size >= 2) drawMark(canvas, currentPathInfo(points))
        }
        canvas.restoreToCount(layer)
        val brush = state.brushState
        if (brush.isBrushing || brush.isAdjustIntensity) {
            val x = imageRect.left + brush.lastTouchNormalizedX * imageRect.width()
            val y = imageRect.top + brush.lastTouchNormalizedY * imageRect.height()
            canvas.drawCircle(x, y, brush.strokeWidth / 2f, cursorPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch to other views while there is no picture to draw on or
        // the earlier picture is shown.
        if (!state.hasImage || state.showLastImage || imageRect.isEmpty) return false
        // Points outside the picture are clamped to its edge; a finger 20 px left of the picture
        // gives x = 0.
        val x = ((event.x - imageRect.left) / imageRect.width()).coerceIn(0f, 1f)
        val y = ((event.y - imageRect.top) / imageRect.height()).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stroke = mutableListOf(x, y)
                listener?.onTouchMoved(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                stroke?.apply { add(x); add(y) }
                listener?.onTouchMoved(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val points = stroke
                stroke = null
                // A cancelled gesture is dropped without a stroke, but the listener still hears of
                // the release.
                if (points != null && event.actionMasked == MotionEvent.ACTION_UP) {
                    listener?.onStrokeFinished(currentPathInfo(points))
                }
                listener?.onTouchReleased()
            }
        }
        invalidate()
        return true
    }

    private fun currentPathInfo(points: List<Float>): PathInfo {
        val brush = state.brushState
        // Sizes are divided by the shown picture's width so they scale with the picture: a 40 px
        // brush on a rectangle 800 px wide gives 0.05. The floor of 1 keeps the division away from
        // zero.
        val width = imageRect.width().coerceAtLeast(1f)
        return PathInfo(points.toList(), brush.strokeWidth / width, brush.strokeAlias / width, brush.penTypeIndex)
    }

    private fun drawMark(canvas: Canvas, info: PathInfo) {
        markPaint.strokeWidth = info.strokeWidth * imageRect.width()
        val alias = info.strokeAlias * imageRect.width()
        markPaint.maskFilter = if (alias > 0f) BlurMaskFilter(alias / 2f, BlurMaskFilter.Blur.NORMAL) else null
        // Pen 1 clears what earlier marks left in the layer; any other pen paints the mark colour.
        if (info.penType == 1) {
            markPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            markPaint.xfermode = null
            markPaint.color = MARK_COLOR
        }
        // toPath scales the 0..1 points to the rectangle's size, and the translate moves them to
        // its corner.
        val path = BrushPathHelper.toPath(info, imageRect.width(), imageRect.height())
        canvas.save()
        canvas.translate(imageRect.left, imageRect.top)
        canvas.drawPath(path, markPaint)
        canvas.restore()
        markPaint.xfermode = null
    }

    /** Fits the picture into the view, centred. */
    private fun layoutImage() {
        val bm = image
        if (bm == null || width == 0 || height == 0) {
            imageRect.setEmpty()
            return
        }
        // The smaller ratio keeps the whole picture visible. A 2000 x 1000 picture in a 1080 x
        // 1920 view gets a scale of 0.54, so it is drawn at 1080 x 540, 690 px down.
        val scale = minOf(width.toFloat() / bm.width, height.toFloat() / bm.height)
        val w = bm.width * scale
        val h = bm.height * scale
        imageRect.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
    }

    private fun decode(path: String): Bitmap? {
        if (path.isEmpty()) return null
        // A first pass reads only the size. The sample size then doubles until both sides fit
        // within 2048, so a 5000 x 3000 picture gets 4 and decodes at 1250 x 750.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private companion object {
        const val MAX_SIDE = 2048
        /** The marked area: half-transparent red. */
        const val MARK_COLOR = 0x99FF3B30.toInt()
    }
}
