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
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory
import com.dranonix.art.generator.utils.KeyboardHelper
import com.dranonix.art.generator.view.promptAI.PromptAIDialog
import com.dranonix.art.generator.vm.AppViewModel
import com.dranonix.art.generator.vm.PromptData
import com.dranonix.art.generator.vm.ViewStateViewModel
import host.ActivityHost

/**
 * The prompt box of the AI editor: it edits the prompt of the tab that is shown
 * (ViewStateViewModel) and hosts the prompt assistant. It opens over the tabs (showPanel) and
 * moves above the soft keyboard while typing.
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
        visibility = GONE
    }

    fun setData(host: ActivityHost) {
        this.host = host
        val vm = host.getViewModelFactory().get().get(ViewStateViewModel::class.java)
        stateViewModel = vm
        vm.prompt.observe(host.lifecycleOwner) { data -> showPrompt(data?.prompt.orEmpty()) }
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
        if (isOpened()) stateViewModel?.pageStatus?.value = 0
    }

    /** Keeps the box above the keyboard, whose top is at focusTop in a root of rootHeight. */
    fun onKeyboardShown(focusTop: Int, rootHeight: Int) {
        if (!isOpened()) return
        stateViewModel?.pageStatus?.value = 1
        translationY = (focusTop - rootHeight).toFloat()
    }

    /** Opens the prompt assistant, running a history entry again when one is given. */
    fun retryPromptAi(history: PromptAIHistory?) {
        val assistant = ensurePromptAi() ?: return
        visibility = VISIBLE
        assistant.visibility = VISIBLE
        if (history != null) {
            stateViewModel?.promptAiData?.value = history
            assistant.showHistory(history)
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
        addView(assistant, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        promptAi = assistant
        return assistant
    }
}
