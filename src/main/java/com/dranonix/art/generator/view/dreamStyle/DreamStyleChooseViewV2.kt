package com.dranonix.art.generator.view.dreamStyle

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch.StyleGroup
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.dialog.dreamStyle.DreamStyleChooseDialog
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.vm.DreamStyleViewModel
import host.ActivityHost

/**
 * Style chooser of the text-to-image (type 0) and image-to-image (type 1) tabs: the styles of every
 * group in one list (DreamStyleView), whose "more" button opens the grouped chooser dialog at the
 * group in view. The chosen style lives in the host's DreamStyleViewModel.
 */
class DreamStyleChooseViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val styleView = DreamStyleView(context)
    private var type = 0
    private var host: ActivityHost? = null
    private var viewModel: DreamStyleViewModel? = null
    private var dialog: DreamStyleChooseDialog? = null
    private var groupIndex = 0
    private var loaded = false

    init {
        addView(styleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Binds the chooser to the host's view model and shows the styles; onLoaded runs after. */
    fun init(type: Int, host: ActivityHost, onLoaded: Runnable) {
        this.type = type
        this.host = host
        val vm = host.getViewModelFactory().get().get(DreamStyleViewModel::class.java)
        viewModel = vm
        styleView.bind(0, vm, host)
        styleView.cb = object : DreamStyleView.StyleCallback {
            override fun onSwitchRequested() = showDialog()

            override fun onStyleChosen(index: Int, group: StyleGroup) {
                groupIndex = index
                vm.selectedGroupNumber.value = index + 1
            }
        }
        vm.selectedStyle.observe(host.lifecycleOwner) { style ->
            if (style != null && loaded) styleView.scrollToStyle(style)
        }
        loadStyles()
        onLoaded.run()
    }

    private fun loadStyles() {
        val groups: List<StyleGroup> = ConfigManager2.getInstance().getStyleGroups(type) ?: emptyList()
        val styles = groups.flatMap { it.styles }
        val selectedId = viewModel?.selectedStyle?.value?.stylesId
        styleView.setData(groups, styles, if (selectedId == null) -1 else styles.indexOf(selectedId))
        loaded = true
    }

    private fun showDialog() {
        val vmHost = host ?: return
        if (isDialogShowing()) return
        // Page 0 holds the popular styles; the groups follow from page 1.
        val chooser = DreamStyleChooseDialog(type, groupIndex + 1, vmHost)
        chooser.setOnDismissListener { if (dialog === chooser) dialog = null }
        dialog = chooser
        chooser.show()
    }

    /** Reloads the styles, e.g. after the style config or the VIP state changed. */
    fun refresh() {
        if (host == null) return
        loadStyles()
        styleView.refreshAdapter()
    }

    fun getSelectedStyle(): DreamStyleItem? = viewModel?.selectedStyle?.value

    /** Forgets the position chosen in this list, before a style is set by another way. */
    fun clearSelection() {
        viewModel?.dreamEditSelectedStyleIdx?.value = -1
    }

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    /** The dialog's content container, where the host lays its style popup while the dialog shows. */
    fun getStyleChooseDialogDecorViewContainer(): ViewGroup? = dialog?.contentContainer

    fun closeDialog() {
        dialog?.dismiss()
    }
}
