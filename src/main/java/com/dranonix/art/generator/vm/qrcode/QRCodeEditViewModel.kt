/*
 * Keeps the QR code screen's state in one StateFlow, which onEvent replaces with an edited copy
 * for each event. The presets load in init, and an Init event may arrive before or after them, so
 * pendingType lets the restored preset be selected whichever finishes first. The readers, such as
 * getPreviewImage and the validity checks, look only at the current ViewState, and buildTaskData
 * turns that state into the QR code drawing task.
 */
package com.dranonix.art.generator.vm.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.context.AppContext
import app.task.TaskDataBuilder
import assets.AssetPaths
import com.dranonix.art.generator.bean.ArtTemplate
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.qrcode.QrCodePreset
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the QR code screen. Events are applied on the main thread as they come; the QR code
 * presets load once, off the main thread, and the restored or else the first one is chosen until the user picks one.
 */
class QRCodeEditViewModel : ViewModel() {

    private val state = MutableStateFlow(ViewState())
    val uiState: StateFlow<ViewState> = state

    /**
     * The message type of the last Init event. Init can only find its preset in templates that are
     * already loaded, so this value lets the template load in init select that preset afterwards.
     */
    private var pendingType: QrCodeEditMessageType? = null

    init {
        viewModelScope.launch {
            // Presets are read on the IO dispatcher, and the code after this line runs back on the
            // viewModelScope's main dispatcher.
            val templates = withContext(Dispatchers.IO) { loadTemplates() }
            // The state is read after the load, so that events applied in the meantime are kept.
            val current = state.value
            val restored = pendingType?.let { type -> templates.indexOfFirst { it.id == type.presetId } } ?: -1
            // If no preset was restored, the old position is clamped into the list: position 5
            // with 3 templates gives 2. With an empty list, maxOf makes the range 0..0, so the
            // position becomes 0.
            val position = if (restored >= 0) restored else current.selectedPosition.coerceIn(0, maxOf(templates.size - 1, 0))
            state.value = current.copy(
                templates = templates,
                templatesChanged = true,
                selectedPosition = position,
                prompt = current.prompt ?: (templates.getOrNull(position)?.templateContent as? QrCodePreset)?.prompt,
            )
        }
    }

    private fun loadTemplates(): List<ArtTemplate> {
        val language = AppContext.context.getString(R.string.language_key)
        return ConfigManager2.getInstance().qrCodePresets.orEmpty().map { preset ->
            ArtTemplate(preset.presetId, preset, preset.textLocalizeDict?.getText(language) ?: "",
                preset.imageUrl ?: "", preset.pro)
        }
    }

    fun onEvent(event: QRCodeEditEvent) {
        // templatesChanged is reset on every event, so only the state from the load in init
        // carries a new template list.
        val current = state.value.copy(templatesChanged = false)
        state.value = when (event) {
            is QRCodeEditEvent.Init -> restore(current, event.param.messageType)
            is QRCodeEditEvent.ImageSelected -> current.copy(
                imagePath = event.cropPath, demoItem = event.demoItem,
                qrCodeInfo = event.qrCodeInfo ?: event.demoItem?.content, text = null,
            )
            is QRCodeEditEvent.SetQrCodeInfo -> current.copy(imagePath = null, demoItem = null, qrCodeInfo = null, text = event.qrCodeInfo)
            is QRCodeEditEvent.TemplateSelected -> {
                val preset = current.templates.getOrNull(event.position)?.templateContent as? QrCodePreset
                // A position outside the list gives no preset, so the prompt stays as it is, but
                // selectedPosition still takes the new value.
                current.copy(selectedPosition = event.position, prompt = preset?.prompt ?: current.prompt)
            }
            is QRCodeEditEvent.PromptChanged -> current.copy(prompt = event.prompt)
            is QRCodeEditEvent.PromptFocusChanged -> current.copy(promptFocused = event.focused)
            is QRCodeEditEvent.SimilarityChanged -> current.copy(similarityType = event.similarity)
            is QRCodeEditEvent.ShowStopServiceTip -> current.copy(stopServiceTip = event.tip)
            // With all four fields null, showImage and showText are both false, and hasContent is
            // false.
            QRCodeEditEvent.ClearInput -> current.copy(imagePath = null, demoItem = null, qrCodeInfo = null, text = null)
            QRCodeEditEvent.ClearPrompt -> current.copy(prompt = "")
        }
    }

    private fun restore(current: ViewState, type: QrCodeEditMessageType?): ViewState {
        // A null type leaves both the state and pendingType unchanged.
        type ?: return current
        pendingType = type
        // Before the templates load, the list is empty and this gives -1, so the old position is
        // kept until init applies pendingType.
        val position = current.templates.indexOfFirst { it.id == type.presetId }
        return current.copy(
            imagePath = type.uploadImage,
            demoItem = type.qrCodeDemoItem,
            qrCodeInfo = type.content,
            prompt = type.prompt ?: current.prompt,
            similarityType = ViewState.similarityOf(type.weight),
            selectedPosition = if (position >= 0) position else current.selectedPosition,
        )
    }

    /** The picture shown for the code: the user's crop, or the demo's picture. */
    fun getPreviewImage(): String? {
        val current = state.value
        // The user's crop comes first; otherwise the demo's picture is resolved as an asset URL;
        // with neither, the result is null.
        return current.imagePath ?: current.demoItem?.imageName?.let { AssetPaths.getUrl("thumbnail/qrCode/$it") }
    }

    fun hasQrCodeContent(): Boolean = state.value.hasContent

    fun isPromptInvalid(): Boolean = state.value.promptInvalid

    /** The picture holds no code that could be read. */
    fun isUrlContentInvalid(): Boolean = state.value.contentInvalid

    /** The prompt to keep in the prompt history, when the user wrote one. */
    fun getHistoryPrompt(): String? = state.value.prompt?.takeIf { it.isNotBlank() }

    /** The drawing task of the current settings. */
    fun buildTaskData(): TaskData {
        val current = state.value
        val preset = current.templates.getOrNull(current.selectedPosition)?.templateContent as? QrCodePreset
        // A prompt that was never set is sent as an empty string.
        val prompt = current.prompt ?: ""
        val messageType = QrCodeEditMessageType().apply {
            this.prompt = prompt
            useFaceDetail = true
            content = current.content
            weight = ViewState.weightOf(current.similarityType)
            isUseStyleItemDefaultPrompt = false
            presetId = preset?.presetId
            // The input mode is 0 for a demo and 1 otherwise, which includes the case where no
            // picture is picked.
            inputMode = if (current.demoItem != null) 0 else 1
            qrCodeDemoItem = current.demoItem
            uploadImage = current.imagePath
        }
        // When the app state holds no draft id, -1 is used.
        val draftId = AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.value ?: -1L
        return TaskDataBuilder.buildQrCodeTask(
            Prompt(prompt, ""), 0, DreamStyleItem.createNoStyleItem(), false, draftId, messageType, null,
            if (BillingManager.isVip()) 2 else 0, current.imagePath,
        )
    }
}
