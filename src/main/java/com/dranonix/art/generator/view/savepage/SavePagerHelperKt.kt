/*
 * Companion helpers for the save and share page: they map watermark config codes to watermark
 * types, decide from a draft whether a compliance tag strip is needed, build labels and titles for
 * a draft, add a blurred tag strip under a bitmap, and render a SceneData to a PNG. In the render
 * path, renderSceneAndSave hands off to renderSceneWithWatermark. That method sizes the output
 * from renderSize, builds a WatermarkConfig and passes both to SceneRenderer. On the main thread
 * it then saves the bitmap on IO, reports through runnableEnd, and either shares the file or
 * updates the loading dialog. Compliance type 2 is the only value that adds the tag strip.
 */
package com.dranonix.art.generator.view.savepage


import app.context.AppContext
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.util.Consumer
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.view.crop.ImageCropBean as ImageInfo
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject
import com.dranonix.art.generator.dialog.LoadingDialog3
import com.dranonix.art.generator.helper.TemplateEffectLookup
import com.dranonix.art.generator.manager.AiHairTemplateManager
import com.dranonix.art.generator.manager.WatermarkConfigManager
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.FileUtils
import com.dranonix.art.generator.utils.ImageShareHelper
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.templateRender.bean.CustomTemplate
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.bean.StaticTemplate
import com.prilaren.templateRender.render.SceneRenderer
import app.billing.BillingManager
import app.dream.control.DreamStyleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SavePagerHelper - 提供保存页相关的工具方法
 */
class SavePagerHelper {

    companion object {

        /**
         * Tag strip height in dp; several methods convert it to pixels again with
         * DisplayUtils.dpToPx instead of reading TAG_HEIGHT.
         */
        private const val TAG_HEIGHT_DP = 20f

        /**
         * Computed once, when the companion object is first initialized.
         */
        val TAG_HEIGHT: Int = DisplayUtils.dpToPx(TAG_HEIGHT_DP)

        /** Height in pixels of the compliance tag strip under a picture. */
        @JvmStatic
        fun getTagHeightValue(): Int = TAG_HEIGHT

        // ==================== 分享相关 ====================

        private fun shareImageFile(activity: Activity, path: String) {
            // An empty or null path skips sharing quietly.
            if (TextUtils.isEmpty(path)) return
            val shareHelper = ImageShareHelper(activity)
            // The completion lambda only calls onShareComplete, which has an empty body.
            shareHelper.share(
                path,
                false,
                "image/*",
                null,
                ""
            ) { onShareComplete() }
        }

        private fun onShareComplete() {
            // 分享完成回调
        }

        // ==================== 水印相关 ====================

        /**
         * 将水印配置常量转换为水印类型：2→1，3→2，其余→0
         */
        fun toWatermarkType(config: Int): Int {
            // Example: config 2 gives type 1, config 3 gives type 2, and 0, 1 or any other value
            // gives 0.
            return when (config) {
                2 -> 1
                3 -> 2
                else -> 0
            }
        }

        /** SAVE 与 SHARE 两种情况读取同一开关 */
        @JvmStatic
        fun isWatermarkEnabled(isSave: Boolean): Boolean {
            // Both branches read the same flag, so isSave does not change the result.
            return if (isSave) WatermarkConfigManager.getInstance().isEnabled()
            else WatermarkConfigManager.getInstance().isEnabled()
        }

        /** 预览页水印类型 */
        @JvmStatic
        fun getPreviewWatermarkType(): Int {
            // Each per-page getter below reads its own config value from WatermarkConfigManager
            // and maps it through toWatermarkType.
            return toWatermarkType(WatermarkConfigManager.getInstance().getPreviewConfig())
        }

        /** 保存页水印类型 */
        @JvmStatic
        fun getWatermarkTypeForSave(): Int {
            return toWatermarkType(WatermarkConfigManager.getInstance().getSaveConfig())
        }

        /** 导出页水印类型 */
        @JvmStatic
        fun getExportWatermarkType(): Int {
            return toWatermarkType(WatermarkConfigManager.getInstance().getExportConfig())
        }

        /** 分享页水印类型 */
        @JvmStatic
        fun getShareWatermarkType(): Int {
            return toWatermarkType(WatermarkConfigManager.getInstance().getShareConfig())
        }

        /**
         * 获取水印类型
         */
        @JvmStatic
        fun getWatermarkType(draft: AiDreamDraft?): Int {
            // A null draft or a null dreamStyle leaves the type at 0 before the VIP check.
            var watermarkType = 0
            val dreamStyleItem: DreamStyleItem? = draft?.dreamStyle
            if (dreamStyleItem != null) {
                watermarkType = dreamStyleItem.watermarkType
            }

            // 非VIP用户，水印类型为 2
            if (watermarkType == 0 && !BillingManager.isVip()) {
                watermarkType = 2
            }
            return watermarkType
        }

        /** 从 draft（允许 null）读合规标签类型：draft==null→0 */
        @JvmStatic
        fun getComplianceTipTypeOf(draft: AiDreamDraft?): Int {
            // A null draft gives 0, which never produces a tag strip.
            if (draft == null) return 0
            // A draft whose config is 3 maps to type 2, the only type that needsComplianceTipType
            // accepts.
            return toWatermarkType(WatermarkConfigManager.getInstance().getConfigForDraft(draft))
        }

        // ==================== 标签相关 ====================

        /**
         * 需要合规标签时，在图片底部追加一条标签栏
         */
        fun addComplianceTag(srcBitmap: Bitmap, complianceTipType: Int, displayH: Int): Bitmap {
            val width = srcBitmap.width
            val height = srcBitmap.height
            // When no tag is needed, the same srcBitmap object is returned with no copy made.
            if (needsComplianceTipType(complianceTipType)) {
                // The fraction of the displayed height taken up by the tag. Example: dpToPx(20) =
                // 60 and displayH = 1200 give 0.05.
                val tagRatio = DisplayUtils.dpToPx(TAG_HEIGHT_DP) * 1f / displayH
                // Scales the tag height from display pixels to bitmap pixels. Example: a bitmap
                // height of 2400, displayH 1200 and 60 px for 20dp give 60 × 2 = 120 rows.
                val complianceTagH = (DisplayUtils.dpToPx(TAG_HEIGHT_DP) * (height * 1f / displayH)).toInt()
                // The source config is reused when it is non-null; otherwise ARGB_8888 is used.
                // The new bitmap is taller by exactly complianceTagH.
                val bitmap = Bitmap.createBitmap(width, height + complianceTagH, srcBitmap.config ?: Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The destination rect is width × height, so the source is copied unscaled into
                // the top part.
                canvas.drawBitmap(
                    srcBitmap,
                    Rect(0, 0, srcBitmap.width, srcBitmap.height),
                    RectF(0f, 0f, bitmap.width.toFloat(), (bitmap.height - complianceTagH).toFloat()),
                    null
                )
                // The tag is drawn at display-pixel height and later stretched to complianceTagH,
                // so text and blur scale along with the image.
                val tagBitmap = Bitmap.createBitmap(width, DisplayUtils.dpToPx(TAG_HEIGHT_DP), Bitmap.Config.ARGB_8888)
                val tagCanvas = Canvas(tagBitmap)
                // If the source is not valid, the tag bitmap stays transparent but is still drawn
                // into the bottom strip.
                if (BitmapUtils.isValid(srcBitmap)) {
                    // 标签栏背景取原图底部区域
                    tagCanvas.drawBitmap(
                        srcBitmap,
                        Rect(0, (srcBitmap.height * (1 - tagRatio)).toInt(), srcBitmap.width, srcBitmap.height),
                        RectF(0f, 0f, tagBitmap.width.toFloat(), tagBitmap.height.toFloat()),
                        null
                    )
                    // The strip cut from the bottom of the source is blurred in place before the
                    // text is drawn over it.
                    BitmapUtils.blur(tagBitmap, 33, 8)
                    val paint: Paint = TextPaint()
                    paint.color = Color.parseColor("#FEFEFE")
                    paint.textSize = DisplayUtils.dpToPx(12f).toFloat()
                    // The text is always taken for type 2, which matches the only type that
                    // reaches this branch.
                    val text = getComplianceTagText(2)
                    val fontMetricsInt = paint.fontMetricsInt
                    // Centers the text vertically. Example: strip height 60, top -34 and bottom 9
                    // give 30 + 17 - 4 = 43, since the integer halves truncate.
                    val baseline = (DisplayUtils.dpToPx(TAG_HEIGHT_DP) / 2f - fontMetricsInt.top / 2 - fontMetricsInt.bottom / 2).toInt()
                    paint.setShadowLayer(2f, 1f, 1f, Color.parseColor("#000000"))
                    // The text starts 10dp from the left edge and has a black shadow offset by
                    // 1px.
                    tagCanvas.drawText(text, DisplayUtils.dpToPx(10f).toFloat(), baseline.toFloat(), paint)
                }
                // The tag bitmap is stretched across the full width and the last complianceTagH
                // rows.
                canvas.drawBitmap(
                    tagBitmap,
                    Rect(0, 0, tagBitmap.width, tagBitmap.height),
                    RectF(0f, (canvas.height - complianceTagH).toFloat(), canvas.width.toFloat(), canvas.height.toFloat()),
                    null
                )
                return bitmap
            }
            return srcBitmap
        }

        /**
         * 获取比例显示文字
         */
        fun getRatioText(draft: AiDreamDraft, project: AiDreamProject): String {
            var ratioName: String
            // For these draft kinds, and when cropType is 3, the label comes from the real pixel
            // size of project.srcPath, such as "1024x768".
            if ((draft.isPix2PixDraft || draft.isArtPhotographyDraft || draft.isAiInteriorDesign || draft.isAiHair
                    || draft.isComfyUITask || draft.taskDataNotEmpty.imageInput.cropType == 3
                )
            ) {
                val ratio: IntArray = BitmapUtils.getImageSize(project.srcPath)
                ratioName = ratio[0].toString() + "x" + ratio[1]
            } else {
                // Head-icon drafts, except greeting drafts, always show 1:1 whatever resultRatio
                // holds.
                if (draft.isHeadIconDraft && !draft.isSfGreetingDraft) {
                    ratioName = "1:1"
                } else {
                    ratioName = getRatioLabel(draft.resultRatio)
                }
            }
            return ratioName
        }

        /** 从 ratio Int 读比例标签字符串 */
        fun getRatioLabel(ratio: Int): String {
            val ratioName: String
            // Codes 7 to 10 and any unknown code fall through to "Free"; only 13 gives a localized
            // label.
            when (ratio) {
                0 -> ratioName = "1:1"
                1 -> ratioName = "9:16"
                2 -> ratioName = "16:9"
                3 -> ratioName = "4:3"
                4 -> ratioName = "3:4"
                5 -> ratioName = "3:2"
                6 -> ratioName = "2:3"
                11 -> ratioName = "4:5"
                12 -> ratioName = "5:4"
                13 -> ratioName = AppContext.context.getString(R.string.canvas_message_wallpaper)
                else -> ratioName = "Free"
            }
            return ratioName
        }

        /**
         * 获取底部标签文字
         */
        fun getBottomTagText(): String {
            var text: String

            // VIP users get the alternate bottom text resource.
            if (BillingManager.isVip()) {
                text = AppContext.context.getString(R.string.generativepage_img_bottom_tag_text2)
            } else {
                text = AppContext.context.getString(R.string.generativepage_img_bottom_tag_text)
            }
            return text
        }

        /**
         * 获取合规标签文字
         */
        @JvmStatic
        fun getComplianceTagText(complianceTipType: Int): String {
            val text: String
            // Type 1 has its own text, type 2 follows the VIP-dependent bottom text, and any other
            // type gives an empty string.
            when (complianceTipType) {
                1 -> text = AppContext.context.getString(R.string.generativepage_img_bottom_tag_text3)
                2 -> text = getBottomTagText()
                else -> text = ""
            }
            return text
        }

        /**
         * The first matching branch wins, so order matters. For example, lineartDraftType == 0 is
         * checked before isArtPhotographyDraft, so a draft matching both gets the Lineart label.
         */
        fun getDraftStyleLabel(context: Context, draft: AiDreamDraft): String {
            val style = draft.controlNetMode
            val label: String
            if (draft.isPix2PixEditDraft) {
                label = context.getString(R.string.ai_dream_save_control_mode_none)
            } else if (draft.isAiInteriorDesign) {
                label = context.getString(R.string.activity_save_preview_style_ai_interior_design)
            } else if (draft.isAiHair) {
                label = context.getString(R.string.activity_save_preview_style_ai_hair_design)
            } else if (draft.isArtTemplatePixDraft && !TextUtils.isEmpty(draft.p2PTemplateEffectId)) {
                // Effect types 1 and 2 share the clothes label. A missing item or any other type
                // falls back to the none label.
                val item = TemplateEffectLookup.find(draft.getP2PTemplateEffectId())
                label = when (item?.type) {
                    1, 2 -> context.getString(R.string.search_art_ai_clothes)
                    4 -> context.getString(R.string.search_art_ai_bg)
                    5 -> context.getString(R.string.search_art_ai_sky)
                    else -> context.getString(R.string.ai_dream_save_control_mode_none)
                }
            } else if (draft.isSfBodyDraft) {
                label = context.getString(R.string.ai_body)
            } else if (draft.isHeadIconDraft) {
                label = context.getString(R.string.ai_head_icon)
            } else if (draft.isSfName2HeadIconDraft) {
                label = context.getString(R.string.activity_save_preview_style_ai_name_avator)
            } else if (draft.lineartDraftType == 0) {
                label = context.getString(R.string.ai_dream_save_control_mode_Lineart)
            } else if (draft.isArtPhotographyDraft) {
                label = context.getString(R.string.ai_dream_save_control_mode_artphotography)
            } else if (draft.isCnFaceDraft) {
                label = context.getString(R.string.ai_dream_save_control_mode_face)
            } else if (draft.isCnStyleDraft) {
                label = context.getString(R.string.ai_dream_save_control_mode_style)
            } else {
                // Fallback: use the control-mode label for controlNetMode. When there is none,
                // show the image label if the crop info holds an image, otherwise the none label.
                var name: String? = DreamStyleHelper.getControlModeLabel(style)
                if (name == null) {
                    val imageCropInfo: ImageInfo? = draft.imageCropInfo
                    if (imageCropInfo != null && imageCropInfo.hasImage()) {
                        name = context.getString(R.string.ai_dream_save_control_mode_image)
                    } else {
                        name = context.getString(R.string.ai_dream_save_control_mode_none)
                    }
                }
                label = name
            }
            return label
        }

        /**
         * As with the style label, the first matching branch decides. Branches with no data return
         * the empty string.
         */
        fun getDraftTitle(context: Context, draft: AiDreamDraft): String {
            val emptyTitle = ""
            if (draft.isPix2PixEditDraft) {
                return context.getString(R.string.tab_ai_inpaint)
            } else if (draft.isXmasHatDraft) {
                return context.getString(R.string.tab_ai_xmas_hat)
            } else if (draft.isArtPhotographyDraft) {
                // draftExtraData is cast to ArtPhotographyExtraData, and its artworkName is used
                // as the title when it is set.
                val extraData = draft.draftExtraData as ArtPhotographyExtraData
                return if (extraData.artworkName != null) {
                    extraData.artworkName
                } else {
                    emptyTitle
                }
            } else if (draft.isArtTemplatePixDraft) {
                // An art-template draft with no effect id shows the custom-prompt title instead of
                // looking up an effect.
                if (TextUtils.isEmpty(draft.p2PTemplateEffectId)) {
                    return context.getString(R.string.art_template_custom_prompt_style)
                }
                val item = TemplateEffectLookup.find(draft.getP2PTemplateEffectId())
                val promptValue = item?.pixStyleItem?.promptValue
                return if (promptValue != null) {
                    promptValue
                } else {
                    emptyTitle
                }
            } else if (draft.isAiInteriorDesign) {
                return if (draft.artworkDisplayName != null) {
                    draft.artworkDisplayName
                } else {
                    emptyTitle
                }
            } else if (draft.isAiHair) {
                // The template id is null when aiHairInput is null; the manager decides the
                // display name in that case.
                return AiHairTemplateManager.getDisplayNameByTemplateId(draft.taskData.aiHairInput?.templateId)
            } else if (draft.lineartDraftType == 0) {
                // Lineart drafts take their name from hueDreamStyle rather than dreamStyle.
                return AppStateHolder.get().getDreamStyleName(draft.hueDreamStyle)
            } else if (null != draft.dreamStyle) {
                return AppStateHolder.get().getDreamStyleName(draft.dreamStyle)
            } else {
                return emptyTitle
            }
        }

        // ==================== 渲染相关 ====================

        /**
         * 渲染场景并保存
         */
        @JvmStatic
        fun renderSceneAndSave(
            activity: Activity,
            sceneData: SceneData,
            share: Boolean,
            runnableStart: Runnable,
            runnableEnd: Consumer<Boolean>,
            complianceTipType: Int
        ) {
            // Passes watermarkType 0, so buildWatermarkConfig sets no paint text.
            renderSceneWithWatermark(activity, sceneData, share, runnableStart, runnableEnd, complianceTipType, 0)
        }

        /**
         * 带水印类型的渲染方法
         */
        @JvmStatic
        fun renderSceneWithWatermark(
            activity: Activity,
            sceneData: SceneData,
            share: Boolean,
            runnableStart: Runnable,
            runnableEnd: Consumer<Boolean>,
            complianceTipType: Int,
            watermarkType: Int
        ) {
            // Fits the render size into a 1600 box. Example: 1200x800 gives ratio 1.5 and
            // 1600x1066, while 800x1200 gives 1066x1600. A square ratio of 1 takes the else branch
            // and stays 1600x1600.
            val sceneWidth = 1600
            val sceneHeight = 1600
            val radio = sceneData.renderSize[0] * 1f / sceneData.renderSize[1]
            var finalWidth = sceneWidth
            var finalHeight = sceneHeight
            if (radio > 1) {
                finalHeight = (finalWidth / radio).toInt()
            } else {
                finalWidth = (finalHeight * radio).toInt()
            }

            // The tag height is added in display pixels, unscaled, on top of the fitted height.
            if (needsComplianceTipType(complianceTipType)) {
                finalHeight += DisplayUtils.dpToPx(TAG_HEIGHT_DP)
            }

            // The dialog listener does nothing on show or dismiss.
            val dialog = LoadingDialog3(activity, object : LoadingDialog3.LoadingDialogListener {
                override fun onShow() {
                }

                override fun onDismiss() {
                }
            })

            // When sharing, the caller's runnableStart signals progress in place of the dialog;
            // saving shows the dialog.
            if (share) {
                runnableStart.run()
            } else {
                dialog.show()
            }

            // Text is enabled, so the bottom text follows getComplianceTagText for the given type.
            val watermarkConfig = buildWatermarkConfig(complianceTipType, watermarkType, true)

            // SceneRenderer delivers the bitmap through a callback; the work after it is launched
            // on Dispatchers.Main.
            SceneRenderer(sceneData, finalWidth, finalHeight, watermarkConfig).render { bitmap ->
                CoroutineScope(Dispatchers.Main).launch {
                    val path: String
                    if (share) {
                        // Share and save write to different directories, and the millisecond
                        // timestamp in the file name keeps names apart.
                        path = StoragePaths.getInstance().getShareDir() + "creative_art-" + System.currentTimeMillis() + ".png"
                    } else {
                        path = StoragePaths.getInstance().getSaveDir() + "creative_art-" + System.currentTimeMillis() + ".png"
                    }
                    // The bitmap is saved on IO only if it is valid. On success a media-scanner
                    // broadcast for the file URI is sent. The bitmap is recycled in every case, so
                    // it cannot be used after this block.
                    val updateState = withContext(Dispatchers.IO) {
                        var state = false
                        if (BitmapUtils.isValid(bitmap)) {
                            state = FileUtils.saveBitmap(bitmap, path, 90, Bitmap.CompressFormat.PNG)
                            if (state) {
                                val timeLineIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path"))
                                activity.sendBroadcast(timeLineIntent)
                            }
                        }
                        BitmapUtils.recycle(bitmap)
                        state
                    }
                    // runnableEnd receives the result before any share or dialog update.
                    runnableEnd.accept(updateState)
                    // Three outcomes: success while sharing opens the share flow; failure sets the
                    // dialog to false and, when sharing, also shows an "Error" toast; success
                    // while saving sets the dialog to true.
                    if (updateState && share) {
                        shareImageFile(activity, path)
                    } else {
                        if (updateState == false) {
                            dialog.updateStatus(false)
                            if (share) {
                                ToastUtils.show("Error")
                            }
                        } else {
                            dialog.updateStatus(true)
                        }
                    }
                }
            }
        }

        /** 构造 WatermarkConfig（静态渲染用） */
        @JvmStatic
        fun buildWatermarkConfig(complianceTipType: Int, watermarkType: Int, enableText: Boolean): com.prilaren.templateRender.bean.WatermarkConfig {
            // Only type 2 sets the tag flag to 1. Type 1 still gets its bottom text but with the
            // flag set to 0.
            val showComplianceTag = complianceTipType == 2
            // With text disabled, the bottom text is a single space rather than an empty string.
            val bottomText = if (enableText) getComplianceTagText(complianceTipType) else " "
            // Only watermark type 1 gets the text from WatermarkTextManager; every other type gets
            // an empty paint text.
            val paintText = if (watermarkType == 1) com.dranonix.art.generator.manager.WatermarkTextManager.getWatermarkText() else ""
            return com.prilaren.templateRender.bean.WatermarkConfig(
                if (showComplianceTag) 1 else 0,
                bottomText,
                paintText
            )
        }

        /** 构造导出用 WatermarkConfig（无右下角字印） */
        @JvmStatic
        fun buildExportWatermarkConfig(complianceTipType: Int, enableText: Boolean): com.prilaren.templateRender.bean.WatermarkConfig {
            // Same fields as buildWatermarkConfig for a watermark type other than 1, so the paint
            // text is always empty.
            return com.prilaren.templateRender.bean.WatermarkConfig(
                if (complianceTipType == 2) 1 else 0,
                if (enableText) getComplianceTagText(complianceTipType) else " ",
                ""
            )
        }

        @JvmStatic
        fun needsComplianceTipType(complianceTipType: Int): Boolean {
            // Only type 2 means a tag strip; addComplianceTag and renderSceneWithWatermark both
            // check this method to decide whether to add room for it.
            return complianceTipType == 2
        }

        /** 从 draft（允许 null）读是否需要合规标签栏 */
        @JvmStatic
        fun needsComplianceTipForDraftOf(draft: AiDreamDraft?): Boolean {
            // A null draft never needs a tag; otherwise the config-derived type must be 2.
            if (draft == null) return false
            return needsComplianceTipType(getComplianceTipTypeOf(draft))
        }

        @JvmStatic
        fun isDreamWatermarkType(watermarkType: Int): Boolean {
            // Only type 1 counts as the Dream watermark.
            return watermarkType == 1
        }

        /** 从 draft 判定是否 Dream 水印（内部先算 watermarkType） */
        @JvmStatic
        fun hasDreamWatermarkDraft(draft: AiDreamDraft): Boolean {
            // It goes through getWatermarkType, so a non-VIP user whose style type is 0 gets 2 and
            // this returns false.
            return isDreamWatermarkType(getWatermarkType(draft))
        }

        /**
         * 启动 CreativeStaticTemplateActivity
         */
        @JvmStatic
        fun startCreativeTemplateActivity(
            context: Context,
            aiDraftCreativeProject: AiDraftCreativeProject,
            template: CustomTemplate?,
            staticTemplate: StaticTemplate?,
            list: List<String>?,
            z2: Boolean,
            i2: Int
        ) {
            // Forwards every argument unchanged to the activity's start method.
            com.dranonix.art.generator.activity.creative.CreativeStaticTemplateActivity.start(context, aiDraftCreativeProject, template, staticTemplate, list, z2, i2)
        }
    }
}
