/*
 * Builds one ViewPager page per incantation category, each page a SectionView with its own
 * IncantationAdapter in a three-column grid. The page view is itself the key object, so
 * isViewFromObject is an identity check and destroyItem just removes the view; a page that comes
 * back is rebuilt from scratch. Every page gets the same ViewModelProvider, so all page adapters
 * resolve one shared ViewModel and a selection made on one page shows on the others.
 */
package com.dranonix.art.generator.adapter.incatation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.dranonix.art.generator.bean.incantation.IncantationCategory
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.GridSpacingItemDecoration
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ItemIncatationPageItemsBinding

class IncantationPagerAdapter2(
    private val context: Context,
    private val viewModelProvider: ViewModelProvider,
    private val sections: List<IncantationCategory>
) : PagerAdapter() {

    override fun getCount() = sections.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createPage(position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun createPage(position: Int): View {
        // viewModelProvider is passed by name because it comes after the parameters that have
        // defaults.
        return SectionView(context, viewModelProvider = viewModelProvider).apply {
            setData(sections[position].items)
        }
    }

    inner class SectionView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        val viewModelProvider: ViewModelProvider
    ) : ConstraintLayout(context, attrs, defStyleAttr) {

        private val binding: ItemIncatationPageItemsBinding =
            ItemIncatationPageItemsBinding.inflate(LayoutInflater.from(context), this, true)
        private val adapter: IncantationAdapter
        /**
         * The same spacing and span count go to the adapter for cell width and to the decoration
         * for gaps.
         */
        private val spacing = DisplayUtils.dpToPx(12f)
        private val spanCount = 3

        init {

            adapter = IncantationAdapter(context, viewModelProvider, spacing, spanCount)
            binding.recyclerView.adapter = adapter
            val spanLayoutManager = GridLayoutManager(context, spanCount).apply {
                // Gives the adapter's trailing empty row all 3 columns, e.g. with 4 items
                // positions 0 to 3 take one column each and position 4 takes a full row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when {
                            adapter.getItemViewType(position) == R.layout.item_incatation_empty -> {
                                spanCount
                            }

                            else -> 1
                        }
                    }
                }
            }
            binding.recyclerView.layoutManager = spanLayoutManager
            // 添加间距
            binding.recyclerView.addItemDecoration(
                GridSpacingItemDecoration(spanCount, spacing)
            )
        }


        fun setData(items: List<IncantationItem>) {
            adapter.setItems(items)
        }

    }

}
