/*
 * Draws a watermark over a GL texture in up to three passes: a filtered frame for type 1 configs,
 * a text label rendered into its own frame buffer, and a scaled bitmap uploaded into another frame
 * buffer. updateWatermark computes the layout from the preview size and config and loads the
 * bitmap. initRenderer then rebuilds the filter renderer and posts the GL setup through the
 * preview. drawWatermark later sets a viewport for each piece and draws it through the supplied
 * ReferenceImage. A fence inserted after setup is waited on before a texture id is handed out. An
 * optional Semaphore is acquired before each posted setup or release and given back by that posted
 * block.
 */
package app.watermark.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLES30
import android.text.TextUtils
import filter.ReferenceImage
import com.prilaren.templateRender.bean.WatermarkConfig
import com.prilaren.templateRender.render.RenderPreview
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DisplayUtils
import java.util.concurrent.Semaphore
import layer.TextLayer
import scene.LayerManager
import glfilter.GlFilterRenderer
import device.ViewState
import gles.FrameBuffer
import gles.LoadingBeanRepository
import rendering.RenderContext

class WatermarkRenderer(private val preview: RenderPreview) {

    private var filterRenderer: GlFilterRenderer? = null
    /**
     * Text layer that paints the label into textTexture; it is created and destroyed inside posted
     * blocks.
     */
    private var createTextFbo: TextLayer? = null
    private var watermarkBitmap: Bitmap? = null
    private var watermarkConfig: WatermarkConfig? = null
    /**
     * Frame buffer of textWidth x textHeight holding the rendered label.
     */
    private var textTexture: FrameBuffer? = null
    /**
     * Frame buffer of imageWidth x imageHeight holding the uploaded watermark bitmap.
     */
    private var watermarkTexture: FrameBuffer? = null
    /**
     * Preview area used by the type 1 filter pass and its viewport.
     */
    private var previewWidth = 0
    private var previewHeight = 0
    /**
     * A zero text width or height means no label is drawn (see hasText).
     */
    private var textWidth = 0
    private var textHeight = 0
    private var textX = 0
    private var textY = 0
    /**
     * A zero image width or height means no image is drawn (see hasImage).
     */
    private var imageWidth = 0
    private var imageHeight = 0
    private var imageX = 0
    private var imageY = 0
    // GL fence sync object, 0 when no fence is pending
    private var fenceSync = 0L

    /**
     * Renders the label into textTexture; callers ask for a fence only when nothing else will be
     * fenced after it.
     */
    protected fun bindTextTexture(createFenceSync: Boolean) {
        val texture = textTexture
        val textLayer = createTextFbo
        if (texture != null && textLayer != null) {
            textLayer.render(texture)
            if (createFenceSync) {
                insertFence()
            }
        }
    }

    /**
     * Styling is applied only when a config is set, while offset and size always come from the
     * measured text bounds.
     */
    private fun createTextLayer() {
        createTextFbo = TextLayer(LayerManager(), preview.renderContext())
        watermarkConfig?.let {
            createTextFbo?.setText(it.text)
            createTextFbo?.setTypeface(Typeface.DEFAULT)
            createTextFbo?.setAlignment(0)
            createTextFbo?.setTextColor(Color.parseColor("#FEFEFE"))
        }
        createTextFbo?.setOffset(textWidth, textHeight)
        createTextFbo?.setSize(textWidth, textHeight)
    }

    /**
     * initRenderer calls this from the posted setup block before new frame buffers are created, so
     * a repeated setup does not keep the old ones.
     */
    private fun releaseTextResources() {
        textTexture?.also { preview.renderContext().recycleFrameBuffer(it) }
        watermarkTexture?.also { preview.renderContext().recycleFrameBuffer(it) }

        createTextFbo?.destroy()
        createTextFbo = null
        textTexture = null
        watermarkTexture = null
    }

    private fun releaseRenderer() {
        filterRenderer?.release()
        filterRenderer = null
    }

    /**
     * Loads the bitmap only while none is cached and scales it to a height of about h*20/460 with
     * the aspect ratio kept. For example, h=920 gives scale=40, and a 200x100 bitmap gives
     * scaledW=80, scaleX=0.4 and scaleY=-0.4.
     */
    private fun loadWatermarkImage(w: Int, h: Int) {
        val config = watermarkConfig
        if (watermarkBitmap == null && config != null) {
            val bitmap = BitmapUtils.loadBitmap(config.imageUri)
            val scale = h * 20 / 460

            val oriW = bitmap.width
            val oriH = bitmap.height
            val scaledW = oriW * scale / oriH
            val scaleX = scaledW * 1f / oriW
            val scaleY = -scale * 1f / oriH
            val scaled = BitmapUtils.applyTransform(bitmap, scaleX, scaleY)
            // Recycles the original only when applyTransform produced a new bitmap, so the cached
            // one is never recycled here.
            if (scaled != bitmap) {
                BitmapUtils.recycle(bitmap)
            }
            watermarkBitmap = scaled
        }
    }

    /**
     * Each pass gets its own viewport: the filtered frame, then the label, then the image, each
     * blended on top. When a stepper is given, it brackets every pass with begin and end.
     */
    fun drawWatermark(texture: Int, texType: Int, formatFilter: ReferenceImage, stepper: LoadingBeanRepository? = null) {
        var textureID = texture
        if (watermarkConfig != null && watermarkConfig!!.type == 1) {
            textureID = applyFilterRenderer(textureID, texType)
            stepper?.begin()
            GLES20.glViewport(0, 0, previewWidth, previewHeight)
            formatFilter.drawTexture(textureID, false)
            stepper?.end()
        }
        if (hasText()) {
            // The getter waits on the pending fence, so the label rendering has finished before it
            // is sampled.
            val textId = getTextTextureId()
            stepper?.begin()
            GLES20.glViewport(textX, textY, textWidth, textHeight)
            formatFilter.drawTextureBlended(textId, false, true)
            stepper?.end()
        }
        if (hasImage()) {
            val imageId = getImageTextureId()
            stepper?.begin()
            GLES20.glViewport(imageX, imageY, imageWidth, imageHeight)
            formatFilter.drawTextureBlended(imageId, false, true)
            stepper?.end()
        }
    }

    /**
     * Returns -1 when no filter renderer has been set up.
     */
    private fun applyFilterRenderer(texture: Int, texType: Int): Int {
        return filterRenderer?.render(
            texture, texType, previewHeight
        ) ?: -1
    }

    private fun hasImage(): Boolean {
        return imageWidth != 0 && imageHeight != 0
    }

    private fun hasText(): Boolean {
        return textWidth != 0 && textHeight != 0
    }

    /**
     * The filter renderer is released at once, the frame buffers and text layer in a posted
     * release block, and the bitmap under its lock. Fields are cleared before posting, and the
     * captured locals keep the objects alive for the posted block.
     */
    fun release(countDownLatch: Semaphore?) {
        releaseRenderer()

        val textLayer = createTextFbo
        val textTexture = textTexture
        val imageTexture = watermarkTexture

        val fenceTextFbo =
            if (textLayer != null) {
                textLayer
            } else null

        val fenceTextTexture =
            if (textTexture != null) {
                textTexture
            } else null

        val fenceImageTexture =
            if (imageTexture != null) {
                imageTexture
            } else null

        // 清空成员变量引用
        createTextFbo = null
        this.textTexture = null
        watermarkTexture = null

        // Waits for the permit that a previously posted setup or release block gives back.
        if (countDownLatch != null) {
            try {
                countDownLatch.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        preview.post(
            RenderPreview.Tags.releaseTag()
        ) {
            fenceTextTexture?.also { preview.renderContext().recycleFrameBuffer(it) }
            fenceImageTexture?.also { preview.renderContext().recycleFrameBuffer(it) }
            fenceTextFbo?.destroy()

            countDownLatch?.release()
        }

        // Locked because uploadWatermarkBitmap reads the bitmap under the same lock inside the
        // posted setup block.
        synchronized(watermarkBitmapLock) {
            BitmapUtils.recycle(watermarkBitmap)
            watermarkBitmap = null
        }
    }

    /**
     * Guards watermarkBitmap between the posted upload and release.
     */
    private val watermarkBitmapLock = Any()
    /**
     * Creates the image frame buffer only once, and only when the image bounds are non-zero.
     */
    private fun createWatermarkTexture(context: RenderContext) {
        if (watermarkTexture == null && hasImage()) {
            watermarkTexture = context.createFrameBuffer(1, imageWidth, imageHeight, "FB_watermark")
        }
    }

    private fun createTextTexture(context: RenderContext) {
        if (textTexture == null && hasText()) {
            textTexture = context.createFrameBuffer(1, textWidth, textHeight, "FB_watermark")
        }
    }

    /**
     * Holds the lock during the upload so release cannot recycle the bitmap halfway through.
     */
    private fun uploadWatermarkBitmap() {
        if (!hasImage()) {
            return
        }
        watermarkConfig?.let {
            watermarkTexture?.let { watermark ->
                synchronized(watermarkBitmapLock) { watermark.texture.upload(watermarkBitmap) }
            }
        }
    }

    /**
     * Recreates the filter renderer for the current preview size on the calling thread. It then
     * posts a block that rebuilds the text and image frame buffers and returns the permit when
     * done.
     */
    private fun initRenderer(countDownLatch: Semaphore?) {
        if (countDownLatch != null) {
            try {
                countDownLatch.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        releaseRenderer()
        filterRenderer = GlFilterRenderer().apply {
            setup(previewWidth, previewHeight)
        }

        preview.post(
            RenderPreview.Tags.setupTag()
        ) {
            releaseTextResources()

            if (hasText()) {
                createTextLayer()
                createTextTexture(preview.renderContext())
                bindTextTexture(!hasImage())
            }

            if (hasImage()) {
                createWatermarkTexture(preview.renderContext())
                uploadWatermarkBitmap()
                // This fence also covers the label rendered just before, which is why
                // bindTextTexture was told to skip its own fence when an image exists.
                insertFence()
            }

            countDownLatch?.release()
        }
    }

    /**
     * Without fence support, insertFence falls back to glFinish and waitFence does nothing.
     */
    private val useFence: Boolean = ViewState.isFenceSupported()
    /**
     * Blocks until the fence signals, then deletes it and resets fenceSync to 0 so each fence is
     * waited on only once.
     */
    private fun waitFence() {
        if (fenceSync != 0L && useFence) {
            GLES30.glClientWaitSync(fenceSync, GLES30.GL_SYNC_FLUSH_COMMANDS_BIT, GLES30.GL_TIMEOUT_IGNORED.toLong())
            GLES30.glDeleteSync(fenceSync)
            fenceSync = 0
        }
    }

    /**
     * glFlush pushes the fence command to the GPU so a later client wait can see it signal;
     * glFinish instead blocks until all earlier commands are done.
     */
    protected open fun insertFence() {
        if (useFence) {
            fenceSync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0)
            GLES20.glFlush()
        } else {
            GLES20.glFinish()
        }
    }

    /**
     * Returns -1 when the frame buffer does not exist.
     */
    fun getImageTextureId(): Int {
        waitFence()
        return watermarkTexture?.texture?.id() ?: -1
    }

    fun getTextTextureId(): Int {
        waitFence()
        return textTexture?.texture?.id() ?: -1
    }

    /**
     * Text bounds come from a 12dp measurement. Type 1 shrinks the preview height by a margin
     * scaled by width/w and centres the text vertically in it; other types place the text at fixed
     * fractions of a 345x460 reference. Example: width=690 and height=920 give textX=20 and,
     * outside type 1, textY=20.
     */
    fun updateWatermark(
        width: Int,
        height: Int,
        w: Int,
        leftMargin: Int,
        watermarkConfig: WatermarkConfig,
        countDownLatch: Semaphore? = null
    ) {
            this.watermarkConfig = watermarkConfig
            if (!watermarkConfig.needNotToDraw()) {
                if (watermarkConfig.type == 1) {
                    previewWidth = width
                    // Example: width=1080, w=360, leftMargin=30 and height=1500 give
                    // 30*1080/360=90, so previewHeight=1410.
                    previewHeight = height - leftMargin * width / w
                    val rect = measureText(watermarkConfig.text, DisplayUtils.dpToPx(12f).toFloat())
                    textWidth = rect.width()
                    textHeight = rect.height()
                    textX = width * 10 / 345
                    textY = (previewHeight - textHeight) / 2
                } else {
                    val r = measureText(watermarkConfig.text, DisplayUtils.dpToPx(12f).toFloat())
                    textX = width * 10 / 345
                    textY = height * 10 / 460
                    textWidth = r.width()
                    textHeight = r.height()
                }
            }
            // The image is centred horizontally, with its top at height*14/460, or at
            // height*34/460 when the bottom is extended; height=920 gives 28 or 68. Its size is
            // taken from the cached scaled bitmap.
            if (!TextUtils.isEmpty(watermarkConfig.imageUri)) {
                loadWatermarkImage(width, height)
                watermarkBitmap?.let {
                    imageHeight = it.height
                    imageWidth = it.width
                }
                imageX = (width - imageWidth) / 2
                imageY = height * 14 / 460
                if (watermarkConfig.needExtendBottom()) {
                    imageY = height * 34 / 460
                }
            }
            // A zero width or height skips setup, and the semaphore is left untouched.
            if (width != 0 && height != 0) {
                initRenderer(countDownLatch)
            }
    }

    /**
     * Measures the text's tight bounding box in pixels at the given size, using a fresh default
     * Paint.
     */
    fun measureText(text: String, textSize: Float): Rect {
        val paint = Paint()
        val rect = Rect()
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, rect)
        paint.reset()
        return rect
    }
}
