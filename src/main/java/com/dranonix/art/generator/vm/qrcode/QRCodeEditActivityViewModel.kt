/*
 * Runs the QR code edit screen as an intent-driven state holder. Callers pass intents to
 * sendIntent, which forwards them through a channel to a collector started in init. Each intent is
 * reduced under a mutex into a copied ViewState, which is emitted on a StateFlow that the screen
 * observes. buildTask later reads that state to build the QR content, the prompt and a
 * QrCodeEditMessageType, and hands them to TaskDataBuilder.buildQrCodeTask. Loading templates must
 * come first, because the default-template and empty-prompt paths pick the first loaded template.
 */
package com.dranonix.art.generator.vm.qrcode


import app.context.AppContext
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.task.TaskDataBuilder
import com.dranonix.art.generator.bean.ArtTemplate
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.qrcode.QrCodePreset
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.repository.taskData.QrCodeData
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QRCodeEditActivityViewModel : ViewModel() {

    /**
     * The single source of screen state. Every handler replaces it with a copy rather than
     * changing it in place.
     */
    private val state = MutableStateFlow(ViewState())

    /**
     * Read-only view of the state. All getters below and buildTask read uiState.value, so they see
     * the latest emitted copy.
     */
    val uiState: StateFlow<ViewState> = state

    /**
     * A default Channel() has no buffer, so each send suspends until the collector in init takes
     * the intent.
     */
    private val intentChannel = Channel<FeatureFlags>()

    private val intentFlow = intentChannel.receiveAsFlow()

    private val intentMutex = Mutex()

    private fun buildQrCodeData(): QrCodeData {
        // The stored weight is turned into the value the task carries. Content edits set it to 0,
        // while picking or resetting a reference image sets it to 1.
        val weight = ViewState.convertWeight(uiState.value.weight)
        val content = uiState.value.run {
            // input mode 0 uses the default content
            if (inputMode == 0 ){
                defaultContent
            }else{
                content
            }
        }
        // Null content, for example after resetReferenceImage, is sent as an empty string.
        return QrCodeData(content ?: "", weight)
    }

    private fun buildPrompt(): Prompt {
        val positive = currentPrompt() ?: ""
        // The second field is the prompt taken as already translated, not a negative one: with the
        // custom prompt off it repeats the prompt. With it on, it is empty.
        val negative = if (!isCustomPrompt()) positive else ""
        return Prompt(positive, negative)
    }

    init {
        viewModelScope.launch {
            intentFlow.collect { intent ->
                dispatchIntent(intent)
            }
        }
    }

    @Suppress("LocalVariableName")
    private fun dispatchIntent(`intent`: FeatureFlags) {
        // Each intent gets its own coroutine, so the collector never waits for a handler. A
        // mutex keeps handlers in arrival order, so intents sent during a LoadDataIntent are
        // reduced after it finishes.
        viewModelScope.launch {
            // All handlers run under this lock, so two reductions never read the same state.value
            // and overwrite each other's copy.
            intentMutex.withLock {
            when (`intent`) {
                is FeatureFlags.LoadDataIntent -> handleLoadDataIntent(`intent`)
                is FeatureFlags.WeightChangedIntent -> handleWeightIntent(`intent`)
                is FeatureFlags.ReferenceImageIntent -> handleReferenceImageIntent(`intent`)
                is FeatureFlags.PromptChangedIntent -> handlePromptIntent(`intent`)
                is FeatureFlags.TemplateSelectedIntent -> handleTemplateIntent(`intent`)
                is FeatureFlags.ResetReferenceImageIntent -> resetReferenceImage()
                is FeatureFlags.SelectDefaultTemplateIntent -> selectDefaultTemplate()

                is FeatureFlags.ResultChangedIntent -> handleResultIntent(`intent`)
                is FeatureFlags.ContentChangedIntent -> handleContentIntent(`intent`)
            }
            }
        }

    }


    private suspend fun applyLoadData(intent: FeatureFlags.LoadDataIntent) {
        // The intent's own reduce gets the state after loadQRCodeTemplate, so it can already see
        // the loaded templates.
        state.emit(intent.reduce(state.value))
    }

    private suspend fun handlePromptIntent(intent: FeatureFlags.PromptChangedIntent) {
        state.emit(state.value.run {
            // A blank prompt keeps the current template, falls back to the first template, or uses
            // null when none are loaded. A non-empty prompt clears the template. For example, ""
            // with no selection and templates [A, B] selects A and sets hasPrompt to false. Any
            // prompt edit turns the custom prompt off.
            copy(
                prompt = intent.prompt,
                hasPrompt = TextUtils.isEmpty(intent.prompt).not(),
                selectedTemplate = if (TextUtils.isEmpty(intent.prompt)) {
                    if (state.value.selectedTemplate != null){
                        state.value.selectedTemplate
                    }else{
                        if (state.value.templates.isNotEmpty()){
                            state.value.templates[0]
                        }else{
                            null
                        }
                    }
                } else {
                    null
                },
                useCustomPrompt = false
            )
        })
    }

    private suspend fun handleContentIntent(intent: FeatureFlags.ContentChangedIntent) {
        state.emit(state.value.run {
            copy(
                content = intent.content,
                weight = 0
            )
        })
    }

    private suspend fun handleLoadDataIntent(intent: FeatureFlags.LoadDataIntent) {
        loadQRCodeTemplate()
        // Templates are loaded before the intent is applied.
        applyLoadData(intent)
    }

    private suspend fun loadQRCodeTemplate() {

        // isLoaded is dropped while loading and raised once the templates are in place.
        state.emit(state.value.run {
            copy(
                isLoaded = false
            )
        })
        // Presets are read from config off the main thread. Because the mutex is still held, no
        // other handler changes state between the two emits.
        val presets = withContext(Dispatchers.IO) {
            buildPresetTemplates()
        }
        state.emit(state.value.run {
            copy(
                templates = presets,
                isLoaded = true
            )
        })
    }

    /**
     * Reads the flag from the current state, so buildPrompt follows the latest WeightChangedIntent
     * or PromptChangedIntent.
     */
    private fun isCustomPrompt() = useCustomPrompt


    private suspend fun handleTemplateIntent(intent: FeatureFlags.TemplateSelectedIntent) {
        state.emit(state.value.run {
            // Choosing a template leaves the prompt text in state but marks it as absent, so
            // isPromptMissing returns true.
            copy(
                selectedTemplate = intent.template,
                hasPrompt = false
            )
        })
    }

    private suspend fun handleResultIntent(intent: FeatureFlags.ResultChangedIntent) {
        state.emit(state.value.run {
            // inputMode 0 makes buildQrCodeData use defaultContent instead of the typed content.
            copy(
                inputMode = intent.result
            )
        })
    }

    private suspend fun handleWeightIntent(intent: FeatureFlags.WeightChangedIntent) {
        // Only useCustomPrompt is updated from this intent. The weight field is left unchanged.
        state.emit(state.value.run {
            copy(
                useCustomPrompt = intent.useCustomPrompt
            )
        })
    }

    private suspend fun handleReferenceImageIntent(intent: FeatureFlags.ReferenceImageIntent) {
        state.emit(state.value.run {
            copy(
                referenceImage = ReferenceImage(
                    intent.imageUrl,
                    intent.imageType,
                    intent.imagePath
                ),
                weight = 1
            )
        })
    }

    private val isUseStyleItemDefaultPrompt: Boolean
        get() = !useCustomPrompt


    private fun buildPresetTemplates() : List<ArtTemplate>{
        val presets: List<QrCodePreset> = ConfigManager2.getInstance().getQrCodePresets()
        val templates = mutableListOf<ArtTemplate>()
        // Templates keep the config order, so templates[0], used as the default, is the first
        // preset.
        for (preset in presets) {
            templates.add(
                ArtTemplate(
                    preset.presetId,
                    preset,
                    preset.textLocalizeDict?.getText(AppContext.context.getString(R.string.language_key)) ?: "",
                    preset.imageUrl?: "",
                    preset.pro
                )
            )
        }
        return templates
    }

   private suspend fun resetReferenceImage() {
        state.emit(state.value.run {
                // Clears the image and the typed content together and restores weight 1.
                copy(
                    referenceImage = ReferenceImage(),
                    content = null,
                    weight = 1
                )
            })
    }


    private suspend fun selectDefaultTemplate() {
        // With no templates loaded, the selection becomes null. hasPrompt is not changed here.
        val template = if (state.value.templates.isEmpty()) null else state.value.templates[0]
        state.emit(state.value.run {
                copy(
                    prompt = null,
                    selectedTemplate = template
                )
        })
    }

    private val qrCodeMode get() = if (BillingManager.isVip()) 2 else 0


    /**
     * Null when no template is selected or its content is not a QrCodePreset.
     */
    private val currentPresetId get() = (this.uiState.value.selectedTemplate?.templateContent as? QrCodePreset)?.presetId

    fun currentPrompt(): String? = this.uiState.value.prompt

    private val useCustomPrompt get() = this.uiState.value.useCustomPrompt

    fun getExtraText(): String = this.uiState.value.extraText

    fun isLoaded() = this.uiState.value.isLoaded

    fun isPromptMissing(): Boolean = uiState.value.hasPrompt.not()

    fun sendIntent(intent: FeatureFlags) {
        // Launched so the caller never suspends while the channel waits for the collector.
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    fun canGenerate(): Boolean = !uiState.value.isBusy

    fun buildTask(): TaskData {
        // Snapshot used for inputMode and referenceImage. buildPrompt and buildQrCodeData read
        // uiState.value on their own.
        val state = uiState.value
        val prompt = buildPrompt()
        // Draft id read from the shared app state holder and passed through unchanged.
        val draftId = AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.value
        val content = buildQrCodeData()
        val messageType = QrCodeEditMessageType()
        messageType.apply {
            this.prompt = prompt.prompt
            this.useFaceDetail = true
            this.content = content.content
            this.weight = content.weight
            // Qualified with the ViewModel receiver because messageType has a property of the same
            // name inside apply.
            this.isUseStyleItemDefaultPrompt = this@QRCodeEditActivityViewModel.isUseStyleItemDefaultPrompt
            this.presetId = currentPresetId
            this.inputMode = state.inputMode
            this.qrCodeDemoItem = state.referenceImage.qrCodeDemoItem
            this.uploadImage = state.referenceImage.uploadImage
        }

        // The same Prompt and flag appear both here and inside messageType. qrCodeMode is 2 for
        // VIP users and 0 otherwise.
        return TaskDataBuilder.buildQrCodeTask(
            prompt,
            0,
            DreamStyleItem.createNoStyleItem(),
            isUseStyleItemDefaultPrompt,
            draftId,
            messageType,
            null,
            qrCodeMode,
            null
        )
    }
}
