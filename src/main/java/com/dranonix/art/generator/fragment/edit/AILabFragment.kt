/*
 * Shows a two-column grid of AI feature cards read from ConfigManager2 and turns a tap into a
 * launch of the matching feature screen, after checking VIP, login and points in that order. While
 * the page is visible it keeps card preview videos playing: onResume initialises VideoPlayerPool
 * and starts a check loop, an idle scroll checks again, and onPause recycles the pool. Results
 * from launched screens come back through the edit view model's resultObject and are handled only
 * while the AI lab tab is selected. The funcBeans list, layoutManager and locationOnScreen buffer
 * are shared by grid setup, video playback and the on-screen checks.
 */
package com.dranonix.art.generator.fragment.edit

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import artwork.ArtworkType
import com.dranonix.art.generator.activity.AIArtFilterActivity
import com.dranonix.art.generator.activity.SketchIntroductionActivity
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.dimencamera.DimenCameraActivity
import com.dranonix.art.generator.activity.dimencamera.DimenCameraDescActivity
import com.dranonix.art.generator.activity.enterActivityHelper.AiExpandEnterHelper
import com.dranonix.art.generator.activity.enterActivityHelper.AiProfileEnterBuilder
import com.dranonix.art.generator.activity.enterActivityHelper.AiRemoveEnterHelper
import com.dranonix.art.generator.activity.enterActivityHelper.EnhanceEnterHelper
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.adapter.FuncBeanAdapter
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.dialog.DownloadDialog
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.ActivityResultHelper
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.BuyCardDialogHelper
import com.dranonix.art.generator.helper.FeatureLimitHelper
import com.dranonix.art.generator.helper.PosterHelper
import com.dranonix.art.generator.helper.PhotoLauncher
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.helper.VideoPlayerPool
import com.dranonix.art.generator.manager.AIFeatureManager
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.StopServiceManager
import com.dranonix.art.generator.manager.AppConfig
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.vm.ActivityResultData
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.gp_delivery.AssetDownloader
import databinding.FragmentAiLabBinding
import app.tracking.EventTracker
import app.billing.BillingManager as VipManager
import java.io.File

class AILabFragment : BaseEditFragment() {

    /**
     * Reused buffer for getLocationOnScreen, written by both checkVideoPlayback and isOffScreen,
     * so its values are only meaningful right after the call that filled them.
     */
    private val locationOnScreen = IntArray(2)
    private lateinit var binding: FragmentAiLabBinding
    /**
     * Indexes here are treated as adapter positions by playVisibleVideos, so the list must stay in
     * the same order as the data handed to the adapter.
     */
    private var funcBeans: MutableList<AILabFuncBean> = mutableListOf()
    /**
     * Null until setupRecyclerView runs; playVisibleVideos returns early while it is null.
     */
    private var layoutManager: GridLayoutManager? = null
    private var adapter: FuncBeanAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): AILabFragment {
            val bundle = Bundle()
            val fragment = AILabFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * The order matters: funcBeans is filled before the adapter receives it, the adapter must
     * exist before setupListeners (its click hookup uses ?. and would be skipped otherwise), and
     * observers are bound to the view lifecycle so they stop when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentAiLabBinding.inflate(inflater)

        // Rerun on every view creation, which is why loadFuncBeans clears the list first.
        loadFuncBeans()

        setupRecyclerView()
        setupListeners()
        observeViewModel()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Initialised on each resume because onPause recycles the pool; checkVideoPlayback then
        // keeps re-checking every 200 ms until something plays.
        VideoPlayerPool.INS.init(getContext())
        checkVideoPlayback()

        // Rebinds every card so changes made while the page was paused show up on return.
        binding.rvAILab.adapter?.notifyDataSetChanged()

        Log.e("jdoe onresume","ailab")
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerPool.INS.recycle()
    }

    private fun loadFuncBeans() {

        // Clearing first keeps a recreated view from showing every card twice.
        funcBeans.clear()

        val aiLabFuncs = ConfigManager2.getInstance().getAILabFuncs()

        funcBeans.addAll(aiLabFuncs)

    }

    private fun setupRecyclerView() {
        // Two cards per row.
        layoutManager = GridLayoutManager(getActivity(), 2)
        binding.rvAILab.layoutManager = layoutManager
        adapter = FuncBeanAdapter()
        binding.rvAILab.adapter = adapter
        adapter?.setData(funcBeans)
    }

    private fun setupListeners() {

        adapter?.setOnItemClickListener { funcBean ->
             handleItemClick(funcBean)
        }

        binding.rvAILab.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback is checked only once scrolling settles, not on every intermediate
                // scroll state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    checkVideoPlayback()
                }
            }
        })
    }

    /**
     * Gates run in a fixed order: a pro card tapped by a non-VIP opens VipActivity even when the
     * user is logged out; login is checked next, then points, and only a tap that passes all three
     * reaches dispatchEntrance.
     */
    private fun handleItemClick(funcBean: AILabFuncBean ) {

        // 检查是否需要Vip
        if (funcBean.pro && !VipManager.isVip()) {
            getActivity()?.let { VipActivity.launch(it, 31) }
        } else {

            // 检查是否需要登录
            if (!AccountManager.getInstance().isLoggedIn()) {
                // Raises a flag on the shared edit view model instead of opening a login screen
                // here.
                getEditViewModel().showCancelHint.setValue(true)
            } else { // 检查次数
                // The card's needPoints value is compared against the balance; too few points
                // opens the buy card dialog instead of the feature.
                if (!BillingManager2.hasEnoughPoints(funcBean.needPoints())) {
                    getActivity()?.let { BuyCardDialogHelper(it).show() }
                } else {
                    // The card is marked before dispatch, so it stays marked even if the launcher
                    // then returns early, for example on the stop-service tip or a null activity.
                    FuncBeanAdapter.markClicked(funcBean.entrance)
                    dispatchEntrance(funcBean.entrance)
                }
            }

        }

    }



    private fun observeViewModel() {
        val resultEvent = getEditViewModel().resultObject
        // The event value is cast to ActivityResultData?, so a value of any other type would throw
        // a ClassCastException here.
        resultEvent.observe(
            getViewLifecycleOwner(),
            Observer { result: Any? -> handleActivityResult(result as ActivityResultData?) })

        val updateEvent = AILabViewModelHolder.getInstance().updateEvent
        // Both config updates and point balance changes rebind the whole grid.
        updateEvent.observe(getViewLifecycleOwner(), Observer { refreshAdapter() })


        val pointsData = BillingManager2.getPointsLiveData()
        pointsData.observe(getViewLifecycleOwner(), Observer { refreshAdapter() })
    }

    private fun refreshAdapter() {
        val adapter = binding.rvAILab.adapter
        adapter?.notifyDataSetChanged()
    }



    /**
     * Routes the entrance string from config to its launcher; an unknown string matches no branch
     * and the tap does nothing beyond the earlier markClicked.
     */
    private fun dispatchEntrance(entrance: String) {
        when (entrance) {
            "lineartTo3D" -> {
                openLineartTo3D()
            }

            "lineartTo2D" -> {
                openLineartTo2D()
            }

            "aiProfile" -> {
                openAiProfile()
            }

            "enhance" -> {
                openEnhance()
            }

            "aiExpand" -> {
                openAiExpand()
            }

            "aiRemove" -> {
                openAiRemove()
            }

            "aiHair" -> {
                openAiHair()
            }

            "aiFilter" -> {
                openAiFilter()
            }

            "aiCamera" -> {
                openAiCamera()
            }

            "artPhotograph" -> {
                openArtPhotograph()
            }

            "interiorDesign" -> {
                openInteriorDesign()
            }

            "draftToColored" -> {
                openDraftToColored()
            }

            "draftToLineart" -> {
                openDraftToLineart()
            }

            "poster" -> {
                openPoster()
            }

            "qrCode" -> {
                openQrCode()
            }

            "animeToPerson" -> {
                openAnimeToPerson()
            }

            "sky" -> {
                openSky()
            }

            "clothes" -> {
                openClothes()
            }

            "bg" -> {
                openBg()
            }

            "chat" -> {
                openChat()
            }
        }
    }

    // AI 图片放大
    private fun openEnhance() {
        // Runs only when the host is a BaseDialogActivity. With cutout assets present startEnhance
        // runs at once; otherwise the same Runnable runs from the DownloadDialog callback,
        // possibly after the activity has gone, which is why startEnhance checks isActivityDead
        // and isFinishing.
        val baseActivity = getActivity()
        if (baseActivity is BaseDialogActivity) {

            val enhanceCallback = Runnable { startEnhance(baseActivity) }

            if (AIFeatureManager.getInstance().isCutoutAssetsDownloaded()) {
                enhanceCallback.run()
            }else{
                val downloadDialog = DownloadDialog(
                    baseActivity, 1, AssetDownloader.INS.getCutoutPackName(),
                    getString(R.string.download_cutout_assets_message)
                ) { enhanceCallback.run() }
                downloadDialog.show()
            }

        }

    }

    /**
     * A null prompt becomes empty and is not saved, but onPromptApplied is reported in every case.
     */
    private fun applyPrompt(prompt: String?) {
        val promptStr = prompt.orEmpty()
        if (!TextUtils.isEmpty(promptStr)) {
            EventTracker.savePrompt(promptStr)
        }
        EventTracker.onPromptApplied()
    }

    /**
     * The task is posted to the edit view model first, then its prompt value is recorded.
     */
    private fun applyTaskData(taskData: TaskData) {
        getEditViewModel().submitTask.setValue(taskData)
        applyPrompt(taskData.dreamStyleItem.getPromptValue())
    }

    /**
     * Opens the media selector on demo set 2 with the point cost of LINEART_BEAUTIFY; its result
     * returns with request code 9000 and is handled by ActivityResultHelper, not parsed here.
     */
    private fun openLineartTo3D() {
        val activity = getActivity()
        if (activity != null) {

            val demos = AssetDownloadHelper.getDemos(2)

            MediaSelectLauncher(activity, 1)
                .setTitle(activity.getString(R.string.media_selector_title))
                .setDoodleFunc(false)
                .setShowTipType(3)
                .setPointsDemand(BillingManager.getCost(ArtworkType.LINEART_BEAUTIFY))
                .setDemos(demos)
                .setShowDialog(true)
                .setRequestCode(9000)
                .startWithPermission()
        }
    }

    /**
     * Same selector setup as openLineartTo3D, but without a points demand and with request code
     * 9001.
     */
    private fun openLineartTo2D() {
        val activity = getActivity()
        if (activity != null) {

            val demos = AssetDownloadHelper.getDemos(2)

            MediaSelectLauncher(activity, 1)
                .setTitle(activity.getString(R.string.media_selector_title))
                .setDoodleFunc(false)
                .setShowTipType(3)
                .setDemos(demos)
                .setShowDialog(true)
                .setRequestCode(9001)
                .startWithPermission()
        }
    }

    private fun openAiProfile() {
        val activity = getActivity()
        // The profile flow starts only when checkAiProfile returns true for this activity.
        if (activity != null && AppConfig.getInstance().checkAiProfile(activity)) {
            AiProfileEnterBuilder()
                .setNeedEnterIntroduceAc(true)
                .start(activity)
        }
    }

    private fun startEnhance(baseActivity: BaseDialogActivity) {
        if (baseActivity.isActivityDead() || baseActivity.isFinishing) {
            return
        }

        // VIP users get enhance mode 1 and everyone else mode 0; the builder chain is otherwise
        // identical.
        if (VipManager.isVip()) {
            EnhanceEnterHelper(baseActivity)
                .withEnhanceMode(1)
                .launch()
        } else {
            EnhanceEnterHelper(baseActivity)
                .withEnhanceMode(0)
                .launch()
        }
    }

    private fun openAiExpand() {
        val activity = getActivity()
        // Needs a BaseDialogActivity host and a true result from checkAiExpand.
        if (activity is BaseDialogActivity && AppConfig.getInstance().checkAiExpand(activity)) {
            AiExpandEnterHelper(activity).launch()
        }
    }

    private fun openAiRemove() {
        // openAiRemove, openAiHair, openAiFilter, openAiCamera and openQrCode all begin with this
        // stop-service guard, showing a tip and opening nothing while it is active.
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStopServiceTip()
            return
        }

        val activity = getActivity()
        if (activity != null) {
            AiRemoveEnterHelper().start(activity)
        }
    }

    private fun openAiHair() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStopServiceTip()
            return
        }

        val context = getContext()
        // Both checks must pass; with && the ready check is skipped when the feature is not
        // enabled.
        if (AppConfig.getInstance().checkAiHairEnabled(context)
            && AppConfig.getInstance().checkAiHairReady(context)
        ) {
            val activity = getActivity()

            if (activity != null) {
                PhotoLauncher.checkAndOpenEditType(activity, 6)
            }
        }
    }

    private fun openAiFilter() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStopServiceTip()
            return
        }

        val activity = getActivity()
        if (activity != null) {
            AIArtFilterActivity.start(activity)
        }
    }

    private fun openAiCamera() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStopServiceTip()
            return
        }

        val activity = getActivity()
        if (activity is BaseDialogActivity) {
            // Until the description-shown flag is set, the description screen opens instead of the
            // camera; the flag is only read here.
            if (!UserPrefs.isDimenCameraDescDialogShown()) {
                DimenCameraDescActivity.start(activity)
            } else {
                DimenCameraActivity.start(activity)
            }
        }
    }

    private fun openArtPhotograph() {
        val context = getContext()
        if (context is Activity) {
            val activity = context

            // Returns without opening the editor whenever checkLoginOrPrompt returns true.
            if (AccountManager.getInstance().checkLoginOrPrompt(activity)) {
                return
            }

            PhotoLauncher.checkAndOpenEdit(activity)
        }
    }

    private fun openInteriorDesign() {
        val context = getContext()
        if (context is Activity) {
            // Interior design, clothes, sky, background and hair differ only in the edit type
            // passed to PhotoLauncher.checkAndOpenEditType.
            PhotoLauncher.checkAndOpenEditType(
                context as Activity,
                5
            )
        }
    }

    private fun openDraftToColored() {
        val activity = getActivity()
        if (activity != null) {
            SketchIntroductionActivity.start(activity)
        }
    }

    private fun openClothes() {
        val context = getContext()
        if (context is Activity) {
            PhotoLauncher.checkAndOpenEditType(context, 2)
        }
    }

    private fun openSky() {
        val context = getContext()
        if (context is Activity) {
            PhotoLauncher.checkAndOpenEditType(context, 3)
        }
    }
    private fun openBg() {
        val context = getContext()
        if (context is Activity) {
            val activity = context

            PhotoLauncher.checkAndOpenEditType(activity, 4)
        }
    }

    private fun openAnimeToPerson() {
        // VIP is checked again here regardless of the card's pro flag, so a non-VIP user is sent
        // to VipActivity even from a non-pro card.
        val isVip = VipManager.isVip()

        if (isVip) {

            val context = getContext()
            // The selector needs a live BaseDialogActivity; any other host, or a dead one, makes
            // the tap a no-op.
            if (context !is BaseDialogActivity) {
                return
            }

            val activity = context
            if (activity.isActivityDead()) {
                return
            }

            val demos = AssetDownloadHelper.getAnimeToPersonDemos()

            // Request code 9003 is the one result that handleActivityResult parses into a TaskData
            // and submits.
            MediaSelectLauncher(activity, 1)
                .setDemos(demos)
                .setPointsDemand(BillingManager.getCost(ArtworkType.IMG_TO_IMG))
                .setRequestCode(9003)
                .startWithPermission()
        } else {
            VipActivity.launch(getContext(), 31)
        }
    }

    private fun openChat() {
        ToastUtils.show("chat")
    }

    private fun openPoster() {
        val context = getContext()
        if (context != null) {
            PosterHelper.openPoster(
                context,
                true
            )
        }
    }

    private fun openDraftToLineart() {
        val activity = getActivity()
        if (activity != null) {
            val demos = AssetDownloadHelper.getDemos(1)
            // Uses demo set 1 with doodling enabled, priced as IMG_TO_IMG, returning under request
            // code 9002.
            MediaSelectLauncher(
                activity,
                1
            )
                .setTitle(activity.getString(R.string.media_selector_title))
                .setDoodleFunc(true)
                .setDemos(demos)
                .setPointsDemand(BillingManager.getCost(ArtworkType.IMG_TO_IMG))
                .setShowDialog(true)
                .setRequestCode(9002)
                .startWithPermission()
        }
    }

    private fun openQrCode() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStopServiceTip()
            return
        }

        val activity = getActivity()
        if (activity != null) {
            QrCodeEnterHelper(activity).launch()
        }
    }

    /**
     * Walks the visible positions and skips any beyond funcBeans, any without an attached view,
     * any whose flVideo is not a ViewGroup, and any card without a localized video name. With no
     * visible items both positions are -1, so the loop visits -1 once, findViewByPosition returns
     * null, and nothing plays.
     */
    private fun playVisibleVideos() {
        val manager = layoutManager ?: return
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (i >= funcBeans.size) {
                continue
            }

            val itemView = manager.findViewByPosition(i) ?: continue
            val flVideo = itemView.findViewById<View>(R.id.flVideo)
            if (flVideo !is ViewGroup) {
                continue
            }
            val funcBean = funcBeans.get(i)
            if (TextUtils.isEmpty(funcBean.getLocalizedVideoName())) {
                continue
            }

            val playCallback =
                Runnable {
                    // The lambda returns true only when flVideo is on screen, the position still
                    // maps to the same item view and the position is within the current visible
                    // range; it reads fresh positions because it can run after a download finishes
                    // and the list has scrolled.
                    VideoPlayerPool.INS.apply(
                        funcBean.videoLocalPath,
                        flVideo,
                        false
                    ) { _ ->
                        val currentFirst = manager.findFirstVisibleItemPosition()
                        val currentLast = manager.findLastVisibleItemPosition()
                        // 如果当前pos的view和刚刚添加的view的不一样，可能pos变了，此时不操作
                        !isOffScreen(flVideo) &&
                                itemView === manager.findViewByPosition(i) &&
                                i <= currentLast && i >= currentFirst
                    }
                }
            // Download the video first when it is missing locally, then play it
            if (!File(funcBean.videoLocalPath).exists()) {
                // Downloads are keyed by the card's entrance; only SUCCESS triggers playback,
                // posted to the UI thread. Any other status does nothing, and the next check
                // starts another download because the file still does not exist.
                DownloadManager.getInstance().download(
                    funcBean.entrance,
                    funcBean.videoUrl,
                    funcBean.videoLocalPath,
                ) { key, total, currentSize, downloadStatus ->
                    if (downloadStatus == DownloadStatus.SUCCESS) {
                        ThreadUtils.runOnUiThread(playCallback)
                    }
                }

                // Skips direct playback this pass, so playback of a downloaded file begins only
                // from the success callback.
                continue
            }

            playCallback.run()
        }
    }

    /**
     * The grid counts as visible when its top is at exactly 0 or it overlaps the screen
     * vertically. For a 2000 px screen, a grid at y = -300 with height 1500 passes (-300 <= 2000
     * and 1200 >= 0), while one at y = 2100 does not.
     */
    private fun checkVideoPlayback() {
        VideoPlayerPool.INS.checkAllVideos()

        binding.rvAILab.getLocationOnScreen(locationOnScreen)
        if (locationOnScreen[1] == 0 ||
            (locationOnScreen[1] <= DisplayUtils.getScreenHeight() &&
                    locationOnScreen[1] + binding.rvAILab.height >= 0)
        ) {
            playVisibleVideos()
        }

        val isSomethingPlaying = VideoPlayerPool.INS.somethingPlaying()
        // Nothing is playing yet, so check again a bit later
        if (!isSomethingPlaying) {
            // Reposts itself every 200 ms whenever nothing is playing, whether or not the
            // visibility test passed.
            binding.rvAILab.postDelayed({ this.checkVideoPlayback() }, 200)
            Log.e("jdoe post\u4e86\uff01", "")
        }
    }

    /**
     * Treats the view as off screen when either screen coordinate is exactly 0 or the view lies
     * wholly outside the screen. A 300 px wide view at x = -300 ends at 0, so -300 + 300 <= 0
     * marks it off screen.
     */
    private fun isOffScreen(view: View): Boolean {
        val width = view.width
        val height = view.height
        view.getLocationOnScreen(locationOnScreen)
        return locationOnScreen[0] == 0 ||
                locationOnScreen[1] == 0 ||
                (locationOnScreen[0] + width <= 0) ||
                (locationOnScreen[1] + height <= 0) ||
                (locationOnScreen[0] >= DisplayUtils.getScreenWidth()) ||
                (locationOnScreen[1] >= DisplayUtils.getScreenHeight())
    }

    private fun handleActivityResult(result: ActivityResultData?) {
        // Null results, non-OK results, results without data and the other tabs' picks are all dropped.
        if (result == null || getEditViewModel().tabType.value != AIEditTabType.AI_LAB) {
            return
        }
        val resultCode = result.resultCode
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val requestCode = result.requestCode
        val data = result.data
        if (data == null) {
            return
        }

        // Parsing a 9003 result does not end the handling; the same result is still forwarded to
        // ActivityResultHelper below.
        if (requestCode == 9003) {
            ActivityResultHelper.parseTaskData(data) { taskData ->
                applyTaskData(taskData)
            }
        }

        val activity = getActivity()
        // Results are forwarded only when the host is a ViewModelBaseActivity.
        if (activity is ViewModelBaseActivity) {
            ActivityResultHelper.onActivityResult(
                activity,
                requestCode,
                resultCode,
                data
            )
        }
    }
}
