/*
 * Shows a five-star satisfaction dialog that plays a star animation, lets the user pick a rating
 * and then acts on it. Tapping a star stores the rating, and refreshViews redraws the stars and
 * the confirm button text from it; the rating starts at 5. Confirming with five stars opens the
 * app's store page, while a lower rating opens a feedback screen carrying the task id and image
 * path given through setTaskData.
 */
package com.dranonix.art.generator.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.dranonix.art.generator.activity.RateUsTeaseActivity
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.RateUsSatisfactionBinding
import market.MarketLauncher

class RateUsDialog(context: Context) : BaseDialog(context) {
    private val binding = RateUsSatisfactionBinding.inflate(layoutInflater)
    /**
     * Set from 1 to 5 by the star buttons; star n is drawn selected when the rating is at least n.
     */
    private var rating: Int = 5
    /**
     * Stays empty until setTaskData is called, and is passed as it is to the feedback screen.
     */
    private var taskId: String = ""
    private var imagePath: String = ""

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSatisfactionView() {
        val text = context.getString(R.string.rate_us_satisfaction_dialog_v2_desc2)
        val spanText = SpannableStringBuilder(text)
        // Finds the first "10" in the localized text and colours exactly those two characters.
        val startIndex = text.indexOf("10")
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#BBC7F1")), startIndex, startIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.descText2.text = spanText
        binding.lottieView.apply {
            setAnimation("lottie/rate_star_new/data.json")
            setImageAssetsFolder("lottie/rate_star_new")
            animate()
            scaleType = ImageView.ScaleType.CENTER_CROP
            // While the animation runs, the real star buttons are hidden. When it ends they
            // reappear, and the animation view becomes invisible but keeps its space in the
            // layout.
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.star1.visibility = View.VISIBLE
                    binding.star2.visibility = View.VISIBLE
                    binding.star3.visibility = View.VISIBLE
                    binding.star4.visibility = View.VISIBLE
                    binding.star5.visibility = View.VISIBLE
                    binding.lottieView.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.star1.visibility = View.INVISIBLE
                    binding.star2.visibility = View.INVISIBLE
                    binding.star3.visibility = View.INVISIBLE
                    binding.star4.visibility = View.INVISIBLE
                    binding.star5.visibility = View.INVISIBLE
                    binding.lottieView.visibility = View.VISIBLE
                }
            })
            playAnimation()
            // Returning true consumes every touch on the animation view, so taps never reach
            // anything beneath it.
            setOnTouchListener { v, event -> true }
        }
        // Applies the starting rating of 5, so all stars begin selected and the button offers the
        // store rating.
        refreshViews()
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        onButtonClick(context, it)
    }

    private fun onButtonClick(context: Context, it: View) {
        if (it == binding.star1) {
            setRating(1)
        } else if (it == binding.star2) {
            setRating(2)
        } else if (it == binding.star3) {
            setRating(3)
        } else if (it == binding.star4) {
            setRating(4)
        } else if (it == binding.star5) {
            setRating(5)
        } else if (it == binding.laterButton) {
            dismiss()
        } else if (it == binding.okButton) {
            // For example, a rating of 5 opens the store, while a rating of 3 opens
            // RateUsTeaseActivity instead.
            if (rating == 5) {
                try {
                    MarketLauncher(context).openStore(
                        context.packageName,
                        DeviceUtils.getStoreName()
                    )
                } catch (e: Exception) {
                    // A failure to open the store is only printed; the jump is still recorded
                    // below and the dialog still closes.
                    e.printStackTrace()
                }
                UserPrefs.markJumped()
            } else {
                RateUsTeaseActivity.startWithTask(
                    this.context,
                    RateUsTeaseActivity.ENTER_TYPE_NONE,
                    taskId,
                    imagePath
                )
            }
            // Both confirm outcomes close the dialog, while star taps keep it open.
            dismiss()
        }
    }

    private fun bindClickListeners() {
        binding.star1.setOnClickListener(clickListener)
        binding.star2.setOnClickListener(clickListener)
        binding.star3.setOnClickListener(clickListener)
        binding.star4.setOnClickListener(clickListener)
        binding.star5.setOnClickListener(clickListener)
        binding.laterButton.setOnClickListener(clickListener)
        binding.okButton.setOnClickListener(clickListener)
    }

    private fun refreshViews() {
        binding.star1.isSelected = rating >= 1
        binding.star2.isSelected = rating >= 2
        binding.star3.isSelected = rating >= 3
        binding.star4.isSelected = rating >= 4
        binding.star5.isSelected = rating >= 5
        // The button text follows the same split as the confirm action: the store prompt only at
        // 5, feedback text below 5.
        if (rating == 5) {
            binding.okButton.setText(R.string.Rate_Us_on_Play_Store)
        } else {
            binding.okButton.setText(R.string.gpt_feedback)
        }
    }

    private fun setRating(rating: Int) {
        this.rating = rating
        refreshViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupSatisfactionView()
        bindClickListeners()
    }

    /**
     * Should be called before the user confirms a rating below 5; otherwise empty strings are sent
     * to the feedback screen.
     */
    fun setTaskData(taskId: String, imagePath: String) {
        this.taskId = taskId
        this.imagePath = imagePath
    }
}
