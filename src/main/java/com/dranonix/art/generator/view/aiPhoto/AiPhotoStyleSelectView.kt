/*
 * Shows a style picker whose state all lives in the AiProfileEditViewModel of the hosting
 * AIProfileEditActivity. A skin-type change regroups the styles into category lists, then rebuilds
 * one tab and one two-column grid page per group. The category LiveData is the single
 * selected-category state: tab clicks and page swipes both post to it, and its observer restyles
 * the tabs and moves the pager. The selected-style set drives the create bar label and the card
 * count; comparing that count with the points decides whether Create opens the shop.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.AiPhotoEditPageBinding
import com.dranonix.art.generator.activity.AIProfileEditActivity
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.dialog.DownloadAssets3Dialog
import com.dranonix.art.generator.helper.DetectModelHelper
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.CustomRegularTextView
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.art.generator.vm.AiStyleViewModel
import com.dranonix.unidream.ai.drawing.R

class AiPhotoStyleSelectView : ConstraintLayout {
  /**
   * Kept in creation order, so a tab's list position equals its tag and its pager page;
   * refreshCategoryTabs relies on this to pick the pager item.
   */
  private val categoryTabs: MutableList<TextView> = ArrayList()
  /**
   * Set by bindViews in the constructor; every later use dereferences it with !!, so no method may
   * run before inflation.
   */
  private var binding: AiPhotoEditPageBinding? = null

  /**
   * Created lazily, added to contentLayout at most once, and then only shown or hidden through
   * animatePanel.
   */
  private var loadingView: SkinSelectorView? = null

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) :
      super(context, attrs, defStyleAttr) {
    // Views must be inflated first, because the observers registered next write straight into
    // binding.
    this.bindViews()
    this.observeViewModel()
  }

  private fun createCategoryTab(buttonWidth: Int, categoryIndex: Int, categoryCount: Int): TextView {
    val tab = CustomRegularTextView(context, null)
    val layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // Margins add up to the 44dp + 15dp per gap used in setupCategoryTabs: with 3 tabs that is
    // 22+15, 15, 22 = 74dp.
    val startMargin = if (categoryIndex == 0) DisplayUtils.dpToPx(22f) else 0
    val endMargin = if (categoryIndex == categoryCount - 1) DisplayUtils.dpToPx(22f) else DisplayUtils.dpToPx(15f)
    layoutParams.setMarginStart(startMargin)
    layoutParams.setMarginEnd(endMargin)
    tab.minWidth = buttonWidth
    tab.setBackgroundResource(R.drawable.shape_bg_131314_8dp)
    tab.gravity = Gravity.CENTER
    tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    tab.setTextColor(Color.parseColor("#D8ECFA"))
    // The index is read back as an Int by refreshCategoryTabs, so the tag must stay an Int.
    tab.tag = categoryIndex
    // Shows the "all" label unless the index matches the female or male category id.
    tab.setText(R.string.ai_photo_style_category_all)

    if (categoryIndex == AiProfileEditViewModel.getFemaleCategory()) {
      tab.setText(R.string.ai_photo_style_category_female)
    } else if (categoryIndex == AiProfileEditViewModel.getMaleCategory()) {
      tab.setText(R.string.ai_photo_style_category_male)
    }

    tab.layoutParams = layoutParams
    // The click only posts the new category; highlighting and page switching happen later in the
    // category observer.
    tab.setOnClickListener { onCategoryTabClicked(categoryIndex, it) }
    return tab
  }

  private fun onCategoryTabClicked(categoryIndex: Int, view: View) {
    if (ClickUtils.isFastDoubleClick()) {
      return
    }
    this.setCategoryType(categoryIndex)
  }

  private fun ensureLoadingView() {
    if (this.loadingView == null) {
      this.loadingView = SkinSelectorView(this.context)
      // Starts INVISIBLE, so the first toggle passes true to animatePanel.
      this.loadingView!!.setVisibility(INVISIBLE)
      val layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      // The 62dp top margin keeps the area above the panel uncovered.
      layoutParams.topMargin = DisplayUtils.dpToPx(62f)
      binding!!.contentLayout.addView(this.loadingView, layoutParams)
    }
  }

  private fun createCategoryPage(
    categoryStyles: List<AiProfileStyle>,
    categoryIndex: Int
  ): View {
    val recyclerView = RecyclerView(this.context)
    val adapter = AiPhotoStyleAdapter(
      this.context, categoryStyles,
      this.getAiProfileEditActivityViewModel()
    )
    recyclerView.setAdapter(adapter)
    // Two columns; the span lookup is given the RecyclerView itself.
    val layoutManager = GridLayoutManager(this.context, 2)
    layoutManager.setSpanSizeLookup(CategorySpanSizeLookup(recyclerView))
    recyclerView.setLayoutManager(layoutManager)
    return recyclerView
  }

  private fun bindViews() {
    binding = AiPhotoEditPageBinding.inflate(LayoutInflater.from(getContext()), this, true)
    binding!!.ivIconSelectSkin.setOnClickListener(this.clickListener)
    binding!!.rlBtnCreate.setOnClickListener(this.clickListener)
    binding!!.tvCardCount.setOnClickListener(this.clickListener)
    binding!!.vipBtnAdd.setOnClickListener(this.clickListener)
    binding!!.rlCreateNav.setOnClickListener(this.clickListener)

    // Checked once at inflate time and not observed: only a TRUE value switches the title, while
    // null or false keeps the layout's default.
    val stateLiveData =
        getAiProfileEditActivityViewModel()?.getChooseStyleMode()
    val value = stateLiveData?.value
    val showSkinSelectorButton = java.lang.Boolean.TRUE == value
    if (showSkinSelectorButton) {
      binding!!.tvTitle.setText(R.string.layout_ai_photo_edit_choose_style_title)
    }
    this.ensureLoadingView()
  }

  /**
   * Kotlin runs this initializer before the secondary constructor body, so bindViews receives a
   * non-null listener. rlCreateNav matches no branch in onClick, so clicks on it do nothing.
   */
  private val clickListener =
      OnClickListener { view -> this.onClick(view) }

  private fun observeViewModel() {
    val viewModel = getAiProfileEditActivityViewModel()
    if (viewModel != null) {
      // Each skin-type value rebuilds the tabs and pages through loadCategoryStyles.
      viewModel.getSkinTypeData()?.observe(this.getLifecycleOwner()) { value ->
        this.loadCategoryStyles(
            value
        )
      }
    }

    if (viewModel != null) {
      viewModel.getCategoryTypeData()?.observe(this.getLifecycleOwner()) {
        this.refreshCategoryTabs()
      }
    }
    if (viewModel != null) {
      // The card count depends on the selection size, so both views refresh together.
      viewModel.getSelectedStylesData()?.observe(this.getLifecycleOwner()) {
        this.refreshSelectionLabel()
        this.refreshCardCount()
      }
    }

    if (viewModel != null) {
      viewModel.getSelectMaxEvent()?.observe(this.getLifecycleOwner()) {
        ToastUtils.showTip(
          binding!!.rlCreateNav,
          context.getString(R.string.ai_photo_style_select_max_tip)
        )
      }
    }

    // Observed even without the view model, because the card count compares against
    // BillingManager2 points rather than view-model state.
    val vipLiveData = AILabViewModelHolder.getInstance().vipStateEvent
    vipLiveData.observe(this.getLifecycleOwner()) {
      this.refreshCardCount()
    }
  }

  /**
   * 打开商城
   */
  private fun openShop() {
    ShopActivity.launch(this.getContext(), 14)
  }

  /**
   * 切换加载视图的可见性
   */
  private fun toggleLoadingView() {
    this.ensureLoadingView()
    if (this.loadingView != null) {
      // Passes true when the panel is currently hidden and false when it is shown.
      this.loadingView!!.animatePanel(this.loadingView!!.getVisibility() == INVISIBLE)
    }
  }

  /**
   * 处理解锁操作
   */
  private fun handleUnlockAction() {
    // The VIP icon is visible only when points are fewer than the selected styles (see
    // refreshCardCount). Otherwise a needed model update shows the download dialog, whose callback
    // re-runs this same check; with neither condition, the create event fires.
    if (binding!!.ivVipIcon.visibility == View.VISIBLE) {
      ShopActivity.launch(this.getContext(), 14)
    } else if (DetectModelHelper.getInstance().needsVnnUpdate()) {
      DownloadAssets3Dialog.show(this.getContext()) { this.retryUnlock() }
    } else this.getAiProfileEditActivityViewModel()?.getCreateEvent()?.setValue(true)
  }

  /**
   * 重试解锁
   */
  private fun retryUnlock() {
    this.handleUnlockAction()
  }

  /**
   * 处理点击事件
   *
   * @param v 被点击的视图
   */
  private fun onClick(v: View) {
    if (ClickUtils.isFastDoubleClick()) {
      return
    }
    if (v === binding!!.rlBtnCreate) {
      // 点击创建按钮
      this.handleUnlockAction()
    } else if (v === binding!!.ivIconSelectSkin) {
      // 点击切换皮肤面板
      this.toggleLoadingView()
    } else if (v === binding!!.vipBtnAdd) {
      // 点击打开商店按钮
      this.openShop()
    } else if (v === binding!!.tvCardCount) {
      // 点击打开商店查看卡片数量
      this.openShop()
    }
  }

  /**
   * 刷新选择标签
   */
  private fun refreshSelectionLabel() {
    val profileViewModel = getAiProfileEditActivityViewModel()
    val selectedStyles =
      profileViewModel?.getSelectedStylesData()
        ?.value ?: HashSet()
    // INVISIBLE rather than GONE keeps the bar's space in the layout.
    if (selectedStyles.size == 0) {
      binding!!.rlCreateNav.visibility = INVISIBLE
    } else {
      binding!!.rlCreateNav.visibility = VISIBLE
      binding!!.tvSelectedStyle.setText(
        String.format(
          this.context.getString(R.string.layout_ai_photo_edit_selected_style),
          selectedStyles.size.toString()
        )
      )
    }
  }

  /**
   * 刷新分类标签
   */
  private fun refreshCategoryTabs() {
    // Example: tabs tagged 0, 1, 2 with current category 1; tab 1 gets the light background and
    // dark text, and the pager moves to page 1.
    val currentCategory = this.categoryType
    var index = 0
    for (tab in categoryTabs) {
      val tabCategory = tab.tag as Int
      tab.setBackgroundResource(
        if (tabCategory == currentCategory)
          R.drawable.shape_bg_e0f6fc_bbc7f1_8dp
        else
          R.drawable.shape_bg_131314_8dp
      )
      tab.setTextColor(Color.parseColor(if (tabCategory == currentCategory) "#0B0B0C" else "#D8ECFA"))
      if (tabCategory == currentCategory) {
        // Moving the pager makes its listener post the same index back; on the repeated pass the
        // pager is already on that item, so the cycle ends.
        binding!!.viewPageStyle.currentItem = index
      }
      index++
    }
  }

  /**
   * 设置分类标签
   *
   * @param categories 分类列表
   */
  private fun setupCategoryTabs(categories: List<List<AiProfileStyle>>) {
    // Views and list are cleared together so they stay index-aligned with the new groups.
    binding!!.llCategoryContain.removeAllViews()
    categoryTabs.clear()

    if (categories.isEmpty()) {
      return
    }
    // Example: if dpToPx(74f) gave 222 px on a 1080 px screen with 3 groups, each tab's minimum
    // width would be (1080 - 222) / 3 = 286 px.
    val totalMargin = 44f + (categories.size - 1) * 15f
    val buttonWidth =
      (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(totalMargin)) / categories.size
    var index = 0
    for (category in categories) {
      val tab =
        this.createCategoryTab(buttonWidth, index, categories.size)
      binding!!.llCategoryContain.addView(tab)
      categoryTabs.add(tab)
      index++
    }
  }

  /**
   * 加载分类内容
   *
   * @param style 皮肤类型
   */
  private fun loadCategoryStyles(style: Int) {
    val builder = AiStyleViewModel.instance
    val profileViewModel =
      this.getAiProfileEditActivityViewModel()
    val allStyles =
      profileViewModel?.getStyleListData()?.value
    // Each inner list is one category; its position becomes the tab tag and the page index.
    val categoryGroups =
      builder.groupStyles(style, profileViewModel?.selectedStyleIds?.value?.toList() ?: emptyList())
    this.setupCategoryTabs(categoryGroups)
    this.setupPager(categoryGroups)
    // Read from the view model before any reset. setCategoryType posts its value, so the reset's
    // visual update arrives later through the observer.
    val requestedIndex = this.categoryType
    // A stored category not below the group count is reset to the default. Otherwise the
    // existing selection is re-applied to the new tabs and pager.
    if (categoryGroups.size <= requestedIndex) {
      this.setCategoryType(AiProfileEditViewModel.getDefaultCategory())
    } else {
      this.refreshCategoryTabs()
    }
  }

  /**
   * 设置分页适配器
   *
   * @param categoryGroups 分类列表
   */
  private fun setupPager(categoryGroups: List<List<AiProfileStyle>>) {
    // Clearing first stops every reload from adding another listener that posts the category
    // again.
    binding!!.viewPageStyle.setAdapter(StylePagerAdapter(categoryGroups))
    binding!!.viewPageStyle.clearOnPageChangeListeners()
    binding!!.viewPageStyle.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(categoryIndex: Int) {
        // A swipe updates the shared category state the same way a tab click does.
        this@AiPhotoStyleSelectView.setCategoryType(categoryIndex)
      }

      override fun onPageScrolled(
        categoryIndex: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      override fun onPageScrollStateChanged(state: Int) {
      }
    })
  }

  /**
   * 刷新卡片数量
   */
  private fun refreshCardCount() {
    val profileViewModel =
      this.getAiProfileEditActivityViewModel()
    val selectedStyles =
      profileViewModel?.getSelectedStylesData()
        ?.value ?: HashSet()
    val count = selectedStyles.size
    val cardNum = BillingManager2.getPoints()
    // Example: 3 points with 2 styles selected hides the icon; 1 point with 2 selected shows it,
    // and Create then opens the shop.
    if (cardNum >= count) {
      binding!!.ivVipIcon.visibility = View.GONE
    } else {
      binding!!.ivVipIcon.visibility = View.VISIBLE
    }
    binding!!.tvCardCount.setText(
      String.format(
        this.context.getString(R.string.layout_ai_photo_edit_card_count),
        cardNum.toString()
      )
    )
  }

  private fun getAiProfileEditActivityViewModel(): AiProfileEditViewModel? {
    // Any other context, including a non-activity context, yields null, and callers then skip
    // their view-model work.
    val activity =
      if (this.context is AIProfileEditActivity) this.context as AIProfileEditActivity else null
    return activity?.getViewModelProvider()?.get()
      ?.get(AiProfileEditViewModel::class.java)
  }

  /**
   * Falls back to the default category while the LiveData holds no value.
   */
  private val categoryType: Int
    get() {
      val profileViewModel =
        this.getAiProfileEditActivityViewModel()
      return profileViewModel?.getCategoryTypeData()?.value
        ?: AiProfileEditViewModel.getDefaultCategory()
    }

  /**
   * Precondition: the context must implement LifecycleOwner, or this cast throws during
   * construction.
   */
  private fun getLifecycleOwner(): LifecycleOwner = this.getContext() as LifecycleOwner

  private val selectorSkinType: Int
    get() {
      val profileViewModel =
        this.getAiProfileEditActivityViewModel()
      return profileViewModel?.getSkinTypeData()?.value
        ?: 0
    }

  private fun setCategoryType(categoryIndex: Int) {
    val profileViewModel =
      this.getAiProfileEditActivityViewModel()
    // postValue delivers on the main thread later, so tabs and pager change in the observer, not
    // within this call.
    profileViewModel?.getCategoryTypeData()?.postValue(categoryIndex)
  }

  /**
   * Chains to the three-argument constructor with defStyleAttr 0, so both shorter constructors run
   * bindViews and observeViewModel.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context) : this(context, null)

  /**
   * Holds one page per category group; a new adapter is installed on every reload, so the groups
   * never change in place.
   */
  private inner class StylePagerAdapter(private val categoryGroups: List<List<AiProfileStyle>>) :
      PagerAdapter() {
    override fun getCount(): Int {
      return this.categoryGroups.size
    }

    override fun isViewFromObject(
      view: View,
      `object`: Any
    ): Boolean {
      // Each page object is the page view itself, so the views are compared directly.
      return view == `object`
    }

    override fun destroyItem(
      container: ViewGroup,
      position: Int,
      `object`: Any
    ) {
      // Removed pages are discarded; instantiateItem later builds a fresh RecyclerView and adapter
      // for that position.
      container.removeView(`object` as View)
    }

    override fun instantiateItem(
      container: ViewGroup,
      position: Int
    ): Any {
      val pageView = this@AiPhotoStyleSelectView.createCategoryPage(
        this.categoryGroups[position],
        position
      )
      container.addView(pageView)
      return pageView
    }
  }
}
