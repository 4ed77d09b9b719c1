/*
 * Base popup for the reference step: subclasses supply the mode items, the starting mode and the
 * hooks, and this class builds one row per item, tracks the highlighted mode and shows the
 * uploaded image. onCreate asks for the item list, then the starting mode, and calls onInitialize
 * once every view exists. Confirm calls onConfirmed before dismiss(), so onDismissed comes after
 * it and a subclass can record the confirmation first.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.ModeSelectItemBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.vm.Img2ImgViewModel
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import host.ActivityHost

/**
 * The reference step of image-to-image: which kind of image the user brings (the subclass's
 * modes), the current upload, and "upload", which confirms the mode so the caller opens the
 * picker. Subclasses hear about each step (onModeSelected, onConfirmed, onDismissed).
 */
open class Img2ImgModeSelectDialog(context: Context, private val host: ActivityHost) : CenterPopupView(context) {

    class ModeSelectConfig {
        data class ModeSelectItemBean(val id: Int, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int)
    }

    /**
     * Read and written only through the getter and setter here; a null ratio is stored as 0.
     */
    private var imageAspectRatio = 0
    /**
     * -1 means no mode is highlighted, which is also the state when the item list is empty.
     */
    private var selectedMode = -1
    private var imageView: ImageView? = null
    private var imageHint: TextView? = null
    /**
     * Each item is paired with its inflated row, so refreshSelection can restyle the rows without
     * rebuilding them.
     */
    private val itemBindings = mutableListOf<Pair<ModeSelectConfig.ModeSelectItemBean, ModeSelectItemBinding>>()

    /**
     * Fetched through the host's factory on every call rather than cached.
     */
    fun getVm(): Img2ImgViewModel = host.getViewModelFactory().get().get(Img2ImgViewModel::class.java)

    fun getImageAspectRatio(): Int = imageAspectRatio

    fun setImageAspectRatio(ratio: Int?) {
        imageAspectRatio = ratio ?: 0
    }

    open fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItemBean> = mutableListOf()

    /** The mode selected when the dialog opens. */
    open fun getPostureMode(vm: Img2ImgViewModel): Int = -1

    /** The picker's upload type for this dialog. */
    open fun getUploadImageType(): Int = 0

    open fun onModeSelected(modeType: Int) {
        selectedMode = modeType
        refreshSelection()
    }

    open fun onConfirmed() {}

    open fun onDismissed() {}

    /** Subclasses add their observers here, once the views exist. */
    open fun onInitialize() {}

    override fun getImplLayoutId(): Int = R.layout.popup_mode_select

    override fun onCreate() {
        super.onCreate()
        imageView = findViewById(R.id.screensModeImage)
        imageHint = findViewById(R.id.screensModeImageHint)
        val items = getModeSelectItemBeanList()
        // The subclass's mode is kept only if some item has that id, and an exception while
        // reading it counts as no mode. Otherwise the first item wins, and an empty list gives -1.
        // For items 1 to 3, a stored 5 becomes 1.
        selectedMode = runCatching { getPostureMode(getVm()) }.getOrNull()
            ?.takeIf { mode -> items.any { it.id == mode } } ?: items.firstOrNull()?.id ?: -1
        val container = findViewById<LinearLayout>(R.id.screensModeItems)!!
        val inflater = LayoutInflater.from(context)
        for (item in items) {
            val binding = ModeSelectItemBinding.inflate(inflater, container, false)
            binding.thumbImage.setImageResource(item.iconRes)
            binding.descText.setText(item.titleRes)
            binding.root.setOnClickListener { onModeSelected(item.id) }
            container.addView(binding.root)
            itemBindings.add(item to binding)
        }
        refreshSelection()
        // The separate upload view stays hidden; the confirm button carries the upload label
        // instead.
        findViewById<View>(R.id.screensModeUpload)!!.visibility = View.GONE
        findViewById<TextView>(R.id.screensModeConfirm)!!.setText(R.string.screens_mode_upload)
        findViewById<View>(R.id.screensModeClose)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.screensModeConfirm)!!.setOnClickListener {
            onConfirmed()
            dismiss()
        }
        onInitialize()
    }

    private fun refreshSelection() {
        for ((item, binding) in itemBindings) {
            val selected = item.id == selectedMode
            // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is
            // selected.
            binding.selectedView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.root.isSelected = selected
        }
    }

    /** Shows the image the user uploaded for this step. */
    fun showUploadImage(bean: CropImageResultBean) {
        // Does nothing before onCreate has found the image view, or when the result has neither a
        // crop nor an image path; the crop path is preferred.
        val view = imageView ?: return
        val path = bean.cropImagePath ?: bean.imagePath ?: return
        imageHint?.visibility = View.GONE
        Glide.with(view).load(path).into(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissed()
    }
}
