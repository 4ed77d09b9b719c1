package com.dranonix.art.generator.activity.creative

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.util.Consumer
import app.billing.BillingManager
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.savepage.SavePagerHelper
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.templateRender.bean.CustomTemplate
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.bean.StaticTemplate
import com.prilaren.templateRender.render.SceneRenderer

/**
 * The creative static-template result of a draft's images: the template (the user's custom one,
 * else the preset) rendered as a picture, the images it uses, and save / share of the picture at
 * full size. A pro template needs VIP before it is saved or shared.
 */
class CreativeStaticTemplateActivity : BaseDialogActivity() {

    /** What start hands over; the project and templates are not parcelable, so they are kept here. */
    private class Args(
        val project: AiDraftCreativeProject,
        val template: CustomTemplate?,
        val staticTemplate: StaticTemplate?,
        val images: List<String>?,
        val proRequired: Boolean,
        val complianceTipType: Int
    )

    private lateinit var args: Args
    private lateinit var sceneData: SceneData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pending = pendingArgs
        pendingArgs = null
        val scene = pending?.let { toSceneData(it) }
        if (pending == null || scene == null) {
            finish()
            return
        }
        args = pending
        sceneData = scene
        setContentView(R.layout.activity_creative_static_template)
        findViewById<View>(R.id.btn_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_save)!!.setOnClickListener { save(false) }
        findViewById<View>(R.id.btn_share)!!.setOnClickListener { save(true) }
        showPreview()
        showImages()
    }

    /** The custom template wins over the preset; no template gives no scene. */
    private fun toSceneData(args: Args): SceneData? {
        args.template?.let { return SceneData(it.canvasSize.copyOf(), it.backgroundColor) }
        args.staticTemplate?.let { return SceneData(it.canvasSize.copyOf(), it.backgroundColor) }
        return null
    }

    private fun showPreview() {
        val preview = findViewById<ImageView>(R.id.creativeStaticPreview)!!
        // The preview is drawn at most PREVIEW_SIZE on its long side, without the tag text, as the
        // save page shows it.
        val w = sceneData.renderSize[0]
        val h = sceneData.renderSize[1]
        val scale = PREVIEW_SIZE.toFloat() / maxOf(w, h)
        val config = SavePagerHelper.buildWatermarkConfig(args.complianceTipType, 0, false)
        SceneRenderer(sceneData, (w * scale).toInt(), (h * scale).toInt(), config).render { bitmap ->
            runOnUiThread {
                if (!isActivityDead()) preview.setImageBitmap(bitmap)
            }
        }
    }

    /** The images the template uses; with none given, the draft's cutouts (or sources). */
    private fun showImages() {
        val paths = args.images ?: args.project.creativeSrcImages?.mapNotNull {
            if (TextUtils.isEmpty(it.cutoutImagePath)) it.srcImagePath else it.cutoutImagePath
        } ?: emptyList()
        val container = findViewById<LinearLayout>(R.id.creativeStaticImages)!!
        val size = DisplayUtils.dpToPx(56f)
        for (path in paths) {
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(size, size)
            params.marginEnd = DisplayUtils.dpToPx(8f)
            container.addView(image, params)
            Glide.with(image).load(path).into(image)
        }
    }

    private fun save(share: Boolean) {
        if (args.proRequired && !BillingManager.isVip()) {
            VipActivity.openVip(this, VIP_SOURCE)
            return
        }
        SavePagerHelper.renderSceneAndSave(this, sceneData, share, Runnable { }, Consumer { }, args.complianceTipType)
    }

    companion object {
        private const val PREVIEW_SIZE = 1080
        private const val VIP_SOURCE = 30

        private var pendingArgs: Args? = null

        /**
         * Opens the result of [staticTemplate] (or the user's [template] edited from it) for
         * [project]. [list] is the images the template uses, [z2] whether the template is pro,
         * [i2] the draft's compliance tip type.
         */
        @JvmStatic
        fun start(
            context: Context,
            project: AiDraftCreativeProject,
            template: CustomTemplate?,
            staticTemplate: StaticTemplate?,
            list: List<String>?,
            z2: Boolean,
            i2: Int
        ) {
            pendingArgs = Args(project, template, staticTemplate, list, z2, i2)
            val intent = Intent(context, CreativeStaticTemplateActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
