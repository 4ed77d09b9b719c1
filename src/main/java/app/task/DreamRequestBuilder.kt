package app.task

import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.aidream.extra.DraftTaskExtraData
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.repository.taskData.ControlNetInput
import com.dranonix.art.generator.repository.taskData.ExtraArgsInput
import com.dranonix.art.generator.repository.taskData.ImageInput
import com.dranonix.art.generator.repository.taskData.PromptInput
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.repository.taskData.TaskP2PExtraArgsInput

/**
 * Builds the instruct-edit (pix2pix) tasks: a new one from the inpaint editor, and one drawn
 * again from a pix2pix draft. ProjectStage turns them into the request.
 */
object DreamRequestBuilder {

    /**
     * The draft's task again, on imagePath when one is given (a new crop); newDraft makes a new
     * draft, else the draft itself is drawn again.
     */
    @JvmStatic
    fun build(draft: AiDreamDraft, imagePath: String?, newDraft: Boolean): TaskData {
        val task = TaskDataBuilder.copyTaskData(draft.taskDataNotEmpty, newDraft)
        if (!newDraft) {
            task.aiDraftId = draft.id
        }
        if (!imagePath.isNullOrEmpty()) {
            task.imageInput.imagePath = imagePath
        }
        return task
    }

    /**
     * The inpaint editor's task: the masked part of the picture drawn again after the prompt,
     * with the image and text guidance (retain and modify degree) of the editor's sliders.
     * taskSource is the photo template the effect came from (null: none).
     */
    @JvmStatic
    fun buildPixToPixTask(
        prompt: String, imagePath: String?, maskPath: String?, style: DreamStyleItem?, imageCfg: Float,
        textCfg: Float, extra: DraftTaskExtraData?, draftId: Long, taskType: Int, taskSource: String?,
    ): TaskData {
        return TaskData(
            dreamStyleItem = style ?: DreamStyleItem.createNoStyleItem(),
            aiDraftId = draftId,
            artworkTask = taskSource,
            draftTaskExtraData = extra,
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = AiDreamProject.CROP_TYPE_1_1),
            promptInput = PromptInput(prompt = prompt),
            imageInput = ImageInput(imagePath = imagePath, maskPath = maskPath),
            p2pExtraArgsInput = TaskP2PExtraArgsInput(textCfg, imageCfg),
            taskType = taskType,
        )
    }
}
