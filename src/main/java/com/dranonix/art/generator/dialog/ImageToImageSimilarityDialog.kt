/*
 * Lets the user set how closely generation follows the reference image, which it reads from
 * ReferenceImageViewModel. The chosen level lives in position: setSelectPosition sets it before
 * showing, the radio group moves it, and only OK sends it, so closing drops the change. Remove and
 * replace close the dialog and leave the action to the caller.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.dranonix.art.generator.vm.ReferenceImageViewModel
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import host.ActivityHost

/**
 * The reference image of text-to-image: the image (the user's crop or a demo), how closely the
 * drawing follows it (five levels, 0 to 4), "replace" (the caller opens the picker) and "remove"
 * (the caller clears it). OK hands the chosen level back.
 */
class ImageToImageSimilarityDialog(context: Context, private val host: ActivityHost) : CenterPopupView(context) {

    interface Callback {
        fun onRemoveImage()
        fun onPickImage()
        fun onSimilarityChanged(position: Int)
    }

    private var callback: Callback? = null
    private var position = DEFAULT_POSITION

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setSelectPosition(position: Int?) {
        // Null falls back to level 2, and out-of-range values are clamped to 0..4; for example 7
        // becomes 4 and -1 becomes 0.
        this.position = (position ?: DEFAULT_POSITION).coerceIn(0, LEVELS.size - 1)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_similarity

    override fun onCreate() {
        super.onCreate()
        val vm = host.getViewModelFactory().get().get(ReferenceImageViewModel::class.java)
        val image = findViewById<ImageView>(R.id.screensSimImage)!!
        // The cropped file is preferred over the raw image. The demo thumbnail is used only when
        // there is no crop result or the result has neither path; with no path at all the image
        // view stays empty.
        val path = vm.cropImageResult.value?.let { it.cropImagePath ?: it.imagePath }
            ?: vm.demoMediaItem.value?.imageThumbnailUrl
        if (!path.isNullOrEmpty()) {
            Glide.with(image).load(path).into(image)
        }
        val levels = findViewById<RadioGroup>(R.id.screensSimLevels)!!
        LEVELS.forEachIndexed { index, label ->
            val button = RadioButton(context)
            button.id = View.generateViewId()
            button.setText(label)
            button.setTextColor(0xFFFFFFFF.toInt())
            levels.addView(button)
            // The check is set before the change listener is attached, so the initial check does
            // not rewrite position.
            if (index == position) levels.check(button.id)
        }
        levels.setOnCheckedChangeListener { group, checkedId ->
            position = group.indexOfChild(group.findViewById(checkedId)).coerceAtLeast(0)
        }
        findViewById<View>(R.id.screensSimClose)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.screensSimRemove)!!.setOnClickListener {
            dismiss()
            callback?.onRemoveImage()
        }
        findViewById<View>(R.id.screensSimReplace)!!.setOnClickListener {
            dismiss()
            callback?.onPickImage()
        }
        findViewById<View>(R.id.screensSimOk)!!.setOnClickListener {
            dismiss()
            callback?.onSimilarityChanged(position)
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 2
        private val LEVELS = intArrayOf(
            R.string.screens_similarity_1, R.string.screens_similarity_2, R.string.screens_similarity_3,
            R.string.screens_similarity_4, R.string.screens_similarity_5
        )
    }
}
