/*
 * Builds a scrolling home screen from one inflated layout: a two-row horizontal grid of shortcut
 * entries, an auto-scrolling banner, a horizontal staggered artwork list, a two-column feature
 * grid and a rotating text banner of hot recommendations. Construction order matters: view models
 * come from MainActivity's holder, the video pool is initialised, the lists are wired, and only
 * then are LiveData observers attached with the context as lifecycle owner. Video autoplay is
 * gated by videoEnabled, which startVideos and stopVideos toggle when the editor view model's
 * progress changes. Scroll events and busy signals call updateVisibleVideos, which asks the shared
 * player pool to play clips in items that are on screen. Clicks go to the ClickListener given to
 * setCb or become view model values.
 */
package com.dranonix.art.generator.view.main

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.billing.BillingManager
import com.dranonix.art.generator.activity.ArtworkSearchActivity
import com.dranonix.art.generator.activity.MainActivity
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.adapter.FuncAccessAdapter
import com.dranonix.art.generator.adapter.FuncBeanAdapter
import com.dranonix.art.generator.adapter.HotArtworkAdapter
import com.dranonix.art.generator.adapter.layoutmanager.IgnoreExceptionStaggeredGridLayoutManager
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner
import com.dranonix.art.generator.bean.artwork.ArtworkRecommend
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.bean.config.banner.BannerItemV2
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.helper.FavoriteHelper
import com.dranonix.art.generator.helper.VideoPlayerPool
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.view.artwork.ArtworkBannerDisplayView
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.art.generator.vm.EditorViewModel
import com.dranonix.art.generator.vm.HomeViewPageViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.HomeMainPageBinding
import hotsearch.HotSearchAdapter
import java.io.File
import java.util.ArrayList
import kotlin.math.abs

/**
 * Home page view with banners, hot artworks and AI lab functions; plays the videos of visible items.
 */
class MainHomeView constructor(context: Context) : FrameLayout(context) {
    /**
     * Inflated and attached to this FrameLayout on first access; setupViews touches it during
     * init, so the layout exists as soon as the constructor returns.
     */
    private val binding by lazy {
        HomeMainPageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Adapters
    private val bannerAdapter = FuncAccessAdapter()
    /**
     * Its data is read again by updateVisibleVideos to map layout positions to artworks, so
     * adapter indices and list positions must stay in step.
     */
    private val artworkAdapter = HotArtworkAdapter()
    private val aiLabAdapter = FuncBeanAdapter()

    // Layout Managers
    private val staggeredLayoutManager = IgnoreExceptionStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
    /**
     * Two vertical columns; shared by setupAiLabList and playVisibleAiLabVideos, which asks it for
     * visible positions and item views.
     */
    private val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

    // Video enable flag / state
    private var videoEnabled = false

    // data
    private val recommendList = ArrayList<ArtworkRecommend>()

    // callback
    private var cb: ClickListener? = null

    // ViewModels
    private lateinit var viewModel: EditorViewModel
    /**
     * Both view models are assigned only when the context is a MainActivity; loadHomeData and the
     * observers read them during init, so the view expects to be created by that activity.
     */
    private lateinit var homePageViewModel: HomeViewPageViewModel

    /**
     * Attached to the artwork list only; acting on SCROLL_STATE_IDLE requests players once per
     * gesture, after the list has settled.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleVideos()
                }
            }
    }

    // Video auto-play constants and helpers
    private val firstVisiblePositions = IntArray(2)
    /**
     * Buffers of size 2 match the staggered manager's span count, which the find...ItemPositions
     * calls require, and are reused on every check.
     */
    private val lastVisiblePositions = IntArray(2)
    /**
     * Shared by isViewOutOfBounds and updateVisibleVideos; each call overwrites it, so its content
     * is only valid right after a getLocationOnScreen call.
     */
    private val locationArray = IntArray(2)

        private val edgeMarginPx: Int = DisplayUtils.dpToPx(10f)    // horizontal margin to the screen edges
        private val bottomMarginPx: Int = DisplayUtils.dpToPx(60f)   // vertical margin to the screen edges

    /**
     * Adapters are attached in setupViews before observeAllData, so values LiveData delivers on
     * subscription land in adapters that are already set.
     */
    init{
        if (context is MainActivity) {
                viewModel = context.getViewModelProviderHolder().get().get(EditorViewModel::class.java)
                homePageViewModel = context.getViewModelProviderHolder().get().get(
                    HomeViewPageViewModel::class.java
                )
        }
        // The pool is initialised before any play request; startVideos initialises it again with
        // the activity.
        VideoPlayerPool.INS.init(context)
        loadHomeData()
        setupViews()
        setupClickListeners()
        observeAllData()
    }

    // region Video auto-play helpers
    /**
     * Returns true when the view is not placed yet or lies too close to the screen edges to play a video.
     */
    private fun isViewOutOfBounds(view: View): Boolean {
        val nWidth = view.width
        val nHeight = view.height
        val location = locationArray
        view.getLocationOnScreen(location)
        // Example with screen width 1080 and edgeMarginPx 30: a view at x=1060 is rejected because
        // 1060 >= 1050, and a 200 px wide view at x=-180 ends at 20 <= 30 and is rejected too.
        // bottomMarginPx is checked against both the view's bottom near the top of the screen and
        // its top near the screen bottom; any coordinate of exactly 0 also counts as out of
        // bounds.
        return location[0] == 0 || location[1] == 0 || nWidth + location[0] <= edgeMarginPx || location[1] + nHeight <= bottomMarginPx || location[0] >= DisplayUtils.getScreenWidth() - edgeMarginPx || location[1] >= DisplayUtils.getScreenHeight() - bottomMarginPx
    }
    // endregion

    // region Visible video helpers for lists
    private fun playVisibleAiLabVideos() {
        // Returns at once unless startVideos has run and stopVideos has not run since.
        if (!videoEnabled) return
        val hList = aiLabAdapter.getData()
        // A lambda, so the pool's check can read the visible range again later, after the grid may
        // have scrolled.
        val getRange = {
            intArrayOf(gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition())
        }
        val range = getRange()
        // With nothing laid out both ends are -1, so the loop runs once with -1, finds no view and
        // skips it.
        for (i in range[0]..range[1]) {
            // Skips positions the layout reports beyond the adapter data.
            if (i < hList.size) {
                val view = gridLayoutManager.findViewByPosition(i) ?: continue
                // Items without a flVideo container, or whose container is not a ViewGroup, cannot
                // host a player and are skipped.
                val viewGroup = view.findViewById<View>(com.dranonix.unidream.ai.drawing.R.id.flVideo) ?: continue
                if (viewGroup !is ViewGroup) continue
                val card = hList[i]
                // Only cards with a non-empty localizedVideoName get a player, but the file played
                // is videoLocalPath.
                if (!android.text.TextUtils.isEmpty(card.localizedVideoName)) {
                    val childView = view
                    val position = i
                    // The trailing lambda gives the pool a check that is true only while video is
                    // enabled, the container is on screen, the same view still sits at this
                    // position and that position is still in the visible range, so a recycled view
                    // now showing another card is rejected.
                    val runnable = {
                        VideoPlayerPool.INS.apply(
                            card.videoLocalPath,
                            viewGroup as ViewGroup
                        ) {
                            val currentRange = getRange()
                            videoEnabled && !isViewOutOfBounds(viewGroup) && childView == gridLayoutManager.findViewByPosition(position) && position <= currentRange[1] && position >= currentRange[0]
                        }
                    }
                    val videoLocalPath = card.videoLocalPath
                    // A cached file plays at once; otherwise it is downloaded first and played on
                    // SUCCESS, and other statuses are ignored.
                    if (File(videoLocalPath).exists()) {
                        runnable()
                    } else {
                        DownloadManager.getInstance()
                            .download(card.entrance, card.videoUrl, card.videoLocalPath) { videoUrl, current, total, status ->
                                if (status == DownloadStatus.SUCCESS) {
                                    // Playback is posted to the main thread because the download
                                    // callback may run elsewhere.
                                    ThreadUtils.runOnMain { runnable() }
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Unlike the AI lab grid, this uses completely visible positions, so partly shown artworks get
     * no player.
     */
    private fun playVisibleArtworkVideos(artworks: List<Artwork>?, layoutManager: StaggeredGridLayoutManager) {
        if (!videoEnabled) return
        if (artworks == null) return
        // Only the first span's entries are used: if span 0 reports first 4 and last 8, positions
        // 4..8 are checked and items of the other row outside that window are ignored. With
        // nothing completely visible both ends are -1.
        val getRange = {
            val range = IntArray(2)
            layoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions)
            range[0] = firstVisiblePositions.first()
            layoutManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions)
            range[1] = lastVisiblePositions.first()
            range
        }
        val range = getRange()
        for (i in range[0]..range[1]) {
            val view = layoutManager.findViewByPosition(i) ?: continue
            val viewGroup = view.findViewById<View>(com.dranonix.unidream.ai.drawing.R.id.flVideo) ?: continue
            if (viewGroup !is ViewGroup) continue
            // Indexed without a bounds check; the positions come from the adapter holding this
            // same list.
            val artwork = artworks[i]
            if (!android.text.TextUtils.isEmpty(artwork.thumbVideo)) {
                val videoLocalPath = artwork.thumbVideoLocalPath
                val childView = view
                val position = i
                val applyForVideoPlaying = {
                    VideoPlayerPool.INS.apply(videoLocalPath, viewGroup as ViewGroup, position == 0) {
                        val currentRange = getRange()
                        videoEnabled && !isViewOutOfBounds(viewGroup) && childView == layoutManager.findViewByPosition(position) && position <= currentRange[1] && position >= currentRange[0]
                    }
                }
                if (File(videoLocalPath).exists()) {
                    applyForVideoPlaying()
                } else {
                    // Passes an empty first argument, where AI lab cards pass card.entrance.
                    DownloadManager.getInstance().download("", artwork.thumbVideoUrl, videoLocalPath) { videoUrl, current, total, status ->
                        if (status == DownloadStatus.SUCCESS) {
                            ThreadUtils.runOnMain { applyForVideoPlaying() }
                        }
                    }
                }
            }
        }
    }

    /**
     * checkAllVideos runs first, then each list is scanned only if its vertical extent overlaps
     * the screen; the condition reads a == 0 || (b && c). Example: on a 2340 px screen a list
     * whose top is at y=2400 is skipped, while y=0 always passes.
     */
    private fun updateVisibleVideos() {
        VideoPlayerPool.INS.checkAllVideos()
        binding.rvHotI2i.getLocationOnScreen(locationArray)
        if (locationArray[1] == 0 || locationArray[1] <= DisplayUtils.getScreenHeight() &&
            locationArray[1] + binding.rvHotI2i.height >= 0) {
            playVisibleArtworkVideos(artworkAdapter.getData(), staggeredLayoutManager)
        }
        binding.rvAILab.getLocationOnScreen(locationArray)
        if (locationArray[1] == 0 || locationArray[1] <= DisplayUtils.getScreenHeight() &&
            locationArray[1] + binding.rvAILab.height >= 0) {
            playVisibleAiLabVideos()
        }
        // While the pool reports nothing playing, this reposts itself every 200 ms through
        // postVisibilityCheck, and each repeat rescans both lists; the loop ends once something
        // plays.
        if (!VideoPlayerPool.INS.somethingPlaying()) {
            // nothing plays yet, check again in 200 ms
            binding.rvAILab.postDelayed({ postVisibilityCheck() }, 200L)
        }
    }

    private fun postVisibilityCheck() {
        updateVisibleVideos()
    }
    // endregion

    private fun loadHomeData(){
        // Subscription is skipped when the context is not a LifecycleOwner.
        Log.e("HomeMainPageView", "load data start=${System.currentTimeMillis()}")
        (context as? LifecycleOwner)?.let { owner ->
            homePageViewModel.observe(owner)
        }
    }

    private fun setupBannerList() {

        binding.rvFuncAccesses.adapter = bannerAdapter

        // A separate manager instance, because a LayoutManager can belong to only one RecyclerView
        // and staggeredLayoutManager serves the artwork list.
        val params =
            IgnoreExceptionStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        binding.rvFuncAccesses.layoutManager = params
        bannerAdapter.setOnItemClickListener(object : FuncAccessAdapter.OnItemClickListener {
            override fun onItemClick(bannerItem: BannerItemV2) {

                // Taps do nothing until setCb has supplied a listener.
                cb?.onBannerItemClick(bannerItem)
            }
        })
    }

    private fun setupHotBanner() {
        binding.vpHotTrending.let{
            val lp = it.layoutParams
            // Height comes from getBannerHeight; the 8 dp top and bottom padding is included in
            // that value.
            lp.height = getBannerHeight()
            it.layoutParams = lp
            it.setPadding(0,DisplayUtils.dpToPx(8f), 0, DisplayUtils.dpToPx(8f))
            it.setAnimationIntervalTime(5000)
            it.setAutoScroll(true)
            it.setCb(object : ArtworkBannerDisplayView.Callback {
                override fun onBannerClick(banner: ArtworkHomeBanner) {
                    cb?.onHomeBannerClick(banner)
                }
            })
        }

    }

    // banner height follows the screen width minus 20 dp, plus 16 dp of padding
    private fun getBannerHeight(): Int {
        // Example at width 1080 and 3 px per dp: (1080 - 60) / 2.862903 ≈ 356.3, plus 48 gives 404
        // px.
        return ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx( 20f)) / 2.862903f + DisplayUtils.dpToPx( 16f)).toInt()
    }

    private fun setupArtworkList() {

        binding.rvHotI2i.adapter = artworkAdapter

        // The shared field lets playVisibleArtworkVideos read this list's positions.
        binding.rvHotI2i.layoutManager = staggeredLayoutManager

        // plays the videos of visible items once scrolling stops
        binding.rvHotI2i.addOnScrollListener(scrollListener)

        artworkAdapter.setCallback(object : HotArtworkAdapter.Callback {
            override fun onItemClick(artwork: Artwork) {
                cb?.onArtworkClick(artwork)
            }

            override fun onFavoriteClick(artwork: Artwork) {
                map(artwork)
            }
        })
    }
    /**
     * Toggles the favorite through ArtworkFavoriteManager; its callback passes the new state,
     * shown as a change on the root view.
     */
    private fun map(artwork: Artwork) {
        ArtworkFavoriteManager.INS.changeArtworkFavorite(artwork) {
            dealArtworkFavoriteSuccess(it)
        }
    }

    private fun dealArtworkFavoriteSuccess(isFavorite: Boolean) {
        FavoriteHelper.showFavoriteChange(binding.root,isFavorite)
    }

    private fun setupClickListeners() {
        binding.ivBtnBonus.setOnClickListener { v: View ->
            onDailyClick(v)
        }

        binding.ivPro.setOnClickListener{v: View -> onVipClick(v)}

        binding.rlSearch.setOnClickListener { onRecommendClick(it) }
    }

    private fun onDailyClick(view: View) {
        // Repeated fast taps are dropped; otherwise showLoading on the editor view model is set to
        // true, and its observers decide what follows.
        if (ClickUtils.isFastClick()){
            return
        }
        viewModel.showLoading.setValue(true)
    }

    private fun onVipClick(view: View) {
        if (ClickUtils.isFastClick()){
            return
        }
        // After the same fast-tap guard, sets showError on the editor view model to true.
        viewModel.showError.setValue(true)
    }

    /**
     * MainActivity's right floating button on this tab: back to the top of the page.
     */
    fun onRightActionClick() {
        binding.svWhole.smoothScrollTo(0, 0)
    }

    fun openEntrance() {
        // Starts the text-to-image entry with the builder's default parameters.
        AIEditEnterParams.TxtToImgBuilder()
            .build()
            .start(context)
    }

    /**
     * Opens the search page for the recommendation currently shown in the text banner.
     */
    private fun onRecommendClick(view: View) {
        val currentPosition: Int = binding.textBanner.getmCurrentPosition()
        // Skips the tap when the list is empty or the banner index no longer fits a list rebuilt
        // by updateHotSearchList.
        if (currentPosition >= 0 && currentPosition < recommendList.size) {
            val item = recommendList[currentPosition]
            val title = String.format(
                resources.getString(R.string.activity_artwork_search_hit),
                item.name.getName(resources.getString(R.string.language_key))
            )
            // The first argument is empty; only the formatted title is passed.
            ArtworkSearchActivity.start(context, "", title)
        }
    }

    private fun setupViews() {
        setupBannerList()

        setupHotBanner()

        setupArtworkList()

        setupAiLabList()

        binding.svWhole.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY -> onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY) })
    }

    /**
     * Checks the videos when scrolling slows down or reaches the bottom.
     */
    private fun onScrollChanged(
        view: NestedScrollView,
        scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ) {
        // Example: scrolling from 500 to 502 rescans; from 500 to 560 rescans only at the bottom,
        // e.g. height 2000 + scrollY 3000 = content height 5000.
        if (abs(scrollY - oldScrollY) <= 3) {
            updateVisibleVideos()
        } else {
            val contentView = view.getChildAt(0)
            if (contentView != null && view.height + scrollY == contentView.height) {
                updateVisibleVideos()
            }
        }
    }

    private fun setupAiLabList() {
        binding.rvAILab.adapter = aiLabAdapter
        // The last item spans both columns. With 5 items, rows are (0,1), (2,3), 4; with 4 items,
        // item 2 sits alone because item 3 needs both spans and wraps to a new row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = binding.rvAILab.adapter
                if (adapter != null) {
                    val itemCount = adapter.itemCount
                    if (position + 1 == itemCount) {
                        return 2
                    }
                }
                return 1
            }
        }
        binding.rvAILab.layoutManager = gridLayoutManager
        aiLabAdapter.setOnItemClickListener { funcBean ->
            onAiLabFuncClick(funcBean)
        }
    }

    private fun onAiLabFuncClick(funcBean: AILabFuncBean) {
        val activity = context as? Activity
        if (activity != null) {
            // When a purchase prompt can be shown, the feature is not passed on; a non-Activity
            // context skips this check.
            val canShow = AccountManager.getInstance().canShowPurchase(activity)
            if (canShow) return
        }
        // Only this path hands the feature to the editor view model's aiLabFunc.
        viewModel.aiLabFunc.setValue(funcBean)
    }

    private fun observeAllData() {
        observeHomePageData()
        observeVipAndFavorites()
        observeMainViewModel()
        (context as? LifecycleOwner)?.let { owner ->
            ArtworkHomeViewModel.getInstance().loading.observe(owner) { isLoading ->
                if (isLoading) {
                    // The hot list is rebuilt each time loading emits true, from the recommends
                    // value current at that moment.
                    updateHotSearchList()
                }

            }
        }
    }

    private fun observeHomePageData(){
        (context as? LifecycleOwner)?.let { owner ->
            homePageViewModel.artworks.observe(owner) {
                // Each emission replaces the adapter data, which also changes the positions used
                // for video playback.
                artworkAdapter.setData(it)

            }

            homePageViewModel.homeBanners.observe(owner) {
                binding.vpHotTrending.setBanners(it)

            }

            homePageViewModel.banners.observe(owner) {
            bannerAdapter.setData(it)

            }

            homePageViewModel.aiLabFuncs.observe(owner){
                aiLabAdapter.setData(it)

            }
        }
    }

    private fun observeVipAndFavorites(){


        (context as? LifecycleOwner)?.let { owner->
            BillingManager2.getPointsLiveData().observe(owner) {
                // Points changes and AI lab refresh events both update the VIP icon and the
                // adapters' VIP state.
                refreshAllHomeData()
            }
            AILabViewModelHolder.getInstance()
                        .refreshEvent.observe(owner) {
                            refreshAllHomeData()
                        }


            ArtworkFavoriteManager.INS.refreshFavoriteStateEvent.observe(owner){
                // Favorite state changes elsewhere redraw the artwork list's favorite marks.
                notifyArtworkListChanged()
            }

        }

    }

    private fun observeMainViewModel(){

        (context as? LifecycleOwner)?.let { owner ->
            viewModel.busy.observe(owner) {
                val isFront: Boolean = it
                // Only true triggers a favorite refresh and a video rescan; false is ignored.
                if (isFront) {
                    notifyArtworkListChanged()

                    updateVisibleVideos()
                }


            }
            // video playback only runs while the value is 0
            viewModel.progress.observe(owner) {
                val progress: Int? = it
                 // startVideos runs before updateVisibleVideos so videoEnabled is already set;
                 // otherwise the play helpers return early.
                 if (progress == null || progress != 0) {
                    stopVideos()
                } else {
                    startVideos()
                    notifyArtworkListChanged()
                     updateVisibleVideos()
                }
            }
        }
    }

    private fun notifyArtworkListChanged() {
        artworkAdapter.refreshFavoriteState()
    }



    /**
     * Shows the hot recommendations in the text banner.
     */
    private fun updateHotSearchList() {
        // Keeps only items flagged isHot. If none remain, the old banner adapter stays in place
        // while recommendList is empty, so taps on the search bar do nothing.
        recommendList.clear()
        for (item in ArtworkHomeViewModel.getInstance().recommends.value.orEmpty()) {
            if (item.isHot) {
                recommendList.add(item)
            }
        }
        if (recommendList.isNotEmpty()) {
            val showTexts = ArrayList<Pair<String, ArtworkRecommend>>()
            for (item in recommendList) {
                // Each title is the search hint formatted with the name in the language chosen by
                // the language_key resource.
                val title = String.format(
                    resources.getString(R.string.activity_artwork_search_hit),
                    item.name.getName(resources.getString(R.string.language_key))
                )
                showTexts.add(Pair(title, item))
            }
            val adapter = HotSearchAdapter(
                context,
                showTexts
            )
            binding.textBanner.adapter = adapter
        }

    }

    /**
     * Updates the VIP icon state.
     */
   private fun updateVipIcon() {
       // VIP users with at least 20000 points get no icon, VIP users below that get a different
       // drawable, and non-VIP users get home_nav_btn_vip.
       if (BillingManager.isVip()) {
           if (BillingManager2.getPoints() >= 20000) {
               binding.ivPro.visibility = View.GONE
           } else {
               binding.ivPro.setImageResource(2131231064)
               binding.ivPro.visibility = View.VISIBLE
           }
       } else {
           binding.ivPro.setImageResource(com.dranonix.unidream.ai.drawing.R.drawable.home_nav_btn_vip)
           binding.ivPro.visibility = View.VISIBLE
       }
    }

    private fun refreshAllHomeData(){
        updateVipIcon()

        // Both adapters refresh their VIP state after the icon is updated.
        artworkAdapter.refreshVipState()
        aiLabAdapter.refreshVipState()
    }

    fun startVideos() {
        // Only enables playback; players start when updateVisibleVideos scans again.
        if (context is Activity) VideoPlayerPool.INS.init(context as Activity)
        updateVipIcon()
        aiLabAdapter.refreshVipState()
        videoEnabled = true
    }

    fun stopVideos() {
        // The flag is cleared before recycling, so play checks in pending download callbacks come
        // back false.
        videoEnabled = false
        VideoPlayerPool.INS.recycle()
    }

    /**
     * Recycles players but leaves videoEnabled as it is, so a later scroll can request players
     * again.
     */
    fun releaseVideos() { VideoPlayerPool.INS.recycle() }

   fun onCleared() {
    }

    /**
     * Center of the daily bonus icon in window coordinates, below the status bar.
     */
    fun getDailyIconCenterLocation() = IntArray(2).apply {
            // Example: icon at (900, 150) in the window, 96 px square, status bar 72 px, gives
            // (948, 126).
            binding.ivBtnBonus.getLocationInWindow(this);
            this[1] -= DisplayUtils.getStatusBarHeight()
            this[0] += binding.ivBtnBonus.width / 2;
            this[1] += binding.ivBtnBonus.height / 2
    }

    fun refreshHomePage(){
        // Asks the home page view model to reload the shortcut entries; their observer then
        // refills bannerAdapter.
        homePageViewModel.refreshFuncAccessData()
    }

    /**
     * These three properties return constants and do not follow any state of this view.
     */
    val isRefreshing: Boolean
            get() = false

    val isAutoPlayEnabled: Boolean
            get() = true

    val isPaused: Boolean
            get() = false

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setCb(cb: ClickListener) {
        this.cb = cb
    }


        /**
         * Receives artwork taps, shortcut entry taps and banner taps.
         */
        interface ClickListener {
        fun onArtworkClick(artwork: Artwork)

        fun onBannerItemClick(banner: BannerItemV2)

        fun onHomeBannerClick(banner: ArtworkHomeBanner)

    }

    companion object
}
