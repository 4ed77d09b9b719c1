package app.task

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.text.TextUtils
import app.context.AppContext
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.aidream.MvProject
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData
import com.dranonix.art.generator.bean.aidream.extra.DraftTaskExtraData
import com.dranonix.art.generator.bean.artwork.AiHairParams
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.config.dream.IpAdapter
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.AIHairInput
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import com.dranonix.art.generator.repository.taskData.ControlNetInput
import com.dranonix.art.generator.repository.taskData.ExtraArgsInput
import com.dranonix.art.generator.repository.taskData.ImageInput
import com.dranonix.art.generator.repository.taskData.LineartTaskInput
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.repository.taskData.PromptInput
import com.dranonix.art.generator.repository.taskData.QrCodeData
import com.dranonix.art.generator.repository.taskData.QrCodeInput
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.repository.taskData.TaskType
import com.dranonix.unidream.ai.drawing.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream

/**
 * Builds the TaskData that the submit helpers hand to the pipeline, one builder for each screen
 * that starts a drawing: the text-to-image and image-to-image editors, lineart, QR code, object
 * removal, expand, the artwork templates and MV templates, and the rebuilt tasks of a redraw.
 * A draft id of -1 lets the submit helper make a new draft; any other id redraws that draft.
 */
object TaskDataBuilder {
    /** Control-net models (NormalControlNetInput.model). */
    private const val MODEL_NONE = -1
    private const val MODEL_DOODLE = 2
    private const val MODEL_LINEART = 3
    private const val MODEL_DEPTH = 8

    /** The text-to-image editor: the prompt, an optional reference picture and the settings. */
    fun build(
        prompt: Prompt, reference: Any?, aspect: Int, strength: Float, style: DreamStyleItem,
        guessMode: String, steps: Int, cfgScale: Float, sampler: String?, manualSeed: String?,
        draftId: Long, detailEnhance: Boolean, enhanceMode: Int, seed: Long, promptId: Int,
        quality: Int, enhanceLevel: Int, extra: DraftTaskExtraData?, weightItems: List<*>?,
        textStyle: Int,
    ): TaskData {
        val dreamStyle = style.copyDreamStyleItem()
        dreamStyle.samplingStep = steps
        dreamStyle.cfgScale = cfgScale
        val imagePath = imagePathOf(reference)
        val model = (reference as? DemoMediaItem)?.referenceMode ?: MODEL_NONE
        return TaskData(
            dreamStyleItem = dreamStyle,
            mode = quality,
            seed = manualSeed?.toLongOrNull() ?: seed,
            aiDraftId = draftId,
            adetailerUse = quality > 0,
            usePromptId = promptId,
            draftTaskExtraData = extra,
            controlNetInput = if (imagePath == null) ControlNetInput()
            else NormalControlNetInput(model, strength, guessMode),
            extraArgsInput = ExtraArgsInput(
                resultAspect = aspect, isAdetailerProject = quality > 0, sampler = sampler,
                enhanceMode = enhanceMode, textStyle = textStyle,
            ),
            promptInput = promptInput(prompt, detailEnhance, enhanceLevel).also { input ->
                // keywords picked without text are the prompt
                if (input.prompt.isBlank() && !weightItems.isNullOrEmpty()) {
                    input.prompt = weightItems.filterIsInstance<IncantationWeightItem>().joinToString(",") { it.displayTxt }
                    input.useStyleDefaultPrompt = false
                }
            },
            imageInput = ImageInput(imagePath = imagePath, cropType = aspect),
            taskType = TaskType.TXT_TO_IMG,
        )
    }

    /** The image-to-image editor (and the AI camera): a picture drawn again in a style. */
    fun buildPromptTask(
        prompt: Prompt, image: Any?, ratio: Int, denoising: Float, style: DreamStyleItem?,
        useStyleDefaultPrompt: Boolean, nsfw: Boolean, controlModel: Int, controlWeight: Float,
        clipSkipFilter: String?, qualityModel: String?, guessMode: String, draftId: Long,
        detailEnhance: Boolean, internalUpscale: Boolean, enhanceLevel: Int, mode: Int,
        taggedPrompt: String?, batchCount: Int,
    ): TaskData {
        val input = promptInput(prompt, detailEnhance, enhanceLevel)
        input.useStyleDefaultPrompt = useStyleDefaultPrompt
        if (!taggedPrompt.isNullOrEmpty()) {
            input.prompt = taggedPrompt
        }
        return TaskData(
            dreamStyleItem = style?.copyDreamStyleItem() ?: DreamStyleItem.createNoStyleItem(),
            mode = mode,
            aiDraftId = draftId,
            controlNetInput = NormalControlNetInput(controlModel, controlWeight, guessMode),
            extraArgsInput = ExtraArgsInput(
                resultAspect = ratio, nsfw = nsfw, clipSkipFilter = clipSkipFilter, qualityModel = qualityModel,
                internalUpscale = internalUpscale, batchCount = batchCount,
            ),
            promptInput = input,
            imageInput = ImageInput(imagePath = imagePathOf(image), denoising = denoising, cropType = ratio),
            taskType = TaskType.IMG_TO_IMG,
        )
    }

    /** A prompt drawn in a style, with an optional picture (artwork topics, the home prompt box). */
    fun buildPromptTaskFromStyle(style: DreamStyleItem, prompt: String, imagePath: String?): TaskData {
        val image = imagePathOf(imagePath)
        return TaskData(
            dreamStyleItem = style,
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = AiDreamProject.CROP_TYPE_1_1),
            promptInput = PromptInput(prompt = prompt, useStyleDefaultPrompt = prompt.isBlank()),
            imageInput = ImageInput(imagePath = image),
            taskType = if (image == null) TaskType.TXT_TO_IMG else TaskType.IMG_TO_IMG,
        )
    }

    /** A picture drawn again in the configured style styleId (no style when it is not configured). */
    fun buildTaskForStyle(image: Any?, styleId: String): TaskData {
        val style = ConfigManager2.getInstance().getStyleById(styleId)?.copyDreamStyleItem()
            ?: DreamStyleItem.createNoStyleItem()
        val path = imagePathOf(image)
        return TaskData(
            dreamStyleItem = style,
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = ratioOf(path)),
            promptInput = PromptInput(useStyleDefaultPrompt = true),
            imageInput = ImageInput(imagePath = path),
            taskType = TaskType.IMG_TO_IMG,
        )
    }

    /**
     * Lineart colouring: the lines of the picture are kept (lineart control net) and coloured in
     * the style. Type 0 runs in two steps (lines first, then the colours in hueStyle); type 1 in
     * one. redrawHueDraftId names the draft whose colours are drawn again (-1: none).
     */
    @JvmOverloads
    fun buildLineartTask(
        prompt: Prompt, source: Any?, aspectType: Int, denoising: Float, style: DreamStyleItem?,
        controlWeight: Float, useStyleDefaultPrompt: Boolean, lineartTaskType: Int,
        detailEnhance: Boolean, templateId: String?, hueStyle: DreamStyleItem?, promptId: Int,
        draftId: Long, redrawHueDraftId: Long, lineartTaskSteps: Int = 0,
    ): TaskData {
        val input = promptInput(prompt, detailEnhance, 0)
        input.useStyleDefaultPrompt = useStyleDefaultPrompt
        val lineartStyle = hueStyle ?: style ?: ConfigManager2.getInstance().getStyleById(DreamStyleItem.STYLE_LINEART)
        return TaskData(
            dreamStyleItem = lineartStyle?.copyDreamStyleItem() ?: DreamStyleItem.createNoStyleItem(),
            aiDraftId = draftId,
            artworkTask = templateId?.takeIf { it.isNotEmpty() },
            usePromptId = promptId,
            controlNetInput = NormalControlNetInput(MODEL_LINEART, controlWeight),
            extraArgsInput = ExtraArgsInput(resultAspect = aspectType),
            promptInput = input,
            imageInput = ImageInput(imagePath = imagePathOf(source), denoising = denoising, cropType = aspectType),
            lineartTaskInput = LineartTaskInput(lineartTaskType, lineartTaskSteps, redrawHueDraftId),
            taskType = TaskType.LINEART,
        )
    }

    /** A scribble artwork of the AI filter screen: the drawing is kept as lines and painted over. */
    fun buildLineartOpTask(
        context: Context, artwork: Artwork, imagePath: String?, prompt: String,
        style: DreamStyleItem?, draftId: Long,
    ): TaskData {
        return artworkTask(context, artwork, imagePath, TaskType.SCRIBBLE, draftId, style, prompt)
    }

    /** The kind of task an artwork template with an IP adapter makes (IMG_TO_IMG without one). */
    fun getIpAdapterTaskType(artwork: Artwork): Int = when (artwork.ipAdapterStyleCode) {
        IpAdapter.HEAD_ICON_STYLE, IpAdapter.SF_HEAD_ICON_STYLE -> TaskType.HEAD_ICON
        IpAdapter.SF_GREETING -> TaskType.SF_GREETING
        IpAdapter.SF_NAME_TO_HEAD_ICON_STYLE -> TaskType.SF_NAME_TO_HEAD_ICON
        IpAdapter.AI_INTERIOR_DESIGN_STYLE -> TaskType.INTERIOR_DESIGN
        IpAdapter.NEW_YEAR_OUTDOOR_STYLE -> TaskType.IP_ADAPTER
        else -> TaskType.IMG_TO_IMG
    }

    /** A picture drawn again after an artwork template (the AI filter screen). */
    fun buildArtworkTask(context: Context, artwork: Artwork, imagePath: String?, taskType: Int, draftId: Long): TaskData {
        return artworkTask(context, artwork, imagePath, taskType, draftId, null, null)
    }

    /** A scribble template: the scribble (or the picked picture) drawn in the template's style. */
    fun buildScribbleTask(
        context: Context, artwork: Artwork, source: Any?, selectedPath: String?,
        style: DreamStyleItem?, draftId: Long,
    ): TaskData {
        val path = selectedPath?.takeIf { it.isNotEmpty() } ?: imagePathOf(source)
        return artworkTask(context, artwork, path, TaskType.SCRIBBLE, draftId, style, null)
    }

    /** A Christmas hat template: the hat is drawn on the head the detector finds. */
    fun buildHatTask(context: Context, artwork: Artwork, imagePath: String): TaskData {
        val extra = ArtPhotographyExtraData(
            artworkName = artwork.getDisplayName(context.getString(R.string.language_key)), type = ArtPhotographyExtraData.TYPE_HAT, needGenHatMask = true,
        )
        return artworkTask(context, artwork, imagePath, TaskType.XMAS_HAT, -1L, null, null, extra)
    }

    /** An art photography template; cutoutType is ArtPhotographyExtraData's type. */
    fun buildArtPhotographyTask(
        context: Context, artwork: Artwork, imagePath: String, style: DreamStyleItem?, cutoutType: Int,
    ): TaskData {
        val extra = ArtPhotographyExtraData(artworkName = artwork.getDisplayName(context.getString(R.string.language_key)), type = cutoutType)
        return artworkTask(context, artwork, imagePath, TaskType.ART_PHOTOGRAPHY, -1L, style, null, extra)
    }

    /** An interior design template: the room is kept as depth and redrawn in the style. */
    fun buildInteriorDesignTask(context: Context, artwork: Artwork, imagePath: String): TaskData {
        return artworkTask(context, artwork, imagePath, TaskType.INTERIOR_DESIGN, -1L, null, null)
    }

    /** A hairstyle or hair colour template (a ComfyUI style). */
    fun buildAiHairTask(params: AiHairParams?, imagePath: String): TaskData {
        val style = DreamStyleItem.createNoStyleItem()
        style.comfyUI = true
        style.stylesId = params?.styleId ?: style.stylesId
        return TaskData(
            dreamStyleItem = style,
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = ratioOf(imagePath)),
            imageInput = ImageInput(imagePath = imagePath),
            aiHairInput = AIHairInput(params?.styleId, params?.colorId ?: ""),
            taskType = TaskType.AI_HAIR,
        )
    }

    /**
     * A plain image-to-image template; source is the picked picture (a path or a demo). A text
     * template has no source: its prompt is drawn at the template's own ratio.
     */
    fun buildImage2ImageTask(context: Context, artwork: Artwork, source: Any?): TaskData {
        val path = imagePathOf(source)
        val task = artworkTask(context, artwork, path, if (path == null) TaskType.TXT_TO_IMG else TaskType.IMG_TO_IMG, -1L, null, null)
        if (path == null) {
            task.extraArgsInput.resultAspect = artwork.imageAspectType
        }
        return task
    }

    /** One task for each picture of an MV template, all in the template's draft (draftId). */
    fun buildMvTasks(context: Context, artwork: Artwork, template: MvTemplateData, draftId: Long): List<TaskData> {
        return template.images.map { image ->
            val path = image.cropResult?.let { imagePathOf(it) }
            val task = artworkTask(context, artwork, path, TaskType.IMG_TO_IMG, draftId, null, null)
            if (!image.prompt.isNullOrEmpty()) {
                task.promptInput.prompt = image.prompt
                task.promptInput.promptPassTranslate = ""
            }
            task
        }
    }

    /** The failed tasks of an MV project sent again: a copy of every draft's task, in its draft. */
    fun buildMvTasks(context: Context, project: MvProject): List<TaskData> {
        return project.aiDreamDrafts.filter { it.taskData != null }.map { copyTaskData(it.taskData, false).also { task -> task.aiDraftId = project.id } }
    }

    /** A QR-code drawing: the content shows through the picture with the message's weight. */
    fun buildQrCodeTask(
        prompt: Prompt, pattern: Int, style: DreamStyleItem, useStyleDefaultPrompt: Boolean, draftId: Long,
        messageType: QrCodeEditMessageType, artwork: Artwork?, mode: Int, imagePath: String?,
    ): TaskData {
        val input = promptInput(prompt, messageType.useFaceDetail, 0)
        input.useStyleDefaultPrompt = useStyleDefaultPrompt
        return TaskData(
            dreamStyleItem = style,
            mode = mode,
            aiDraftId = draftId,
            pattern = pattern,
            artworkTask = artwork?.templateId,
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = AiDreamProject.CROP_TYPE_1_1),
            promptInput = input,
            imageInput = ImageInput(imagePath = qrCodeImageOf(messageType.content) ?: imagePath ?: messageType.uploadImage),
            qrCodeInput = QrCodeInput(messageType, QrCodeData(messageType.content ?: "", messageType.weight)),
            taskType = TaskType.QR_CODE,
        )
    }

    /**
     * The QR code of the content, black on white, saved in the app's cache: the picture a QR-code
     * task sends, which the drawing keeps readable (null without content).
     */
    private fun qrCodeImageOf(content: String?): String? {
        if (content.isNullOrEmpty()) {
            return null
        }
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512, mapOf(EncodeHintType.MARGIN to 2))
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        val file = File(AppContext.context.cacheDir, "qrcode_" + Integer.toHexString(content.hashCode()) + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file.path
    }

    /** Object removal: the masked part of the picture is filled from its surroundings. */
    fun buildRemoveObjectTask(imagePath: String, maskPath: String, prompt: String): TaskData {
        return TaskData(
            controlNetInput = ControlNetInput(),
            extraArgsInput = ExtraArgsInput(resultAspect = ratioOf(imagePath)),
            promptInput = PromptInput(prompt = prompt, useStyleDefaultPrompt = true),
            imageInput = ImageInput(imagePath = imagePath, maskPath = maskPath),
            taskType = TaskType.REMOVE_OBJECT,
        )
    }

    /** An expand of the picture to a preset ratio and scale (AiExpandTaskData's codes). */
    fun buildAiExpandTask(imagePath: String, expandType: Int, ratioTypeCode: Int, scaleTypeCode: Int): AiExpandTaskData {
        return AiExpandTaskData(imagePath, expandType, ratioTypeCode, scaleTypeCode)
    }

    /**
     * An expand to a free frame of boundWidth x boundHeight; bound is where the picture stands in
     * that frame (pixels), kept normalized to the frame.
     */
    fun buildAiExpandTask(imagePath: String, expandType: Int, boundWidth: Int, boundHeight: Int, bound: RectF): AiExpandTaskData {
        val normalized = RectF(
            bound.left / boundWidth, bound.top / boundHeight, bound.right / boundWidth, bound.bottom / boundHeight,
        )
        return AiExpandTaskData(imagePath, expandType, srcNormalizedRectInExpand = normalized)
    }

    /**
     * A task drawn again: a copy of taskData with the draft id, seed, picture, ratio and mask given
     * (a null picture or mask keeps the task's own).
     */
    fun rebuildTaskWithMask(
        taskData: TaskData, draftId: Long, seed: Long, imagePath: String?, aspectType: Int, maskPath: String?,
    ): TaskData {
        val task = copyTaskData(taskData, false)
        task.aiDraftId = draftId
        task.seed = seed
        task.extraArgsInput.resultAspect = aspectType
        if (imagePath != null) {
            task.imageInput.imagePath = imagePath
        }
        if (maskPath != null) {
            task.imageInput.maskPath = maskPath
        }
        return task
    }

    /** The second step of a lineart task: the optimized lines coloured, described by img2txt. */
    fun rebuildImageTaskWithPrompt(taskData: TaskData, imagePath: String?, seed: Long, img2txt: String?): TaskData {
        val task = copyTaskData(taskData, false)
        task.seed = seed
        task.imageInput.imagePath = imagePath
        task.promptInput.img2txt = img2txt ?: ""
        task.lineartTaskInput.lineartTaskSteps = 1
        return task
    }

    /**
     * A copy of the task that shares nothing with it (the inputs are copied too), so the new
     * attempt never changes the draft it came from; newDraft drops the draft id.
     */
    fun copyTaskData(taskData: TaskData, newDraft: Boolean): TaskData {
        val controlNet = taskData.controlNetInput
        return taskData.copy(
            dreamStyleItem = taskData.dreamStyleItem.copyDreamStyleItem(),
            aiDraftId = if (newDraft) -1L else taskData.aiDraftId,
            controlNetInput = if (controlNet is NormalControlNetInput) controlNet.copy() else controlNet,
            extraArgsInput = taskData.extraArgsInput.copy(),
            promptInput = taskData.promptInput.copy(),
            downloadResInput = taskData.downloadResInput.copy(downloadResItems = ArrayList(taskData.downloadResInput.downloadResItems)),
            detectInput = taskData.detectInput.copy(),
            imageInput = taskData.imageInput.copy(),
            qrCodeInput = taskData.qrCodeInput.copy(qrCodeData = taskData.qrCodeInput.qrCodeData?.copy()),
            lineartTaskInput = taskData.lineartTaskInput.copy(),
            microDrawInput = taskData.microDrawInput?.copy(),
            hiresDrawInput = taskData.hiresDrawInput.copy(),
            p2pExtraArgsInput = taskData.p2pExtraArgsInput.copy(),
            sfNameInput = taskData.sfNameInput.copy(),
        )
    }

    /** A task after an artwork template: its style, prompt, similarity and control settings. */
    private fun artworkTask(
        context: Context, artwork: Artwork, imagePath: String?, taskType: Int, draftId: Long,
        style: DreamStyleItem?, prompt: String?, extra: DraftTaskExtraData? = null,
    ): TaskData {
        val dreamStyle = (style ?: ConfigManager2.getInstance().getStyleById(artwork.styleId))?.copyDreamStyleItem()
            ?: DreamStyleItem.createNoStyleItem()
        if (artwork.clipSkip != 0) {
            dreamStyle.clipSkip = artwork.clipSkip
        }
        if (!TextUtils.isEmpty(artwork.negativePrompt)) {
            dreamStyle.negativePrompt = artwork.negativePrompt
        }
        val model = when (taskType) {
            TaskType.SCRIBBLE -> MODEL_DOODLE
            TaskType.INTERIOR_DESIGN -> MODEL_DEPTH
            else -> MODEL_NONE
        }
        return TaskData(
            dreamStyleItem = dreamStyle,
            aiDraftId = draftId,
            artworkTask = artwork.templateId,
            draftTaskExtraData = extra,
            controlNetInput = NormalControlNetInput(model, artwork.controlWeight, artwork.postControlGuessMode),
            extraArgsInput = ExtraArgsInput(resultAspect = ratioOf(imagePath)),
            promptInput = PromptInput(
                prompt = if (prompt.isNullOrEmpty()) artwork.getDisplayPrompt(context) ?: "" else prompt,
                promptPassTranslate = if (prompt.isNullOrEmpty()) artwork.usePrompt ?: "" else "",
                useStyleDefaultPrompt = true,
            ),
            imageInput = ImageInput(imagePath = imagePath, denoising = artwork.denoising),
            taskType = taskType,
        )
    }

    private fun promptInput(prompt: Prompt, detailEnhance: Boolean, enhanceLevel: Int): PromptInput {
        return PromptInput(
            prompt = prompt.prompt,
            promptPassTranslate = prompt.translatePrompt,
            useStyleDefaultPrompt = prompt.prompt.isBlank() && prompt.translatePrompt.isBlank(),
            detailEnhanceUse = detailEnhance,
            detailEnhanceLevel = enhanceLevel.toFloat(),
        )
    }

    /** The local picture a source stands for: a path, a demo's picture or a crop's file. */
    private fun imagePathOf(source: Any?): String? {
        val path = when (source) {
            is String -> source
            is DemoMediaItem -> source.taskImagePath
            is CropImageResultBean -> source.cropImagePath?.takeIf { it.isNotEmpty() } ?: source.imagePath
            else -> null
        }
        return path?.takeIf { it.isNotEmpty() }
    }

    /** The preset ratio of the picture's width/height (1:1 without a readable picture). */
    private fun ratioOf(imagePath: String?): Int {
        if (imagePath.isNullOrEmpty()) {
            return AiDreamProject.CROP_TYPE_1_1
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        return AiDreamProject.getCropType(options.outWidth, options.outHeight)
    }
}
