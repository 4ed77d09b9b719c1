/*
 * Shows one option card whose title, message and background image are chosen by an integer code
 * passed to setType. The layout is inflated and attached once, at construction. Each setType call
 * only rebinds the two texts and starts a Glide load of the background into the same image view.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.ui.binding.ItemPopupRecreateBinding
import com.dranonix.unidream.ai.drawing.R

class ContinueCreateAdjustView(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, styleAttr) {

    private var type = 0
    private val binding = ItemPopupRecreateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Handles codes -4 to -1 and 4. Any other code leaves the card's current text and image
     * unchanged. Codes -4 and -1 load the same background drawable but show different strings. A
     * later call with another handled code replaces the previous content.
     */
    fun setType(type: Int) {
        this.type = type
        when (type) {
            -4 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title10)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message10)
                Glide.with(binding.ivBg).load(R.drawable.pop_btn_adjust_bg).into(binding.ivBg)
            }
            -3 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title9)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message9)
                Glide.with(binding.ivBg).load(R.drawable.pop_btn_changeimg_bg).into(binding.ivBg)
            }
            -2 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title8)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message8)
                Glide.with(binding.ivBg).load(R.drawable.pop_btn_onemore_bg).into(binding.ivBg)
            }
            -1 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title7)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message7)
                Glide.with(binding.ivBg).load(R.drawable.pop_btn_adjust_bg).into(binding.ivBg)
            }
            4 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title_micro_painting)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message_micro_painting)
                Glide.with(binding.ivBg).load(R.drawable.pop_btn_micro_painting_bg).into(binding.ivBg)
            }
        }
    }
}
