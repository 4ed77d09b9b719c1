/*
 * Builds the extras for opening AIEditActivity on one of its tabs, then launches it. Each nested
 * builder fills one mutable parameter object, and its build() pairs that object with a fixed
 * AIEditTabType. The private constructor leaves the builders, reached through the companion's
 * factory methods, as the only way to create an instance. launch() first runs the purchase and
 * availability gates. It then either hands a lineart parameter to an AIEditActivity that is
 * already open, or packs every non-null parameter and the tab type into an Intent. A builder keeps
 * one parameter object, so two build() calls return instances that share it.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dranonix.art.generator.activity.edit.AIEditActivity
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.aidream.AiDreamImageType
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.art.generator.utils.JsonUtils
import com.dranonix.art.generator.view.crop.ImageCropBean
import androidx.annotation.Keep

/**
 * Each builder sets at most one of the parameter fields, the one that matches enterType. It leaves
 * the others null, so launch() skips them.
 */
class AIEditEnterParams private constructor(
    private val enterType: AIEditTabType = AIEditTabType.TXT_TO_IMAGE,
    private val dreamParam: DreamEditEnterParam? = null,
    private val imgToImgParam: ImgToImgEnterParam? = null,
    private val pixToPixParam: PixToPixEnterParam? = null,
    private val qrCodeParam: QrCodeEnterParam? = null,
    private val lineartParam: LineartEnterParam? = null,
) {
    companion object EnterBuilders {
        @JvmStatic
        fun txtToImgBuilder(): TxtToImgBuilder {
            return TxtToImgBuilder()
        }

        @JvmStatic
        fun imgToImgBuilder(): ImgToImgBuilder {
            return ImgToImgBuilder()
        }

        @JvmStatic
        fun pixToPixBuilder(): PixToPixBuilder {
            return PixToPixBuilder()
        }

        @JvmStatic
        fun lineartBuilder(): LineartBuilder {
            return LineartBuilder()
        }

        @Keep
        @JvmStatic
        fun aiLabBuilder(): AiLabBuilder {
            return AiLabBuilder()
        }
    }

    /**
     * Same as launch(context, false), so the intent gets no clear-top or single-top flags.
     */
    fun start(context: Context) {
        launch(context, false)
    }

    /**
     * Gate order matters. The purchase check runs first, then the availability check, and only
     * then is anything applied or started. Either gate failing makes the call a silent no-op.
     */
    fun launch(context: Context, newTask: Boolean) {
        System.currentTimeMillis()
        // Only an Activity context can trigger the purchase prompt. Any other context skips
        // straight to the availability check.
        if (context is Activity) {
            if (AccountManager.getInstance().canShowPurchase(context)) {
                return
            }
        }
        // If checkAvailable returns false, the launch stops for any context.
        val isNormalUser = ConfigManager3.getInstance().checkAvailable(context)
        if (!isNormalUser) {
            return
        }
        // Inside an open editor, a lineart parameter is applied in place and the method returns
        // before any Intent is built. For example, lineartBuilder().build().launch(editActivity,
        // true) calls applyLineartParam and starts nothing. Other parameter types still start a
        // new AIEditActivity, even from inside one.
        if (context is AIEditActivity) {
            lineartParam?.let {
                context.applyLineartParam(it)
                return
            }
        }
        //跳到AI编辑页面
        val intent = Intent(context, AIEditActivity::class.java)
        // Each extra is added only when its parameter is non-null, so the receiver finds only the
        // key for the builder that was used. The key strings must match what AIEditActivity reads.
        dreamParam?.let {
            intent.putExtra("dreamEditParam", it)
        }
        imgToImgParam?.let {
            intent.putExtra("imgToImgEditParam", it)
        }
        pixToPixParam?.let {
            intent.putExtra("pixToPixEditParam", it)
        }
        lineartParam?.let {
            intent.putExtra("lineartEditParam", it)
        }
        qrCodeParam?.let {
            intent.putExtra("qrCodeEditParam", it)
        }
        // editType is always written, even for AI_LAB, which carries no parameter object. It is
        // the one extra every launch provides.
        intent.putExtra("editType", enterType)
        // With newTask, CLEAR_TOP plus SINGLE_TOP makes an AIEditActivity already in the task
        // receive this intent. That instance is reused, and the activities above it are closed,
        // instead of a second editor being stacked.
        if (newTask) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        context.startActivity(intent)
    }

    /**
     * Carries no parameters, so the launched intent holds only editType = AI_LAB.
     */
    class AiLabBuilder {
        fun build(): AIEditEnterParams {
            return AIEditEnterParams(enterType = AIEditTabType.AI_LAB)
        }
    }

    /**
     * Produces the AI_INPAINT tab, even though the builder and its parameter class are named for
     * pix-to-pix.
     */
    class PixToPixBuilder {
        /**
         * Each with* call mutates this object and returns the builder for chaining. A repeated
         * call overwrites the earlier value, and fields never set keep the defaults of
         * PixToPixEnterParam.
         */
        private val params = PixToPixEnterParam()

        fun withReCreate(reCreate: Boolean): PixToPixBuilder {
            params.reCreate = reCreate
            return this
        }

        fun withStyleId(styleId: Int): PixToPixBuilder {
            params.styleId = styleId
            return this
        }

        fun withImagePath(imagePath: String): PixToPixBuilder {
            params.imagePath = imagePath
            return this
        }

        fun withSourcePath(sourcePath: String): PixToPixBuilder {
            params.sourcePath = sourcePath
            return this
        }

        fun build(): AIEditEnterParams {
            return AIEditEnterParams(
                enterType = AIEditTabType.AI_INPAINT,
                pixToPixParam = params
            )
        }
    }

    /**
     * Targets TXT_TO_IMAGE, which is also the constructor's default tab. Unlike ImgToImgBuilder,
     * it offers withImageType and withDefaultPrompt rather than withPrompt.
     */
    class TxtToImgBuilder {
        /**
         * Shared by every with* call and handed by reference to each build() result. Changes made
         * after build() are therefore visible to an instance that was already built.
         */
        private val params = DreamEditEnterParam()

        fun withImageType(imageType: AiDreamImageType?): TxtToImgBuilder {
            params.imageType = imageType
            return this
        }

        fun withAdetailer(adetailer: Boolean): TxtToImgBuilder {
            params.adetailer = adetailer
            return this
        }

        fun withCropType(cropType: Int): TxtToImgBuilder {
            params.cropType = cropType
            return this
        }

        fun withTopicFunc(artworkTopicFunc: String?): TxtToImgBuilder {
            params.topicFunc = artworkTopicFunc
            return this
        }

        fun withControlMode(controlMode: Int): TxtToImgBuilder {
            params.controlMode = controlMode
            return this
        }

        fun withControlWeight(controlWeight: Float): TxtToImgBuilder {
            params.controlWeight = controlWeight
            return this
        }

        fun withDefaultPrompt(defaultPrompt: String?): TxtToImgBuilder {
            params.defaultPrompt = defaultPrompt
            return this
        }

        fun withDefaultStyleId(defaultStyleId: String?): TxtToImgBuilder {
            params.defaultStyleId = defaultStyleId
            return this
        }

        fun withDenoising(denoising: Float): TxtToImgBuilder {
            params.denoising = denoising
            return this
        }

        fun withDetailEnhanceLevel(detailEnhanceLevel: Int): TxtToImgBuilder {
            params.detailEnhanceLevel = detailEnhanceLevel
            return this
        }

        fun withEnterType(enterType: Int): TxtToImgBuilder {
            params.enterType = enterType
            return this
        }

        fun withImagePath(imagePath: String?): TxtToImgBuilder {
            params.imagePath = imagePath
            return this
        }

        /**
         * The parameter object is sent under the "dreamEditParam" key by launch().
         */
        fun build(): AIEditEnterParams {
            return AIEditEnterParams(
                enterType = AIEditTabType.TXT_TO_IMAGE,
                dreamParam = params
            )
        }
    }

    /**
     * Targets IMG_TO_IMG. Its parameter goes out under "imgToImgEditParam".
     */
    class ImgToImgBuilder {
        /**
         * Nullable setters such as withImagePath(null) store null, clearing any earlier value.
         */
        private val params = ImgToImgEnterParam()

        fun withCropType(cropType: Int): ImgToImgBuilder {
            params.cropType = cropType
            return this
        }

        fun withTopicFunc(artworkTopicFunc: String?): ImgToImgBuilder {
            params.topicFunc = artworkTopicFunc
            return this
        }

        fun withControlMode(controlMode: Int): ImgToImgBuilder {
            params.controlMode = controlMode
            return this
        }

        fun withControlWeight(controlWeight: Float): ImgToImgBuilder {
            params.controlWeight = controlWeight
            return this
        }

        fun withDefaultStyleId(defaultStyleId: String?): ImgToImgBuilder {
            params.defaultStyleId = defaultStyleId
            return this
        }

        fun withDenoising(denoising: Float): ImgToImgBuilder {
            params.denoising = denoising
            return this
        }

        fun withDetailEnhanceLevel(detailEnhanceLevel: Int): ImgToImgBuilder {
            params.detailEnhanceLevel = detailEnhanceLevel
            return this
        }

        fun withEnterType(enterType: Int): ImgToImgBuilder {
            params.enterType = enterType
            return this
        }

        fun withImagePath(imagePath: String?): ImgToImgBuilder {
            params.imagePath = imagePath
            return this
        }

        fun withPrompt(prompt: String?): ImgToImgBuilder {
            params.prompt = prompt
            return this
        }

        fun withAdetailer(adetailer: Boolean): ImgToImgBuilder {
            params.adetailer = adetailer
            return this
        }

        fun build(): AIEditEnterParams {
            return AIEditEnterParams(
                enterType = AIEditTabType.IMG_TO_IMG,
                imgToImgParam = params
            )
        }
    }

    /**
     * Targets LINEART. This is the only parameter type that launch() can apply directly to an
     * AIEditActivity that is already running.
     */
    class LineartBuilder {
        private val params = LineartEnterParam()

        fun withPrompt(prompt: String?): LineartBuilder {
            params.prompt = prompt
            return this
        }

        fun withControlWeight(controlWeight: Float): LineartBuilder {
            params.controlWeight = controlWeight
            return this
        }

        fun withStyleId(style: String?): LineartBuilder {
            params.styleId = style
            return this
        }

        fun withStyleName(styleName: String?): LineartBuilder {
            params.styleName = styleName
            return this
        }

        /**
         * withOpenFlag and withOpenState write two separate fields, openFlag and openState.
         */
        fun withOpenFlag(openFlag: Boolean): LineartBuilder {
            params.openFlag = openFlag
            return this
        }

        fun withOpenState(openFromState: Boolean): LineartBuilder {
            params.openState = openFromState
            return this
        }

        /**
         * The runtime type picks the field. String and ImageCropBean set imagePath. CropImageResultBean
         * goes to cropResult and DemoMediaItem to demoMedia, both through JsonUtils.convert. Null
         * or any other type changes nothing, and repeated calls can leave several fields set.
         */
        fun withSource(source: Any?): LineartBuilder {
            source?.let {
                when (it) {
                    is String -> {
                        params.imagePath = it
                    }

                    is ImageCropBean -> {
                        params.imagePath = it.imagePath
                    }

                    is CropImageResultBean -> {
                        params.cropResult = JsonUtils.convert(it)
                    }

                    is DemoMediaItem -> {
                        params.demoMedia = JsonUtils.convert(it)
                    }
                }
            }
            return this
        }

        fun withDemoType(demoType: Int): LineartBuilder {
            params.demoType = demoType
            return this
        }

        fun withImageRes(imageRes: Int): LineartBuilder {
            params.imageRes = imageRes
            return this
        }

        fun withShowNsfw(showNsfw: Boolean): LineartBuilder {
            params.showNsfw = showNsfw
            return this
        }

        fun withBold(bold: Boolean): LineartBuilder {
            params.bold = bold
            return this
        }

        fun withLoraStyleId(loraStyleId: String?): LineartBuilder {
            params.loraStyleId = loraStyleId
            return this
        }

        /**
         * The same LineartEnterParam is used both for the in-place apply path and for the
         * "lineartEditParam" extra.
         */
        fun build(): AIEditEnterParams {
            return AIEditEnterParams(
                enterType = AIEditTabType.LINEART,
                lineartParam = params
            )
        }
    }
}
