/*
 * Turns the result of an activity started for a result into the next step in the art flow. Only
 * RESULT_OK results are handled. `parseActivityData` reads one intent extra and turns it into a
 * crop result, demo item or `ImageCropBean`. `onActivityResult` then picks a dialog by request
 * code. For request 9002 with a demo item, it instead builds a lineart task, submits it through
 * `TaskRunner` and opens the draft that comes back in the editor. `parseTaskData` is a separate
 * entry point that turns the same parsed item into a task for the "SD_Photographic" style and
 * hands it to the caller's callback.
 */
package com.dranonix.art.generator.helper

import com.dranonix.art.generator.manager.ConfigManager2
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dranonix.art.generator.activity.SketchIntroductionActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.dialog.LineArtPromptDialog
import com.dranonix.art.generator.dialog.LineartColorDialog
import com.dranonix.art.generator.dialog.LineartColorHueDialog
import com.dranonix.art.generator.dialog.SketchPromptDialog
import com.dranonix.art.generator.manager.ConfigManager
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.repository.taskData.TaskData
import app.task.TaskDataBuilder
import errors.ErrorCode
import com.dranonix.art.generator.view.crop.ImageCropBean

class ActivityResultHelper {

    companion object ResultHandler {

        // 1. 回调入口
        fun onActivityResult(activity: ViewModelBaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
            // Cancelled or failed results stop here, before any parsing, so no dialog opens.
            if (resultCode != Activity.RESULT_OK) return

            val item = parseActivityData(data)
            // When no known extra is present, nothing happens whatever the request code is. A
            // request code outside the listed ones is also ignored without any error.
            if (item != null) {
                when (requestCode) {
                    9000 -> showLineartColorHueDialog(activity, item)
                    9001 -> showLineartColorDialog(activity, item)
                    9002 -> handleDemoOrCrop(activity, item)
                    SketchIntroductionActivity.REQUEST_SKETCH -> SketchPromptDialog(activity, item).show()
                }
            }
        }

        /** The picture picked for a photo-style task (request 9003) made into that task. */
        fun parseTaskData(data: Intent?, callback: (TaskData) -> Unit) {
            // The callback is never invoked when the intent carries none of the known extras.
            val item = parseActivityData(data) ?: return
            callback(TaskDataBuilder.buildTaskForStyle(item, "SD_Photographic"))
        }

        // 2. 解析数据
        private fun parseActivityData(data: Intent?): Any? {
            // Only the first non-empty extra is used, in this priority order: crop result, then
            // demo item, then sketch path, then doodle path.
            return when {
                // The safe call lets a null intent fall through every branch to null. The later
                // `!!` is only reached after this emptiness check passed, so the intent is
                // non-null there.
                !TextUtils.isEmpty(data?.getStringExtra("cropImageResultBean")) -> {
                    JSON.parseObject(data!!.getStringExtra("cropImageResultBean"), CropImageResultBean::class.java)
                }
                !TextUtils.isEmpty(data?.getStringExtra("demoItem")) -> {
                    JSON.parseObject(data!!.getStringExtra("demoItem"), DemoMediaItem::class.java)
                }
                // In this branch a missing aspectType defaults to 0, while the doodle branch below
                // defaults to 4.
                !TextUtils.isEmpty(data?.getStringExtra("sketchImagePath")) -> {
                    // a sketch drawn in the doodle page (SketchIntroductionActivity's answer)
                    ImageCropBean(data!!.getStringExtra("sketchImagePath"), data.getIntExtra("aspectType", 0))
                }
                !TextUtils.isEmpty(data?.getStringExtra("doodlePath")) -> {
                    val path = data!!.getStringExtra("doodlePath")
                    // A doodle result without aspectType therefore gets type 4, not the 0 used for
                    // sketches.
                    val type = data.getIntExtra("aspectType", 4)
                    ImageCropBean(path, type)
                }
                else -> null
            }
        }

        // 3. 显示颜色填充弹窗
        private fun showLineartColorDialog(activity: ViewModelBaseActivity, item: Any) {
            LineartColorDialog(activity, item).show()
        }

        // 4. 显示线稿风格切换弹窗
        private fun showLineartColorHueDialog(activity: ViewModelBaseActivity, item: Any) {
            LineartColorHueDialog(activity, item).show()
        }

        // 5. 处理示例图片或其他图片
        private fun handleDemoOrCrop(activity: ViewModelBaseActivity, item: Any) {
            // Demo items start the lineart task directly. Crop results and doodle ImageCropBean both go
            // to the prompt dialog.
            if (item is DemoMediaItem) {
                // 示例图片 - 直接运行线稿任务
                runLineartTask(activity, ImageCropBean(item.croppedImagePath, item.croppedAspectType), item)
            } else {
                // 裁剪或涂鸦图片 - 显示提示词弹窗
                LineArtPromptDialog(activity, item).show()
            }
        }

        // 6. 运行线稿任务（只用于示例图片）
        private fun runLineartTask(activity: Activity, cropInfo: ImageCropBean, demoItem: DemoMediaItem) {
            // The task is fully built before submission. The runner's first lambda receives the
            // resulting draft, and its second receives an `ErrorCode`.
            val taskData = buildLineartTask(cropInfo, demoItem)
            val runner = TaskRunner(
                { draft -> openDraftEditor(activity, draft) },
                { error -> onError(error) },
            )
            runner.submitTask(taskData)
        }

        // 7. 构建线稿任务
        private fun buildLineartTask(cropInfo: ImageCropBean, demoItem: DemoMediaItem): TaskData {
            val prompt = Prompt("", "")
            // The lineart style is looked up by the id "lineart". It is passed to the builder
            // together with the crop's aspect type and denoising value.
            val lineartStyle: DreamStyleItem = ConfigManager2.getInstance().getStyleById("lineart")

            return TaskDataBuilder.buildLineartTask(
                prompt, demoItem, cropInfo.aspectType, cropInfo.denoising, lineartStyle, 0.6f,
                TextUtils.isEmpty(prompt.prompt), 1, false, "", null, 0, -1, -1
            )
        }

        // 8. 打开草稿编辑器
        private fun openDraftEditor(activity: Activity, draft: AiDreamDraft?) {
            // A null draft ends the flow quietly, and no editor is opened.
            if (draft == null) return
            EnterAiDreamHelper(activity)
                .setDraft(draft)
                .startEntry()
        }

        // 9. 错误处理（出错时不做处理）
        private fun onError(error: ErrorCode) {
        }
    }
}
