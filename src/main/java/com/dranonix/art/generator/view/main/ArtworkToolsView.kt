/*
 * Builds two pages from the panel bindings in panels, each with a category strip and an inner
 * pager of grids. pageGroups holds each page's groups at the same index. refreshPages fills both
 * pages from ArtworkHomeViewModel, and when the context is a ViewModelBaseActivity it runs again
 * on each artworkGroup change, rebuilding the strips and inner pagers. An outer page change
 * updates the tab labels and reports the page to the index view model. Category state flows one
 * way: a strip tap or selectCategory moves the inner pager, and that pager's page listener marks
 * the tab.
 */
package com.dranonix.art.generator.view.main

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.MainArtworkPageBinding
import app.ui.binding.MainArtworkTagPanel
import com.dranonix.art.generator.activity.ArtworkSearchActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkGroup
import com.dranonix.art.generator.helper.FavoriteHelper
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.art.generator.vm.ArtworkIndexViewModel
import com.dranonix.unidream.ai.drawing.R

/**
 * The Tools tab of MainActivity: two pages of artwork templates, photo templates (image to image,
 * [templatePage]) and text-to-image art such as wallpapers ([wallpaperPage]). Each page has a strip
 * of categories and a pager with one grid per category. A tap on an artwork goes to MainActivity
 * through ArtworkIndexViewModel.artworkEvent, a long press adds it to or removes it from the
 * favourites, and the search button opens the artwork search with the search keyword.
 */
class ArtworkToolsView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Size of panels and pageGroups and the outer pager's page count; selectPage ignores pages
         * outside 0 until this value.
         */
        private const val PAGE_COUNT = 2

        @JvmStatic
        fun templatePage(): Int = 0

        @JvmStatic
        fun wallpaperPage(): Int = 1
    }

    private val binding = MainArtworkPageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Indexed by page number, like pageGroups; both lists are filled in init and never change size
     * afterwards.
     */
    private val panels = ArrayList<MainArtworkTagPanel>(PAGE_COUNT)
    /**
     * The groups each page currently shows, replaced whole by refreshPages and searched by
     * selectCategory to find a key.
     */
    private val pageGroups = ArrayList<List<ArtworkGroup.Group>>(PAGE_COUNT)
    private var indexViewModel: ArtworkIndexViewModel? = null
    /**
     * Empty until setSearchKeyword runs, so the search opens without a keyword.
     */
    private var searchKeyword = ""

    private val artworkListener = object : ArtworkGroupAdapter.ArtworkActionListener {
        override fun onArtworkClick(artwork: Artwork) {
            // Nothing is sent when the context is not a ViewModelBaseActivity, because the view
            // model is then never fetched.
            indexViewModel?.artworkEvent?.setValue(artwork)
        }

        override fun onArtworkLongClick(artwork: Artwork) {
            // Toggles the favourite state and, once the manager calls back, shows the change over
            // the page through FavoriteHelper.
            ArtworkFavoriteManager.INS.changeArtworkFavorite(artwork) {
                FavoriteHelper.showFavoriteChange(binding.rootLayout, it)
            }
        }
    }

    init {
        for (page in 0 until PAGE_COUNT) {
            // The pager is passed only for layout params. The panel is not attached here; the
            // outer adapter adds it.
            val panel = MainArtworkTagPanel.inflate(LayoutInflater.from(context), binding.viewPager, false)
            panel.ivSearchBtn.setOnClickListener { ArtworkSearchActivity.start(context, "", searchKeyword) }
            panels.add(panel)
            pageGroups.add(emptyList())
        }
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = PAGE_COUNT

            // An identity check, since instantiateItem returns the panel's container view itself
            // as the page key.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val root = panels[position].container
                container.addView(root)
                return root
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Runs for swipes and for selectPage alike, so the view model learns of page
                // changes from both.
                showPageTag(position)
                indexViewModel?.setIndex(position)
            }
        })
        val showTemplates = View.OnClickListener { selectPage(templatePage()) }
        val showWallpapers = View.OnClickListener { selectPage(wallpaperPage()) }
        binding.img2ImgTagIcon.setOnClickListener(showTemplates)
        binding.img2ImgTagText.setOnClickListener(showTemplates)
        binding.txt2ImgTagIcon.setOnClickListener(showWallpapers)
        binding.txt2ImgTagText.setOnClickListener(showWallpapers)

        // Without a ViewModelBaseActivity there are no observers, and the pages are built only
        // once below, from whatever config is already loaded.
        if (context is ViewModelBaseActivity) {
            val vm = context.getViewModelProviderHolder().get().get(ArtworkIndexViewModel::class.java)
            indexViewModel = vm
            // MainActivity sends the category to show after it switched the page.
            vm.textEvent.observe(context) { key -> selectCategory(currentPage(), key) }
            ArtworkHomeViewModel.getInstance().artworkGroup.observe(context) { refreshPages() }
        }
        // Builds the pages at once instead of waiting for the first artworkGroup change.
        refreshPages()
        showPageTag(templatePage())
    }

    fun currentPage(): Int = binding.viewPager.currentItem

    fun selectPage(page: Int) {
        if (page < 0 || page >= PAGE_COUNT) return
        // Switches without animation. showPageTag is also called directly, because setCurrentItem
        // to the page already shown does not fire onPageSelected.
        binding.viewPager.setCurrentItem(page, false)
        showPageTag(page)
    }

    /** The text the search page opens with (MainActivity passes the label of the current hint). */
    fun setSearchKeyword(keyword: String?) {
        searchKeyword = keyword ?: ""
    }

    // Requests to bring a part of the tools tab into view: each one shows the current page from
    // its start (first category, top of the grid).
    fun showHint() = showPageStart()

    fun showToolbar() = showPageStart()

    fun showCrop() = showPageStart()

    fun showGuide() = showPageStart()

    fun showMask() = showPageStart()

    // The floating buttons of MainActivity: all three show on this tab.
    fun isLeftActionVisible(): Boolean = true

    fun isRightActionVisible(): Boolean = true

    fun isFavoriteVisible(): Boolean = true

    /** Left button: start a new drawing from a text prompt. */
    fun onLeftActionClick() {
        AIEditEnterParams.TxtToImgBuilder()
            .build()
            .start(context)
    }

    /** Right button: back to the top of the current grid. */
    fun onRightActionClick() {
        currentGrid()?.smoothScrollToPosition(0)
    }

    /**
     * Resets the strip scroll, then moves the inner pager to category 0 and marks its tab (skipped
     * when the page has no categories), and then scrolls the grid to its first item.
     */
    private fun showPageStart() {
        val panel = panels[currentPage()]
        panel.hsvCategory.scrollTo(0, 0)
        if (panel.viewPager.adapter?.count ?: 0 > 0) {
            panel.viewPager.setCurrentItem(0, false)
            selectCategoryTab(currentPage(), 0)
        }
        currentGrid()?.scrollToPosition(0)
    }

    /**
     * The pager keeps neighbouring grids as children too, so the shown one is picked by the
     * position stored in its tag by CategoryPagerAdapter. Returns null when no child matches.
     */
    private fun currentGrid(): RecyclerView? {
        val pager = panels[currentPage()].viewPager
        for (i in 0 until pager.childCount) {
            val child = pager.getChildAt(i)
            if (child is RecyclerView && child.tag == pager.currentItem) return child
        }
        return null
    }

    private fun showPageTag(page: Int) {
        val templates = page == templatePage()
        // INVISIBLE keeps the hidden underline's space in the layout.
        binding.img2ImgSelector.visibility = if (templates) View.VISIBLE else View.INVISIBLE
        binding.txt2ImgSelector.visibility = if (templates) View.INVISIBLE else View.VISIBLE
        binding.img2ImgTagText.setTextColor(if (templates) Color.WHITE else Color.parseColor("#858586"))
        binding.txt2ImgTagText.setTextColor(if (templates) Color.parseColor("#858586") else Color.WHITE)
    }

    /** Rebuilds both pages from the artwork groups of the loaded config. */
    private fun refreshPages() {
        val home = ArtworkHomeViewModel.getInstance()
        // The template page takes the image-to-image groups and the wallpaper page takes the
        // text-to-image ones.
        pageGroups[templatePage()] = home.imgToImgGroups
        pageGroups[wallpaperPage()] = home.textToImgGroups
        for (page in 0 until PAGE_COUNT) {
            bindPanel(page)
        }
        // The loading icon stays up only while both pages are empty; for example, 3 template
        // groups and 0 wallpaper groups already hide it.
        binding.loadingIcon.visibility =
            if (pageGroups.all { it.isEmpty() }) View.VISIBLE else View.GONE
    }

    private fun bindPanel(page: Int) {
        val panel = panels[page]
        val groups = pageGroups[page]
        // Localised key for the category names, also used by selectCategory so that lookups match
        // the shown labels.
        val language = context.getString(R.string.language_key)
        panel.llCategory.removeAllViews()
        groups.forEachIndexed { index, group ->
            val tab = TextView(context)
            // Falls back to the category id, then to empty text, when the group has no name for
            // the language.
            tab.text = group.getDisplayName(language).ifEmpty { group.categoryId ?: "" }
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            tab.gravity = Gravity.CENTER
            tab.minWidth = DisplayUtils.dpToPx(64f)
            tab.setPadding(DisplayUtils.dpToPx(10f), 0, DisplayUtils.dpToPx(10f), 0)
            tab.setBackgroundResource(R.drawable.start_bg_category)
            // Moves the inner pager, whose page listener then marks this tab.
            tab.setOnClickListener { panel.viewPager.currentItem = index }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(30f))
            lp.marginEnd = DisplayUtils.dpToPx(8f)
            panel.llCategory.addView(tab, lp)
        }
        // Cleared first so that repeated refreshes leave one listener instead of adding one more
        // per refresh.
        panel.viewPager.clearOnPageChangeListeners()
        // A new adapter on every call, so the new grids start again from category 0.
        panel.viewPager.adapter = CategoryPagerAdapter(page, groups)
        panel.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectCategoryTab(page, position)
            }
        })
        // Marks the first tab to match the reset pager. With no groups the strip is empty and
        // nothing changes.
        selectCategoryTab(page, 0)
    }

    private fun selectCategoryTab(page: Int, index: Int) {
        val strip = panels[page].llCategory
        for (i in 0 until strip.childCount) {
            // Every child of the strip is a TextView tab added by bindPanel after it cleared the
            // strip, so the cast holds.
            val tab = strip.getChildAt(i) as TextView
            tab.isSelected = i == index
            // The selected tab and the others each get their own text colour, reset on every call.
            tab.setTextColor(if (i == index) Color.parseColor("#0B0B0C") else Color.parseColor("#D8ECFA"))
        }
    }

    /** Shows the category whose id or name is the key; an unknown key changes nothing. */
    private fun selectCategory(page: Int, key: String?) {
        if (key.isNullOrEmpty()) return
        val language = context.getString(R.string.language_key)
        // Finds the first group whose id or localised name equals the key, so the shown label
        // works as a key as well as the id.
        val index = pageGroups[page].indexOfFirst {
            key == it.categoryId || key == it.getDisplayName(language)
        }
        if (index >= 0) {
            // Goes through the inner pager, whose listener then marks the matching tab.
            panels[page].viewPager.currentItem = index
        }
    }

    private inner class CategoryPagerAdapter(
        private val page: Int,
        private val groups: List<ArtworkGroup.Group>
    ) : PagerAdapter() {

        override fun getCount(): Int = groups.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val grid = RecyclerView(context)
            // Position tag read by currentGrid to tell the shown grid from the neighbours the
            // pager keeps.
            grid.tag = position
            // the last row scrolls clear of MainActivity's bottom bar and the floating buttons above it
            grid.setPadding(DisplayUtils.dpToPx(8f), 0, DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(180f))
            // Items may scroll into the padding instead of being cut off at its edge.
            grid.clipToPadding = false
            grid.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Each grid's adapter is given its page and category position, and it reports taps and
            // long presses to artworkListener.
            grid.adapter = ArtworkGroupAdapter(context, groups[position], page, position, artworkListener)
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
