/*
 * Works out the status of the app's different project kinds, deletes them through their managers,
 * and saves a finished result to the album. isFailed and isInProgress branch on the concrete
 * project type and read its state codes, and delete and saveProject dispatch on type the same way.
 * Saving runs on a background thread. Video drafts are rendered from their template by
 * TemplateExporter. Image drafts go through ImageEnhancer with a watermark rectangle from
 * getWatermarkRect and a BitmapProcessor that adds the compliance strip through addBottomTag.
 * Other projects are exported to the album on the UI thread. Each path reports through the
 * optional ImageEnhancer callback, though some early exits never call it.
 */
package com.dranonix.art.generator.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.text.TextPaint
import com.dranonix.art.generator.activity.save.BitmapProcessor
import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo
import com.dranonix.art.generator.bean.aidream.MvDraft
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.project.BaseProject
import com.dranonix.art.generator.bean.project.GenerativeProject
import com.dranonix.art.generator.manager.AiExpandDraftManager
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.manager.MvProjectManager
import com.dranonix.art.generator.manager.WatermarkTextManager
import com.dranonix.art.generator.repository.creativeTemplate.CreativeTemplateRepository
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.view.savepage.SavePagerHelper
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.vavcomposition.export.ExportConfig
import com.dranonix.art.generator.utils.FileUtils
import enhance.ImageEnhancer
import exporter.ExportListener
import exporter.ExportResult
import exporter.TemplateExporter
import paths.PathConfig
import templatesource.TemplateDataSource
import templatesource.TemplateSource
import app.billing.BillingManager
import java.io.IOException

class ProjectHelper {
    companion object {
        /**
         * Decides by runtime type. GenerativeProject and AiAbstractDraft always count as failed,
         * and any type not listed returns false. For example, an AiDreamProjectInfo with
         * submitState 1 and stateCode 3 returns true, and one with stateCode 1 returns false.
         */
        @JvmStatic
        fun isFailed(project: BaseProject): Boolean {
            if (project is GenerativeProject || project is AiAbstractDraft) {
                return true
            } else if (project is AiProfileDraft) {
                // Any taskState other than 1 counts as failed, including 0, the value isInProgress
                // treats as running.
                return project.taskState != 1
            } else if (project is AiDreamProjectInfo) {
                // A submitState of 2 decides the result before stateCode is read.
                if (project.submitState == 2) return true
                val stateCode = project.stateCode
                return stateCode == 0 || stateCode == 3
            } else if (project is MvDraft) {
                return project.submitState == 2 || project.taskState != 1
            } else if (project is AiExpandDraft) {
                // && binds tighter than ||, so this reads: submitState 2, or stateCode 0 with
                // submitState 1, or stateCode 3. A draft with stateCode 0 and submitState 1 is
                // therefore counted here as well.
                return project.submitState == 2 ||
                        project.stateCode == 0 && project.submitState == 1 || project.stateCode == 3
            }
            return false
        }

        /**
         * Uses the same type dispatch as isFailed: true for GenerativeProject and AiAbstractDraft,
         * and false for unlisted types. Checked per type, every state that returns true here also
         * returns true from isFailed. For example, an MvDraft with taskState 0 and submitState 1
         * passes both, so needsUpload gives the same answer as this method for all the types
         * shown.
         */
        @JvmStatic
        fun isInProgress(project: BaseProject): Boolean {
            if (project is GenerativeProject || project is AiAbstractDraft) {
                return true
            } else if (project is AiProfileDraft) {
                return project.taskState == 0 && project.submitState == 1
            } else if (project is AiDreamProjectInfo) {
                // An illegal result is excluded even while the state codes still read as running.
                return project.stateCode == 0 && project.submitState == 1 && !project.isIllegalResult
            } else if (project is MvDraft) {
                return project.taskState == 0 && project.submitState == 1
            } else if (project is AiExpandDraft) {
                // An imgCensorConclusion of 2 excludes the draft in the same way.
                return project.stateCode == 0 && project.submitState == 1 && project.imgCensorConclusion != 2
            }
            return false
        }

        /**
         * Removes each supported type through its own manager: MvDraft by id, the others by
         * passing the object. GenerativeProject, AiAbstractDraft and any other type fall through
         * with no effect.
         */
        @JvmStatic
        fun delete(project: BaseProject) {
            if (project is AiDreamProjectInfo) {
                DraftManager.getInstance().deleteProjectInfo(project)
            } else if (project is AiProfileDraft) {
                AiProfileProjectManager.getInstance().deleteDraftEntry(project)
            } else if (project is MvDraft) {
                MvProjectManager.getInstance().deleteDraft(project.id)
            } else if (project is AiExpandDraft) {
                AiExpandDraftManager.getInstance().deleteDraft(project)
            }
        }

        /**
         * 给图片下方添加标签
         */
        fun addBottomTag(
            srcBitmap: Bitmap, activity: Activity,
            aiDreamDraft: AiDreamDraft, aiDreamProject: AiDreamProject
        ): Bitmap {
            // A draft that needs no compliance tip gets the same bitmap instance back, not a new
            // one.
            if (!SavePagerHelper.needsComplianceTipForDraftOf(aiDreamDraft)) {
                return srcBitmap
            }
            val width = srcBitmap.width
            val height = srcBitmap.height
            // This is the preview width: the screen width less 30dp. Dividing by ratio gives the
            // preview height, so the 20dp strip can be measured against both the preview and the
            // real bitmap.
            val tagViewWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(30f)
            val isPix2Pix = aiDreamDraft.isPix2PixDraft() || aiDreamDraft.isComfyUITask()
            val ratio: Float = aiDreamProject.getImageActualRatio(isPix2Pix)
            val tagViewHeight = (tagViewWidth.toFloat() / ratio).toInt()
            // sourceRatio is the strip's share of the preview height, and sourceHeight is the
            // strip's height scaled to bitmap pixels. Example: if dpToPx(20f) is 60 and
            // dpToPx(30f) is 90 on a 1080px screen, tagViewWidth is 990. With ratio 1,
            // tagViewHeight is 990 and sourceRatio about 0.0606. A 1024x1024 bitmap then gives
            // sourceHeight 60*1024/990 = 62, so the result is 1024x1086.
            val sourceRatio = DisplayUtils.dpToPx(20f) * 1f / tagViewHeight
            val sourceHeight = (DisplayUtils.dpToPx(20f) * (width.toFloat() / tagViewWidth)).toInt()
            // The result keeps the source config, falling back to ARGB_8888 when config is null.
            // It adds sourceHeight extra rows below an untouched copy of the image.
            val resultBitmap = Bitmap.createBitmap(width, height + sourceHeight, srcBitmap.config ?: Bitmap.Config.ARGB_8888)
            val resultCanvas = Canvas(resultBitmap)
            resultCanvas.drawBitmap(
                srcBitmap,
                Rect(0, 0, width, height),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                null
            )

            // The strip is drawn at preview size, tagViewWidth wide and 20dp tall, so the 12dp
            // text matches what the screen shows. It is stretched to the bitmap's width when
            // copied in below.
            val bottomTagBitmap = Bitmap.createBitmap(
                tagViewWidth, DisplayUtils.dpToPx(20f), Bitmap.Config.ARGB_8888
            )
            val bottomTagCanvas = Canvas(bottomTagBitmap)
            val isDark = BitmapUtils.isDark(srcBitmap)
            // The strip shows the blurred bottom of the image under the tag text, light on dark
            // images and dark on light ones. An invalid bitmap leaves it blank.
            if (BitmapUtils.isValid(srcBitmap)) {
                // Copies the bottom sourceRatio of the image into the strip. In the example above,
                // rows 961 to 1024 are scaled into 990x60 before the blur.
                bottomTagCanvas.drawBitmap(
                    srcBitmap,
                    Rect(0, ((1 - sourceRatio) * srcBitmap.height).toInt(), srcBitmap.width, srcBitmap.height),
                    RectF(0f, 0f, bottomTagBitmap.width.toFloat(), bottomTagBitmap.height.toFloat()),
                    null
                )
                BitmapUtils.blur(bottomTagBitmap, 33, 8)
                val textPaint: Paint = TextPaint()
                textPaint.setColor(Color.parseColor(if (isDark) "#FEFEFE" else "#333333"))
                textPaint.setTextSize(DisplayUtils.dpToPx(12f).toFloat())

                val text: String
                // VIP users get a different tag string.
                if (BillingManager.isVip()) {
                    text = activity.getString(R.string.generativepage_img_bottom_tag_text2)
                } else {
                    text = activity.getString(R.string.generativepage_img_bottom_tag_text)
                }
                val metrics = textPaint.getFontMetricsInt()
                // Centres the text vertically. top is negative and bottom positive, so subtracting
                // half of each shifts the baseline from the strip's middle by half the text's
                // extent. With top -36 and bottom 10 in a 60px strip, the integer halves give a
                // baseline of 30 + 18 - 5 = 43.
                val baseline = (
                        DisplayUtils.dpToPx(20f) / 2f -
                                metrics.top / 2 - metrics.bottom / 2
                        ).toInt()
                // Puts a black shadow with radius 2, offset 1px right and down, under the text
                // whichever colour the text is.
                textPaint.setShadowLayer(2f, 1f, 1f, Color.parseColor("#000000"))
                bottomTagCanvas.drawText(
                    text, DisplayUtils.dpToPx(10f).toFloat(), baseline.toFloat(),
                    textPaint
                )
            }
            // The strip fills the last sourceHeight rows of the result at full bitmap width. In
            // the example, 990x60 becomes 1024x62.
            resultCanvas.drawBitmap(
                bottomTagBitmap,
                Rect(0, 0, bottomTagBitmap.width, bottomTagBitmap.height),
                RectF(
                    0f, (resultCanvas.height - sourceHeight).toFloat(), resultCanvas.width.toFloat(),
                    resultCanvas.height.toFloat()
                ),
                null
            )
            return resultBitmap
        }

        /**
         * Returns the watermark area as fractions of the preview width and height.
         */
        @JvmStatic
        fun getWatermarkRect(
            activity: Activity, aiDreamDraft: AiDreamDraft, aiDreamProject: AiDreamProject, waterMarkType: Int
        ): RectF {
            // Rebuilds the same preview size as addBottomTag. Without a compliance tip the preview
            // is 15dp shorter, so every fraction below is measured against that shorter height.
            val tagViewWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(30f)
            val isPix2Pix = aiDreamDraft.isPix2PixDraft() || aiDreamDraft.isComfyUITask()
            val ratio: Float = aiDreamProject.getImageActualRatio(isPix2Pix)
            var tagViewHeight = (tagViewWidth.toFloat() / ratio).toInt()
            if (!SavePagerHelper.needsComplianceTipType(SavePagerHelper.getComplianceTipTypeOf(aiDreamDraft))) {
                tagViewHeight -= DisplayUtils.dpToPx(15f)
            }
            // This default box is used for any waterMarkType other than 1 or 2. It runs from 98dp
            // to 15dp in from the right edge and from 29dp to 15dp up from the bottom, an 83dp by
            // 14dp area.
            var imageWaterLeftPx = tagViewWidth - DisplayUtils.dpToPx(98f)
            var imageWaterTopPx = tagViewHeight - DisplayUtils.dpToPx(29f)
            var imageWaterRightPx = tagViewWidth - DisplayUtils.dpToPx(15f)
            var imageWaterBottomPx = tagViewHeight - DisplayUtils.dpToPx(15f)
            // Positions scale with tagViewWidth on a 345-unit grid, using integer division. The
            // inner ratio shadows the image ratio and is the watermark's width over its height.
            // Example with tagViewWidth and tagViewHeight both 990: left is 264, right is 264 +
            // 459 = 723, and bottom is 990 - 43 = 947.
            if (waterMarkType == 1) {
                val ratio: Float = WatermarkTextManager.getType1WatermarkRatio()
                imageWaterLeftPx = tagViewWidth * 92 / 345
                imageWaterRightPx = imageWaterLeftPx + tagViewWidth * 160 / 345
                imageWaterBottomPx = tagViewHeight - tagViewWidth * 15 / 345
                // A nonzero ratio sets the height to the box width divided by it, so 459 / 8 gives
                // top 947 - 57.375, truncated to 889. A ratio of 0 uses 20/345 of the width
                // instead, giving 947 - 57 = 890.
                imageWaterTopPx = if (ratio != 0f) {
                    (imageWaterBottomPx - (imageWaterRightPx - imageWaterLeftPx) / ratio).toInt()
                } else {
                    imageWaterBottomPx - tagViewWidth * 20 / 345
                }
            } else if (waterMarkType == 2) {
                // Type 2 sits near the right edge, from 252/345 to 338/345 of the width and 7/345
                // of the width above the bottom. When its ratio is 0 it falls back to a height of
                // 26/345 of the width.
                imageWaterLeftPx = tagViewWidth * 252 / 345
                imageWaterRightPx = tagViewWidth * 338 / 345
                imageWaterBottomPx = tagViewHeight - tagViewWidth * 7 / 345
                val ratio: Float = WatermarkTextManager.getType2WatermarkRatio()
                imageWaterTopPx = if (ratio != 0f) {
                    (imageWaterBottomPx - (imageWaterRightPx - imageWaterLeftPx) / ratio).toInt()
                } else {
                    imageWaterBottomPx - tagViewWidth * 26 / 345
                }
            }
            // Dividing by the preview size lets the caller scale the box to any image size. In the
            // type 1 example with ratio 0, this gives about 0.267, 0.899, 0.730 and 0.957.
            return RectF(
                (imageWaterLeftPx * 1.0f / tagViewWidth),
                (imageWaterTopPx * 1.0f / tagViewHeight),
                (imageWaterRightPx * 1.0f / tagViewWidth),
                (imageWaterBottomPx * 1.0f / tagViewHeight)
            )
        }

        /**
         * A finished project, whose result the selection bar's save button saves: isFailed holds
         * for every finished project, isInProgress for one done with a usable result.
         */
        @JvmStatic
        fun needsUpload(project: BaseProject): Boolean = isFailed(project) && isInProgress(project)

        /**
         * Returns at once. The work runs through ThreadUtils.runInBackground, and any result
         * arrives through callback. MvDraft takes the video export path, and every other type goes
         * through saveProjectResult.
         */
        @JvmStatic
        fun saveProject(activity: Activity, project: BaseProject, callback: ImageEnhancer.Callback?) {
            if (project is MvDraft) {
                ThreadUtils.runInBackground(Runnable { exportMvProject(project, callback) })
            } else {
                ThreadUtils.runInBackground(Runnable { saveProjectResult(project, activity, callback) })
            }
        }

        /**
         * Called from saveProjectResult on the background thread. Collects the draft's paths,
         * implicit-watermark key and flags, and the watermark type, and treats non-VIP users as
         * trial. It computes the watermark rectangle before passing everything to
         * ImageEnhancer.saveImage. The project from loadProject feeds both the rectangle and
         * addBottomTag.
         */
        @JvmStatic
        private fun saveAiDreamDraft(activity: Activity, aiDreamDraft: AiDreamDraft, callback: ImageEnhancer.Callback?) {
            val resultPath = aiDreamDraft.resultPath
            val albumSavePath = aiDreamDraft.albumSavePath
            val aiDreamProject = DraftManager.getInstance().loadProject(aiDreamDraft)
            val implicitKey = aiDreamDraft.implicitKey
            val needImplicitWatermark = aiDreamDraft.needImplicitWatermark()
            val needWatermark = SavePagerHelper.needsComplianceTipType(
                SavePagerHelper.getComplianceTipTypeOf(aiDreamDraft)
            )
            val waterMarkType = SavePagerHelper.getWatermarkType(aiDreamDraft)
            val isTrial = !BillingManager.isVip()
            val rectF = getWatermarkRect(activity, aiDreamDraft, aiDreamProject, waterMarkType)
            ImageEnhancer.saveImage(
                activity, object : BitmapProcessor {
                    // Applies the bottom strip to the bitmap ImageEnhancer passes in.
                    override fun process(srcBitmap: Bitmap): Bitmap {
                        return addBottomTag(srcBitmap, activity, aiDreamDraft, aiDreamProject)
                    }
                },
                resultPath,
                albumSavePath,
                implicitKey,
                needWatermark,
                needImplicitWatermark,
                isTrial,
                waterMarkType,
                rectF,
                callback
            )
        }

        /**
         * Renders the MvDraft's template to a video file at the path from PathConfig. The cast
         * throws for any other type; saveProject only routes MvDraft here.
         */
        private fun exportMvProject(
            project: BaseProject, callback: ImageEnhancer.Callback?
        ) {
            // On a missing project or missing template, this returns without ever invoking the
            // callback. A file creation failure reports failure to the callback.
            val mvProject = MvProjectManager.getInstance().findProject((project as MvDraft).id)
            if (mvProject == null) return
            val mvTemplateId = mvProject.mvTemplateData?.mvTemplateId ?: ""
            val template = CreativeTemplateRepository.getTemplate(mvTemplateId) ?: return
            val tipType = SavePagerHelper.getExportWatermarkType()
            // Copies the canvas size into a new array so that adding the tag height changes only
            // the export size, not template.canvasSize. For example, a 720x1280 canvas with a tip
            // becomes 720 wide by 1280 plus the tag height.
            val exportSize = intArrayOf(template.canvasSize[0], template.canvasSize[1])
            if (SavePagerHelper.needsComplianceTipType(tipType)) {
                exportSize[1] += SavePagerHelper.getTagHeightValue()
            }
            val exportPath = PathConfig.getTemplateExportAbsPath(false)
            try {
                FileUtils.createFile(exportPath)
            } catch (e: IOException) {
                e.printStackTrace()
                callback?.onResult(false)
                return
            }
            // The value passed second is export width over height, so the extra tag rows lower it.
            // template.duration is multiplied by 1,000,000, so 2.5 becomes 2500000.
            val exportTask = ExportConfig.Factory.create(
                10,
                exportSize[0] * 1f / exportSize[1],
                exportPath,
                false, "",
                "",
                (template.duration * 1000000).toLong(),
                30f,
                true
            )
            val exporter = TemplateExporter()
            // The watermark config follows the same tipType that sized the export.
            val trialWatermarkConfig = SavePagerHelper.buildExportWatermarkConfig(tipType, true)
            exporter.setSources(
                TemplateDataSource(template, trialWatermarkConfig),
                TemplateSource(template)
            )
            exporter.export(
                exportTask,
                object : ExportListener {
                    // Progress is ignored; only the finish event reaches the callback.
                    override fun onProgress(progress: Long, total: Long) {
                    }

                    override fun onExportFinished(
                        task: ExportConfig,
                        result: ExportResult?,
                        templateUri: Uri?
                    ) {
                        // Only a non-null result with code 1000 counts as success. A null result
                        // or any other code deletes the output file first and then reports
                        // failure.
                        if (result == null || result.code != 1000) {
                            FileUtils.deleteFile(exportTask.outputPath)
                            if (callback != null) {
                                callback.onResult(false)
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(true)
                            }
                        }
                    }
                }
            )
            exporter.start()
        }

        /**
         * Runs on the background thread. An AiDreamProjectInfo is looked up as its draft by id and
         * saved with watermarks, and a missing draft returns without calling callback. Any other
         * project exports its resultPath on the UI thread.
         */
        private fun saveProjectResult(
            project: BaseProject, activity: Activity, callback: ImageEnhancer.Callback?
        ) {
            if (project is AiDreamProjectInfo) {
                val draft = DraftManager.getInstance().getDraft(project.id) ?: return
                saveAiDreamDraft(activity, draft, callback)
            } else {
                val resultUri = project.resultPath
                ThreadUtils.runOnUiThread(Runnable { saveToAlbum(activity, resultUri, project, callback) })
            }
        }

        private fun saveToAlbum(
            activity: Activity, resultUri: String, project: BaseProject, callback: ImageEnhancer.Callback?
        ) {
            // An activity that is finishing or destroyed ends the save here, so callback is not
            // called.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }

            ImageEnhancer.exportToAlbum(activity, resultUri, project.getAlbumSavePath(), callback)
        }
    }
}
