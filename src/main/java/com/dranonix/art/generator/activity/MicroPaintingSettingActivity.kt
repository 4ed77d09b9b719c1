/*
 * Shows the image whose path arrives in the launching Intent, scaled to the screen width, and lets
 * the user pick one of five intensity steps with a range seek bar. Moving the bar turns the thumb
 * position into a step index, stores it in selectedIndex and shows the matching label. Pressing
 * start returns the ratio for that step as the "microIntensity" float extra with RESULT_OK and
 * closes the screen. readIntent must run before loadImage, because loadImage reads imagePath and
 * pointsDemand.
 */
package com.dranonix.art.generator.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.MicroPaintingSettingBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.dialog.BannerDialog
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.view.rangeSeekBar.RangeChangedListener
import java.io.File

class MicroPaintingSettingActivity : BaseDialogActivity() {
    private lateinit var binding: MicroPaintingSettingBinding
    private val bannerDialog: BannerDialog by lazy {
        BannerDialog(this)
    }
    /**
     * Index i of intensityRatios goes with index i of intensityLabels, so both lists must keep the
     * same length and order.
     */
    private val intensityRatios = listOf(0.05f, 0.1f, 0.2f, 0.3f, 0.4f)
    private val intensityLabels = listOf(
        R.string.variation_instensity_1,
        R.string.variation_instensity_2,
        R.string.variation_instensity_3,
        R.string.variation_instensity_4,
        R.string.variation_instensity_5,
    )

    private var imagePath = ""
    private var pointsDemand = 0

    /**
     * The default step 2 maps to 0.2f and the third label.
     */
    private var selectedIndex = 2

    private val clickListener = View.OnClickListener {
        when (it) {
            binding.ivMoreInfo -> getDialog().show()
            binding.ivBtnBack -> onBackPressed()
            binding.tvBtnStart -> {
                val intent = Intent()
                intent.putExtra("microIntensity", getSelectedIntensity())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    companion object {
        /**
         * Worked out once, when the companion object is first used: the screen width less 50dp.
         */
        private val maxImageWidth =
            DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(50f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MicroPaintingSettingBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        readIntent()
        loadImage()
        bindListeners()
    }

    private fun getSelectedIntensity(): Float {
        // The index is clamped again here, so any stored value still maps to one of the five
        // ratios.
        return intensityRatios[selectedIndex.coerceIn(intensityRatios.indices)]
    }

    private fun getDialog() = bannerDialog

    private fun readIntent() {
        imagePath = intent.getStringExtra("imagePath") ?: ""
        // The method does not return after this call, so the lines below still run.
        if (!File(imagePath).exists()) {
            onBackPressed()
        }
        pointsDemand = intent.getIntExtra("pointsDemand", pointsDemand)
        setSelectedIndex(2)
        // Puts the thumb at step 2; with maxProgress 100 and steps 5 this is 40, which the
        // listener turns back into 40 / 20 = 2.
        binding.rsbStrength.setProgress((2f * binding.rsbStrength.maxProgress) / binding.rsbStrength.steps)
    }

    private fun bindListeners() {
        binding.ivMoreInfo.setOnClickListener(clickListener)
        binding.ivBtnBack.setOnClickListener(clickListener)
        binding.tvBtnStart.setOnClickListener(clickListener)
        binding.rsbStrength.setOnRangeChangedListener(object : RangeChangedListener {
            // The result is cut down to an integer, so progress 65 out of 100 with 5 steps gives
            // 3.25, which becomes index 3 (0.3f).
            override fun onRangeChanged(
                view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean
            ) {
                // Convert the thumb position into a step index
                updateIntensity((view.leftSeekBar.progress / (view.maxProgress / view.steps)).toInt())
            }
        })
    }

    private fun loadImage() {
        val size = BitmapUtils.getImageSize(imagePath)
        if (size[0] > 0 && size[1] > 0) {
            val width = maxImageWidth
            // Keeps the aspect ratio with integer math: a 1000x1500 image at width 900 gives a
            // height of 1350.
            val height = (size[1] * width) / size[0]

            val cvContainerLayoutParams = binding.cvContainer.layoutParams
            cvContainerLayoutParams.width = width
            cvContainerLayoutParams.height = height
            binding.cvContainer.layoutParams = cvContainerLayoutParams

            val ivPhotoLayoutParams = binding.ivPhoto.layoutParams
            ivPhotoLayoutParams.width = width
            ivPhotoLayoutParams.height = height
            binding.ivPhoto.layoutParams = ivPhotoLayoutParams

            TextViewUtil.applyFont(binding.tvTitleIntensityAdjust)
            binding.tvTitleIntensityAdjust.invalidate()
            Glide.with(binding.ivPhoto)
                .load(imagePath)
                .into(binding.ivPhoto)

            // The start button is set up only when the image size is positive in both directions.
            binding.tvBtnStart.setFreeMode(false)
            binding.tvBtnStart.setUseRewardPoints(pointsDemand)
            binding.tvBtnStart.isSelected = true
        }
    }

    private fun updateIntensity(index: Int) {
        setSelectedIndex(index)
    }

    /**
     * Clamping keeps the label lookup inside 0..4 even if the seek bar reports a step past the
     * last one.
     */
    private fun setSelectedIndex(index: Int) {
        selectedIndex = index.coerceIn(intensityRatios.indices)
        binding.tvIntensityName.setText(intensityLabels[selectedIndex])
    }
}
