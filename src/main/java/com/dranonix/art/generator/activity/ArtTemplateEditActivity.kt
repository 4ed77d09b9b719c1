/*
 * Opens one photo-template function chosen by an integer type. The screen has a photo box, a
 * three-column template grid for types 1, 5 and 6, and a create button showing the points cost.
 * onCreate reads the extras, runs CreateTemplatesCoroutine to fill `templates`, preselects a
 * template, and opens the picker if there is no photo yet. For types 2 to 4, create() passes the
 * photo and an area mask built by segmentation to the retouch editor. For the others it checks
 * points, gets a TaskData from SubmitTaskCoroutine, submits it, and opens the drawing for the
 * returned draft. The companion's static helpers take the activity and read or fill its public
 * fields: buildTaskData reads type, imagePath, maskPath and selected, and createTemplateOne..Six
 * fill templates.
 */
package com.dranonix.art.generator.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ActivityStack
import app.task.TaskDataBuilder
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dranonix.art.generator.App
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.media.MediaDemo
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.detect.SegHelper
import com.dranonix.art.generator.detect.SimpleDetectUtil
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.BuyCardDialogHelper
import com.dranonix.art.generator.helper.DetectModelHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.gp_delivery.AssetDownloader
import kotlinx.coroutines.launch
import java.io.File

/**
 * The photo template functions of the AI lab, one per type: 1 art photography, 2 clothes, 3 sky,
 * 4 background, 5 interior design, 6 hairstyle. The user picks a photo (the type's demos offered
 * in the picker) and, for 1, 5 and 6, a template; "create" checks the points, builds the
 * template's task and opens its drawing. Clothes, sky and background are painted over a part of
 * the photo, so their photo goes on to the retouch editor with that effect selected.
 *
 * Extras: type, and when reopening a draft imagePath, maskPath and templateId.
 */
class ArtTemplateEditActivity : ViewModelBaseActivity() {

    private val provider = LazyValue { ViewModelProvider(this) }

    /**
     * Readable from outside but set only from the extra, with 1 as the default. titleOf, demosOf
     * and pixStyleOf each fall back for values they don't list.
     */
    var type = 1
        private set
    /**
     * Empty means no photo is chosen yet; create() then opens the picker instead of doing anything
     * else.
     */
    var imagePath: String = ""
        private set
    /**
     * A mask from a reopened draft. It is cleared whenever a new photo is picked, and when empty a
     * fresh mask is computed.
     */
    var maskPath: String = ""
        private set
    /**
     * Used only once, to preselect a template after the list loads.
     */
    private var templateId: String = ""

    /** The type's templates, filled by createTemplateOne..Six. */
    val templates = mutableListOf<Artwork>()
    /**
     * The chosen template. It drives the cost, the picker's aspect type and the task build, and it
     * stays null until templates load (or forever if the list is empty).
     */
    var selected: Artwork? = null
        private set

    private lateinit var photo: ImageView
    private lateinit var photoHint: TextView
    private lateinit var createButton: TextView
    private lateinit var emptyText: TextView
    private val adapter = TemplateAdapter()

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_art_template_edit)
        type = intent.getIntExtra(EXTRA_TYPE, 1)
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH) ?: ""
        maskPath = intent.getStringExtra(EXTRA_MASK_PATH) ?: ""
        templateId = intent.getStringExtra(EXTRA_TEMPLATE_ID) ?: ""

        findViewById<TextView>(R.id.screensTemplateTitle)!!.setText(titleOf(type))
        findViewById<View>(R.id.screensTemplateBack)!!.setOnClickListener { finish() }
        photo = findViewById(R.id.screensTemplatePhoto)!!
        photoHint = findViewById(R.id.screensTemplatePhotoHint)!!
        createButton = findViewById(R.id.screensTemplateCreate)!!
        emptyText = findViewById(R.id.screensTemplateEmpty)!!
        findViewById<View>(R.id.screensTemplatePhotoBox)!!.setOnClickListener { pickPhoto() }
        createButton.setOnClickListener { if (!ClickUtils.isFastClick()) create() }
        val list = findViewById<RecyclerView>(R.id.screensTemplateList)!!
        // Three columns, matching the adapter's cell width of a third of the list.
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter

        // Only art photography, interior design and hairstyle have templates; the other types hide
        // the grid.
        val usesTemplates = type == 1 || type == 5 || type == 6
        list.visibility = if (usesTemplates) View.VISIBLE else View.GONE
        showPhoto()
        refreshCreateButton()
        if (usesTemplates) {
            lifecycleScope.launch {
                CreateTemplatesCoroutine(this@ArtTemplateEditActivity).invoke()
                // Prefers the template whose id matches the extra, then the first one, and is null
                // when the list is empty.
                selected = templates.firstOrNull { it.templateId == templateId } ?: templates.firstOrNull()
                emptyText.visibility = if (templates.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
                refreshCreateButton()
            }
        }
        // The picker opens by itself only on a fresh start without a photo, not when the activity
        // is recreated from saved state.
        if (imagePath.isEmpty() && savedInstanceState == null) {
            pickPhoto()
        }
    }

    private fun showPhoto() {
        val hasPhoto = imagePath.isNotEmpty()
        photoHint.visibility = if (hasPhoto) View.GONE else View.VISIBLE
        if (hasPhoto) Glide.with(photo).load(imagePath).into(photo)
    }

    /**
     * Depends on `selected`, so the button text and the picker's points value change whenever the
     * choice does.
     */
    private fun cost(): Int = BillingManager.getPointsDemand(selected)

    private fun refreshCreateButton() {
        createButton.text = getString(R.string.screens_template_create, cost())
        // Example: type 5 with a photo but no template is not ready; type 3 with a photo is ready,
        // since types 2 to 4 need no template.
        val ready = imagePath.isNotEmpty() && (selected != null || !(type == 1 || type == 5 || type == 6))
        createButton.isEnabled = ready
        createButton.alpha = if (ready) 1f else 0.5f
    }

    private fun pickPhoto() {
        // Passes the template's aspect type (0 without one), the type's demos, and the current
        // cost to the picker.
        MediaSelectLauncher(this, PICK_ENTER_TYPE)
            .setAspectType(selected?.imageAspectType ?: 0)
            .setDemos(demosOf(type))
            .setShowCamera(true)
            .setPointsDemand(cost())
            .setRequestCode(REQUEST_PHOTO)
            .startWithPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) return
        // Parsed the same way as in the remove editor: crop path, then image path, then the demo's
        // task image; with no path the result is ignored.
        val path = data.getStringExtra("cropImageResultBean")?.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, CropImageResultBean::class.java)?.let { bean -> bean.cropImagePath ?: bean.imagePath }
        } ?: data.getStringExtra("demoItem")?.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, DemoMediaItem::class.java)?.taskImagePath
        } ?: return
        imagePath = path
        // Any earlier mask belonged to the previous photo.
        maskPath = ""
        showPhoto()
        refreshCreateButton()
        // Types with no template to choose go straight on, so picking a photo starts the retouch
        // editor right away.
        if (!(type == 1 || type == 5 || type == 6)) {
            create()
        }
    }

    private fun select(artwork: Artwork) {
        // A VIP template opens the VIP page for non-VIP users and leaves the selection unchanged.
        if (artwork.isVip && !AILabViewModelHolder.getInstance().isVip()) {
            VipActivity.start(this, VIP_SOURCE)
            return
        }
        selected = artwork
        adapter.notifyDataSetChanged()
        refreshCreateButton()
    }

    private fun create() {
        if (imagePath.isEmpty()) {
            pickPhoto()
            return
        }
        if (type == 2 || type == 3 || type == 4) {
            // Clothes, sky and background: the retouch editor with the type's area as its mask and the matching effect.
            val mask = maskPath.ifEmpty { areaMask(this, imagePath, type) ?: "" }
            // The mask is an empty string when it could not be made. This page finishes, so going
            // back from the editor skips it.
            AIEditEnterParams.pixToPixBuilder().withImagePath(imagePath).withSourcePath(mask).withStyleId(pixStyleOf(type)).build().start(this)
            finish()
            return
        }
        val artwork = selected ?: return
        // If there are not enough points, the buy-card dialog opens with the template's id and
        // nothing is submitted.
        if (!BillingManager2.hasEnoughPoints(cost())) {
            BuyCardDialogHelper(this).setTemplateId(artwork.templateId ?: "").show()
            return
        }
        lifecycleScope.launch {
            // The task is built in a coroutine and then submitted; a failure only shows a toast
            // and the page stays open.
            val taskData = SubmitTaskCoroutine(this@ArtTemplateEditActivity).invoke()
            AiDreamSubmitTaskHelper({ draft: AiDreamDraft? -> onDraft(draft) }, { ToastUtils.showText(getString(R.string.screens_failed_message)) })
                .submitTask(taskData)
        }
    }

    private fun onDraft(draft: AiDreamDraft?) {
        // A null draft, or a page already finishing, leads nowhere.
        if (draft == null || isFinishing) return
        EnterAiDreamHelper.launch(this, draft, !AILabViewModelHolder.getInstance().isVip())
        finish()
    }

    private inner class TemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val box = FrameLayout(parent.context)
            // Cells are a third of the list's width and 4:3 tall. For example, a 1080 px list
            // gives 360 by 480 cells; before layout the width is 0, so the height is 300.
            val size = parent.width / 3
            box.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size * 4 / 3 else 300)
            box.setPadding(6, 6, 6, 6)
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            box.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val name = TextView(parent.context)
            // The name sits in a white-on-translucent-black bar across the bottom of the cell.
            name.setTextColor(0xFFFFFFFF.toInt())
            name.setBackgroundColor(0x99000000.toInt())
            name.gravity = Gravity.CENTER
            box.addView(name, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            return object : RecyclerView.ViewHolder(box) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Children are fetched by index, so this relies on the image being added before the
            // name in onCreateViewHolder.
            val artwork = templates[position]
            val box = holder.itemView as FrameLayout
            val image = box.getChildAt(0) as ImageView
            val name = box.getChildAt(1) as TextView
            Glide.with(image).load(artwork.thumbUrl).into(image)
            name.text = artwork.getDisplayName(getString(R.string.language_key))
            // Compared by identity. select() redraws the whole list, so the old and new cells both
            // update.
            box.isSelected = artwork === selected
            box.setBackgroundResource(if (artwork === selected) R.drawable.screens_btn_bg else 0)
            // Every cell click goes through select(), which applies the VIP check.
            box.setOnClickListener { select(artwork) }
        }

        override fun getItemCount(): Int = templates.size
    }

    companion object {
        /**
         * The extras keys written by start() and read back in onCreate.
         */
        const val EXTRA_TYPE = "type"
        const val EXTRA_IMAGE_PATH = "imagePath"
        const val EXTRA_MASK_PATH = "maskPath"
        const val EXTRA_TEMPLATE_ID = "templateId"
        private const val REQUEST_PHOTO = 4201
        private const val PICK_ENTER_TYPE = 10
        private const val VIP_SOURCE = 31

        private fun titleOf(type: Int): Int = when (type) {
            2 -> R.string.screens_ai_clothes
            3 -> R.string.screens_ai_sky
            4 -> R.string.screens_ai_background
            5 -> R.string.screens_interior_design
            6 -> R.string.screens_ai_hair
            else -> R.string.screens_art_photography
        }

        /** The retouch effect of clothes (1), sky (5) and background (4). */
        private fun pixStyleOf(type: Int): Int = when (type) {
            2 -> 1
            3 -> 5
            else -> 4
        }

        /** The demo photos the picker offers for a type (as PhotoLauncher downloads them). */
        private fun demosOf(type: Int): List<MediaDemo> = when (type) {
            2 -> AssetDownloadHelper.getType4Demos()
            3 -> AssetDownloadHelper.getType3Demos()
            4 -> AssetDownloadHelper.getType2Demos()
            5 -> AssetDownloadHelper.getType5Demos()
            6 -> AssetDownloadHelper.getType6Demos()
            else -> AssetDownloadHelper.getDefaultDemos()
        }

        /**
         * Merges every category's list, keeps the first artwork for each templateId, and returns
         * empty while the map has no value.
         */
        private fun allArtworks(): List<Artwork> =
            ArtworkHomeViewModel.getInstance().artworkMap.value?.values?.flatten()?.distinctBy { it.templateId } ?: emptyList()

        @JvmStatic
        fun launch(context: Context, type: Int) {
            // A fresh open with no photo, mask or template.
            start(context, type, "", "", "")
        }

        /** Opens the editor of a type over whatever screen is in front. */
        @JvmStatic
        fun start(type: Int) {
            // Falls back to the application context when no activity is on top; start() then adds
            // FLAG_ACTIVITY_NEW_TASK.
            val top: Context = ActivityStack.getTopActivity() ?: App.appContext
            launch(top, type)
        }

        @JvmStatic
        fun start(context: Context, type: Int, imagePath: String, maskPath: String, templateId: String) {
            val intent = Intent(context, ArtTemplateEditActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
            intent.putExtra(EXTRA_MASK_PATH, maskPath)
            intent.putExtra(EXTRA_TEMPLATE_ID, templateId)
            // Starting an activity from a non-activity context needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getTemplateType(activity: ArtTemplateEditActivity): Int = activity.type

        /** Art photography needs the detection models and the cutout pack on the device. */
        @JvmStatic
        fun canEnterArtPhotography(): Boolean = DetectModelHelper.getInstance().isAllModelsReady()
                && (AssetDownloader.INS.isCutoutPackReady() || DeviceUtils.isDeviceSupported())

        /** Interior design needs its demo rooms on the device. */
        @JvmStatic
        fun canEnterInteriorDesign(): Boolean = AssetDownloadHelper.hasItems(AssetDownloadHelper.getType5Demos())

        /** The task of the chosen template for the chosen photo. */
        @JvmStatic
        fun buildTaskData(activity: ArtTemplateEditActivity): TaskData {
            // Calling this without a chosen template throws.
            val artwork = activity.selected ?: throw IllegalStateException("no template chosen")
            val path = activity.imagePath
            // The checks run in order, so an artwork matching several kinds takes the first one:
            // hair, then interior, then hat, then art photography.
            return when {
                artwork.isAiHairArtwork -> TaskDataBuilder.buildAiHairTask(artwork.aiHairParams, path)
                artwork.isInteriorDesignArtwork -> TaskDataBuilder.buildInteriorDesignTask(activity, artwork, path)
                artwork.needHatDetect() -> TaskDataBuilder.buildHatTask(activity, artwork, path)
                else -> TaskDataBuilder.buildArtPhotographyTask(activity, artwork, path, null, cutoutTypeOf(artwork)).also { task ->
                    // A reopened draft keeps the mask drawn for it; a new one gets the person's cutout.
                    (task.draftTaskExtraData as? ArtPhotographyExtraData)?.maskTempPath =
                        activity.maskPath.ifEmpty { cutoutMask(activity, path) }
                }
            }
        }

        /** The template's cutout (ArtPhotographyExtraData's TYPE_CUTOUT_0 or TYPE_CUTOUT_1). */
        private fun cutoutTypeOf(artwork: Artwork): Int =
            if (artwork.photographyConfig?.cutoutMode == ArtPhotographyExtraData.TYPE_CUTOUT_1) ArtPhotographyExtraData.TYPE_CUTOUT_1
            else ArtPhotographyExtraData.TYPE_CUTOUT_0

        /** The person's mask of the photo (white where the person is) as a PNG in the cache; null if the photo doesn't read. */
        private fun cutoutMask(context: Context, imagePath: String): String? {
            // The photo is copied as immutable ARGB_8888 before the person detection runs. The
            // file is timestamped in the cache, and null is returned if the save fails.
            val photo = BitmapUtils.decodeFile(imagePath) ?: return null
            val mask = SimpleDetectUtil.getHumanMask(photo.copy(Bitmap.Config.ARGB_8888, false))
            val path = File(context.cacheDir, "art_template/mask_${System.currentTimeMillis()}.png").path
            return if (BitmapUtils.saveBitmap(mask, path)) path else null
        }

        /**
         * The area the retouch effect redraws, white where it is (as the inpaint editor's functions select it):
         * the person for clothes (2), the sky (3), all but the person for background (4); null if the photo doesn't read.
         */
        private fun areaMask(context: Context, imagePath: String, type: Int): String? {
            val photo = BitmapUtils.decodeFile(imagePath)?.copy(Bitmap.Config.ARGB_8888, false) ?: return null
            // Segmentation fills a bitmap of SegHelper's fixed result size; it is then scaled with
            // filtering to the photo's size, so the mask lines up pixel for pixel with the photo.
            val found = Bitmap.createBitmap(SegHelper.RESULT_WIDTH, SegHelper.RESULT_HEIGHT, Bitmap.Config.ARGB_8888)
            if (type == 3) SegHelper.segmentSky(photo, found) else SegHelper.segment(photo, found)
            val scaled = Bitmap.createScaledBitmap(found, photo.width, photo.height, true)
            val px = IntArray(scaled.width * scaled.height)
            scaled.getPixels(px, 0, scaled.width, 0, 0, scaled.width, scaled.height)
            for (i in px.indices) {
                // An alpha mask, or a grey mask in an opaque bitmap.
                val value = if (Color.alpha(px[i]) < 255) Color.alpha(px[i]) else Color.red(px[i])
                // Worked cases: an opaque pixel with red 200 gives 200 > 127, so it is white for
                // types 2 and 3 and transparent for 4. An opaque pixel with red 30 is the reverse.
                // A pixel with alpha 90 is judged on 90, so it is not part of the found area.
                px[i] = if ((value > 127) != (type == 4)) Color.WHITE else Color.TRANSPARENT
            }
            val mask = Bitmap.createBitmap(px, scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
            val path = File(context.cacheDir, "art_template/mask_${System.currentTimeMillis()}.png").path
            return if (BitmapUtils.saveBitmap(mask, path)) path else null
        }

        private fun setTemplates(activity: ArtTemplateEditActivity, list: List<Artwork>) {
            // Clears and refills the same list object the adapter reads, so notifyDataSetChanged
            // shows the new contents.
            activity.templates.clear()
            activity.templates.addAll(list)
        }

        /**
         * Art photography templates from every category, without duplicates.
         */
        @JvmStatic
        fun createTemplateOne(activity: ArtTemplateEditActivity) =
            setTemplates(activity, allArtworks().filter { it.isArtPhotographyArtwork })

        /** Clothes, sky and background take no template: the effect is chosen in the retouch editor. */
        @JvmStatic
        fun createTemplateTwo(activity: ArtTemplateEditActivity) = setTemplates(activity, emptyList())

        @JvmStatic
        fun createTemplateThree(activity: ArtTemplateEditActivity) = setTemplates(activity, emptyList())

        @JvmStatic
        fun createTemplateFour(activity: ArtTemplateEditActivity) = setTemplates(activity, emptyList())

        /**
         * The interior design templates come from the config rather than the artwork categories.
         */
        @JvmStatic
        fun createTemplateFive(activity: ArtTemplateEditActivity) =
            setTemplates(activity, ConfigManager2.getInstance().interiorDesignArtworks)

        /**
         * Hairstyle templates from every category, without duplicates.
         */
        @JvmStatic
        fun createTemplateSix(activity: ArtTemplateEditActivity) =
            setTemplates(activity, allArtworks().filter { it.isAiHairArtwork })
    }
}
