/*
 * Shows a dialog for picking a style, pairing a horizontal strip of group tabs with a ViewPager2
 * of style pages that follow each other's selection. The first show() runs onCreate, which wires
 * the views, starts loading groups on an IO thread and then fetches the view model. The loaded
 * groups are copied, and the recently used style may be inserted into the first group before both
 * adapters receive them. show() subscribes to EventBus VIP events and the view model's dismiss and
 * refresh events, and dismiss() removes those subscriptions.
 */
package com.dranonix.art.generator.dialog.dreamStyle

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.Observer
import app.ui.binding.DreamStyleChooseDialogBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.dranonix.art.generator.adapter.dreamStyle.StyleGroupAdapter
import com.dranonix.art.generator.adapter.dreamStyle.StyleGroupAdapter.OnStyleSelectedListener
import com.dranonix.art.generator.adapter.dreamStyle.DreamStylePageAdapter
import com.dranonix.art.generator.adapter.dreamStyle.DreamStylePageAdapter.VH
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch.StyleGroup
import com.dranonix.art.generator.dialog.BaseDialog
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.vm.DreamStyleViewModel
import com.dranonix.unidream.ai.drawing.R
import preference.PreferenceHelper
import com.dranonix.art.generator.event.VipStateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import host.ActivityHost

/**
 * Dialog for choosing a dream style, grouped by style group.
 */
class DreamStyleChooseDialog(
    val type: Int,
    val groupIndex: Int,
    private val vmProvider: ActivityHost
) : BaseDialog(vmProvider.getActivity()) {

    /**
     * Inflated when the dialog is constructed, before onCreate, so callers can reach views such as
     * contentContainer early.
     */
    val binding: DreamStyleChooseDialogBinding = DreamStyleChooseDialogBinding.inflate(this.layoutInflater)
    private lateinit var viewModel: DreamStyleViewModel
    private val styleAdapter = StyleGroupAdapter(context, true)
    /**
     * Falls back to the dialog's own context when the host has no activity.
     */
    private val pageAdapter = DreamStylePageAdapter(vmProvider.getActivity() ?: context, true)
    /**
     * Stays -1 until the pager reports its first selected page.
     */
    private var currentPosition = -1
    /**
     * Null until loadStyleGroups finishes, so getGroupPosition can see null before then.
     */
    private var styleGroups: List<StyleGroup>? = null
    private val job = SupervisorJob()
    /**
     * Runs on the main thread, and the SupervisorJob keeps one failed child from cancelling the
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Both observers are kept as fields so dismiss removes the same instances that show added.
     */
    private val dismissObserver = Observer<Any?> { dismiss() }
    private val refreshObserver = Observer<Any?> {
        //Refresh data
        pageAdapter.notifyDataSetChanged()
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
        // viewModel is only set in onCreate, so a dialog dismissed without ever being created
        // skips the removal.
        if (::viewModel.isInitialized) {
            viewModel.dismissEvent.removeObserver(dismissObserver)
            viewModel.refreshEvent.removeObserver(refreshObserver)
        }
    }

    /**
     * The coroutine launched by loadStyleGroups resumes only after this method returns, so
     * observeViewModel has already set viewModel before the page callback that reads it can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        initViews()
        loadStyleGroups()
        observeViewModel()
    }

    /**Show the dialog box*/
    override fun show() {
        super.show()
        EventBus.getDefault().register(this)
        // super.show() runs onCreate on the first show, so viewModel is normally set by this
        // point.
        if (::viewModel.isInitialized) {
            viewModel.dismissEvent.observe(vmProvider.lifecycleOwner, dismissObserver)
            viewModel.refreshEvent.observe(vmProvider.lifecycleOwner, refreshObserver)
        }
    }

    /**Get the content container*/
    val contentContainer: ViewGroup?
        get() = binding.flContainer


    private fun initViews() {
        binding.rvStyleGroup.adapter = styleAdapter
        binding.rvStyleGroup.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        styleAdapter.setOnStyleSelectedListener(object: OnStyleSelectedListener {
            override fun onPopularSelected() {
                // Selecting popular goes to page 0, while groups go to their list index plus one
                // through getGroupPosition.
                binding.vpStyle.setCurrentItem(0)
            }

            override fun onGroupSelected(styleGroup: StyleGroup) {
                binding.vpStyle.setCurrentItem(getGroupPosition(styleGroup),)
            }
        })
        binding.vpStyle.adapter = pageAdapter
        // Keeps one page on each side of the current page bound.
        binding.vpStyle.offscreenPageLimit = 1
        binding.vpStyle.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                val styleGroup = pageAdapter.getItem(position)
                styleAdapter.setSelectedGroup(styleGroup)
                // Uses the pager position directly as the strip index, so the highlighted tab
                // scrolls into view.
                AnimUtils.scrollToPosition(binding.rvStyleGroup, position, true)
                viewModel.pageIndex.value = currentPosition
            }
        })
        binding.btnClose.setOnClickListener { v -> onBackClicked(v) }
        // Tapping the background dismisses the dialog, while the content click below swallows taps
        // so they never reach the background.
        binding.viewBg.setOnClickListener { v -> onCloseClicked(v) }
        binding.rlContain.setOnClickListener { v -> ignoreClick(v) }
    }

    private fun loadStyleGroups() {
        scope.launch {
            val groups = withContext(Dispatchers.IO) {
                val styleGroups = ConfigManager2.getInstance().getStyleGroups(type)
                // Type 0 reads the text-to-image key and any other type reads the image-to-image
                // key.
                val recentlyUsedStyleIdKey = if (type == 0) {
                    "recentlyUsedTxt2ImgStyleId"
                } else {
                    "recentlyUsedImg2ImgStyleId"
                }
                val recentlyUsedStyleId = PreferenceHelper.getInstance().getString(recentlyUsedStyleIdKey, null)
                // Null from the config manager yields null groups, and the adapters are then left
                // unset.
                styleGroups?.map {
                    //Copy each group so the cached groups are left untouched.
                    val styleGroup = StyleGroup()
                    styleGroup.groupId = it.groupId
                    styleGroup.displayName = it.displayName
                    styleGroup.styles = it.styles.toMutableList()
                    styleGroup
                }?.apply {
                    if (recentlyUsedStyleId != null) {
                        val firstGroup = this[0]
                        val styles = firstGroup.styles
                        //Insert the recently used style at position 5 unless it is already among the first 10.
                        if (!styles.take(10).contains(recentlyUsedStyleId) &&
                            !ConfigManager2.getInstance().isStyleMissing(recentlyUsedStyleId))
                        {
                            // With 20 styles, an id absent from the first 10 goes in at index 5.
                            // With 3 styles it is appended at index 3. An id found only beyond the
                            // tenth place is added a second time.
                            firstGroup.styles.add(minOf(5, firstGroup.styles.size), recentlyUsedStyleId)
                        }
                    }
                }
            }
            // This runs back on the main thread, so the adapters are updated there.
            styleGroups = groups
            if (styleGroups != null) {
                styleAdapter.setData(styleGroups)
                pageAdapter.setData(styleGroups, type)
                // Jumps without animation, and groupIndex is a pager page index rather than a
                // group list index.
                binding.vpStyle.setCurrentItem(groupIndex, false)
            }
        }
    }

    /**
     * Looks the group up with equals in the loaded list and adds one. The third group, at index 2,
     * gives page 3. A missing group gives -1 + 1 = 0, and groups that have not loaded give 0 + 1 =
     * 1.
     */
    fun getGroupPosition(styleGroup: StyleGroup): Int {
        val groups = styleGroups
        val indexOf = groups?.indexOf(styleGroup) ?: 0
        return indexOf + 1
    }

    private fun observeViewModel() {
        // Built through the host's factory, so the view model instance comes from the host.
        viewModel = vmProvider.getViewModelFactory().value.get(DreamStyleViewModel::class.java)
        pageAdapter.setViewModel(viewModel, vmProvider.lifecycle)
    }

    /**Forcibly refresh all existing page holders*/
    fun refreshPageHolders() {
        // The cache is reset first, then every page view currently laid out in ViewPager2's inner
        // RecyclerView (its first child) is refreshed in place. Unbound positions are skipped.
        pageAdapter.refreshCache()
        val child = binding.vpStyle.getChildAt(0)
        if (child is RecyclerView) {
            val layoutManager = child.layoutManager
            if (layoutManager != null) {
                for (i in 0 until pageAdapter.itemCount) {
                    var view = layoutManager.findViewByPosition(i)
                    if (view != null) {
                        val viewHolder = child.getChildViewHolder(view)
                        if (viewHolder is VH) {
                            viewHolder.refresh(i)
                        }
                    }
                }
            }
        }
    }

    /**Display favorite snackbar*/
    fun showFavoriteSnackbar(isFavorite: Boolean) {
        val window = this.window ?: return
        val decorView = window.decorView
        // The text is empty because a custom layout is added to the snackbar view instead.
        val snackbar = Snackbar.make(decorView.findViewById<View>(android.R.id.content)!!, "", Snackbar.LENGTH_SHORT)
        val layout = snackbar.view as Snackbar.SnackbarLayout
        layout.setBackgroundColor(Color.TRANSPARENT)
        val params = layout.layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        layout.layoutParams = params
        //Try to set the "type" field of the layout params via reflection.
        try {
            val fType = params.javaClass.getDeclaredField("type")
            fType.isAccessible = true
            fType.setInt(params, WindowManager.LayoutParams.TYPE_APPLICATION)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val textView: View
        // Only the favorite variant is clickable, and clicking it moves the pager to page 0.
        if (isFavorite) {
            textView =
                LayoutInflater.from(snackbar.view.context).inflate(R.layout.layout_style_favorite_snackbar2, null)
            textView.setOnClickListener { v -> onSnackbarActionClick(v) }
        } else {
            textView =
                LayoutInflater.from(snackbar.view.context).inflate(R.layout.layout_style_favorite_snackbar, null)
        }
        layout.addView(textView)
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
        snackbar.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVipState(event: VipStateEvent?) {
        pageAdapter.notifyDataSetChanged()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onBackClicked(v: View) {
        dismiss()
    }

    /**
     * Used by the content container so its taps do not close the dialog.
     */
    private fun ignoreClick(v: View) {
        //nothing
    }

    private fun onSnackbarActionClick(v: View) {
        //Scroll to first
        binding.vpStyle.setCurrentItem(0)
    }
}
