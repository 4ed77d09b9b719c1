/*
 * Shows one picture full screen from a file path and a wallpaper flag passed as extras. The flag
 * decides whether the plain/phone toggle appears; showPhone switches between the two layers and
 * keeps the buttons' selected state in step with whichever layer is visible.
 */
package com.dranonix.art.generator.activity.save

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.SaveFullBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity

/**
 * A result picture full screen. Wallpaper-sized pictures can also be seen on a phone frame (the
 * phone button) to judge them as a wallpaper; the full button goes back to the plain view.
 */
class SaveFullActivity : BaseDialogActivity() {
    private lateinit var binding: SaveFullBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaveFullBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val path = intent.getStringExtra(EXTRA_PATH)
        // Only the value 1 turns on wallpaper mode; a missing extra reads as 0, so both toggle
        // buttons stay hidden and only the plain view can be seen.
        val wallpaper = intent.getIntExtra(EXTRA_WALLPAPER, 0) == 1
        Glide.with(binding.ivFullImage).load(path).into(binding.ivFullImage)
        binding.btnClose.setOnClickListener { finish() }
        binding.btnFull.visibility = if (wallpaper) View.VISIBLE else View.GONE
        binding.btnPhone.visibility = if (wallpaper) View.VISIBLE else View.GONE
        binding.btnFull.setOnClickListener { showPhone(false) }
        binding.btnPhone.setOnClickListener { showPhone(true) }
        // A tap anywhere on the container closes the page, like the close button.
        binding.flContainer.setOnClickListener { finish() }
        // The page always opens on the plain view with the full button selected, even in wallpaper
        // mode.
        showPhone(false)
    }

    /**
     * Exactly one of the two layers is visible at a time. The phone-frame image is loaded only
     * when that layer is chosen, and it is loaded again on each tap of the phone button.
     */
    private fun showPhone(phone: Boolean) {
        binding.flWallPaperPhone.visibility = if (phone) View.VISIBLE else View.GONE
        binding.flFull.visibility = if (phone) View.GONE else View.VISIBLE
        binding.btnFull.isSelected = !phone
        binding.btnPhone.isSelected = phone
        if (phone) {
            Glide.with(binding.vWallPaper).load(intent.getStringExtra(EXTRA_PATH)).into(binding.vWallPaper)
        }
    }

    companion object {
        /**
         * These keys are private, so start is the one way to pass the path and the flag.
         */
        private const val EXTRA_PATH = "imagePath"
        private const val EXTRA_WALLPAPER = "wallpaperRatio"

        @JvmStatic
        fun start(context: Context, path: String?, wallpaperRatio: Int) {
            val intent = Intent(context, SaveFullActivity::class.java)
            intent.putExtra(EXTRA_PATH, path)
            intent.putExtra(EXTRA_WALLPAPER, wallpaperRatio)
            context.startActivity(intent)
        }
    }
}
