/*
 * Runs the AI editing screen: a ViewPager2 of editor fragments picked by tab type, a horizontal
 * tab list, a shared prompt container and several overlays (prompt popup, incantation panel and
 * fragment, snackbars, dialogs). Fragments and this activity talk through AiEditViewModel. Its
 * LiveData fields are observed in observeViewModels and become tab switches, dialogs, task
 * submissions and prompt-container actions. ViewStateViewModel holds the prompt panel state, and
 * TaskInputViewModel holds the image-to-text input, whose values are copied into AiEditViewModel
 * and restored per tab before prompt actions run. A submitted task yields a draft that opens the
 * loading screen at once while resumed, or waits until onResume otherwise.
 */
package com.dranonix.art.generator.activity.edit

import android.util.Log
import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import assets.AssetPaths
import cache.CacheCleaner
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.AiDreamLoadingEnterBuilder
import com.dranonix.art.generator.activity.enterActivityHelper.DreamEditEnterParam
import com.dranonix.art.generator.activity.enterActivityHelper.ImgToImgEnterParam
import com.dranonix.art.generator.activity.enterActivityHelper.LineartEnterParam
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.enterActivityHelper.PixToPixEnterParam
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterParam
import com.dranonix.art.generator.activity.MainActivity
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.adapter.AIEditTabAdapter
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AIEditTab
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory
import com.dranonix.art.generator.billing.manager.BillingManager3
import com.dranonix.art.generator.dialog.DreamStyleDialog
import com.dranonix.art.generator.dialog.OnboardingDialog
import com.dranonix.art.generator.dialog.PopupDownloadResource
import com.dranonix.art.generator.dialog.PopupEditCourse
import com.dranonix.art.generator.dialog.WarnDialog
import com.dranonix.art.generator.fragment.IncantationFragment
import com.dranonix.art.generator.fragment.edit.AILabFragment
import com.dranonix.art.generator.fragment.edit.DreamEditFragment
import com.dranonix.art.generator.fragment.edit.ImageToImageFragment
import com.dranonix.art.generator.fragment.edit.LineartEditFragment
import com.dranonix.art.generator.fragment.edit.PixToPixEditFragment
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper2
import com.dranonix.art.generator.helper.FavoriteHelper
import com.dranonix.art.generator.helper.IncantationUtils
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.http.response.NoticeBoardConfig
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.repository.taskData.TaskData
import app.res.ActivityStack
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.FileUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.PromptPopupView
import com.dranonix.art.generator.vm.ActivityResultData
import com.dranonix.art.generator.vm.AiEditViewModel
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.art.generator.vm.AppViewModel
import com.dranonix.art.generator.vm.KeyboardState
import com.dranonix.art.generator.vm.PromptData
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.TaskInputViewModel
import com.dranonix.art.generator.vm.ViewStateViewModel
import com.dranonix.unidream.ai.drawing.R
import databinding.ActivityAiEditBinding
import dispose.DisposableGroup

import host.ActivityHost
import com.dranonix.art.generator.utils.KeyboardHelper
import market.MarketLauncher
import org.greenrobot.eventbus.EventBus
import panel.IncantationPanelView
import errors.ErrorCode
import java.io.File
import java.lang.reflect.Field

/**
 * AI 编辑页面
 * 展示AI编辑的各个功能模块
 */
class AIEditActivity : ViewModelBaseActivity(), ActivityHost {

    /**
     * The popup currently attached to binding.root, or null. showPromptView and removePromptView
     * keep at most one attached at a time.
     */
    private var promptView: PromptPopupView? = null

    /**
     * x and pos are passed straight to PromptPopupView.setPosition, so pos must hold at least two
     * elements. The favoriteTip observer supplies the tip's height as x and its point as pos.
     */
    private fun showPromptView(prompt: String, x: Int, pos: IntArray) {
        if (promptView != null) {
            // Detaches any earlier popup first, so repeated tips replace the old one instead of
            // stacking full-screen views.
            removePromptView()
        }
        promptView = PromptPopupView(this)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The popup fills the whole root so it can be placed anywhere on screen via setPosition.
        binding.root.addView(promptView, lp)
        promptView!!.setPosition(x, pos[0], pos[1])
        promptView!!.setPrompt(prompt)
        // The popup's own callback detaches it and clears the field, the same cleanup used when
        // the keyboard hides or hidePromptView fires.
        promptView!!.setCallBack { removePromptView() }
        promptView!!.show()
    }

    private lateinit var binding: ActivityAiEditBinding

    /**
     * Created lazily and scoped to this activity. Every view model fetched through it lives as
     * long as the activity and is shared with its fragments.
     */
    private val viewModelFactory = LazyValue {
        ViewModelProvider(this)
    }

    /**
     * Both overrides return the same LazyValue, so both paths reach one ViewModelProvider and the
     * same view model instances.
     */
    override fun getViewModelFactory(): LazyValue<ViewModelProvider> = viewModelFactory

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = viewModelFactory

    /**
     * Built on first use, which happens only after showSaveButton emits true, by which time
     * binding is inflated.
     */
    val popupView: OnboardingDialog by lazy { OnboardingDialog(binding.root, this) }
    /**
     * Added to the global DisposableGroup on each onResume and disposed in onDestroy.
     */
    private val disposables = DisposableGroup()

    private lateinit var aiEditViewModel: AiEditViewModel
    private lateinit var epViewModel: ViewStateViewModel
    private lateinit var vmImg2txt: TaskInputViewModel

    /**
     * Set from outside through setPendingAction. It runs once, and is then cleared, only after a
     * sign-in result leaves the user logged in (see runOnPendingRestore).
     */
    private var pendingAction: Runnable? = null


    /**
     * 显示选择弹窗
     */
    private fun showSelectionPopup(event: AiEditViewModel.ShowAdvancedTutorEvent) {
        // 显示选择弹窗
        binding.advancedTutorView.setCb(event.cb)
        // The tutor view is anchored to the on-screen position of the button that raised the
        // event.
        binding.advancedTutorView.setLocationOnScreen(event.advancedUnfoldBtnPositionOnScreen)
        binding.advancedTutorView.show()
    }


    /**
     * Created on the first showStyleSelect event by ensureIncantationPanel and reused after that.
     */
    private var incantationPanel: IncantationPanelView? = null

    private fun showIncantationFragment() {
        val fm = supportFragmentManager
        val fragmentTag = "incantationFragment"
        // The fragment starts from the weight items parsed out of the current prompt, so it shows
        // what is already typed.
        val list: List<IncantationWeightItem> = IncantationUtils.parseWeightItems(epViewModel.getPrompt())
        val fragment = IncantationFragment(list)
        val transaction = fm.beginTransaction()
            .setCustomAnimations(
                R.anim.bottom_in2,
                R.anim.bottom_out2,
                R.anim.bottom_in2,
                R.anim.bottom_out2
            )
        // Each call adds a new fragment under the same tag and back stack name. onKeyDown finds it
        // by that tag to route the back key.
        transaction.add(R.id.fragment_container_view, fragment, fragmentTag)
        transaction.addToBackStack(fragmentTag)
        transaction.commit()
    }

    /**
     * Mirrors the last non-null tabType value seen by the tabType observer.
     */
    private var currentTab = AIEditTabType.TXT_TO_IMAGE
    /**
     * Defines pager order. A tab's index here is its page position, e.g. LINEART is page 4. Types
     * not listed, such as QRCODE, have no page.
     */
    private val tabs = mutableListOf(
        AIEditTabType.TXT_TO_IMAGE,
        AIEditTabType.IMG_TO_IMG,
        AIEditTabType.AI_INPAINT,
        AIEditTabType.AI_LAB,
        AIEditTabType.LINEART
    )

    /**
     * Its fragments are created from the parameter fields filled in readIntentParams, which
     * onCreate runs before setupViewPager.
     */
    private var pagerAdapter: TabPagerAdapter? = null// 适配器

    private fun setupViewPager() {
        // The keyboard listener is registered here, before the pager exists, so keyboard changes
        // reach the prompt container from the start.
        initKeyboardListener()
        pagerAdapter = TabPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // One page on each side stays alive, so neighbouring editors keep their views while the
        // user swipes between them.
        binding.viewPager.offscreenPageLimit = 1

        // A swipe writes the new tab into tabType. The tabType observer then moves the pager and
        // scrolls the tab list to the same index.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions past the list fall back to TXT_TO_IMAGE, matching the
                // DreamEditFragment fallback in TabPagerAdapter.
                val tabType =
                    if (position < tabs.size) tabs[position] else AIEditTabType.TXT_TO_IMAGE
                aiEditViewModel.tabType.value = tabType
            }
        })


        binding.viewPager.canScrollHorizontally(-1)

        // Builds the tab strip from the same tabs list, so strip item i and page i always show the
        // same type.
        setupTabList()

        binding.promptContainer.setData(this)

        updateLoginVisibility()
    }

    /**
     * 首次进入默认选中页面
     */
    private fun initTabs() {
        // Goes through setInputEnabled, so an active censoring flag still keeps tabs hidden and
        // swiping off.
        setInputEnabled(true)

        // The caller picks the starting tab with the "editType" extra. When it is absent,
        // TXT_TO_IMAGE is used, i.e. page 0.
        val data = intent.getSerializableExtra("editType") as AIEditTabType?
            ?: AIEditTabType.TXT_TO_IMAGE

        // Jumps without animation so the first frame already shows the requested editor. A type
        // missing from tabs gives -1 here.
        val pos = indexOfTab(data)
        binding.viewPager.setCurrentItem(pos, false)
        aiEditViewModel.tabType.value = data

        // Logged-out users start with passCensorFlag false. onResume sets it back to true once a
        // login is noticed.
        if (!AccountManager.getInstance().isLoggedIn()) {
            aiEditViewModel.passCensorFlag.value = false
        }
    }

    /**
     * The local list shadows the tabs field; only this.tabs refers to the type list.
     */
    private fun setupTabList() {
        val tabs: MutableList<AIEditTab> = mutableListOf()
        this.tabs.forEach {
            tabs.add(AIEditTab.getTab(it))
        }
        val adapter = AIEditTabAdapter(this)
        adapter.setData(tabs)
        binding.rvTabs.adapter = adapter
        binding.rvTabs.layoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Wires the header buttons. Back runs the full onBackPressed path, including closing
     * activities above MainActivity.
     */
    private fun setupClickListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // 商店
        binding.ivPro.setOnClickListener {
            ShopActivity.start(this, 2)
        }

        // 提示
        binding.ivTutorial.setOnClickListener{
            // Rapid repeated taps are dropped so only one download popup opens.
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val tab = aiEditViewModel.tabType.value ?: AIEditTabType.TXT_TO_IMAGE
            // The tutorial resource depends on the tab shown now, falling back to TXT_TO_IMAGE
            // before any tab is set.
            val fileName: String = PopupEditCourse.getPagFile(tab)
            val saveFilePath = AssetPaths.getUseFileUrl(fileName)
            PopupDownloadResource.show(
                this,
                saveFilePath,
                PopupEditCourse.getResourceName(tab)
            ) { }
        }

        // 登录/注册按钮
        binding.tvLogin.setOnClickListener {
            // Login does not start sign-in directly. It raises showCancelHint, whose observer
            // calls showUpgradeDialog, which starts Google sign-in.
            aiEditViewModel.showCancelHint.value = true
        }
    }

    /**
     * Must run before anything reads the lateinit view models. Their initialization and initTabs
     * come first, and only then are the observers attached.
     */
    private fun observeViewModels() {
        aiEditViewModel = viewModelFactory.get().get(AiEditViewModel::class.java)
        epViewModel = viewModelFactory.get().get(ViewStateViewModel::class.java)
        vmImg2txt = viewModelFactory.get().get(TaskInputViewModel::class.java)

        // Sets the initial tab before the tabType observer exists. The observer still receives the
        // current value when it is registered, so the tutorial icon and tab strip are brought up
        // to date.
        initTabs()

        aiEditViewModel.finishEvent.observe(this) {
            finish()
        }

        // 切换 tab
        aiEditViewModel.tabType.observe(this) { type ->
            if (type != null) {
                currentTab = type

                // INVISIBLE rather than GONE keeps the icon's space in the header on the AI_LAB
                // tab.
                if (currentTab == AIEditTabType.AI_LAB) {
                    binding.ivTutorial.visibility = View.INVISIBLE
                } else {
                    binding.ivTutorial.visibility = View.VISIBLE
                }

                val index = indexOfTab(type)

                // A type with no page, e.g. QRCODE (indexOf gives -1), updates currentTab and the
                // tutorial icon but leaves the pager, the strip and tabSelection as they are.
                if (index == -1) {
                    return@observe
                }

                epViewModel.tabSelection.value = type

                // Uses the animated setCurrentItem, unlike the instant jump in initTabs.
                binding.viewPager.setCurrentItem(
                    index
                )
                // A fresh RecyclerView.State is passed because smoothScrollToPosition on the
                // layout manager requires one; the tab strip centres through CenterLayoutManager.
                binding.rvTabs.layoutManager?.smoothScrollToPosition(
                    binding.rvTabs,
                    RecyclerView.State(),
                    index
                )
            }
        }
        // Every enabledFlag change still goes through the censoring check in setInputEnabled.
        aiEditViewModel.enabledFlag.observe(this) { enabled ->
            setInputEnabled(enabled)
        }

        // A null dialog type is passed on as an empty string.
        aiEditViewModel.editState.observe(this) { state ->
            showNoticeDialog(state.content, state.type ?: "")
        }
        aiEditViewModel.showLoading.observe(this) {
            setLoadingVisible(it)
        }
        // A null runnable is replaced by a no-op inside runStopAction.
        aiEditViewModel.pendingRunnable.observe(this) {
            runStopAction(it)
        }
        // Each task path has its own submission route. resultTask uses AiDreamSubmitTaskHelper,
        // submitTask uses AiDreamSubmitTaskHelper2, and retryTask first passes the notice-board
        // check.
        aiEditViewModel.resultTask.observe(this) {
            requestDraftForChannel(it)
        }
        aiEditViewModel.submitTask.observe(this) {
            handleTaskResult(it)
        }
        aiEditViewModel.retryTask.observe(this) {
            checkNoticeThenRequest(it)
        }
        // Locking the screen only toggles the loading overlay. Touches still pass to
        // dispatchTouchEvent.
        aiEditViewModel.lockScreen.observe(this) { event ->
            if (event) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
            }
        }
        aiEditViewModel.hidePromptView.observe(this) {
            removePromptView()
        }
        aiEditViewModel.showFavoriteSnackbar.observe(this) {
            showStyleFavoriteSnackbar(it)
        }
        aiEditViewModel.showSaveButton.observe(this) {
            if (it) {
                popupView.show()
            }
        }
        // While the pager is locked, swipes are blocked, but tabType changes can still move pages.
        aiEditViewModel.pagerLocked.observe(this) {
            binding.viewPager.isUserInputEnabled = !it
        }
        // Each prompt-container event below goes through syncTabThenRun, so the image-to-text
        // state of the current tab is loaded before the container reacts.
        aiEditViewModel.promptAiEvent.observe(this) { event ->
            syncTabThenRun {
                binding.promptContainer.reset()
                epViewModel.promptAiData.value = event.data
                setEpStatus(0)
            }
        }
        // Page status is set to 0 before the text is cleared.
        aiEditViewModel.clearPrompt.observe(this) {
            syncTabThenRun {
                setEpStatus(0)
                epViewModel.setPromptText("")
            }
        }
        aiEditViewModel.promptIndexEvent.observe(this) { index ->
            syncTabThenRun {
                epViewModel.promptIndex.value = index
                binding.promptContainer.scrollToSelected()
            }
        }
        // The assistant flag is raised before the picker opens, so the image that comes back in
        // onActivityResult takes the assistant branch of applyImg2TxtImage.
        aiEditViewModel.selectImg2TxtImage.observe(this) {
            vmImg2txt.assistantImg2TxtLiveData.value = true
            MediaSelectLauncher(this, 11).setArtWorkMode(5).startWithPermission()
        }
        aiEditViewModel.openImg2TxtPanel.observe(this) {
            syncTabThenRun {
                epViewModel.pageStatus.value = 4
                // Status moves from 0 to 4 only. Any other current status is left as it is.
                if (vmImg2txt.status.value == 0) {
                    vmImg2txt.status.value = 4
                }
            }
        }
        aiEditViewModel.expandPrompt.observe(this) {
            syncTabThenRun {
                binding.promptContainer.showPanel()
            }
        }
        observeEpViewModel()
        // Each TaskInputViewModel field is copied into AiEditViewModel. loadImg2TxtState later
        // writes stored values back into these fields, which runs these observers again.
        vmImg2txt.let {
            it.img2TxtFinished.observe(this) { _ ->
                aiEditViewModel.showTipBar.value = true
            }
            it.prompt.observe(this) { prompt ->
                aiEditViewModel.updateImagePath(prompt)
            }
            it.status.observe(this) { statusType ->
                aiEditViewModel.updateSubmitTaskStateType(statusType)
            }
            it.selectedIndex.observe(this) { errorType ->
                aiEditViewModel.updateTaskErrorStateType(errorType)
            }
            it.imagePath.observe(this) { filePath ->
                aiEditViewModel.updateDisplayImg2Txt(filePath)
            }
            it.cropPath.observe(this) { filePath ->
                aiEditViewModel.updateResultImg2Txt(filePath)
            }
            it.resultPath.observe(this) { filePath ->
                aiEditViewModel.updateImageCensorJson(filePath)
            }
            it.passImageCensor.observe(this) { isSafe ->
                aiEditViewModel.updatePassImageCensor(isSafe)
            }
        }
        // Showing the style selector only makes the panel visible on TXT_TO_IMAGE. On other tabs
        // the panel is created but stays hidden.
        aiEditViewModel.showStyleSelect.observe(this) {
            ensureIncantationPanel()
        }
        aiEditViewModel.dreamStyleItem.observe(this) {
            showStyleDialog(it)
        }
        aiEditViewModel.showCancelHint.observe(this) {
            showUpgradeDialog()
        }
        aiEditViewModel.showEditGuide.observe(this) {
            FavoriteHelper.showFavoriteChange(binding.root, it)
        }
        aiEditViewModel.showAdvanced.observe(this) {
            showIncantationFragment()
        }
        aiEditViewModel.incantationChange.observe(this) {
            val type = aiEditViewModel.tabType.value
            // Weight changes are not written back into the prompt on the TXT_TO_IMAGE tab; every
            // other tab rebuilds its prompt from the new weights.
            if (type == AIEditTabType.TXT_TO_IMAGE) {
                return@observe
            }
            // The rebuilt text and the weight items that produced it are stored together, so the
            // prompt and its weights stay matched.
            val prompt = IncantationUtils.buildPrompt(
                it.incantationItems,
                it.promptData,
                false
            )

            epViewModel.updatePrompt(
                PromptData(
                    prompt,
                    it.incantationItems
                )
            )
        }
        aiEditViewModel.showAdvancedTutor.observe(this) {
            showSelectionPopup(it)
        }
        aiEditViewModel.showPromptContainer.observe(this) {
            syncTabThenRun {
                binding.promptContainer.showPanel()
            }
        }
        aiEditViewModel.showNewControlModeGuide.observe(this) {
            showControlModeGuide(it)
        }

        // 输入法切换时忽略下一次键盘事件
        val inputMethodUri = Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD)
        // Changes are delivered on the main looper, the thread the keyboard listener reads
        // ignoreKeyboardEvent on.
        val handler = Handler(Looper.getMainLooper())
        // Any change to the default input method causes the next keyboard callback to be skipped;
        // switching keyboards can produce a layout change that is not a real show or hide.
        inputMethodObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                ignoreKeyboardEvent = true
                Log.d(
                    "InputMethodObserver",
                    "Current Input Method: "
                            + Settings.Secure.getString(contentResolver, "default_input_method")
                            + "," + selfChange
                )
            }
        }
        // Registered with notifyForDescendants true and unregistered in onDestroy.
        contentResolver.registerContentObserver(inputMethodUri, true, inputMethodObserver!!)
    }

    //控制新手引导
    private fun showControlModeGuide(data: AiEditViewModel.ShowNewControlModeGuideEvent) {
        // The guide text is a fixed string resource. The event supplies only the views to
        // highlight.
        binding.highlightView.showGuide(
            getString(R.string.desc_new_control_mode_guide),
            data.targetViewList
        )
    }

    private fun ensureIncantationPanel() {
        // The panel is created and attached only once. Later calls just decide whether to show it.
        if (incantationPanel == null) {
            incantationPanel = IncantationPanelView(this, this).apply {
                binding.panelContainer.addView(
                    this,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Picking an artwork hides the panel and publishes the item through artworkItem.
                setCallback {
                    incantationPanel?.setShowing(false, false)
                    aiEditViewModel.artworkItem.value = it
                }
            }
        }
        if (aiEditViewModel.tabType.value == AIEditTabType.TXT_TO_IMAGE) {
            incantationPanel?.setShowing(true, false)
        }
    }

    /**
     * 样式弹窗
     */
    private fun showStyleDialog(item: DreamStyleItem) {
        val dialog = DreamStyleDialog(this, true)
        // The style unlock is recorded only if openStore returns without throwing, because it
        // comes after openStore inside the same try. A thrown exception is printed and the unlock
        // is skipped.
        dialog.setOnConfirmListener {
            try {
                MarketLauncher(this).openStore(
                    this.packageName,
                    DeviceUtils.getStorePackage()
                )
                UserPrefs.setUnlockStyleFromRateReward(item.stylesId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.show()
    }

    /**
     * Shows a short, empty-text snackbar whose only content is an inflated custom layout, centred
     * horizontally at the bottom above snackbarAnchor.
     */
    private fun showStyleFavoriteSnackbar(favorite: Boolean) {
        val decorView = window.decorView
        val snackbar = Snackbar.make(decorView.findViewById<View>(android.R.id.content)!!, "", Snackbar.LENGTH_SHORT)
        snackbar.setAnchorView(binding.snackbarAnchor)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        // The default snackbar background is cleared so only the custom layout is visible.
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
        val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        snackbarLayout.layoutParams = params
        try {
            // The layout params' private "type" field is written by reflection. If the field is
            // missing or not accessible, the exception is printed and the snackbar still shows.
            val fieldType: Field = params.javaClass.getDeclaredField("type")
            fieldType.isAccessible = true
            fieldType.setInt(params, 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the favorite variant reacts to taps, by raising showFavoriteTip.
        val view = if (favorite) {
            LayoutInflater.from(snackbar.view.context)
                .inflate(R.layout.layout_style_favorite_snackbar2, null)
                .also {
                    it.setOnClickListener { aiEditViewModel.showFavoriteTip.value = true }
                }
        } else {
            LayoutInflater.from(snackbar.view.context)
                .inflate(R.layout.layout_style_favorite_snackbar, null)
        }
        snackbarLayout.addView(view)

        snackbar.setAnimationMode(1)
        snackbar.show()
    }

    private fun showNoticeDialog(content: String, type: String) {
        WarnDialog(this, content, type).show()
    }

    /**
     * Starts Google sign-in. The result comes back through onActivityResult.
     */
    private fun showUpgradeDialog() {
        AccountManager.getInstance().startGoogleSignIn(this)
    }

    /**
     * 提交至后端后跳转页面
     */
    private fun handleTaskResult(data: TaskData) {
        // On channel 1, a new task is refused with a toast when DraftManager reports that no new
        // task may be submitted.
        if (data.taskChannel == 1 && !DraftManager.getInstance().canSubmitNewTask()) {
            ToastUtils.show(R.string.free_channel_task_num_limited)
            return
        }
        // On success the draft opens the editor flow; on failure the error is posted to errorTask
        // on the main thread.
        AiDreamSubmitTaskHelper2(
            this,
            {
                openEditorWithDraft(it, data.taskChannel)
            },
            {
                reportTaskError(it)
            }
        ).submitTask(this, data)
    }

    /**
     * A draft produced while the activity was not resumed. onResume opens it and clears the field,
     * together with pendingFreeChannel and pendingChannel.
     */
    private var pendingDraft: AiDreamDraft? = null

    private fun onDraftReadyForTask(data: TaskData, it: AiDreamDraft?) {
        openEditorWithDraft(it!!, data.taskChannel)
    }

    /**
     * Saves the prompt to history, clears the selected artwork, then either opens the loading
     * screen now or parks the draft until onResume.
     */
    private fun openEditorWithDraft(it: AiDreamDraft, channel: Int) {
        // The ad flag is true for non-VIP users and travels with the draft, so a parked draft
        // keeps the flag computed at submission time.
        val needShowAd = !AILabViewModelHolder.getInstance().isVip()
        saveCurrentPrompt()
        AppStateHolder.getInstance().selectedArtworkId.value = -1L

        // isResumed is kept by onResume and onPause, so a draft that arrives in the background
        // waits for the next onResume.
        if (isResumed) {
            AiDreamLoadingEnterBuilder(this)
                .setChannelType(channel)
                .setProjectId(it.id)
                .setNeedShowAd(needShowAd)
                .openLoading()
        } else {
            // A second draft arriving before onResume overwrites the first, so only the latest one
            // is opened.
            pendingDraft = it
            pendingFreeChannel = needShowAd
            pendingChannel = channel
        }
    }

    private var pendingFreeChannel: Boolean = false
    private var pendingChannel = 0

    /**
     * Same error path as reportTaskError, used by the AiDreamSubmitTaskHelper route.
     */
    private fun onTaskError(it: ErrorCode?) {
        reportTaskError(it!!)
    }

    /**
     * Retry submissions skip the channel-1 limit check used by the other two paths and depend only
     * on the notice board.
     */
    private fun checkNoticeThenRequest(data: TaskData) {
        // checkNoticeBoard decides whether the request may go on. When it returns false, nothing
        // is submitted.
        if (!ConfigManager3.getInstance().checkNoticeBoard(this, NoticeBoardConfig.NOTICE_BOARD_CONFIG_TYPE_TEXTART, 1)) {
            return
        }
        AiDreamSubmitTaskHelper(
            { onDraftReadyForRetry(data, it) },
            { onTaskErrorRetry(it) }
        ).submitTask(data)
    }

    private fun onDraftReadyForRetry(data: TaskData, it: AiDreamDraft?) {
        openEditorWithDraft(it!!, data.taskChannel)
    }

    private fun onTaskErrorRetry(error: ErrorCode?) {
        reportTaskError(error!!)
    }

    /**
     * Records the current prompt in history under the prompt type of the active tab; does nothing
     * without a tab or with an empty prompt.
     */
    private fun saveCurrentPrompt() {
        val type = aiEditViewModel.tabType.value ?: return
        val prompt = currentPrompt()
        // TextUtils.isEmpty treats null and "" alike, so both are skipped.
        if (!TextUtils.isEmpty(prompt)) {
            val promptType = AppViewModel.getInstance().getPromptType(type)
            AppViewModel.getInstance()
                .addPromptHistory(prompt!!, promptType)
        }
    }

    /**
     * Same channel-1 limit as handleTaskResult, followed by submission through
     * AiDreamSubmitTaskHelper instead of AiDreamSubmitTaskHelper2.
     */
    private fun requestDraftForChannel(data: TaskData) {
        if (data.taskChannel == 1 && !DraftManager.getInstance().canSubmitNewTask()) {
            ToastUtils.show(R.string.free_channel_task_num_limited)
            return
        }
        AiDreamSubmitTaskHelper(
            { onDraftReadyForTask(data, it) },
            { onTaskError(it) }
        ).submitTask(data)
    }

    /**
     * 设置可以输入
     */
    private fun setInputEnabled(enabled: Boolean) {
        // Censoring overrides the request. For example, enabled true with censoringFlag true gives
        // false: the tab strip is hidden and swiping is off. censoringFlag must already hold a
        // value when this runs.
        val finalEnabled = enabled && !aiEditViewModel.censoringFlag.value!!
        binding.rvTabs.isVisible = finalEnabled
        binding.viewPager.isUserInputEnabled = finalEnabled
    }

    /**
     * 设置加载动画
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.loadingView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The same runnable is passed for both callbacks of requestPermissionsBasic.
     */
    private fun runStopAction(action: Runnable?) {
        val finalAction = action ?: Runnable {}
        requestPermissionsBasic(finalAction, finalAction)
    }

    private fun reportTaskError(error: ErrorCode) {
        // LiveData.setValue must be called on the main thread, so the error is posted through
        // ThreadUtils.runOnMain.
        ThreadUtils.runOnMain { postTaskError(error) }
    }

    /**
     * Switches to the LINEART tab, updates every existing LineartEditFragment, then copies into
     * lineartParam so a fragment created later by the adapter starts from the same values.
     */
    fun applyLineartParam(param: LineartEnterParam) {
        aiEditViewModel.tabType.value = AIEditTabType.LINEART
        supportFragmentManager.fragments.forEach {
            if (it is LineartEditFragment) {
                it.updateParam(param)
            }
        }
        lineartParam?.copyFrom(param)
    }

    private fun postTaskError(error: ErrorCode) {
        // Fragments observing errorTask show the failure; this activity only relays it.
        aiEditViewModel.errorTask.value = error
    }

    /**
     * Called after the sign-in result is handled. It refreshes the header and runs pendingAction
     * once, but only if the activity is still alive and the user is now logged in.
     */
    private fun runOnPendingRestore() {
        ThreadUtils.runOnMain {
            if (isActivityDead()) {
                return@runOnMain
            }
            // When sign-in did not succeed, pendingAction stays stored and may run after a later
            // successful sign-in.
            if (AccountManager.getInstance().isLoggedIn()) {
                updateLoginVisibility()
                // Reading the field into a local means the runnable that runs is the one that gets
                // cleared, even if the action sets a new one while it runs.
                val action = pendingAction
                if (action != null) {
                    action.run()
                    pendingAction = null
                }
            }
        }
    }

    /**
     * Passes the stored history entry to the prompt container, or null when the extra is absent.
     */
    private fun applyRetryPromptHistory(data: Intent?) {
        val promptAiHistory: PromptAIHistory? = data?.getParcelableExtra("KEY_RETRY_PROMPT_AI_HISTORY")
        if (promptAiHistory != null) {
            binding.promptContainer.retryPromptAi(promptAiHistory)
        } else {
            binding.promptContainer.retryPromptAi(null)
        }
    }

    private fun refreshAfterResult() {
        binding.promptContainer.regenerate()
    }

    /**
     * Loads the image-to-text state stored for the given tab into TaskInputViewModel. Only
     * TXT_TO_IMAGE, IMG_TO_IMG and LINEART have stored state; other tabs, or a null stored value,
     * leave the current fields as they are.
     */
    private fun loadImg2TxtState(type: AIEditTabType) {
        var data: AiEditViewModel.Img2TxtValue? = null
        when (type) {
            AIEditTabType.TXT_TO_IMAGE -> {
                data = aiEditViewModel.dreamEditImg2Txt.value
            }
            AIEditTabType.IMG_TO_IMG -> {
                data = aiEditViewModel.imageEditImg2Txt.value
            }
            AIEditTabType.LINEART -> {
                data = aiEditViewModel.lineartEditImg2Txt.value
            }
            else -> {

            }
        }

        // Each assignment runs the matching observer from observeViewModels, which passes the
        // value on to AiEditViewModel.
        if (data != null) {
            vmImg2txt.prompt.value = data.imagePath
            vmImg2txt.imagePath.value = data.displayImg2Txt
            vmImg2txt.cropPath.value = data.resultImg2Txt
            vmImg2txt.resultPath.value = data.imageCensorJson
            vmImg2txt.passImageCensor.value = data.passImageCensor
            vmImg2txt.status.value = data.submitTaskStateType
            vmImg2txt.selectedIndex.value = data.taskErrorStateType
        }
    }

    /**
     * Every result is first passed to sign-in handling when requestCode is 1, then published to
     * resultObject for fragments. Only then is it checked for image and prompt payloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            AccountManager.getInstance()
                .onSignInResult(requestCode, data) { runOnPendingRestore() }
        }

        // Fragments receive every result here, including cancelled ones, before the OK check
        // below.
        aiEditViewModel.resultObject.value =
            ActivityResultData(
                requestCode,
                resultCode,
                data
            )
        // A cancelled or failed result also clears the assistant flag set by selectImg2TxtImage.
        if (resultCode != RESULT_OK) {
            vmImg2txt.assistantImg2TxtLiveData.value = false
            return
        }

        // Request 1001 reads the "imageCropResultBean" string directly as a path and never reaches
        // the branches below, even when that extra is missing.
        if (requestCode == 1001) {
            if (data != null) {
                if (TextUtils.isEmpty(data.getStringExtra("imageCropResultBean"))) return
                applyImg2TxtImage(data.getStringExtra("imageCropResultBean"))
            }
        } else if (!TextUtils.isEmpty(data?.getStringExtra("cropImageResultBean"))) {
            // Extras are checked before request codes, so for instance a request-2000 result
            // carrying "cropImageResultBean" is treated as an image and never retries the prompt.
            val cropResult = JSON.parseObject(
                data?.getStringExtra("cropImageResultBean"),
                CropImageResultBean::class.java
            )
            // The cropped path is preferred; the original image path is used only when the crop
            // path is empty.
            applyImg2TxtImage(if (TextUtils.isEmpty(cropResult?.cropImagePath)) cropResult?.imagePath else cropResult?.cropImagePath)
        } else if (!TextUtils.isEmpty(data?.getStringExtra("demoItem"))) {
            val item = JSON.parseObject(
                data?.getStringExtra("demoItem"),
                DemoMediaItem::class.java
            )
            // Cropped demos supply a local cropped path; other demos supply their thumbnail URL.
            if (item != null) {
                if (item.isCroppedDemo) {
                    applyImg2TxtImage(item.croppedImagePath)
                } else {
                    applyImg2TxtImage(item.imageThumbnailUrl)
                }
            }
        } else if (!TextUtils.isEmpty(data?.getStringExtra("doodlePath"))) {
            applyImg2TxtImage(data?.getStringExtra("doodlePath"))
        } else if (requestCode == 2000) {
            // The prompt-container actions are delayed by 100 ms through the container's own post
            // queue, not run inside the result callback.
            binding.promptContainer.postDelayed({ this.applyRetryPromptHistory(data) }, 100)
        } else if (requestCode == 10034) {
            binding.promptContainer.postDelayed({ this.refreshAfterResult() }, 100)
        }
    }

    /**
     * Routes a returned image path into TaskInputViewModel.prompt. Tabs that cannot use
     * image-to-text ignore it.
     */
    private fun applyImg2TxtImage(data: String?) {
        val type = aiEditViewModel.tabType.value
        if (!(type != null && type.canUseImg2Txt())) {
            return
        }

        // If the prompt panel is already open at page status 4, only the path is updated and the
        // page status is left unchanged.
        if (binding.promptContainer.isOpened()
            && epViewModel.pageStatus.value == 4
        ) {
            vmImg2txt.prompt.value = data.orEmpty()
            return
        }
        // The assistant flow also switches the page to status 4 before setting the path. Without
        // the flag, the path is kept only on tabs that allow image-to-text without changing the
        // image, and is dropped elsewhere.
        if (vmImg2txt.assistantImg2TxtLiveData.value == true) {
            setEpStatus(4)
            vmImg2txt.prompt.value = data.orEmpty()
        } else if (aiEditViewModel.tabType.value?.canUseImg2TxtWithoutChangingImage() == true) {
            vmImg2txt.prompt.value = data.orEmpty()
        }
    }

    /**
     * Detaches the popup from whatever parent holds it and always clears the field, even if it had
     * no parent.
     */
    private fun removePromptView() {
        if (promptView != null) {
            val parent = promptView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(promptView)
            }
        }
        // Clearing the field lets the next showPromptView create a new popup instead of touching a
        // detached one.
        promptView = null
    }

    /**
     * Each favoriteTip value opens a prompt popup, with an empty string for a null prompt.
     */
    private fun observeEpViewModel() {
        epViewModel.apply {
            favoriteTip.observe(this@AIEditActivity) {
                showPromptView(it.prompt ?: "", it.height, it.point)
            }
        }
    }

    /**
     * Keeps the header in one of two states: logged in shows only ivPro, logged out shows only
     * tvLogin.
     */
    private fun updateLoginVisibility() {
        val isLogin = AccountManager.getInstance().isLoggedIn()
        if (isLogin) {
            binding.tvLogin.visibility = View.GONE
            binding.ivPro.visibility = View.VISIBLE
        } else {
            binding.tvLogin.visibility = View.VISIBLE
            binding.ivPro.visibility = View.GONE
        }
    }

    /**
     * Every touch is published to touchEvent before normal dispatch, so fragments see it even if a
     * child view consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        aiEditViewModel.touchEvent.value = ev
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // exitEditEvent is set before other activities are finished, so observers are told before
        // the stack shrinks.
        AppStateHolder.getInstance().exitEditEvent.value = true
        // Activities above MainActivity close first, then this one. If this screen sits above
        // MainActivity, it is finished twice through the same override.
        finishOtherActivities()
        finish()
    }

    override fun finish() {
        // Runs for every way of finishing, including finishEvent. It has no enter animation and
        // uses R.anim.y_out as the exit.
        overridePendingTransition(0, R.anim.y_out)
        super.finish()
    }

    /**
     * Collects the live activities that sit after the first MainActivity in the stack and finishes
     * all of them except the last MainActivity seen. For example, [Splash, Main, A, B] finishes A
     * and B, keeps Splash and Main, and skips cleared references.
     */
    private fun finishOtherActivities() {
        val activityList: MutableList<Activity?> = ArrayList()
        val refList = ActivityStack.getActivities()
        var homeActivity: Activity? = null
        if (refList != null && refList.size > 0) {
            val size = refList.size
            var top = false
            run {
                var i = 0
                while (i < size) {
                    val activityReference = refList[i]
                    val activity = activityReference?.get()
                    if (activity != null) {
                        // Once the first MainActivity is seen, every later live activity is
                        // collected; activities before it are never touched.
                        if (top) {
                            activityList.add(activity)
                        } else if (activity is MainActivity) {
                            top = true
                        }
                        // homeActivity ends up as the last MainActivity in the stack, so a second
                        // MainActivity found after the first is collected but not finished.
                        if (activity is MainActivity) {
                            homeActivity = activity
                        }
                    }
                    i++
                }
            }
        }
        for (activity in activityList) {
            if (activity != homeActivity) {
                activity!!.finish()
            }
        }
        activityList.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before setupViewPager and the click listeners, which all use its
        // views.
        binding = ActivityAiEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //绑定事件
        EventBus.getDefault().register(this)
        // 读取参数
        readIntentParams()
        // 初始化 ViewPager2 和适配器
        setupViewPager()
        setupClickListeners()
        // Registered last: it initializes the lateinit view models and applies the starting tab
        // from the intent.
        observeViewModels()
    }

    /**
     * Every editor parameter falls back to a default instance when its extra is missing, so after
     * this runs the fields read by TabPagerAdapter are never null.
     */
    private fun readIntentParams() {
        dreamEditParams =
            intent.getParcelableExtra<DreamEditEnterParam>("dreamEditParam")
                ?: DreamEditEnterParam()
        imgToImgEditParams =
            intent.getParcelableExtra<ImgToImgEnterParam>(
                "imgToImgEditParam"
            ) ?: ImgToImgEnterParam()
        pixToPixEditParams =
            intent.getParcelableExtra<PixToPixEnterParam>(
                "pixToPixEditParam"
            ) ?: PixToPixEnterParam()
        lineartParam =
            intent.getParcelableExtra<LineartEnterParam>(
                "lineartEditParam"
            ) ?: LineartEnterParam()
        qrCodeParam =
            intent.getParcelableExtra<QrCodeEnterParam>(
                "qrCodeEditParam"
            ) ?: QrCodeEnterParam()
    }

    /**
     * Undoes what onCreate and onResume set up: the EventBus registration, the input-method
     * observer and the disposables. It also resets the selected artwork id.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        inputMethodObserver?.let { contentResolver.unregisterContentObserver(it) }
        AppStateHolder.getInstance().selectedArtworkId.value = -1L
        disposables.dispose()
        // Deleting the temp image directory and clearing caches is file work, so it runs off the
        // main thread after the activity is torn down.
        ThreadUtils.runInBackground {
            cleanCacheAndReleaseAll()
        }
    }


    private fun cleanCacheAndReleaseAll() {
        FileUtils.delete(File(DraftManager.getInstance().getTempImageDir()))
        CacheCleaner.clear()
    }

    /**
     * Returns -1 for a type not in tabs, which the tabType observer uses to ignore it.
     */
    private fun indexOfTab(type: AIEditTabType?) = tabs.indexOf(type)

    /**
     * Maps each page position to its editor fragment using the parameter fields read from the
     * intent.
     */
    private inner class TabPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            // Never reached while getItemCount equals tabs.size, but it guarantees a fragment for
            // any position.
            if (position >= tabs.size) {
                return DreamEditFragment.newInstance(dreamEditParams)
            }
            val type = tabs[position]
            return when (type) {
                // QRCODE shares DreamEditFragment with TXT_TO_IMAGE, though only TXT_TO_IMAGE
                // appears in tabs.
                AIEditTabType.TXT_TO_IMAGE, AIEditTabType.QRCODE -> DreamEditFragment.newInstance(dreamEditParams)
                AIEditTabType.IMG_TO_IMG -> ImageToImageFragment.newInstance(imgToImgEditParams)
                AIEditTabType.AI_INPAINT -> PixToPixEditFragment.newInstance(pixToPixEditParams)
                AIEditTabType.AI_LAB -> AILabFragment.newInstance()
                AIEditTabType.LINEART -> LineartEditFragment.newInstance(lineartParam)
            }
        }

        // Page count follows tabs, so adding a type there adds a page once the when above handles
        // it.
        override fun getItemCount(): Int = tabs.size
    }

    private var dreamEditParams: DreamEditEnterParam? = null
    private var imgToImgEditParams: ImgToImgEnterParam? = null
    private var lineartParam: LineartEnterParam? = null
    private var pixToPixEditParams: PixToPixEnterParam? = null
    private var qrCodeParam: QrCodeEnterParam? = null

    /**
     * Reads the prompt text from ViewStateViewModel; null or empty values are filtered out by
     * saveCurrentPrompt.
     */
    private fun currentPrompt(): String? = epViewModel.getPrompt().prompt

    /**
     * True between onResume and onPause. openEditorWithDraft uses it to decide whether to open the
     * draft now or park it.
     */
    private var isResumed = false
    /**
     * Set by the input-method observer and cleared by the next keyboard callback, which is then
     * skipped.
     */
    private var ignoreKeyboardEvent = false
    private var inputMethodObserver: ContentObserver? = null


    private fun initKeyboardListener() {
        KeyboardHelper.KeyboardListener.register(this) { keyboardHeight, visibleHeight, visibleBottom, isUp, rootView ->
            if (ignoreKeyboardEvent) {
                // Only one event is skipped: the flag is reset before returning.
                ignoreKeyboardEvent = false
                return@register
            }
            val currentKeyboardHeight = keyboardHeight
            // Every keyboard change that is not skipped is published to guideEvent before the
            // prompt container reacts.
            aiEditViewModel.guideEvent.value = KeyboardState(
                keyboardHeight,
                visibleHeight,
                visibleBottom,
                isUp,
                rootView
            )

            // Hiding the keyboard also removes any prompt popup.
            if (!isUp) {
                binding.promptContainer.onKeyboardHidden()
                removePromptView()
            } else {
                // The space above the keyboard is the root height minus the keyboard height, e.g.
                // 2400 − 900 = 1500 px, and is passed to the container with the full height.
                val focusTop: Int = rootView.height - currentKeyboardHeight
                binding.promptContainer.onKeyboardShown(focusTop, rootView.height)
            }
        }
    }


    /**
     * Every page status change made by this activity goes through here into
     * ViewStateViewModel.pageStatus.
     */
    private fun setEpStatus(status: Int) {
        epViewModel.pageStatus.value = status
    }

    /**
     * Before the action runs, the stored image-to-text state of the current tab is loaded and
     * tabSelection is set, so the prompt container acts on the right tab. Without a tab, only the
     * action runs.
     */
    private inline fun syncTabThenRun(crossinline action: () -> Unit) {
        aiEditViewModel.tabType.value?.let {
            loadImg2TxtState(it)
            epViewModel.tabSelection.value = it
        }
        action()
    }

    override fun onResume() {
        super.onResume()
        // Added on every resume; disposed in onDestroy.
        DisposableGroup.getInstance().add(disposables)
        BillingManager3.connect()
        BillingManager3.queryPurchases()
        isResumed = true

        // Opens a draft parked by openEditorWithDraft while paused, with the channel and ad flag
        // stored at that time, then clears it so it opens only once.
        val draft = pendingDraft
        if (draft != null) {
            AiDreamLoadingEnterBuilder(this)
                .setChannelType(pendingChannel)
                .setProjectId(draft.id)
                .setNeedShowAd(pendingFreeChannel)
                .openLoading()
            pendingDraft = null
        }

        // Catches a sign-in finished elsewhere: a visible login button together with a logged-in
        // account means the header is outdated, and the censor flag set false in initTabs is set
        // back to true.
        if (binding.tvLogin.visibility == View.VISIBLE && AccountManager.getInstance().isLoggedIn()) {
            updateLoginVisibility()
            aiEditViewModel.passCensorFlag.value = true
        }
        aiEditViewModel.showBottomBar.value = true
    }

    /**
     * A prompt panel left open at status 0 or 1 is set to status -1 when the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false

        if (binding.promptContainer.isOpened()
            && (epViewModel.pageStatus.value == 1 || epViewModel.pageStatus.value == 0)
        ) setEpStatus(-1)
    }

    /**
     * Handles the back key in order: an open prompt panel, the incantation panel, then the
     * incantation fragment. Only then is the key published and passed to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 如果面板正在显示，优先处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open prompt panel (status -1) and keeps the editor.
            if (binding.promptContainer.isOpened()) {
                // The back press stops here, so the activity is not finished while the panel is
                // open.
                setEpStatus(-1)
                return true
            }
            if (incantationPanel?.visibility == View.VISIBLE) {
                incantationPanel?.setShowing(false, false)
                // Setting showFormulaHint makes the check below return true, so this back press is
                // consumed unless the incantation fragment consumes it first.
                aiEditViewModel.showFormulaHint.value = true
            }
            val fm = supportFragmentManager
            // The tag lookup runs only when the back stack is not empty.
            if (fm.backStackEntryCount > 0) {
                val f = fm.findFragmentByTag("incantationFragment")
                // The key is consumed only when the tagged fragment is found and passes the isVisible()
                // check. The tag must match the one used in showIncantationFragment.
                if (f != null && f.isVisible()) {
                    if (f is IncantationFragment) {
                        f.onBackPressed()
                    }
                    return true
                }
            }
        }
        // Every key that was not already consumed above is published to keyCodeEvent, back
        // included.
        aiEditViewModel.keyCodeEvent.value = keyCode

        // While showFormulaHint holds true, every key that reaches this point is consumed and
        // never reaches the default handling.
        if (aiEditViewModel.showFormulaHint.value ?: false) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * ActivityHost gets this activity as its lifecycle owner.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Stores the action for runOnPendingRestore; a later call replaces an action that has not run
     * yet.
     */
    fun setPendingAction(action: Runnable?) {
        this.pendingAction = action
    }

    companion object
}
