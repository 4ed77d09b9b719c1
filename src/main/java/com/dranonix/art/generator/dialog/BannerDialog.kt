/*
 * Shows a looping carousel of three banner images with three tab indicators, advancing every 3000
 * ms, plus a confirm button that closes the dialog and calls the listener. The pager's adapter
 * maps between raw page positions and banner indexes. The pager starts on page 1 and jumps
 * silently between edge pages when a scroll settles, so swiping appears endless. Auto-scroll is a
 * self-reposting Runnable gated by isAutoScrolling: dragging and focus loss stop it, while
 * settling and focus gain restart it. Tab taps go through scrollToTab, which stops and restarts
 * the timer around the animated jump.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.BannerDialogBinding
import com.dranonix.art.generator.adapter.viewpager2.CaseAdapter
import com.dranonix.art.generator.adapter.viewpager2.CaseAdapter.ExampleItem

class BannerDialog(context: Context) : BaseDialog(context) {
    
    private val binding: BannerDialogBinding = BannerDialogBinding.inflate(layoutInflater)
    private val bannerItems: MutableList<ExampleItem> = mutableListOf()
    private var isAutoScrolling = false
    /**
     * Advances one page and reposts itself every 3000 ms; it stops reposting once the dialog is no
     * longer showing. Wrapping at the ends is handled by the page callback, not here.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isShowing && binding != null) {
                val viewPager = binding.viewPager
                viewPager.currentItem = viewPager.currentItem + 1
                viewPager.currentItem = viewPager.currentItem
                viewPager.postDelayed(this, 3000)
            }
        }
    }
    /**
     * Raw pager position last selected, edge pages included; the idle handler compares it with 0
     * and pageCount - 1.
     */
    private var currentPage = 0
    var listener: BannerActionListener? = null

    interface BannerActionListener {
        fun onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        
        loadBannerItems()
        setupPager()
        bindClicks()
    }

    private fun loadBannerItems() {
        // Three banners, one per tab, so banner indexes 0 to 2 line up with tab0 to tab2 in
        // updateIndicator.
        bannerItems.add(ExampleItem(null, "micro_painting/pop_detail_banner1.jpg"))
        bannerItems.add(ExampleItem(null, "micro_painting/pop_detail_banner2.jpg"))
        bannerItems.add(ExampleItem(null, "micro_painting/pop_detail_banner3.jpg"))
    }

    private fun setupPager() {
        val adapter = CaseAdapter()
        adapter.setItems(bannerItems)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // Converts the raw page into a banner index so the matching tab stays highlighted
                // on edge pages too.
                val realPosition = adapter.getRealPosition(position)
                updateIndicator(realPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        stopAutoScroll()
                    }
                    // Restarting on idle resumes the loop after a drag. Pages 0 and pageCount - 1
                    // are jump points. With pageCount 5, page 0 jumps to 3 and page 4 jumps to 1,
                    // both without animation.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        startAutoScroll()
                        val pageCount = adapter.itemCount
                        if (currentPage == 0) {
                            binding.viewPager.setCurrentItem(pageCount - 2, false)
                        } else if (currentPage == pageCount - 1) {
                            binding.viewPager.setCurrentItem(1, false)
                        }
                    }
                }
            }
        })

        // Starts on page 1 without animation, leaving page 0 to the left as a wrap point.
        binding.viewPager.setCurrentItem(1, false)
    }

    /**
     * The flag stops repeated calls, from idle events and focus gain, from posting the runnable
     * more than once.
     */
    private fun startAutoScroll() {
        if (!isAutoScrolling) {
            isAutoScrolling = true
            binding.viewPager.postDelayed(autoScrollRunnable, 3000)
        }
    }

    private fun stopAutoScroll() {
        if (isAutoScrolling) {
            isAutoScrolling = false
            binding.viewPager.removeCallbacks(autoScrollRunnable)
        }
    }

    private fun scrollToTab(index: Int) {
        val adapter = binding.viewPager.adapter as CaseAdapter
        // Maps the banner index to a pager position through the adapter; restarting the timer
        // afterwards gives the new page a full 3000 ms.
        val targetPage = adapter.getPagePosition(index)
        stopAutoScroll()
        binding.viewPager.setCurrentItem(targetPage, true)
        startAutoScroll()
    }

    /**
     * Exactly one tab is selected for positions 0 to 2; any other value clears all three.
     */
    private fun updateIndicator(position: Int) {
        binding.tab0.isSelected = position == 0
        binding.tab1.isSelected = position == 1
        binding.tab2.isSelected = position == 2
    }

    private fun bindClicks() {
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
        
        binding.tab0.setOnClickListener {
            onTab0Click(it)
        }
        
        binding.tab1.setOnClickListener {
            onTab1Click(it)
        }
        
        binding.tab2.setOnClickListener {
            onTab2Click(it)
        }
    }

    private fun onConfirmClick(view: View) {
        // Dismisses first, then notifies the listener if one is set.
        dismiss()
        listener?.onStart()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onTab0Click(view: View) {
        scrollToTab(0)
    }

    private fun onTab1Click(view: View) {
        scrollToTab(1)
    }

    private fun onTab2Click(view: View) {
        scrollToTab(2)
    }

    /**
     * Pauses the carousel while another window has focus and resumes it when focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }
}
