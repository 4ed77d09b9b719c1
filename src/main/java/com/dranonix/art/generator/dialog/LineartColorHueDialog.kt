/*
 * Lets the user pick a colour theme for a chosen line drawing, then either submits the colouring
 * task directly or hands off to the line-art editor. The media given at construction feeds both
 * paths: cropInput turns it into crop data for the task, while the editor receives it unchanged.
 * The adapter changes the selected theme index, and both actions read it.
 */
package com.dranonix.art.generator.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.TaskDataBuilder
import app.ui.binding.DialogLineartColorHueBinding
import artwork.ArtworkType
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.view.crop.ImageCropBean

/**
 * Colouring a line drawing (the drawing the user picked: a crop, a demo or a doodle): the colour
 * theme to paint it in (the served colour-theme styles), then "start", which submits the line-art task and opens its drawing, or
 * "advanced", which opens the line-art editor with the drawing and the scheme's words as prompt.
 */
class LineartColorHueDialog(private val activity: Activity, private val media: Any) : BaseDialog(activity) {

    /** The colour themes the config serves (the first is the default), else one that lets the AI choose. */
    private val hues: List<DreamStyleItem> = AppStateHolder.getInstance().colorStyles.value?.filterNotNull()
        ?.takeIf { it.isNotEmpty() } ?: listOf(DreamStyleItem.createEmptyHueStyle())
    /**
     * Index into hues; hues always has at least one entry, so 0 is valid from the start.
     */
    private var selected = 0
    private lateinit var binding: DialogLineartColorHueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLineartColorHueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.screens_hue_title)
        binding.tvChooseHue.setText(R.string.screens_hue_choose)
        TextViewUtil.underlineText(binding.btnAdvance)
        binding.btnStart.isSelected = true
        // The start button's useRewardPoints flag follows BillingManager.isFreeFor for the
        // line-art beautify type.
        binding.btnStart.useRewardPoints = BillingManager.isFreeFor(ArtworkType.LINEART_BEAUTIFY)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.viewBg.setOnClickListener { dismiss() }
        binding.btnStart.setOnClickListener { generate() }
        // Closes first, then opens the editor; an empty theme prompt is passed as null rather than
        // as an empty string.
        binding.btnAdvance.setOnClickListener {
            dismiss()
            AIEditEnterParams.LineartBuilder()
                .withDemoType(1)
                .withPrompt(hues[selected].stylePrompt?.ifEmpty { null })
                .withStyleId(DreamStyleItem.STYLE_LINEART)
                .withOpenFlag(true)
                .withOpenState(false)
                .withSource(media)
                .build()
                .start(activity)
        }
        binding.rvChooseHue.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvChooseHue.adapter = HueAdapter()
    }

    /**
     * Media of any other type gives a default ImageCropBean, whose default fields then feed the
     * task.
     */
    private fun cropInput(): ImageCropBean = when (media) {
        is CropImageResultBean -> ImageCropBean(media)
        is DemoMediaItem -> ImageCropBean(media.imageLocalPathForCropType, media.getCroppedAspectType())
        is ImageCropBean -> media
        else -> ImageCropBean()
    }

    private fun generate() {
        val cropInfo = cropInput()
        val prompt = Prompt("", "")
        val style = ConfigManager2.getInstance().getStyleById(DreamStyleItem.STYLE_LINEART)
        // the chosen theme colours the drawing; the default one keeps the lineart style's colours
        val hue = hues[selected].takeIf { it.stylesId != DreamStyleItem.createEmptyHueStyle().stylesId }
        val taskData = TaskDataBuilder.buildLineartTask(
            prompt,
            (media as? DemoMediaItem) ?: cropInfo.imageCropPath?.takeIf { it.isNotEmpty() } ?: cropInfo.imagePath,
            cropInfo.aspectType,
            cropInfo.denoising,
            style,
            0.6f,
            true,
            1,
            false,
            "",
            hue,
            -1,
            -1L,
            -1L
        )
        // The first callback receives the draft the submit produces. The last one closes the
        // dialog on the main thread and checks isShowing first, so a dialog already closed is left
        // alone.
        AiDreamSubmitTaskHelper({ draft: AiDreamDraft? -> openDraft(draft) }, { }, {
            ThreadUtils.runOnMainThread { if (isShowing) dismiss() }
        }).submitTask(taskData)
    }

    private fun openDraft(draft: AiDreamDraft?) {
        // A null draft leaves the dialog open with the theme still selected.
        if (draft == null) return
        dismiss()
        // Ads on the opened drawing screen are enabled only when the app state is not ad-free.
        EnterAiDreamHelper(activity)
            .setDraft(draft)
            .setShowAdEnabled(!AILabViewModelHolder.getInstance().isAdFree)
            .startEntry()
    }

    private inner class HueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            // 12 dp converted to pixels; at a density of 2.0 this gives 24 px horizontal and 12 px
            // vertical padding.
            val pad = (12 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(pad, pad / 2, pad, pad / 2)
            text.gravity = Gravity.CENTER
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            text.text = hues[position].promptValue
            val isSelected = position == selected
            text.setTextColor(if (isSelected) Color.BLACK else Color.WHITE)
            text.setBackgroundResource(if (isSelected) R.drawable.screens_btn_bg else R.drawable.screens_btn_gray_bg)
            text.setOnClickListener {
                val old = selected
                // Reads the holder's position at tap time, because the position captured at bind
                // time can be stale. The old and the new rows are both rebound, so only the tapped
                // one shows black on the selected background; moving from 0 to 3 refreshes rows 0
                // and 3.
                selected = holder.bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(selected)
            }
        }

        override fun getItemCount(): Int = hues.size
    }
}
