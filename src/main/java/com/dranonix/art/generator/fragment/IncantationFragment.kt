/*
 * Hosts a full-screen picker for incantations, where the user chooses weighted prompt items
 * grouped by category and can search across them. When the shared group list arrives, the fragment
 * sets up a horizontal group strip, a category pager and a search pager, and hands the groups to
 * its view model. It then reacts to the view model's events by scrolling, adding weight overlays,
 * animating a captured image and switching search mode. All view models come from one
 * fragment-scoped provider, and the adapters and overlay views receive that same provider. On
 * confirmation, the chosen items and the current prompt go to the hosting edit activity, and the
 * fragment removes itself with a slide animation.
 */
package com.dranonix.art.generator.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dranonix.art.generator.activity.edit.AIEditActivity
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.adapter.incatation.CategoryAdapter
import com.dranonix.art.generator.adapter.incatation.GroupAdapter
import com.dranonix.art.generator.adapter.incatation.IncantationCategoryAdapter
import com.dranonix.art.generator.adapter.incatation.IncantationPagerAdapter
import com.dranonix.art.generator.bean.incantation.IncantationChangeItem
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem
import com.dranonix.art.generator.dialog.IncantationTipDialog
import com.dranonix.art.generator.dialog.LexiconProDialog
import com.dranonix.art.generator.dialog.PopupSelectTip
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.view.WeightAdjustView
import com.dranonix.art.generator.vm.AiEditViewModel
import com.dranonix.art.generator.vm.CategoryViewModel
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.art.generator.vm.ShareIncantationViewModel
import com.dranonix.art.generator.vm.ViewStateViewModel
import com.dranonix.unidream.ai.drawing.R
import databinding.IncantationFragmentBinding
import com.dranonix.art.generator.utils.KeyboardHelper
import com.lxj.xpopup.XPopup

/**
 *select the incantation
 *
 */
class IncantationFragment(private val incantationWeightItems: List<IncantationWeightItem> = listOf()) :
    Fragment() {
    /**
     * One provider scoped to this fragment, so every lookup through it, including those made by
     * the adapters and the overlay view, returns the same view model instances.
     */
    val viewModelProvider = lazy {
        ViewModelProvider(this)
    }

    /**
     * Inflated once, on first access. onCreateView returns this same root, and every listener and
     * observer works through this instance.
     */
    private val binding: IncantationFragmentBinding by lazy {
        IncantationFragmentBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        viewModelProvider.value[IncantationFragmentViewModel::class.java]
    }

    private val searchViewModel by lazy {
        viewModelProvider.value[CategoryViewModel::class.java]
    }

    /**
     * One listener serves every button. Rapid repeat clicks are dropped by ClickUtils.isFastClick
     * before any branch runs.
     */
    private val clickListener = View.OnClickListener {
        if (ClickUtils.isFastClick()) return@OnClickListener
        when (it) {
            binding.btnBack -> {
                // Closing does not happen here. The closeEvent observer routes this to
                // onBackPressed, so an unsaved selection still asks for confirmation.
                viewModel.closeEvent.value = true
            }

            binding.btnTip -> {
                openTipDialog()
            }

            // open the edit mode
            binding.btnSearch -> {
                viewModel.inSearchStateLiveData.value = true
                binding.etSearch.requestFocus()
            }

            // close the edit mode
            binding.btnCancelSearch -> {
                // Clearing the text first triggers afterTextChanged, so the search model receives
                // an empty query before search mode is switched off.
                binding.etSearch.setText("")
                viewModel.inSearchStateLiveData.value = false
            }

            // clear the content
            binding.ivClear -> {
                binding.etSearch.setText("")
            }
        }
    }

    private fun bindClickListeners() {
        // No branch in clickListener matches the root, so a click on it does nothing. Giving it a
        // listener does make the root clickable.
        binding.root.setOnClickListener(clickListener)
        binding.btnBack.setOnClickListener(clickListener)
        binding.btnTip.setOnClickListener(clickListener)
        binding.btnSearch.setOnClickListener(clickListener)
        binding.ivClear.setOnClickListener(clickListener)
    }


    /**
     * Lays a full-size WeightAdjustView over the root for one group, anchored at the given bounds.
     * A new overlay is added for each boundsEvent, and nothing is added when the fragment has no
     * context.
     */
    private fun addOverlayView(groupId: String, anchorBounds: RectF) {
        context?.let { context ->
            val overlayView = WeightAdjustView(context)
            overlayView.bind(viewModelProvider.value, getLifecycleOwner(), groupId, anchorBounds)
            binding.root.addView(
                overlayView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * refresh the group views
     */
    private fun refreshGroupViews() {
        // Only holders that are currently bound are restyled. findViewHolderForAdapterPosition
        // returns null for positions off screen, so those are skipped.
        val adapter = binding.rvGroup.adapter as? GroupAdapter
        adapter?.let {
            for (i in 0 until it.itemCount) {
                val viewHolder = binding.rvGroup.findViewHolderForAdapterPosition(i)
                if (viewHolder is GroupAdapter.GroupViewHolder) {
                    viewHolder.updateSelectionStyle()
                }
            }
        }
    }

    /**
     * refresh the search adapters
     */
    private fun refreshSearchAdapters() {
        val groups = searchViewModel.curSearchCategoryResultLiveData.value
        val currentCategory = searchViewModel.curSelectCategoryLiveData.value
        (binding.rvSearchCategory.adapter as? CategoryAdapter)?.updateCategories(currentCategory, groups)
        // Resets to the first page before the category list is swapped, so the pager is never left
        // pointing past a shorter result list.
        binding.vpSearch.setCurrentItem(0)
        (binding.vpSearch.adapter as? IncantationCategoryAdapter)?.setCategories(groups)
        // The empty view appears exactly when the current search returns no categories.
        binding.searchEmptyView.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
    }

    // set up the pager and list
    private fun setupGroupPages(groups: List<IncantationGroup>) {
        // Runs each time the shared group list emits, rebuilding both the strip and the category
        // pager from the new list.
        context?.let { context ->
            binding.rvGroup.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvGroup.adapter = GroupAdapter(context, viewModelProvider.value, groups)
            binding.vpCategory.adapter = IncantationPagerAdapter(context, viewModelProvider.value, groups)
            binding.vpCategory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) = Unit

                // Maps the page index to its group and selects that group by id. The resulting
                // selectedGroupId change is what scrolls and restyles the group strip.
                override fun onPageSelected(position: Int) {
                    val adapter = binding.vpCategory.adapter as IncantationPagerAdapter
                    val group = adapter.groups[position]
                    viewModel.selectGroup(group.id)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
        }

        // do some initial works
        setupViews(groups)
        // Order matters here: search state is seeded in setupViews first, then the groups are
        // loaded, and the selected panel is bound last.
        submitGroups(groups)
        binding.selectedPanel.bind(viewModelProvider.value, this)
    }


    // do some initial works
    private fun setupViews(groups: List<IncantationGroup>) {
        // Without a context, none of the search views, focus handling or keyboard listener are
        // wired.
        val context = context ?: return

        // set up the initial searched group
        searchViewModel.setSearchGroups(groups)

        //use the edit mask to intercept the touch event
        attachTouchListener(binding.viewEditMask)
        // When the keyboard closes, focus is cleared, and the focus listener below then hides the
        // mask and restores the selected panel.
        KeyboardHelper.KeyboardListener.register(activity) { _, _, _, isOpen, _ ->
            if (!isOpen) {
                // the keyboard was closed
                binding.etSearch.clearFocus()
            }
        }

        binding.viewEditMask.visibility = View.GONE

        binding.etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The selected panel uses INVISIBLE rather than GONE, so it keeps its space in the
                // layout while the search field is edited.
                binding.viewEditMask.visibility = View.VISIBLE
                binding.selectedPanel.visibility = View.INVISIBLE
                KeyboardHelper.showKeyboard(binding.etSearch)
            } else {
                binding.viewEditMask.visibility = View.GONE
                binding.selectedPanel.visibility = View.VISIBLE
                KeyboardHelper.hideKeyboard(binding.etSearch)
            }
        }

        binding.btnCancelSearch.setOnClickListener(clickListener)

        //prepare the Recyclerview and Pager
        binding.rvSearchCategory.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)
        val categoryAdapter = CategoryAdapter(
            context,
            viewModelProvider.value
        )
        binding.rvSearchCategory.adapter = categoryAdapter
        binding.vpSearch.adapter = IncantationCategoryAdapter(context, viewModelProvider.value)
        binding.vpSearch.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                searchViewModel.selectPage(position)
            }
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                // Every edit, including clearing the field, runs a new search with the full
                // current text. A null Editable counts as an empty query.
                searchViewModel.search(query)
            }
        })
        // Fills the search adapters from whatever the search model holds right after the groups
        // were set.
        refreshSearchAdapters()
    }

    /**
     * Converts the event's raw screen coordinates into the view's local space and tests a
     * half-open box. Example: a view at screen (100, 200) that is 300 wide and 50 high contains
     * raw (350, 240), which maps to (250, 40). It does not contain raw (400, 240), since 300 is
     * not less than the width.
     */
    private fun isTouchInsideView(ev: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = ev.rawX - location[0]
        val y = ev.rawY - location[1]
        return x >= 0 && x < view.width && y >= 0 && y < view.height
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(view: View) {
        // A press that lands outside the search field hides the keyboard. Returning false leaves
        // the event unconsumed, so the mask's own touch handling still runs.
        view.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (!isTouchInsideView(ev, binding.etSearch)) {
                    KeyboardHelper.hideKeyboard(binding.etSearch)
                }
            }
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private fun submitGroups(groups: List<IncantationGroup>) {
        // Hands the groups to the view model, which owns the selection state.
        viewModel.loadGroups(groups)
    }

    private fun postChangeItem(event: List<IncantationWeightItem>) {
        // Only an AIEditActivity host receives the items, together with that activity's current
        // prompt. With any other host the fragment still closes, and nothing is delivered.
        if (activity is AIEditActivity) {
            val viewModelProvider = (activity as AIEditActivity).getViewModelFactory().get()
            viewModelProvider[AiEditViewModel::class.java].incantationChange
                .setValue(
                    IncantationChangeItem(
                        event,
                        viewModelProvider[ViewStateViewModel::class.java].prompt.value,
                    )
                )
        }
        popBackStack()
    }

    /**
     * Removes this fragment with the bottom slide animations rather than popping a back-stack
     * entry. commit() schedules the removal instead of running it immediately.
     */
    private fun popBackStack() {
        val transaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.bottom_in2, R.anim.bottom_out2
                )
        transaction.remove(this@IncantationFragment)
        transaction.commit()
    }

    fun onBackPressed() {
        // If the selection is unchanged, the fragment closes directly. Otherwise a confirm popup
        // is shown, and only its confirm action closes the fragment.
        if (viewModel.isSelectionUnchanged()) {
            popBackStack()
            return
        }
        context?.let {
            PopupSelectTip.show(
                it,
                getString(R.string.fragment_incantation_back_tip_title),
                getString(R.string.fragment_incantation_back_tip_message),
                getString(R.string.fragment_incantation_back_tip_cancel),
                getString(R.string.fragment_incantation_back_tip_sure),
                R.drawable.shape_color_btn_bg5,
                R.drawable.shape_color_btn_bg6,
                null
            ) { //sure
                popBackStack()
            }
        }
    }

    // open the incantation tip dialog
    private fun openTipDialog() {
        // Nothing is shown once the fragment is detached from its context.
        context?.let { IncantationTipDialog.show(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the VIP screen that LexiconProCallback
        // opens.
        showVipDialogIfNeeded()
    }

    /**
     * Show the VIP dialog if required based on the current state.
     */
    private fun showVipDialogIfNeeded() {
        // set when the VIP page was opened from the Lexicon Pro dialog
        if (viewModel.enterVipAcLiveData.value) {
            // The flag is cleared before checking, so later resumes do not show the dialog again.
            // It is reshown only if canAddIncantation still holds after the VIP screen.
            viewModel.enterVipAcLiveData.value = false
            if (viewModel.canAddIncantation()) {
                context?.let { context ->
                    val dialog = LexiconProDialog(context)
                    dialog.setCallback(LexiconProCallback(viewModel, this))
                    // The dialog ignores back presses and outside touches, so it closes only
                    // through its own callback actions.
                    XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false).asCustom(dialog).show()
                }
            }
        }
    }

    override fun onPause() {
        // Pausing recycles the captured bitmap. animateImageToTarget checks BitmapUtils.isValid
        // and skips the animation for a recycled bitmap.
        super.onPause()
        // release the captured image
        BitmapUtils.recycle(viewModel.capturedBitmap)
    }

    // observe the live data
    private fun observeViewModels() {
        // The constructor's items are restored before any group observer fires, so the first group
        // setup already sees the earlier selection.
        viewModel.restoreSelection(incantationWeightItems)
        ShareIncantationViewModel.getInstance().groupsLiveData.observe(getLifecycleOwner()) { groups ->
            groups?.let { setupGroupPages(it) }
        }
        viewModel.selectedGroupId.observe(getLifecycleOwner()) { selectedGroupId ->
            val position = viewModel.groups.value?.indexOfFirst {
                it.id == selectedGroupId
            } ?: -1
            if (position != -1) {
                binding.rvGroup.smoothScrollToPosition(position)
            }
            // The 50 ms delay gives the scroll time to bind holders before they are restyled. The
            // isAdded check skips the restyle if the fragment was removed in the meantime.
            ThreadUtils.postDelayed(Runnable {
                if (isAdded) {
                    refreshGroupViews()
                }
            }, 50)
        }
        viewModel.indexEvent.observe(getLifecycleOwner()) { event ->
            val currentItem = binding.vpCategory.currentItem
            // The pager jumps without animation only when the requested index differs from the
            // current page. The jump then fires onPageSelected, which selects the matching group.
            event?.takeIf { it == currentItem }
                ?: run { binding.vpCategory.setCurrentItem(event!!, false) }
        }
        viewModel.boundsEvent.observe(getLifecycleOwner()) { event ->
            addOverlayView(event.first, event.second)
        }
        viewModel.inSearchStateLiveData.observe(getLifecycleOwner()) {
            updateSearchVisibility()
        }
        viewModel.weightItemsEvent.observe(getLifecycleOwner()) { event ->
            postChangeItem(event)
        }
        viewModel.closeEvent.observe(getLifecycleOwner()) {
            onBackPressed()
        }
        viewModel.anchorBoundsEvent.observe(getLifecycleOwner()) {
            animateImageToTarget(it)
        }
        searchViewModel.clearButtonVisible.observe(getLifecycleOwner()) {
            binding.ivClear.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        searchViewModel.currentPage.observe(getLifecycleOwner()) {
            // Keeps the search pager in step with the page the search model reports, which its own
            // page callback also updates.
            binding.vpSearch.setCurrentItem(it)
        }
        searchViewModel.refreshEvent.observe(getLifecycleOwner()) {
            refreshSearchAdapters()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners are bound before the observers, so buttons work as soon as the first
        // events arrive.
        bindClickListeners()
        observeViewModels()
    }

    private fun updateSearchVisibility() {
        // True means search mode. Title, group strip and search button become INVISIBLE and keep
        // their space, while the category pager becomes GONE and the search views appear.
        val loading: Boolean = viewModel.inSearchStateLiveData.value
        binding.titleLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.rvGroup.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.btnSearch.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.vpCategory.visibility = if (loading) View.GONE else View.VISIBLE
        binding.searchLayout.visibility = if (loading) View.VISIBLE else View.GONE
        binding.searchResultLayout.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnCancelSearch.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Callback of the Lexicon Pro dialog.
     */
    class LexiconProCallback(
        private val vm: IncantationFragmentViewModel,
        private val fragment: IncantationFragment
    ) : LexiconProDialog.Callback {
        /**
         * Dismissing the Lexicon Pro dialog without upgrading trims the selection back to the
         * allowed maximum.
         */
        override fun onCancel() {
            vm.trimToMax()
        }

        override fun onVipClick() {
            // Assumes the fragment's context is an AppCompatActivity. The flag set next tells
            // onResume to reconsider the dialog once the VIP screen returns.
            VipActivity.start(fragment.context as AppCompatActivity, 22)
            vm.enterVipAcLiveData.value = true
        }
    }

    /**
     * animate the image to the target
     */
    private fun animateImageToTarget(bounds: RectF) {
        // Only the vertical offset of animLayout is subtracted from both the start and the target
        // points. Horizontal coordinates are used as given.
        val imageViewLocation = IntArray(2)
        binding.animLayout.getLocationOnScreen(imageViewLocation)
        val targetPoint = binding.selectedPanel.getTargetPoint()
        val animLayoutTop = imageViewLocation[1]
        val imageWidth = bounds.width().toInt()
        val imageHeight = bounds.height().toInt()

        val adjustedCenterX = bounds.left + imageWidth / 2f
        // Example: bounds at left 100, top 500, size 200x100, with animLayout top at 300, give a
        // start centre of (200, 300) and place the image's top-left corner at (100, 250).
        val adjustedCenterY = bounds.top - animLayoutTop + imageHeight / 2f

        val targetCenterX = targetPoint.x
        val targetCenterY = targetPoint.y - animLayoutTop

        // Without a valid captured bitmap, the method returns before any animator is created.
        if (BitmapUtils.isValid(viewModel.capturedBitmap)) {
            binding.ivAnim.x = adjustedCenterX - imageWidth / 2f
            binding.ivAnim.y = adjustedCenterY - imageHeight / 2f
            binding.ivAnim.layoutParams.width = imageWidth
            binding.ivAnim.layoutParams.height = imageHeight
            binding.ivAnim.setImageBitmap(viewModel.capturedBitmap)
            // Pivoting at the centre keeps the image centred on its path as it shrinks.
            binding.ivAnim.pivotX = imageWidth / 2f
            binding.ivAnim.pivotY = imageHeight / 2f
        } else {
            return
        }

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // Scale runs from 1 down to 0.05. Example: at progress 0.5, the scale is 0.525 and
                // the centre sits halfway between the start and target centres.
                val scale = 1f - progress * 0.95f

                binding.ivAnim.scaleX = scale
                binding.ivAnim.scaleY = scale

                binding.ivAnim.x = adjustedCenterX + (targetCenterX - adjustedCenterX) * progress - imageWidth / 2f
                binding.ivAnim.y = adjustedCenterY + (targetCenterY - adjustedCenterY) * progress - imageHeight / 2f
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.ivAnim.visibility = View.GONE
                    // The bitmap is recycled on both end and cancel, so it never outlives the
                    // animation.
                    BitmapUtils.recycle(viewModel.capturedBitmap)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    binding.ivAnim.visibility = View.GONE
                    BitmapUtils.recycle(viewModel.capturedBitmap)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.ivAnim.visibility = View.VISIBLE
                }
            })
        }
        animator.start()
    }

    /**
     * Observers registered through this follow the fragment's own lifecycle, not the lifecycle of
     * its view.
     */
    fun getLifecycleOwner(): LifecycleOwner = this

}
