/*
 * Shows one continue-create option card whose title, message and thumbnail are chosen by an
 * integer code passed to setType. The binding is inflated and attached once, at construction. Each
 * handled setType call rewrites both texts and starts a Glide load of a thumbnail; the thumbnail's
 * relative path is passed through AssetPaths.resolve first.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.ui.binding.PopupContinueCreateBinding
import com.dranonix.unidream.ai.drawing.R
import java.io.File
import assets.AssetPaths

class ContinueCreateOptionView(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, styleAttr) {

    private var type = 0
    private val binding = PopupContinueCreateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Handles codes 1 to 6, and any other code leaves the card as it was. The string resource
     * suffixes do not follow the code: codes 1 to 3 use suffixes 2 to 4, code 4 uses 6, code 5
     * uses 5 and code 6 uses 1.
     */
    fun setType(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title2)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message2)
                // Each path lives under thumbnail and other_res, with segments joined by
                // File.separator before resolving.
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}banner_ai_inpainting_2_2.webp")
                ).into(binding.ivFuncImage)
            }
            2 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title3)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message3)
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}pop_btn_face.webp")
                ).into(binding.ivFuncImage)
            }
            3 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title4)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message4)
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}pop_btn_ai_outpainting.webp")
                ).into(binding.ivFuncImage)
            }
            4 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title6)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message6)
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}pop_btn_detail.webp")
                ).into(binding.ivFuncImage)
            }
            5 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title5)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message5)
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}pop_btn_temp.webp")
                ).into(binding.ivFuncImage)
            }
            // Code 6 loads the video generator banner, not a pop_btn image like codes 2 to 5.
            6 -> {
                binding.tvFuncName.setText(R.string.continue_create_option_title1)
                binding.tvFuncMessage.setText(R.string.continue_create_option_message1)
                Glide.with(binding.ivFuncImage).load(
                    AssetPaths.resolve("thumbnail${File.separator}other_res${File.separator}banner_home_funciton_video_generator.webp")
                ).into(binding.ivFuncImage)
            }
        }
    }
}
