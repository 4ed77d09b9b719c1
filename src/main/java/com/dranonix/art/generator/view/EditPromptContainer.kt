package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory
import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.request.Image2TextTaskSubmitRequest
import com.dranonix.art.generator.utils.KeyboardHelper
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.promptAI.PromptAIDialog
import com.dranonix.art.generator.vm.AiEditViewModel
import com.dranonix.art.generator.vm.AppViewModel
import com.dranonix.art.generator.vm.ArtworkActionViewModel
import com.dranonix.art.generator.vm.PromptData
import com.dranonix.art.generator.vm.TaskInputViewModel
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.vm.ViewStateViewModel
import host.ActivityHost
import java.io.File
import task.result.TaskImageUploader

/**
 * The prompt box of the AI editor: it edits the prompt of the tab that is shown
 * (ViewStateViewModel) and hosts the prompt assistant and the image-to-text panel. It opens over
 * the tabs (showPanel) and moves above the soft keyboard while typing.
 */
class EditPromptContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val editText = EditText(context)
    private var host: ActivityHost? = null
    private var stateViewModel: ViewStateViewModel? = null
    private var promptAi: PromptAIDialog? = null
    private var updatingText = false
    /** The image-to-text panel (page status 4): the picked picture's description becomes the prompt. */
    private val img2TxtPanel = TextView(context)

    init {
        editText.setTextColor(Color.WHITE)
        editText.gravity = Gravity.TOP or Gravity.START
        editText.minLines = 4
        editText.setBackgroundColor(Color.parseColor("#FF1E1E24"))
        addView(editText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (updatingText) return
                val vm = stateViewModel ?: return
                vm.updatePrompt(PromptData(s?.toString().orEmpty(), null))
                vm.promptEdited.value = true
            }
        })
        img2TxtPanel.setText(R.string.screens_img2txt_pick)
        img2TxtPanel.setTextColor(Color.WHITE)
        img2TxtPanel.gravity = Gravity.CENTER
        img2TxtPanel.setBackgroundColor(Color.parseColor("#FF2A2A33"))
        img2TxtPanel.minHeight = (96 * resources.displayMetrics.density).toInt()
        img2TxtPanel.visibility = GONE
        addView(img2TxtPanel, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        visibility = GONE
    }

    fun setData(host: ActivityHost) {
        this.host = host
        val vm = host.getViewModelFactory().get().get(ViewStateViewModel::class.java)
        stateViewModel = vm
        vm.prompt.observe(host.lifecycleOwner) { data -> showPrompt(data?.prompt.orEmpty()) }
        // a tab asked for the prompt assistant: a new expansion (null) or a history entry run again
        vm.promptAiData.observe(host.lifecycleOwner) { history -> openPromptAi(history) }
        val provider = host.getViewModelFactory().get()
        img2TxtPanel.setOnClickListener { provider.get(AiEditViewModel::class.java).selectImg2TxtImage.value = true }
        vm.pageStatus.observe(host.lifecycleOwner) { status ->
            img2TxtPanel.visibility = if (status == 4) VISIBLE else GONE
            if (status == 4) visibility = VISIBLE
            if (status == -1 && isOpened()) reset()
        }
        val input = provider.get(TaskInputViewModel::class.java)
        input.prompt.observe(host.lifecycleOwner) { path ->
            if (vm.pageStatus.value == 4 && !path.isNullOrEmpty()) describe(path, input)
        }
    }

    /** Uploads the picture and asks the server for its description, which becomes the prompt. */
    private fun describe(path: String, input: TaskInputViewModel) {
        img2TxtPanel.setText(R.string.screens_img2txt_running)
        input.setImagePaths(path, path, true)
        TaskImageUploader.upload(File(path), "img2txt") { url ->
            if (url == null) {
                ThreadUtils.runOnUiThread { onDescribed(null, input) }
                return@upload
            }
            AiDreamTaskApi.imageToText(Image2TextTaskSubmitRequest(url)) { answer, _ ->
                ThreadUtils.runOnUiThread { onDescribed(answer?.get("text") as? String, input) }
            }
        }
    }

    private fun onDescribed(text: String?, input: TaskInputViewModel) {
        img2TxtPanel.setText(R.string.screens_img2txt_pick)
        if (text == null) {
            ToastUtils.show(R.string.network_error)
            return
        }
        stateViewModel?.updatePrompt(PromptData(text, null))
        input.img2TxtFinished.value = true
        stateViewModel?.pageStatus?.value = 0
    }

    private fun showPrompt(text: String) {
        if (editText.text.toString() == text) return
        updatingText = true
        editText.setText(text)
        editText.setSelection(text.length)
        updatingText = false
    }

    fun isOpened(): Boolean = visibility == VISIBLE

    fun showPanel() {
        visibility = VISIBLE
        stateViewModel?.pageStatus?.value = 0
        editText.requestFocus()
        KeyboardHelper.showKeyboard(editText)
    }

    /** Closes the box and its assistant. */
    fun reset() {
        KeyboardHelper.hideKeyboard(editText)
        promptAi?.visibility = GONE
        translationY = 0f
        visibility = GONE
        stateViewModel?.pageStatus?.value = -1
    }

    /** Puts the history prompt picked in the box (promptIndex) into the prompt. */
    fun scrollToSelected() {
        val vm = stateViewModel ?: return
        val tab = vm.tabSelection.value ?: return
        val index = vm.promptIndex.value ?: return
        val history = AppViewModel.getInstance().getPromptHistory(AppViewModel.getInstance().getPromptType(tab))
        if (index in history.indices) {
            vm.updatePrompt(PromptData(history[index], null))
        }
    }

    fun onKeyboardHidden() {
        translationY = 0f
        // the keyboard that the typing opened (status 1) goes away: the box closes with it
        if (stateViewModel?.pageStatus?.value == 1) stateViewModel?.pageStatus?.value = -1
    }

    /** Keeps the box above the keyboard, whose top is at focusTop in a root of rootHeight. */
    fun onKeyboardShown(focusTop: Int, rootHeight: Int) {
        if (!isOpened()) return
        stateViewModel?.pageStatus?.value = 1
        translationY = (focusTop - rootHeight).toFloat()
    }

    /** Opens the prompt assistant, running a history entry again when one is given. */
    fun retryPromptAi(history: PromptAIHistory?) {
        stateViewModel?.promptAiData?.value = history
    }

    private fun openPromptAi(history: PromptAIHistory?) {
        val assistant = ensurePromptAi() ?: return
        visibility = VISIBLE
        assistant.visibility = VISIBLE
        if (history != null) {
            assistant.showHistory(history)
        } else {
            // a new expansion starts from the prompt in the box
            val action = host?.getViewModelFactory()?.get()?.get(ArtworkActionViewModel::class.java) ?: return
            action.prompt.value = editText.text.toString()
            action.state.value = 0
        }
    }

    /** Runs the assistant's last request again. */
    fun regenerate() {
        retryPromptAi(stateViewModel?.promptAiData?.value)
    }

    private fun ensurePromptAi(): PromptAIDialog? {
        promptAi?.let { return it }
        val h = host ?: return null
        val assistant = PromptAIDialog(h)
        // no keyboard height is known here (-1): the panel's frame fills the box
        assistant.setMaxHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // the expanded prompt the user takes becomes the prompt
        assistant.setCallback(object : PromptAIDialog.PromptAIListener {
            override fun onConfirm(prompt: String) {
                stateViewModel?.updatePrompt(PromptData(prompt, null))
            }

            override fun onDismiss() {
                reset()
            }
        })
        addView(assistant, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        promptAi = assistant
        return assistant
    }
}
