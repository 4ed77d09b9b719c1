/*
 * Shows a sliding panel for picking images from an AI profile project's style albums, with one tab
 * and one ViewPager2 page per album and a three-column image grid on each page. setProject filters
 * the albums, rebuilds the tabs, installs the pager adapter and highlights the first tab, so it
 * must run before the panel has content. Tab taps move the pager, and the registered page callback
 * moves the highlight, so swipes and taps stay in sync. One selection list is shared by every
 * page: image taps toggle entries in it, the done button shows its count, and hide clears it. Done
 * posts the selected paths to the view model's navigate event.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.save.ReportStatusView2
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject.ImageBean
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject.StyleAlbum
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.CustomBoldTextView
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R

import app.ui.binding.AiPhotoSelectorBinding
import app.ui.binding.AiProfileSaveBinding2
import app.ui.binding.AiProfileSaveItemBinding

class AiPhotoSelectorView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
  private lateinit var binding: AiPhotoSelectorBinding
  private val titleViews = mutableListOf<TextView>()
  /**
   * Shared by all pages and grids; membership is checked with contains and remove, so it depends
   * on ImageBean equality, and entries stay in tap order.
   */
  private val selectedImages = mutableListOf<ImageBean>()
  private val styleAlbums = mutableListOf<StyleAlbum>()
  /**
   * Kept so each setupViewPager call can unregister the previous callback before adding a new one;
   * otherwise repeated setProject calls would stack callbacks.
   */
  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  /**
   * The cast is unchecked, so reading this with a context that is not a LifecycleOwner throws
   * ClassCastException.
   */
  private val lifecycleOwner: LifecycleOwner
    get() = context as LifecycleOwner

  val onClickListener = View.OnClickListener { v ->
    onClick(v)
  }

  /**
   * initViews must come first because binding is lateinit and every other method reads it.
   */
  init {
    initViews()
    initViewModel()
  }

  fun hide() {
    // Slides the panel from 0 down by its own height over 250 ms; the cancel and end handlers both
    // reset, so the selection is cleared whether the slide finishes or is interrupted, and -1
    // forces every page to rebind.
    AnimUtils.slideVertically(
      binding.panel, 0f, binding.panel.height.toFloat(), 250, object : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
          super.onAnimationCancel(animation)
          visibility = INVISIBLE
          selectedImages.clear()
          refreshSelection(-1)
        }

        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          visibility = INVISIBLE
          selectedImages.clear()
          refreshSelection(-1)
        }
      })
  }

  /**
   * Keeps only albums with taskState 0 that are not isDeleteAll; for albums with states 0, 1, 0
   * where the third is isDeleteAll, one tab results. Tabs must exist before highlightTab walks
   * titleViews. The selection is not cleared here.
   */
  fun setProject(aiProfileProject: AiProfileProject) {
    styleAlbums.clear()
    aiProfileProject.styleAlbums.forEach { styleAlbum ->
      if (styleAlbum.taskState == 0 && !styleAlbum.isDeleteAll) {
        styleAlbums.add(styleAlbum)
      }
    }
    rebuildStyleTabs()
    setupViewPager()
    highlightTab(0)
  }

  /**
   * Starts from the panel's current height; before layout that height is 0, so the panel appears
   * without sliding. Visibility is set at animation start so the slide itself is seen.
   */
  fun show() {
    AnimUtils.slideVertically(
      binding.panel, binding.panel.height.toFloat(), 0f, 250, object : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
          visibility = VISIBLE
        }
      })
  }

  private fun rebuildStyleTabs() {
    titleViews.clear()
    binding.tabContainer.removeAllViews()
    // The captured index matches the pager position because tabs and pages both come from
    // styleAlbums in the same order.
    styleAlbums.forEachIndexed { index, styleAlbum ->
      val tv = CustomBoldTextView(context, null).apply {
        text = styleAlbum.aiProfileStyle.name.getName(context.getString(R.string.language_key))
        minWidth = DisplayUtils.dpToPx(80f)
        setPadding(DisplayUtils.dpToPx(12f), 0, DisplayUtils.dpToPx(12f), 0)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setTextColor(Color.parseColor("#D8ECFA"))
      }
      val lp = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
        // Only the first tab gets the 15 dp leading margin; every tab has a 5 dp trailing gap.
        marginStart = DisplayUtils.dpToPx(if (index == 0) 15f else 0f)
        marginEnd = DisplayUtils.dpToPx(5f)
      }
      titleViews.add(tv)
      binding.tabContainer.addView(tv, lp)
      tv.setOnClickListener {
        onTabClicked(index, it)
      }
    }
  }

  private fun onTabClicked(index: Int, v: View) {
    // When isFastClick returns true the tap is dropped.
    if (ClickUtils.isFastClick()) {
      return
    }
    binding.viewPager.setCurrentItem(index, true)
  }

  private fun initViews() {
    // Inflated straight into this layout (attach is true), so no addView is needed.
    binding = AiPhotoSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    binding.closeBtn.setOnClickListener(onClickListener)
    binding.doneBtn.setOnClickListener(onClickListener)
    // The panel and mask get the listener, but onClick acts only on close and done, so taps on
    // them are consumed without effect.
    binding.panel.setOnClickListener(onClickListener)
    binding.maskView.setOnClickListener(onClickListener)

    // The list is still empty at this point, so the button starts at a count of 0 with the bg6
    // background, the same result refreshSelection gives for an empty list.
    binding.doneBtn.text = String.format(
      context.getString(R.string.layout_ai_profile_save_selector_done),
      selectedImages.size.toString()
    )
    if (selectedImages.isEmpty()) {
      binding.doneBtn.setBackgroundResource(R.drawable.shape_color_btn_bg6)
    } else {
      binding.doneBtn.setBackgroundResource(R.drawable.shape_color_btn_bg2)
    }
  }

  private fun setupViewPager() {
    // A new adapter is set on every setProject; its item count reads styleAlbums live.
    binding.viewPager.adapter = object : RecyclerView.Adapter<ViewHolder>() {

      override fun getItemCount(): Int {
        return styleAlbums.size
      }

      override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is StyleAlbumViewHolder) {
          holder.bind()
        }
      }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AiProfileSaveBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        return StyleAlbumViewHolder(binding)
      }
    }
    pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
    pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

      override fun onPageSelected(position: Int) {
        highlightTab(position)
      }
    }.also { binding.viewPager.registerOnPageChangeCallback(it) }
  }

  private fun initViewModel() {
    // Resolves the shared view model; the result is not kept.
    (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.get()
      ?.get(AiProfileViewModel::class.java)
  }

  private fun onClick(view: View) {
    if (ClickUtils.isFastClick()) {
      return
    }
    if (view === binding.closeBtn) {
      hide()
    } else if (view === binding.doneBtn) {
      confirmSelection()
    }
  }

  /**
   * Walks albums and then their images, so paths come out in album and grid order, not tap order;
   * for album [A, B] with B tapped before A the result is [A, B]. Selected beans found in no
   * current album are skipped.
   */
  private fun confirmSelection() {
    val imagePaths = mutableListOf<String>()
    styleAlbums.forEach { styleAlbum ->
      styleAlbum.displayImageBeans.forEach { imageBean ->
        if (selectedImages.contains(imageBean)) {
          imagePaths.add(imageBean.displayImagePath)
        }
      }
    }
    // With nothing selected, nothing is posted.
    if (imagePaths.size == 0) {
      return
    }
    (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.get()
      ?.get(AiProfileViewModel::class.java)?.navigateEvent?.setValue(imagePaths)
  }

  /**
   * Returns the backing list itself under a read-only type, so callers see later changes.
   */
  val selectors: List<ImageBean>
    get() = selectedImages

  @SuppressLint("NotifyDataSetChanged")
  private fun refreshSelection(position: Int) {
    // A negative position (from hide) rebinds every page; an image tap passes its own position and
    // skips this, since that holder has already updated its overlay.
    if (position < 0) {
      binding.viewPager.adapter?.notifyDataSetChanged()
    }
    binding.doneBtn.text = String.format(
      context.getString(R.string.layout_ai_profile_save_selector_done),
      selectedImages.size.toString()
    )
    if (selectedImages.isEmpty()) {
      binding.doneBtn.setBackgroundResource(R.drawable.shape_color_btn_bg6)
    } else {
      binding.doneBtn.setBackgroundResource(R.drawable.shape_color_btn_bg2)
    }
  }

  private fun highlightTab(index: Int) {
    titleViews.forEachIndexed { i, v ->
      if (i == index) {
        v.setBackgroundResource(R.drawable.shape_bg_e0f6fc_bbc7f1_8dp)
        v.setTextColor(Color.parseColor("#0B0B0C"))
      } else {
        v.setBackgroundResource(R.drawable.shape_bg_131314_8dp)
        v.setTextColor(Color.parseColor("#D8ECFA"))
      }
    }
  }

  inner class StyleAlbumViewHolder(private val binding: AiProfileSaveBinding2) : ViewHolder(
    binding.getRoot()
  ) {

    fun bind() {
      // Each bind builds a new inner adapter and GridLayoutManager for the album at this pager
      // position.
      val styleAlbum = styleAlbums[absoluteAdapterPosition]
      binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
          return styleAlbum.displayImageBeans.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
          if (holder is ImageViewHolder) {
            holder.bind()
          }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
          val binding = AiProfileSaveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
          return ImageViewHolder(binding, styleAlbum)
        }

      }
      binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
    }
  }

  inner class ImageViewHolder(private val binding: AiProfileSaveItemBinding, private val styleAlbum: StyleAlbum) :
    ViewHolder(binding.getRoot()) {

    fun bind() {
      val layoutParams: MarginLayoutParams = binding.getRoot().getLayoutParams() as MarginLayoutParams
      // Three cells share the screen width minus 50 dp, and height is width / 0.75. For a 1080 px
      // screen at density 3: (1080 - 150) / 3 = 310 px wide and 310 / 0.75 = 413 px tall.
      layoutParams.width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(50f)) / 3
      layoutParams.height = (layoutParams.width / 0.75f).toInt()
      layoutParams.marginStart = DisplayUtils.dpToPx(5f)
      layoutParams.marginEnd = DisplayUtils.dpToPx(5f)

      // Only the final image gets 100 dp of bottom space, not the whole last row; every other
      // image gets 10 dp.
      layoutParams.bottomMargin = if (absoluteAdapterPosition >= styleAlbum.displayImageBeans.size - 1)
        DisplayUtils.dpToPx(100f)
      else
        DisplayUtils.dpToPx(10f)
      binding.getRoot().setLayoutParams(layoutParams)


      val displayLayoutParams: ViewGroup.LayoutParams = binding.display.layoutParams
      // The image and the selector overlay are sized to match the cell exactly.
      displayLayoutParams.width = layoutParams.width
      displayLayoutParams.height = layoutParams.height
      binding.display.layoutParams = displayLayoutParams
      val selectorLayoutParams: ViewGroup.LayoutParams = binding.selector.layoutParams
      selectorLayoutParams.width = layoutParams.width
      selectorLayoutParams.height = layoutParams.height
      binding.selector.layoutParams = selectorLayoutParams

      val imageBean: ImageBean = styleAlbum.displayImageBeans[absoluteAdapterPosition]
      val path = imageBean.displayImagePath
      Glide.with(binding.display).load(path).into(binding.display)
      // Read from the shared list on every bind, so recycled holders show the right state.
      binding.selector.visibility = if (selectedImages.contains(imageBean)) VISIBLE else INVISIBLE
      // Cleared first because holders are reused and might still hold a badge from a previous
      // image.
      binding.otherContainer.removeAllViews()
      if (imageBean.isReportSuccess) {
        addReportBadge(imageBean)
      }
      binding.root.setOnClickListener { view ->
        onImageClick(imageBean, this, view)
      }
    }

    private fun addReportBadge(imageBean: ImageBean) {
      val v = ReportStatusView2(context, imageBean.reportState)
      val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      v.setOnClickListener { view ->
        onBadgeClick(view)
      }
      binding.otherContainer.addView(v, lp)
    }

    // Does nothing; the listener only makes the badge consume clicks.
    private fun onBadgeClick(v: View) {
    }

    private fun onImageClick(imageBean: ImageBean, holder: ImageViewHolder, v: View) {
      if (ClickUtils.isFastClick()) {
        return
      }
      // remove returns false when the bean was absent, so this toggles the bean in or out and
      // never adds a duplicate.
      if (!selectedImages.remove(imageBean)) {
        selectedImages.add(imageBean)
      }
      holder.binding.selector.visibility = if (selectedImages.contains(imageBean)) VISIBLE else INVISIBLE
      refreshSelection(holder.absoluteAdapterPosition)
    }
  }
}
