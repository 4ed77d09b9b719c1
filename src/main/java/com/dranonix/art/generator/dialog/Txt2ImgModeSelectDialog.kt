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
import com.dranonix.art.generator.vm.DemoViewModel
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import host.ActivityHost

/**
 * The control-image step of text-to-image (lineart, sketch, posture): which kind of image the
 * user brings (one of the modes the subclass lists), the image itself (the uploaded crop, or the
 * chosen demo's thumbnail), "upload" (the caller opens the picker; the crop comes back through the
 * view model) and OK, which hands the mode, the aspect and the crop to the subclass. Closing tells
 * the caller (Callback.onDismiss).
 */
open class Txt2ImgModeSelectDialog(context: Context, private val host: ActivityHost) : CenterPopupView(context) {

    class ModeSelectConfig {
        /** One mode: its id (what applyResult stores as the upload type), icon and name. */
        data class ModeSelectItem(val id: Int, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int)
    }

    interface Callback {
        fun onUploadClick()
        fun onDismiss()
    }

    private var cb: Callback? = null
    private var selectedType = -1
    private var croppedImage: CropImageResultBean? = null
    private var imageView: ImageView? = null
    private var imageHint: TextView? = null
    private val itemBindings = mutableListOf<Pair<ModeSelectConfig.ModeSelectItem, ModeSelectItemBinding>>()

    fun setCb(cb: Callback?) {
        this.cb = cb
    }

    fun getVmT(): DemoViewModel = host.getViewModelFactory().get().get(DemoViewModel::class.java)

    open fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItem> = mutableListOf()

    open fun getUploadImageBean(vm: DemoViewModel): CropImageResultBean? = null

    open fun getUploadImageType(vm: DemoViewModel): Int = -1

    open fun getThumbnailUrl(vmT: DemoViewModel): String? = null

    /** Subclasses add their observers of the uploaded image here. */
    open fun observeImage() {}

    open fun applyResult(uploadImageType: Int, imageAspectType: Int, uploadImageBean: CropImageResultBean?) {}

    override fun getImplLayoutId(): Int = R.layout.popup_mode_select

    override fun onCreate() {
        super.onCreate()
        imageView = findViewById(R.id.screensModeImage)
        imageHint = findViewById(R.id.screensModeImageHint)
        val items = getModeSelectItemBeanList()
        // A type that was never stored (the subclasses read it with !!) starts on the first mode.
        selectedType = runCatching { getUploadImageType(getVmT()) }.getOrNull()
            ?.takeIf { type -> items.any { it.id == type } } ?: items.firstOrNull()?.id ?: -1
        val container = findViewById<LinearLayout>(R.id.screensModeItems)!!
        val inflater = LayoutInflater.from(context)
        for (item in items) {
            val binding = ModeSelectItemBinding.inflate(inflater, container, false)
            binding.thumbImage.setImageResource(item.iconRes)
            binding.descText.setText(item.titleRes)
            binding.root.setOnClickListener { select(item.id) }
            container.addView(binding.root)
            itemBindings.add(item to binding)
        }
        refreshSelection()

        val uploaded = getUploadImageBean(getVmT())
        if (uploaded != null) {
            showCroppedImage(uploaded)
        } else {
            getThumbnailUrl(getVmT())?.let { showImage(it) }
        }
        observeImage()

        findViewById<View>(R.id.screensModeClose)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.screensModeUpload)!!.setOnClickListener { cb?.onUploadClick() }
        findViewById<View>(R.id.screensModeConfirm)!!.setOnClickListener {
            val image = croppedImage
            val aspect = image?.cropRatio ?: getVmT().imageAspectTypeLiveData.value ?: 0
            applyResult(selectedType, aspect, image)
            dismiss()
        }
    }

    private fun select(type: Int) {
        selectedType = type
        refreshSelection()
    }

    private fun refreshSelection() {
        for ((item, binding) in itemBindings) {
            val selected = item.id == selectedType
            binding.selectedView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.root.isSelected = selected
        }
    }

    /** The upload the user just cropped; OK hands it on. */
    fun showCroppedImage(bean: CropImageResultBean) {
        croppedImage = bean
        showImage(bean.cropImagePath ?: bean.imagePath)
    }

    private fun showImage(path: String?) {
        val view = imageView ?: return
        if (path.isNullOrEmpty()) return
        imageHint?.visibility = View.GONE
        Glide.with(view).load(path).into(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        cb?.onDismiss()
    }
}
