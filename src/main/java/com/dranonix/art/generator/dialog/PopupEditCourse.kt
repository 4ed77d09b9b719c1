package com.dranonix.art.generator.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import org.libpag.PAGFile
import org.libpag.PAGView
import java.io.File

/**
 * The editor's tutorial for the current tab: a short animation (a PAG file downloaded on first
 * use) played in a loop, closed with OK. [onClosed] runs when it closes.
 */
class PopupEditCourse(context: Context, private val localPath: String, private val onClosed: Runnable?) :
    TipPopup(context, context.getString(R.string.screens_course_title), null) {

    private var pagView: PAGView? = null

    override fun addItems(container: android.widget.LinearLayout) {
        val view = PAGView(context)
        val height = (260 * resources.displayMetrics.density).toInt()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        view.composition = PAGFile.Load(localPath)
        view.setRepeatCount(0)
        view.play()
        pagView = view
    }

    override fun onDismiss() {
        super.onDismiss()
        pagView?.stop()
        onClosed?.run()
    }

    companion object {
        private const val DIR = "Course/"

        /** The tutorial file of a tab, relative to the asset server and to the local root. */
        @JvmStatic
        fun getPagFile(tab: AIEditTabType): String = DIR + "edit_course_" + tab.name.lowercase() + ".pag"

        /** Where the tab's tutorial is kept once downloaded. */
        @JvmStatic
        fun getResourceName(tab: AIEditTabType): String =
            StoragePaths.getInstance().rootPath + File.separator + getPagFile(tab)
    }
}
