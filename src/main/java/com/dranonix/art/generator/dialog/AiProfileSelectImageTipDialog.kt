/*
 * Shows a centred tip popup with two horizontal strips of example photos, one marked as good
 * choices and one as poor choices, plus a "don't show again" toggle. The static show method builds
 * the popup through XPopup with a dimmed background. XPopup then calls onCreate, which binds the
 * layout and wires the views. All four clickable views share one listener that either dismisses
 * the popup or flips the toggle's selected state. The dismiss override reads that state to record
 * the preference before closing.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.ItemSelectImageTipExampleBinding
import app.ui.binding.PopupAiPhotoSelectMediaTipBinding
import com.lxj.xpopup.XPopup

class AiProfileSelectImageTipDialog(context: Context, val hideHint: Boolean) : CenterPopupView(context) {

    /**
     * Stays null until onCreate binds the inflated layout, so every access goes through safe
     * calls.
     */
    var binding: PopupAiPhotoSelectMediaTipBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = PopupAiPhotoSelectMediaTipBinding.bind(this)

        setupViews()
    }

    fun setupViews() {
        binding?.closeButton?.setOnClickListener(onClickListener)
        binding?.doneButton?.setOnClickListener(onClickListener)
        binding?.dontShowAgainCheck?.setOnClickListener(onClickListener)
        binding?.dontShowAgainText?.setOnClickListener(onClickListener)

        // The toggle starts selected, so closing without touching it stores the preference. This
        // also happens when hideHint makes the toggle and its label invisible, because visibility
        // does not change the selection.
        binding?.dontShowAgainCheck?.isSelected = true
        binding?.dontShowAgainCheck?.visibility = if (hideHint) View.INVISIBLE else View.VISIBLE
        binding?.dontShowAgainText?.visibility = if (hideHint) View.INVISIBLE else View.VISIBLE

        binding?.rightExampleList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val rightImages = listOf(
            R.drawable.pop_example_right_1,
            R.drawable.pop_example_right_2,
            R.drawable.pop_example_right_3,
            R.drawable.pop_example_right_4
        )
        // Type 0 makes every item in this strip show the right mark; the failure strip below
        // passes 1 for the wrong mark.
        binding?.rightExampleList?.adapter = ImageAdapter(0, rightImages)

        binding?.failExampleList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val failImages = listOf(
            R.drawable.pop_example_fail_1,
            R.drawable.pop_example_fail_2,
            R.drawable.pop_example_fail_3,
            R.drawable.pop_example_fail_4
        )
        binding?.failExampleList?.adapter = ImageAdapter(1, failImages)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_ai_photo_select_media_tip

    override fun getMaxWidth(): Int = DisplayUtils.getDialogMaxWidth()

    /**
     * Every call to dismiss, including those from the close and done buttons, saves the preference
     * first when the toggle is selected.
     */
    override fun dismiss() {
        // Remember that the user chose not to see this tip again
        if (binding?.dontShowAgainCheck?.isSelected == true) {
            UserPrefs.markAiPhotoSelectMediaTipShown()
        }

        super.dismiss()
    }

    /**
     * Drops clicks that ClickUtils reports as too fast, then matches the view by identity against
     * the bound views. The toggle and its label both invert the toggle's selected state, so
     * tapping the text works like tapping the box.
     */
    val onClickListener = View.OnClickListener { view ->
        if (ClickUtils.isFastClick()) {
            return@OnClickListener
        }

        when (view) {
            binding?.closeButton -> dismiss()
            binding?.doneButton -> {
                dismiss()
            }
            binding?.dontShowAgainCheck -> {
                binding?.dontShowAgainCheck?.isSelected = !(binding?.dontShowAgainCheck?.isSelected ?: false)
            }
            binding?.dontShowAgainText -> binding?.dontShowAgainCheck?.isSelected = !(binding?.dontShowAgainCheck?.isSelected ?: false)
        }
    }

    /**
     * type picks the mark icon for every item, and imageList holds drawable resource ids, one item
     * per id.
     */
    class ImageAdapter(val type: Int, val imageList: List<Int>) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemSelectImageTipExampleBinding.inflate(layoutInflater, parent, false)

            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItem()
        }

        override fun getItemCount(): Int {
            return imageList.size
        }

        inner class ViewHolder(private val binding: ItemSelectImageTipExampleBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindItem() {
                // The cast relies on RecyclerView item params extending MarginLayoutParams.
                val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams

                // Only the first item gets an 18dp leading inset, and every item gets 10dp
                // trailing. For example, position 0 gets 18/10 and position 1 gets 0/10.
                layoutParams.marginStart = DisplayUtils.dpToPx(if (absoluteAdapterPosition == 0) 18F else 0F)
                layoutParams.marginEnd = DisplayUtils.dpToPx(10F)

                binding.root.layoutParams = layoutParams

                binding.markIcon.setImageResource(if (type == 0) R.drawable.pop_tta_right else R.drawable.pop_tta_wrong)

                // Loads the drawable id at this holder's position into the image view.
                Glide.with(binding.exampleImage).load(imageList[absoluteAdapterPosition]).into(binding.exampleImage)
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context, hideHint: Boolean) {
            val popup = AiProfileSelectImageTipDialog(context, hideHint)

            // Uses a semi-transparent black backdrop. Destroy-on-dismiss means each call builds a
            // fresh popup, and a back press or an outside touch also closes it.
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(popup)
                .show()
        }
    }
}
