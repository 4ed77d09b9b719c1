/*
 * Shows a four-page onboarding pager with a row of dot indicators, and opens MainActivity once the
 * last page reports its continue action. The adapter builds GuidePageView pages on demand, keeps
 * the live ones in pageViews, and releases them when they are destroyed. Every page change goes
 * through setCurrentPage, which passes the index to each live page and restyles the dots. A page's
 * callback either moves the pager forward one page, using the scan-scroll flag to ignore taps
 * until the scroll settles, or finishes this screen.
 */
package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.view.GuidePageView
import com.dranonix.unidream.ai.drawing.R
import databinding.ActivityGuideV2Binding

class GuideV2Activity : ViewModelBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideV2Activity::class.java))
        }
    }

    /**
     * The provider is created lazily against this activity and handed to the base class through
     * getViewModelProviderHolder.
     */
    private val bindingLazy = LazyValue { ViewModelProvider(this@GuideV2Activity) }

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = bindingLazy

    private val vb by lazy { ActivityGuideV2Binding.inflate(layoutInflater) }
    /**
     * Holds only the pages the adapter has currently instantiated. With offscreenPageLimit 1 that
     * is the shown page plus at most one neighbour on each side.
     */
    private val pageViews = mutableListOf<GuidePageView>()
    /**
     * Dot i stands for pager position i, so updateIndicators can match them by index.
     */
    private val indicatorDots = mutableListOf<View>()
    private val clickListener = View.OnClickListener { ClickUtils.isFastClick() }

    private fun setupViewPager() {
        vb.viewPager.setScanScroll(true)
        vb.viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                // This fixed count must agree with the four dots made below and with the idx >= 3
                // last-page check in createPage.
                return 4
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view === obj
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
                // The page is taken out of pageViews before release, so later setCurrentPage calls
                // never reach a released page.
                if (obj is GuidePageView) {
                    pageViews.remove(obj)
                    obj.release()
                }
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val v = createPage(position)
                container.addView(v)
                pageViews.add(v)
                return v
            }
        }
        vb.viewPager.offscreenPageLimit =1
        vb.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.e("qwe===","onPageScrollStateChanged: $state")
                // Swiping is turned back on once the pager has settled
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    if(!vb.viewPager.isScanScroll()){
                        vb.viewPager.setScanScroll(true)
                    }
                }
            }

        })
        // Both are cleared first so the dots stay one per page if this setup runs again.
        vb.indicatorContainer.removeAllViews()
        indicatorDots.clear()
        for (i in 1.. 4){
            val v = View(this)
            val lp = MarginLayoutParams(DisplayUtils.dpToPx(4f),DisplayUtils.dpToPx(4f))
            lp.marginStart = DisplayUtils.dpToPx(3f)
            lp.marginEnd = DisplayUtils.dpToPx(3f)
            v.setBackgroundResource(R.drawable.shape_bg_393941_3dp)
            v.layoutParams = lp
            vb.indicatorContainer.addView(v)
            indicatorDots.add(v)
        }
        // Posting defers the first selection until the pager is running. This styles page 0 and
        // its dot, which onPageSelected does not report for the starting item.
        vb.viewPager.post { resetToFirstPage() }
    }

    private fun resetToFirstPage() {
        setCurrentPage(0)
    }


    private fun initData() {
    }

    /**
     * Pages not yet instantiated get no call here.
     */
    private fun setCurrentPage(position: Int) {
        pageViews.forEach { it.setCurPage(position) }
        updateIndicators(position)
    }

    /**
     * The selected dot is 6dp wide with 2dp margins and the others are 4dp with 3dp margins. Both
     * total 10dp, so the row keeps its width when the selection moves.
     */
    private fun updateIndicators(position: Int) {
        indicatorDots.forEachIndexed { i, v ->
            if (i == position) {
                v.setBackgroundResource(R.drawable.shape_bg_a685f8_5dp)
                val lp = v.layoutParams as MarginLayoutParams
                lp.marginStart = DisplayUtils.dpToPx(2f)
                lp.marginEnd = DisplayUtils.dpToPx(2f)
                // v.layoutParams is the same object as lp, so these sizes land on lp. Reassigning
                // it below then makes the view lay out again.
                v.layoutParams.apply {
                    width = DisplayUtils.dpToPx(6f)
                    height = DisplayUtils.dpToPx(6f)
                }
                v.layoutParams = lp
            } else {
                v.setBackgroundResource(R.drawable.shape_bg_393941_3dp)
                val lp = v.layoutParams as MarginLayoutParams
                lp.marginStart = DisplayUtils.dpToPx(3f)
                lp.marginEnd = DisplayUtils.dpToPx(3f)
                v.layoutParams.apply {
                    width = DisplayUtils.dpToPx(4f)
                    height = DisplayUtils.dpToPx(4f)
                }
                v.layoutParams = lp
            }
        }
    }

    private fun createPage(index: Int): GuidePageView {
        val pageView = GuidePageView(this, null, 0, index) { idx ->
            if (idx >= 3) {
                Log.e("qwe====","onClickContinue: ")
                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    )
                )
                finish()
            }else{
                // While a previous advance is still scrolling the flag is off, so extra taps are
                // dropped. It is turned back on in onPageScrollStateChanged.
                if(!vb.viewPager.isScanScroll()){
                    return@GuidePageView
                }
                vb.viewPager.setScanScroll(false)
                // For example, idx 1 moves to page 2, and onPageSelected then updates the pages
                // and dots.
                vb.viewPager.currentItem = idx + 1
            }
        }
        return pageView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(vb.root)
        initView()
    }

    private fun initView() {
        setupViewPager()
        initData()
        Log.e("TaskHandler","initView: ${System.currentTimeMillis()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only pages still in the list are released here, because destroyed pages were already
        // released in destroyItem.
        pageViews.forEach { it.release() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
