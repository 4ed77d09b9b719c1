/*
 * Gives a ViewPager one page per IncantationGroup. Each page is a GroupView holding a category
 * list fed by CategoryGroupAdapter and an inner pager fed by IncantationPagerAdapter2 with that
 * group's sections. Every page shares one IncantationFragmentViewModel, taken lazily from the
 * given provider. Swiping the inner pager reports the category through selectCategory; a
 * categoryCountEvent naming the group moves the inner pager, and a groupScrollEvent scrolls the
 * category list to the group's selected category. Pages register their observers when built and
 * unregister them in destroyItem.
 */
package com.dranonix.art.generator.adapter.incatation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dranonix.art.generator.bean.incantation.IncantationCategory
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import app.ui.binding.IncantationBinding

class IncantationPagerAdapter(
    private val context: Context,
    val viewModelProvider: ViewModelProvider,
    val groups: List<IncantationGroup>
) : PagerAdapter() {

    /**
     * Lazy and held by the adapter, so every GroupView reads from and posts to this same instance.
     */
    private val viewModel by lazy { viewModelProvider.get(IncantationFragmentViewModel::class.java) }

    inner class GroupView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, val viewModelProvider: ViewModelProvider) : ConstraintLayout(context, attrs, defStyleAttr) {

        private val categoryAdapter = CategoryGroupAdapter(context, viewModelProvider)

        /**
         * Set in bindGroup. Both observers compare events against it to ignore those meant for
         * other groups.
         */
        private var groupId: String = ""

        private var binding: IncantationBinding = IncantationBinding.inflate(LayoutInflater.from(context), this, true)

        private val countObserver: Observer<Pair<String, Int>>

        private val scrollObserver: Observer<String>

        init {
            binding.categoryList.setAdapter(categoryAdapter)
            binding.categoryList.setLayoutManager(LinearLayoutManager(context, 0, false))

            // The context must be an AppCompatActivity or this cast throws. Both observers are
            // removed through release() when this page is destroyed.
            val activity = context as AppCompatActivity
            // Acts only when the event names this group and the pager is not already on that
            // index, which skips a redundant page change. For example, event ("g2", 3) on the g2
            // page showing item 1 moves it to item 3.
            countObserver = Observer<Pair<String, Int>> { event ->
                if (event.first == groupId && binding.pager.getCurrentItem() != event.second) {
                    binding.pager.setCurrentItem(event.second)
                }
            }
            viewModel.categoryCountEvent.observe(activity, countObserver)

            // Scrolls the category list to the category selected for this group
            scrollObserver = Observer<String> {
                val groups = this@IncantationPagerAdapter.viewModel.groups.value
                // -1 means not found. It stays -1 when groups is null, when no group matches
                // groupId, or when no section matches the selected id, and then no scroll happens.
                var depth = -1
                if (groups != null) {
                    var group: IncantationGroup? = null
                    for (candidate in groups) {
                        if (candidate.id == groupId) {
                            group = candidate
                            break
                        }
                    }
                    val categoryList = group?.sections
                    if (categoryList != null) {
                        var index = 0
                        for (category in categoryList) {
                            // selectedCategoryMap must hold a value when this event fires, or the
                            // !! throws. For example, sections a, b, c with b selected give depth
                            // 1.
                            if (category.id == this@IncantationPagerAdapter.viewModel.selectedCategoryMap.value!![groupId]) {
                                depth = index
                                break
                            }
                            index++
                        }
                    }
                }
                if (depth != -1) {
                    binding.categoryList.smoothScrollToPosition(depth)
                }
            }
            viewModel.groupScrollEvent.observe(context as LifecycleOwner, scrollObserver)
        }

        fun release() {
            viewModel.categoryCountEvent.removeObserver(countObserver)
            viewModel.groupScrollEvent.removeObserver(scrollObserver)
        }

        fun bindGroup(groupId: String, incantationCategories: List<IncantationCategory>) {
            this.groupId = groupId

            categoryAdapter.updateCategories(groupId, incantationCategories)

            // Creates a fresh inner adapter. createGroupView calls bindGroup once per GroupView,
            // so only one page listener is added.
            binding.pager.setAdapter(IncantationPagerAdapter2(context, viewModelProvider, incantationCategories))

            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Looks up the section by the same position the inner adapter uses for its
                    // pages.
                    viewModel.selectCategory(groupId, incantationCategories.get(position).id)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view === obj as? View
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val groupView = createGroupView(position)
        container.addView(groupView)
        return groupView
    }

    /**
     * Releases the observers before removal, so a destroyed page no longer reacts to view model
     * events.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? GroupView)?.release()
        container.removeView(obj as View)
    }

    private fun createGroupView(position: Int): View {
        val groupView = GroupView(context, null, 0, viewModelProvider)
        // Each page gets its group's id, with the group's sections as its categories.
        groupView.bindGroup(groups[position].id, groups[position].sections)
        return groupView
    }
}
