/*
 * Shows a centred popup with a scrollable prompt, an image loaded from imageCropInfo.imagePath and
 * a mask bitmap in a box of the same size. It reports the user's choice through Callback2. show()
 * builds and returns the instance; onCreate binds the views, and updateViews sizes both image
 * views from the crop ratio, loads the image and passes the mask to setMaskBitmap. While the popup
 * is open, the caller can pass a new crop and mask to update(), which repeats the sizing and
 * loading. setMaskBitmap copies the mask on the IO dispatcher, then shows or recycles the copy on
 * the main thread.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import com.bumptech.glide.Glide
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.MaskEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dranonix.art.generator.view.crop.ImageCropBean
import com.lxj.xpopup.XPopup

/**
 * The prompt is fixed for the popup's life, while imageCropInfo can be replaced through update().
 */
class Pix2pixCheckAgainTipDialog(
    context: Context,
    private val prompt: String,
    private var imageCropInfo: ImageCropBean,
    private var maskBitmap: Bitmap?,
    private val callback: Callback2
) : CenterPopupView(context) {
    /**
     * Null until onCreate; until then updateViews does nothing, and update only stores the new
     * crop info.
     */
    var binding: MaskEditBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_pix2pix_check_again_tip
    }

    override fun onCreate() {
        super.onCreate()
        binding = MaskEditBinding.bind(this)
        updateViews()
    }

    /**
     * Runs after each dismissal, whether from the cancel icon, submit or a touch outside. After a
     * submit, callback.onDismiss therefore comes after callback.onConfirm.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onDismiss()
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    fun updateViews() {
        val binding = this.binding
        if (binding != null) {
            binding.cancelIcon.setOnClickListener(onClickListener)
            binding.changeMaskText.setOnClickListener(onClickListener)
            binding.submitText.setOnClickListener(onClickListener)
            // Lets the prompt scroll inside its TextView.
            binding.promptText.movementMethod = ScrollingMovementMethod.getInstance()
            binding.promptText.text = prompt

            // Both views are fitted into a 250dp box that keeps the ratio. A ratio above 1 fixes
            // the width and divides it for the height; otherwise the height is fixed and
            // multiplied for the width. Example, if 250dp is 750px: a ratio of 1.5 gives 750×500,
            // 0.5 gives 375×750, and exactly 1 takes the else branch and gives 750×750.
            val ratio = imageCropInfo.actualRatio
            if (ratio > 1.0f) {
                binding.displayImage.layoutParams.width = DisplayUtils.dpToPx(250f)
                binding.displayImage.layoutParams.height = (DisplayUtils.dpToPx(250f) / ratio).toInt()
                binding.maskImage.layoutParams.width = DisplayUtils.dpToPx(250f)
                binding.maskImage.layoutParams.height = (DisplayUtils.dpToPx(250f) / ratio).toInt()
            } else {
                binding.displayImage.layoutParams.height = DisplayUtils.dpToPx(250f)
                binding.displayImage.layoutParams.width = (DisplayUtils.dpToPx(250f) * ratio).toInt()
                binding.maskImage.layoutParams.height = DisplayUtils.dpToPx(250f)
                binding.maskImage.layoutParams.width = (DisplayUtils.dpToPx(250f) * ratio).toInt()
            }
            // The mask view gets the same size as the image view, so the two line up.
            Glide.with(binding.displayImage).load(imageCropInfo.imagePath).into(binding.displayImage)
            setMaskBitmap(maskBitmap)
        }
    }

    /**
     * The cancel icon only dismisses. Submit calls onConfirm, then dismisses. changeMaskText calls
     * onCancel and leaves the popup open, so the caller can react, for example by calling
     * update().
     */
    val onClickListener: OnClickListener = OnClickListener {
        if (ClickUtils.isFastClick()) {
            return@OnClickListener
        }
        val binding = this.binding
        if (it == binding?.cancelIcon) {
            dismiss()
        } else if (it == binding?.submitText) {
            callback.onConfirm()
            dismiss()
        } else if (it == binding?.changeMaskText) {
            callback.onCancel()
        }
    }

    // Copies the mask off the main thread; the copy is recycled unless it ends up displayed.
    private fun setMaskBitmap(maskBitmap: Bitmap?) {
        // GlobalScope is not tied to the popup, so the coroutine still finishes after a dismissal;
        // the isShow() check then decides whether the copy is displayed.
        GlobalScope.launch(Dispatchers.Main) {
            val finalMaskBitmap: Bitmap? = withContext(Dispatchers.IO) {
                return@withContext if (BitmapUtils.isValid(maskBitmap)) {
                    // The mutable ARGB_8888 copy is what gets displayed or recycled here, never
                    // maskBitmap itself.
                    maskBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    null
                }
            }
            // The copy is kept only when binding exists, the copy is valid and isShow() is true.
            // In every other case it is recycled, for example when the popup was dismissed during
            // the IO copy.
            var isRecyclable = true
            binding?.let {
                if (BitmapUtils.isValid(finalMaskBitmap)) {
                    if (isShow()) {
                        isRecyclable = false
                        Glide.with(it.maskImage).load(finalMaskBitmap).into(it.maskImage)
                    }
                }
            }
            if (isRecyclable) {
                BitmapUtils.recycle(finalMaskBitmap)
            }

        }
    }

    /**
     * imageCropInfo is replaced even before onCreate, but the resizing, the image load and the
     * maskBitmap passed here are used only once binding is set.
     */
    fun update(imageCropInfo: ImageCropBean, maskBitmap: Bitmap?) {
        this.imageCropInfo = imageCropInfo
        binding?.let {
            val ratio = imageCropInfo.actualRatio
            if (ratio > 1.0f) {
                it.displayImage.layoutParams.width = DisplayUtils.dpToPx(250f)
                it.displayImage.layoutParams.height = (DisplayUtils.dpToPx(250f) / ratio).toInt()
                it.maskImage.layoutParams.width = DisplayUtils.dpToPx(250f)
                it.maskImage.layoutParams.height = (DisplayUtils.dpToPx(250f) / ratio).toInt()
            } else {
                it.displayImage.layoutParams.height = DisplayUtils.dpToPx(250f)
                it.displayImage.layoutParams.width = (DisplayUtils.dpToPx(250f) * ratio).toInt()
                it.maskImage.layoutParams.height = DisplayUtils.dpToPx(250f)
                it.maskImage.layoutParams.width = (DisplayUtils.dpToPx(250f) * ratio).toInt()
            }
            Glide.with(it.displayImage).load(imageCropInfo.imagePath).into(it.displayImage)
            setMaskBitmap(maskBitmap)
        }
    }

    /**
     * onConfirm is followed by onDismiss. onCancel is reported without dismissing the popup.
     * onDismiss fires on every dismissal.
     */
    interface Callback2 {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    companion object {
        /**
         * Pressing back does not dismiss this popup, so it closes through the cancel icon, submit
         * or a touch outside. The instance is returned so the caller can call update() or
         * dismiss() later.
         */
        @JvmStatic
        fun show(
            context: Context,
            prompt: String,
            imageCropInfo: ImageCropBean,
            maskBitmap: Bitmap?,
            callback: Callback2
        ): Pix2pixCheckAgainTipDialog {
            val dialog = Pix2pixCheckAgainTipDialog(context, prompt, imageCropInfo, maskBitmap, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }
}
