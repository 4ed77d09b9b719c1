/*
 * Builds a decorative banner from a set of bitmaps and a style name. A dark, tinted thumbnail
 * strip fills the back, a blurred snapshot of that strip is later laid over it, and three framed
 * pictures with tacks, an underline and the title are stacked on top, placed by offsets scaled to
 * screen width. initView must run first; it posts the snapshot work, which captures and blurs on a
 * coroutine and installs the result only if the init flag is still set. releaseBitmaps clears that
 * flag and recycles both the supplied bitmaps and the blurred banner, so the view owns those
 * bitmaps once initView is called.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.DisplayUtils.dpToPx
import com.dranonix.art.generator.view.cropper.MyImageView
import com.dranonix.unidream.ai.drawing.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiProfileDisplayBannerView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Kept only so releaseBitmaps can recycle them; the caller hands the array's bitmaps over to
     * this view.
     */
    private var bitmaps: Array<Bitmap>? = null
    /**
     * Blurred snapshot stored by loadBannerBitmap; it stays null until that coroutine completes.
     */
    private var bannerBitmap: Bitmap? = null

    /**
     * True between initView and releaseBitmaps; the blur coroutine checks it, so a snapshot that
     * finishes after release is recycled instead of shown.
     */
    var init = false

    /**
     * bitmaps must hold at least one element, because bitmaps[0] is read unconditionally; with one
     * or two elements, the missing picture slots fall back to index 0. Each call adds a further
     * full set of children.
     */
    fun initView(bitmaps: Array<Bitmap>, styleName: String) {
        init = true
        this.bitmaps = bitmaps
        val frameLayout = FrameLayout(context)
        frameLayout.setBackgroundColor(Color.BLACK)
        // Children draw in the order they are added, so this black back layer sits under
        // everything that follows.
        addView(frameLayout, ViewGroup.LayoutParams(screenWidth, bannerHeightValue()))
        val thumbnailStripView = ThumbnailStripView(context)
        thumbnailStripView.setBitmaps(bitmaps)
        frameLayout.addView(thumbnailStripView, ViewGroup.LayoutParams(screenWidth, bannerHeightValue()))
        val view = View(context)
        // A translucent dark layer dims the strip before it is captured.
        view.setBackgroundColor(Color.parseColor("#D622201E"))
        frameLayout.addView(view, ViewGroup.LayoutParams(screenWidth, bannerHeightValue()))

        val imageBanner = MyImageView(context)
        // Covers the back layer exactly; once the blurred snapshot is set, it hides the sharp
        // strip beneath.
        addView(imageBanner, ViewGroup.LayoutParams(screenWidth, bannerHeightValue()))
        // Deferred with post because the views just added have not yet been measured or laid out,
        // so an immediate capture would have nothing to draw.
        frameLayout.post { loadBannerBitmap(frameLayout, this, imageBanner) }

        // A grey, rotated backing card behind the unrotated f1Image gives the large picture a
        // tilted frame edge.
        val f1Picture = View(context)
        f1Picture.x = scale * dpToPx(220f).toFloat()
        f1Picture.y = scale * dpToPx(17.5f)
        f1Picture.rotation = 4.6f
        addView(
            f1Picture, ViewGroup.LayoutParams(
                dpToPx(113f * scale), dpToPx(150f * scale)
            )
        )
        f1Picture.setBackgroundColor(Color.parseColor("#7C756E"))

        val f1Image = MyImageView(context)
        f1Image.x = scale * dpToPx(209f).toFloat()
        f1Image.y = scale * dpToPx(30f).toFloat()
        f1Image.setPadding(
            dpToPx(1f), dpToPx(1f), dpToPx(1f), dpToPx(1f)
        )
        f1Image.setBackgroundColor(Color.parseColor("#8E8780"))
        f1Image.setImageBitmap(bitmaps[0])
        // The extra 2 dp covers the 1 dp padding on each side, so the bitmap area stays at 113 by
        // 150 scaled dp.
        addView(
            f1Image, ViewGroup.LayoutParams(
                dpToPx(113f * scale) + dpToPx(2f),
                dpToPx(150f * scale) + dpToPx(2f)
            )
        )

        // Falls back to the first bitmap when there is no second one; for example, size 1 gives
        // index 0.
        val oneIndex = if (1 >= bitmaps.size) 0 else 1

        val f2Image = MyImageView(context)
        f2Image.x = scale * dpToPx(40f).toFloat()
        f2Image.y = scale * dpToPx(47f).toFloat()
        f2Image.rotation = -8.8f
        f2Image.setBackgroundColor(Color.parseColor("#8E8780"))
        f2Image.setImageBitmap(bitmaps[oneIndex])
        f2Image.setPadding(
            dpToPx(1f), dpToPx(1f), dpToPx(1f), dpToPx(1f)
        )
        addView(
            f2Image,
            ViewGroup.LayoutParams(
                dpToPx(70f * scale) + dpToPx(2f),
                dpToPx(93f * scale) + dpToPx(2f)
            )
        )

        // The same fallback applies to the third picture: size 2 gives index 0, and size 3 or more
        // gives 2.
        val twoIndex = if (2 >= bitmaps.size) 0 else 2

        val f3Image = MyImageView(context)
        f3Image.x = scale * dpToPx(112f).toFloat()
        f3Image.y = scale * dpToPx(57f).toFloat()
        f3Image.rotation = 4.5f
        f3Image.setBackgroundColor(Color.parseColor("#8E8780"))
        f3Image.setImageBitmap(bitmaps[twoIndex])
        f3Image.setPadding(
            dpToPx(1f), dpToPx(1f), dpToPx(1f), dpToPx(1f)
        )
        addView(
            f3Image,
            ViewGroup.LayoutParams(
                dpToPx(70f * scale) + dpToPx(2f),
                dpToPx(93f * scale) + dpToPx(2f)
            )
        )

        // Tacks are added after the pictures, so they draw over the picture corners.
        val f1Tack = MyImageView(context)
        f1Tack.x = scale * dpToPx(315f).toFloat()
        f1Tack.y = scale * dpToPx(33f).toFloat()
        f1Tack.setImageResource(R.drawable.profile_thumbtack)
        addView(
            f1Tack, ViewGroup.LayoutParams(
                dpToPx(18f * scale), dpToPx(18f * scale)
            )
        )
        val f2Tack = MyImageView(context)
        f2Tack.x = scale * dpToPx(37f).toFloat()
        f2Tack.y = scale * dpToPx(55f).toFloat()
        f2Tack.setImageResource(R.drawable.profile_thumbtack)
        addView(
            f2Tack, ViewGroup.LayoutParams(
                dpToPx(18f * scale), dpToPx(18f * scale)
            )
        )
        val f3Tack = MyImageView(context)
        f3Tack.x = scale * dpToPx(170f).toFloat()
        f3Tack.y = scale * dpToPx(53f).toFloat()
        f3Tack.setImageResource(R.drawable.profile_thumbtack)
        addView(
            f3Tack, ViewGroup.LayoutParams(
                dpToPx(18f * scale), dpToPx(18 * scale)
            )
        )

        val underline = MyImageView(context)
        underline.x = scale * dpToPx(89f).toFloat()
        underline.y = scale * dpToPx(162f).toFloat()
        underline.rotation = 4.4f
        underline.setImageResource(R.drawable.profile_underline)
        addView(
            underline, ViewGroup.LayoutParams(
                dpToPx(157f * scale), dpToPx(31f * scale)
            )
        )

        val textView = TextView(context)
        textView.typeface =
            Typeface.createFromAsset(context.assets, "font/Rubik-SemiBold.ttf")
        textView.text = styleName
        textView.setTextColor(Color.parseColor("#E3D7CA"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        // Spans the full width with centred gravity, so only the vertical offset needs scaling.
        textView.y = scale * dpToPx(142f).toFloat()
        textView.gravity = Gravity.CENTER_HORIZONTAL
        addView(
            textView, ViewGroup.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )


    }

    /**
     * The caller must not use the supplied bitmaps afterwards. Clearing init first makes a blur
     * still in flight recycle its own result rather than store it.
     */
    fun releaseBitmaps() {
        init = false
        bitmaps?.forEach { BitmapUtils.recycle(it) }
        bannerBitmap?.let { BitmapUtils.recycle(it) }
    }

    companion object {
        /**
         * Computed once, when the companion is first used, so these reflect the screen width at
         * that moment. Example: if screen width minus dpToPx(21f) is 1038 px, baseWidth is 300,
         * baseHeight is 400, and bannerHeight is 584 plus dpToPx(7f).
         */
        private val baseWidth = (DisplayUtils.getScreenWidth() - dpToPx(21f)) / 3.46f
        private val baseHeight = baseWidth / 0.75f
        val screenWidth = DisplayUtils.getScreenWidth()
        val bannerHeight = baseHeight * 1.46f + dpToPx(7f)
        private fun bannerHeightValue() = bannerHeight.toInt()
        /**
         * Ratio of screen width to dpToPx(376f). On a screen exactly that wide it is 1, and on one
         * twice as wide every scaled offset and size doubles.
         */
        private val scale = 1.0f * DisplayUtils.getScreenWidth() / dpToPx(376f)

        /**
         * Lets the companion's coroutine store its result on a given instance.
         */
        private fun setBannerBitmap(
            aiProfileDisplayBannerView: AiProfileDisplayBannerView, bitmap: Bitmap
        ) {
            aiProfileDisplayBannerView.bannerBitmap = bitmap
        }

        // Captures the thumbnail strip, blurs it off the main thread and shows it as the banner.
        private fun loadBannerBitmap(
            frameLayout: FrameLayout, bannerView: AiProfileDisplayBannerView, imageBanner: MyImageView
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                val captureView = BitmapUtils.captureView(frameLayout)
                // If isValid rejects the capture, the job ends and the banner image stays empty.
                if (!BitmapUtils.isValid(captureView)) return@launch
                // The value blur returns is not used, so the bitmap shown below is captureView
                // itself.
                withContext(Dispatchers.IO) {
                    BitmapUtils.blur(captureView, 33, 8)
                }
                // releaseBitmaps may have run during the blur; the capture is then recycled here,
                // since nothing else holds it.
                if (!bannerView.init) {
                    BitmapUtils.recycle(captureView)
                    return@launch
                }
                setBannerBitmap(bannerView, captureView)
                imageBanner.setImageBitmap(captureView)
            }
        }
    }
}
