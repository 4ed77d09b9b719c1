/*
 * Decides what happens when a user opens a saved draft or asks to create again from one.
 * `openDraft` tests draft flags in a fixed order, checks that the fields each editor needs are
 * present, and starts an editor through an `AIEditEnterParams` builder. The popup methods build an
 * array of option ids from the draft's flags. They pass it with the caller's `ResultCallback` to
 * `ContinueCreatePopup` or `ReDrawAiDreamPopup`, or they call the callback directly when only one
 * outcome applies. `excludeRestrictedTypes` is the shared filter that drops option 6 in restricted
 * regions. No state is kept, and every public method is a `@JvmStatic`, `@Keep` entry point.
 */
package com.dranonix.art.generator.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamImageType
import com.dranonix.art.generator.dialog.ContinueCreatePopup
import com.dranonix.art.generator.dialog.ReDrawAiDreamPopup
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.utils.DeviceUtils
import androidx.annotation.Keep

/**
 * 草稿打开编辑及再创作弹窗相关的方法
 */
class AiDreamActionHelper {

    companion object Launcher {
        /**
         * Keeps the given order and drops only the value 6, and only when the region is
         * restricted. For example, (3, 5, 6) gives [3, 5, 6] normally and [3, 5] in a restricted
         * region.
         */
        private fun excludeRestrictedTypes(vararg base: Int): IntArray {
            val result = mutableListOf<Int>()
            for (type in base) {
                // 受限地区不显示 6
                if (DeviceUtils.isRegionRestricted() && 6 == type) continue
                result.add(type)
            }
            return result.toIntArray()
        }

        /**
         * 点击草稿后 打开编辑
         */
        @JvmStatic
        @Keep
        fun openDraft(activity: Activity, draft: AiDreamDraft, requestCode: Int) {
            // Branches are tested top to bottom and the first true one wins. So a draft flagged
            // both as Pix2Pix and as Img2Img opens the Pix2Pix path.
            when {
                draft.isArtPhotographyTemplateDraft -> PhotoLauncher.checkAndOpenEdit(activity)

                //smartmatting 抠图 2
                //smartmatting 老照片修复 4
                //风格转换   3
                draft.isPix2PixDraft -> if (draft.isArtTemplatePixDraft) {
                    // A missing effect or an effect type not listed below reaches the empty else
                    // branch, so nothing opens.
                    val effect = TemplateEffectLookup.find(draft.p2PTemplateEffectId)
                    when (effect?.effectType) {
                        // The mapping is not one-to-one: effect types 1 and 2 both open edit type
                        // 2, type 4 opens 4, and type 5 opens 3.
                        1,
                        2 -> PhotoLauncher.checkAndOpenEditType(
                            activity,
                            2
                        )

                        4 -> PhotoLauncher.checkAndOpenEditType(
                            activity,
                            4
                        )

                        5 -> PhotoLauncher.checkAndOpenEditType(
                            activity,
                            3
                        )

                        else -> {}
                    }
                } else {
                    // Each missing input returns silently without opening an editor or reporting
                    // anything.
                    if (draft.imageCropInfo == null) return
                    if (draft.dreamStyle == null) return
                    if (TextUtils.isEmpty(draft.imageCropInfo!!.imagePath)) return
                    if (TextUtils.isEmpty(draft.imageMask)) return
                    val sourcePath = draft.imageCropInfo!!.imagePath
                    val maskPath = draft.imageMask
                    // The crop's image path goes into `withImagePath` and the mask path into
                    // `withSourcePath`, with re-create turned on.
                    val pixToPixParams = AIEditEnterParams.pixToPixBuilder()
                        .withImagePath(sourcePath)
                        .withSourcePath(maskPath)
                        .withStyleId(draft.dreamStyle.id)
                        .withReCreate(true)
                        .build()
                    pixToPixParams.start(activity)
                }

                draft.isImg2ImgDraft -> {

                    // These guards need both the cropped image path and the style's `stylesId`.
                    // Unlike the Pix2Pix path, the mask is not required.
                    if (draft.imageCropInfo == null) return
                    if (draft.dreamStyle == null) return
                    if (TextUtils.isEmpty(draft.imageCropInfo!!.imageCropPath)) return
                    if (TextUtils.isEmpty(draft.dreamStyle.stylesId)) return
                    var prompt = draft.displayPrompt
                    // When the user kept the default prompt, an empty prompt is passed instead of
                    // the displayed one.
                    if (draft.userUseDefaultPrompt()) prompt = ""
                    val img2img = AIEditEnterParams.imgToImgBuilder()
                        .withImagePath(draft.imageCropInfo!!.imageCropPath)
                        .withCropType(draft.resultRatio)
                        .withPrompt(prompt)
                        .withDefaultStyleId(draft.dreamStyle.stylesId)
                        .withAdetailer(draft.adetailerUse)
                        .withDetailEnhanceLevel(draft.detailEnhanceLevelCode)
                        .withDenoising(draft.denoising)
                        .withControlMode(draft.controlNetMode)
                        .withControlWeight(draft.controlNetWeight)
                        .build()
                    img2img.start(activity)
                }

                else -> {
                    // Text-to-image needs only a style with a `stylesId`. The source image is
                    // optional.
                    if (draft.dreamStyle == null || TextUtils.isEmpty(draft.dreamStyle.stylesId)) return
                    // Without a cropped image, `imagePath` stays "" and `denoising` stays 0.6f.
                    // With one, the draft's own denoising value replaces it.
                    var imagePath: String? = ""
                    var denoising = 0.6f
                    if (draft.imageCropInfo != null && !TextUtils.isEmpty(draft.imageCropInfo!!.imageCropPath)) {
                        imagePath = draft.imageCropInfo!!.imageCropPath
                        denoising = draft.denoising
                    }
                    val imgFormDraft =
                        DraftManager.getInstance().loadProject(draft)
                    var imageType: AiDreamImageType? = null
                    // The image type is taken from the loaded project, not from the draft. Its
                    // `aiDreamId` is set to the project's id on that loaded object before it is
                    // handed to the builder.
                    if (imgFormDraft != null && imgFormDraft.aiDreamImageType != null) {
                        imageType = imgFormDraft.aiDreamImageType
                        imageType.aiDreamId = imgFormDraft.id
                    }

                    val params = AIEditEnterParams.txtToImgBuilder()
                        .withDefaultPrompt(draft.displayPrompt)
                        .withDefaultStyleId(draft.dreamStyle.stylesId)
                        .withImagePath(imagePath)
                        .withCropType(draft.resultRatio)
                        .withDefaultStyleId(draft.dreamStyle.stylesId)
                        .withAdetailer(draft.adetailerUse)
                        .withDetailEnhanceLevel(draft.detailEnhanceLevelCode)
                        .withDenoising(denoising)
                        .withControlMode(draft.controlNetMode)
                        .withControlWeight(draft.controlNetWeight)
                        .withImageType(imageType)
                        .build()
                    params.start(activity)
                }
            }
        }

        /**
         * 跳过再创作弹窗，直接回调
         */
        @JvmStatic
        @Keep
        fun skipContinue(context: Context, cb: ResultCallback) {
            // The callback receives 1 immediately, and no popup is shown.
            cb.onResult(1)
        }

        /**
         * 继续再创作
         */
        @JvmStatic
        @Keep
        fun showContinuePopup(context: Context, cb: ResultCallback) {
            // The offered options are 3, 5 and 6, or only 3 and 5 in a restricted region.
            ContinueCreatePopup.show(
                context,
                excludeRestrictedTypes(
                    3,
                    5,
                    6
                ),
                cb
            )
        }

        /**
         * 继续（或 logo）再创作 根据草稿类型显示再创作选项
         */
        @JvmStatic
        @Keep
        fun showContinueForDraft(context: Context, draft: AiDreamDraft, cb: ResultCallback) {
            // Every branch here yields the same base list from `excludeRestrictedTypes(3, 5, 6)`.
            // The differences between draft kinds come from the filters that follow.
            var topIds: IntArray = when {
                draft.isFaceRedrawDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isPix2PixEditDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isSDXLDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isArtPhotographyDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isAiInteriorDesign -> excludeRestrictedTypes(3, 5, 6)
                draft.isArtTemplatePixDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isAiHair -> excludeRestrictedTypes(3, 5, 6)
                draft.isLineartDraft -> excludeRestrictedTypes(3, 5, 6)
                draft.isImg2ImgDraft -> excludeRestrictedTypes(3, 5, 6)
                else -> excludeRestrictedTypes(3, 5, 6)
            }
            // The filters below run one after another on the current list, so a draft matching
            // several flags loses the union of their ids. Hires drafts drop ids 4 and 2, when
            // present.
            if (draft.isHiresDraft) {
                val kept = mutableListOf<Int>()
                for (id in topIds) {
                    if (id == 4) continue
                    if (id == 2) continue
                    kept.add(id)
                }
                topIds = kept.toIntArray()
            }
            // Drafts that have a reference mode and head-icon drafts each drop id 4, when present.
            if (draft.hasReferenceMode()) {
                val kept = mutableListOf<Int>()
                for (id in topIds) {
                    if (id == 4) continue
                    kept.add(id)
                }
                topIds = kept.toIntArray()
            }
            if (draft.isHeadIconDraft) {
                val kept = mutableListOf<Int>()
                for (id in topIds) {
                    if (id == 4) continue
                    kept.add(id)
                }
                topIds = kept.toIntArray()
            }
            ContinueCreatePopup.show(context, topIds, cb)
        }

        /**
         * 再创作 '重做'（各个草稿对应的子选项不同）
         */
        @JvmStatic
        @Keep
        fun showRedrawForDraft(context: Context, draft: AiDreamDraft, cb: ResultCallback) {
            // Hires drafts get no popup at all: the callback receives -1 at once.
            if (draft.isHiresDraft) {
                cb.onResult(-1)
                return
            }

            // This check comes before the head-icon branch, so a draft with both flags receives -2
            // directly instead of seeing a popup.
            if (draft.isSfName2HeadIconDraft) {
                cb.onResult(-2)
                return
            }

            var subIds: IntArray
            // Only the first matching flag in this chain sets the sub-options. For example, a
            // head-icon draft gets [-2, -4, -3] even if it also matches a later flag.
            if (draft.isHeadIconDraft) {
                subIds = intArrayOf(
                    -2,
                    -4,
                    -3
                )
            } else if (draft.isPix2PixEditDraft) {
                subIds = intArrayOf(-2, -1)
            } else if (draft.isArtPhotographyDraft || draft.isIpAdapterDraft || draft.isArtTemplatePixDraft || draft.isAiInteriorDesign || draft.isAiHair) {
                subIds = intArrayOf(-2, -3)
            } else if (draft.isLineartDraft) {
                // Lineart drafts return -2 directly, which also skips the optional id 4 added
                // below.
                cb.onResult(-2)
                return
            } else {
                if (draft.isComfyUITask) {
                    subIds = intArrayOf(-2, -3)
                } else if (draft.isImg2ImgDraft) {
                    subIds = intArrayOf(
                        -2,
                        -3,
                        -1
                    )
                } else {
                    subIds =
                        intArrayOf(-2, -1)
                }
            }
            // Id 4 is appended only when both capabilities are supported. For example, an Img2Img
            // draft then gets [-2, -3, -1, 4].
            if (draft.hiresSupported() && draft.microDrawingSupported()) {
                val temp = subIds.toMutableList()
                temp.add(4)
                subIds = temp.toIntArray()

            }
            ReDrawAiDreamPopup.show(context, subIds, cb)
        }

        /**
         * 根据草稿类型显示继续创作选项
         */
        @JvmStatic
        @Keep
        fun showContinueForType(context: Context, draft: AiDreamDraft, cb: ResultCallback) {
            // The first matching flag decides. Pix2Pix edit, art photography, art template
            // Pix2Pix, interior design and hair drafts skip the popup and report 1 directly.
            when {
                draft.isHiresDraft -> ContinueCreatePopup.show(
                    context,
                    intArrayOf(1),
                    cb
                )

                draft.isCnFaceDraft -> {
                    ContinueCreatePopup.show(
                        context,
                        intArrayOf(1),
                        cb
                    )
                }

                draft.isPix2PixEditDraft -> cb.onResult(1)
                draft.isArtPhotographyDraft -> cb.onResult(1)
                draft.isArtTemplatePixDraft -> cb.onResult(1)

                draft.isAiInteriorDesign -> cb.onResult(1)

                draft.isAiHair -> cb.onResult(1)

                // Lineart drafts list option 2 before 1, the reverse of the order used by the
                // branches below.
                draft.isLineartDraft -> ContinueCreatePopup.show(
                    context,
                    intArrayOf(
                        2,
                        1
                    ),
                    cb
                )

                draft.isComfyUITask -> ContinueCreatePopup.show(
                    context,
                    intArrayOf(
                        1
                    ),
                    cb
                )

                draft.isImg2ImgDraft -> ContinueCreatePopup.show(
                    context, intArrayOf(
                        1,
                        2
                    ),
                    cb
                )


                draft.isSDXLDraft -> ContinueCreatePopup.show(
                    context, intArrayOf(
                        1,
                        2
                    ),
                    cb
                )

                else -> ContinueCreatePopup.show(
                    context, intArrayOf(
                        1,
                        2
                    ),
                    cb
                )
            }
        }

    }

    /**
     * Declared as a `fun interface` so that callers can pass a lambda. `onResult` receives the
     * chosen or forced action id, which includes the negative redraw ids and 4.
     */
    fun interface ResultCallback : com.dranonix.art.generator.helper.ResultCallback {
        override fun onResult(action: Int)
    }
}
