/*
 * Shows one AI profile project and runs the actions on it. AiProfileViewModel holds the shared
 * state. loadProject, and the ProjectChangedEvent subscriber, run ApplyLoadedProject for the draft
 * id. refreshDetailViews then redraws the grid, the save selector and the buttons from the view
 * model's project. The view model's LiveData drive everything else. Save paths from the selector
 * go to the gallery. A non-empty style list submits a new drawing task. The selected style id
 * switches select mode on and off. The finish event opens the edit page. Two overlay panels are
 * added over the layout root in onCreate, and Back closes them first. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.activity.enterActivityHelper.AiProfileEnterBuilder
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.adapter.AiProfileDetailAdapter
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.dialog.ConfirmDialog2
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.aiPhoto.AiPhotoSelectorView
import com.dranonix.art.generator.view.aiPhoto.StyleSelectorView
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import event.ProjectChangedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/**
 * One AI profile project: the photo it was made from, the recently saved photos and one album per
 * style (still drawing, failed, or its photos). From here the user saves photos (picked in the
 * save selector), deletes photos (a section's select action, then Delete), draws the styles again
 * from the same photo (style selector when there are more than four; each style costs a profile
 * point), or changes the photo (the edit page with this project's styles). Only one such page is
 * open at a time (App's lifecycle callbacks).
 */
class AiProfileProjectDetailActivity : ViewModelBaseActivity() {

    /**
     * The same holder is handed to the base class and to callers of viewModelProvider, so every
     * view model asked for through it comes from one provider; vm below is one of them.
     */
    private val provider = LazyValue { ViewModelProvider(this) }

    /**
     * Resolved on first access rather than at construction, when the activity can't yet serve as
     * the ViewModelStoreOwner.
     */
    val vm: AiProfileViewModel by lazy { provider.get().get(AiProfileViewModel::class.java) }

    /**
     * Both overlays are created in onCreate, so reading them before that throws.
     */
    lateinit var saveSelectorView: AiPhotoSelectorView
    lateinit var aiProfileDetailStyleSelectorView: StyleSelectorView

    private lateinit var adapter: AiProfileDetailAdapter
    private lateinit var createButton: TextView
    private lateinit var selectBar: View
    private lateinit var deleteButton: TextView

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = provider

    fun viewModelProvider(): LazyValue<ViewModelProvider> = provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_profile_project_detail)
        // The root is a FrameLayout, so the two selector overlays added below can fill it and draw
        // over the list.
        val root = findViewById<FrameLayout>(R.id.screensProfileRoot)!!
        createButton = findViewById<TextView>(R.id.screensProfileCreate)!!
        selectBar = findViewById<View>(R.id.screensProfileSelectBar)!!
        deleteButton = findViewById<TextView>(R.id.screensProfileSelectDelete)!!

        val list = findViewById<RecyclerView>(R.id.screensProfileList)!!
        adapter = AiProfileDetailAdapter(this)
        val grid = GridLayoutManager(this, 2)
        // Two columns: positions the adapter reports as non-item types take the whole row, and
        // every other cell takes one column.
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (adapter.isNonItemViewType(position)) 2 else 1
        }
        list.layoutManager = grid
        list.adapter = adapter

        val full = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        saveSelectorView = AiPhotoSelectorView(this)
        // Hidden until shown; onBackPressed treats VISIBLE as open.
        saveSelectorView.visibility = View.INVISIBLE
        root.addView(saveSelectorView, full)
        aiProfileDetailStyleSelectorView = StyleSelectorView(this)
        aiProfileDetailStyleSelectorView.visibility = View.INVISIBLE
        // A copy of the full-size params, so the two overlays don't share one LayoutParams object.
        root.addView(aiProfileDetailStyleSelectorView, FrameLayout.LayoutParams(full))

        findViewById<View>(R.id.screensProfileBack)!!.setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.screensProfileSave)!!.setOnClickListener {
            // Ignored on a fast repeated tap, and while no project has loaded yet.
            if (!ClickUtils.isFastClick() && vm.project.value != null) saveSelectorView.show()
        }
        createButton.setOnClickListener { if (!ClickUtils.isFastClick()) confirmCreateAgain() }
        // An empty id means no section is in select mode; updateSelectMode and onBackPressed both
        // test for empty.
        findViewById<View>(R.id.screensProfileSelectCancel)!!.setOnClickListener { vm.setSelectedStyleId("") }
        deleteButton.setOnClickListener { deleteSelected() }

        // The load comes last, so every view and observer it can reach already exists.
        observeViewModel()
        EventBus.getDefault().register(this)
        // A missing extra gives -1; loadProject then ends with the missing-project toast and
        // closes the page if nothing loads.
        loadProject(intent.getLongExtra(EXTRA_PROFILE_ID, -1L))
    }

    private fun observeViewModel() {
        // Save selector's "done": the picked photos go to the gallery.
        vm.navigateEvent.observe(this) { paths ->
            if (paths.isNullOrEmpty()) return@observe
            // The toast and the hiding run only after the save call returns, inside the page's
            // lifecycle scope.
            lifecycleScope.launch {
                SaveSelectedImages(this@AiProfileProjectDetailActivity, paths).invoke()
                ToastUtils.showText(getString(R.string.screens_saved_to_gallery))
                saveSelectorView.hide()
            }
        }
        // The styles to draw again: submitted with the project's photo (and face twin).
        vm.styles.observe(this) { styles ->
            val draft = vm.draft.value ?: return@observe
            // An empty list submits nothing, and a draft must exist too.
            if (styles.isNullOrEmpty()) return@observe
            // A missing upload image or twin path is sent as an empty string.
            vm.submitTask(this, draft.uploadImg ?: "", draft.twinsPath ?: "")
        }
        // Both a new selection and a clear redraw the select bar and the delete count.
        vm.styleIdState.observe(this) { updateSelectMode() }
        vm.clearEvent.observe(this) { updateSelectMode() }
        vm.limitReachedEvent.observe(this) {
            // The number shown is the edit view model's maximum style count.
            ToastUtils.showText(getString(R.string.screens_profile_style_limit, AiProfileEditViewModel.maxSelectedStyleCount()))
        }
        // "Change photo" on the photo card: the edit page, with this project's styles.
        vm.finishEvent.observe(this) {
            val project = vm.project.value ?: return@observe
            AiProfileEnterBuilder().withProject(project).start(this)
            // Finishing after the start means the edit page replaces this one instead of stacking
            // on it.
            finish()
        }
    }

    private fun loadProject(id: Long) {
        lifecycleScope.launch {
            // Runs to completion before the null check below. If the view model still has no
            // project afterwards, the id counts as missing.
            ApplyLoadedProject(Ref.ObjectRef(), this@AiProfileProjectDetailActivity, id, Ref.ObjectRef()).invoke()
            if (vm.project.value == null) {
                ToastUtils.showText(getString(R.string.screens_project_missing))
                finish()
            }
        }
    }

    /** Rebuilds the list, the save selector and the buttons from the view model's project. */
    fun refreshDetailViews() {
        val project = vm.project.value ?: return
        adapter.updateData(vm.buildDetailBeans(), project)
        saveSelectorView.setProject(project)
        // Create is usable only when every style album has taskState 0. One album in any other
        // state dims the button to half alpha. An empty album list counts as all done.
        val allDone = project.styleAlbums.all { it.taskState == 0 }
        createButton.isEnabled = allDone
        createButton.alpha = if (allDone) 1f else 0.5f
        // Ends with select mode, so a refresh after a delete also resets the bars.
        updateSelectMode()
    }

    private fun updateSelectMode() {
        // Select mode is on whenever the selected style id is non-empty. The select bar and the
        // create button swap places.
        val selecting = !vm.styleIdState.value.isNullOrEmpty()
        selectBar.visibility = if (selecting) View.VISIBLE else View.GONE
        createButton.visibility = if (selecting) View.GONE else View.VISIBLE
        // Built from the picked paths. For example, 3 picked gives an enabled button with the
        // count 3 in its label; 0 gives the plain Delete label, dimmed and disabled.
        val count = vm.paths.value?.size ?: 0
        deleteButton.isEnabled = count > 0
        deleteButton.alpha = if (count > 0) 1f else 0.5f
        deleteButton.text = if (count > 0) getString(R.string.screens_delete_count, count) else getString(R.string.screens_delete)
    }

    private fun deleteSelected() {
        val project = vm.project.value ?: return
        val styleId = vm.styleIdState.value ?: return
        // The paths are copied before the dialog opens, so the confirm acts on what was picked at
        // that moment even if the selection changes meanwhile.
        val paths = ArrayList(vm.paths.value ?: return)
        if (paths.isEmpty()) return
        val dialog = ConfirmDialog2(this, getString(R.string.screens_profile_delete_message),
            getString(R.string.screens_cancel), getString(R.string.screens_delete))
        dialog.setListener(object : ConfirmDialog2.ConfirmDialogListener {
            override fun onConfirm() {
                // The recent-saves section removes the paths from the recent list. Any other
                // section marks them deleted in that style's album.
                if (styleId == RECENT_SAVED) {
                    AiProfileProjectManager.getInstance().removeFromRecentSaves(project, paths)
                } else {
                    AiProfileProjectManager.getInstance().markImagesDeleted(project, styleId, paths)
                }
                // Select mode is left before the refresh, so the refresh draws the normal bar.
                vm.setSelectedStyleId("")
                refreshDetailViews()
            }

            override fun onCancel() = Unit
        })
        dialog.show()
    }

    /** "Create more": the same styles again from the same photo, after a confirmation. */
    private fun confirmCreateAgain() {
        val project = vm.project.value ?: return
        // The albums offered again, and their count goes into the message; for example, 4 albums
        // asks about 4 styles.
        val albums = project.displayStyleAlbums
        if (albums.isEmpty()) return
        val dialog = ConfirmDialog2(this, getString(R.string.screens_profile_create_more),
            getString(R.string.screens_profile_create_message, albums.size),
            getString(R.string.screens_ok), getString(R.string.screens_cancel))
        dialog.setListener(StyleSelectionCallback(albums, this, project))
        dialog.show()
    }

    /**
     * True, and the shop opens, when the profile points do not cover [count] styles.
     */
    fun checkStyleLimit(count: Int): Boolean {
        // Fewer points than styles opens the shop and returns true; for example, 3 points for 4
        // styles. Equal counts pass.
        if (BillingManager2.getPoints() < count) {
            ShopActivity.launch(this, SHOP_SOURCE)
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProjectChanged(event: ProjectChangedEvent) {
        // Any project change reloads this page's draft. Unlike loadProject, a load that finds
        // nothing does not close the page.
        val draft = vm.draft.value ?: return
        lifecycleScope.launch {
            ApplyLoadedProject(Ref.ObjectRef(), this@AiProfileProjectDetailActivity, draft.id, Ref.ObjectRef()).invoke()
        }
    }

    override fun onBackPressed() {
        // Back closes the innermost layer first: the save selector, then the style panel, then
        // select mode, and only then the page.
        when {
            saveSelectorView.visibility == View.VISIBLE -> saveSelectorView.hide()
            aiProfileDetailStyleSelectorView.visibility == View.VISIBLE -> aiProfileDetailStyleSelectorView.animatePanel(false)
            !vm.styleIdState.value.isNullOrEmpty() -> vm.setSelectedStyleId("")
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PROFILE_ID = "aiProfileId"
        /**
         * The style id of the recent-saves section in select mode; deleteSelected compares against
         * it.
         */
        const val RECENT_SAVED = "recent_saved"
        private const val SHOP_SOURCE = 14

        @JvmStatic
        fun start(context: Context, draft: AiProfileDraft) {
            start(context, draft.id)
        }

        @JvmStatic
        fun start(context: Context, draftId: Long) {
            val intent = Intent(context, AiProfileProjectDetailActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_ID, draftId)
            // Android requires NEW_TASK when an activity is started from a non-activity context
            // such as the application.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
