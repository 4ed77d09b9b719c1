/*
 * Shows a bottom panel where the user picks photo styles from the current project and starts
 * creation if they have enough credits. Every click on the panel's controls goes through one
 * shared listener to onViewClick. The selected style ids and the project are read from
 * AiProfileViewModel, which is found through the hosting activity. Changes to the selection and a
 * global boolean event refresh the count labels and the VIP icon. applySelectedStyles later reads
 * that icon's visibility as the credit check.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.LayoutAiProfileDetailStyleSelectorBinding

@Suppress("UNCHECKED_CAST")
class StyleSelectorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Set in initViews, which init runs before anything else reads it.
     */
    private lateinit var binding: LayoutAiProfileDetailStyleSelectorBinding
    /**
     * Looked up on every access. It is null unless the context is a ViewModelBaseActivity, and then
     * every step that uses it does nothing.
     */
    private val vm: AiProfileViewModel?
        get() = (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.value?.get(AiProfileViewModel::class.java)
    /**
     * The context must be a LifecycleOwner, or this cast throws when the observers are registered.
     */
    private val lifecycleOwner get() = context as LifecycleOwner

    /**
     * The same listener instance is attached to every clickable child and is also given out
     * through getOnClickListener.
     */
    private val clickListener: OnClickListener = OnClickListener {
        onViewClick(context, it)
    }

    fun getOnClickListener(): OnClickListener {
        return clickListener
    }

    /**
     * initViews must run first because the observers and their callbacks use binding.
     */
    init {
        initViews()
        observeViewModel()
    }

    private fun applySelectedStyles() {
        // The icon is visible only when credits are fewer than the selected count, so a short
        // balance opens the shop instead of applying.
        if (binding.ivVipIcon.visibility == VISIBLE) {
            ShopActivity.launch(context, 14)
            return
        }

        val project = vm?.project?.value ?: return
        val map = vm?.selectedStyleIds?.value ?: return

        val list = ArrayList<AiProfileStyle>()
        // The list follows the set's iteration order, and an id adds every album with that style
        // id. For example, ids {a, b} with albums a, b, c give [a, b] in whatever order the set
        // yields.
        for (id in map) {
            for (album in project.styleAlbums) {
                if (album.aiProfileStyle.styleId == id) {
                    list.add(album.aiProfileStyle)
                }
            }
        }

        // If nothing matches, nothing happens and the panel stays open.
        if (list.isNotEmpty()) {
            if (isCreditNotEnough(list.size)) {
                return
            }
            vm?.styles?.value = list
            animatePanel(false)
        }
    }

    /**
     * Opens the shop when the available credits are fewer than [count].
     */
    private fun isCreditNotEnough(count: Int): Boolean {
        // The check is strict: 3 credits for 3 styles passes, but 2 credits for 3 styles opens the
        // shop.
        if (BillingManager2.getPoints() < count) {
            ShopActivity.launch(context, 14)
            return true
        }
        return false
    }

    /**
     * Reloads every style of the project and clears the selection, so each opening starts from
     * nothing selected.
     */
    private fun resetStyleList() {
        val list = ArrayList<AiProfileStyle>()
        vm?.project?.value?.let { project ->
            project.styleAlbums?.forEach {
                list.add(it.aiProfileStyle)
            }
        }
        (binding.recyclerView.adapter as? PhotoStyleAdapter)?.updateItems(list)
        // Assigning a new set notifies the selection observer, which resets both labels and the
        // icon.
        vm?.selectedStyleIds?.value = HashSet()
    }

    private fun initViews() {
        binding = LayoutAiProfileDetailStyleSelectorBinding.inflate(LayoutInflater.from(context), this, true)

        binding.clContain.setOnClickListener(clickListener)
        binding.ivCancel.setOnClickListener(clickListener)
        binding.rlBtnCreate.setOnClickListener(clickListener)
        binding.contentFrame.setOnClickListener(clickListener)
        binding.vipBtnAdd.setOnClickListener(clickListener)

        // The adapter keeps the vm value it had when the view was built.
        binding.recyclerView.adapter = PhotoStyleAdapter(context, emptyList(), vm)
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, 2)
    }

    private fun observeViewModel() {
        vm?.selectedStyleIds?.observe(lifecycleOwner, {
            updateSelectedStyleText()
            updateCardCountText()
        })

        // Credits can change outside this view, so this event refreshes only the credit label and
        // the icon.
        AILabViewModelHolder.getInstance().booleanEvent.observe(lifecycleOwner, {
            updateCardCountText()
        })
    }

    private fun onViewClick(context: Context, v: View) {
        // Clicks that come too quickly one after another are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v) {
            binding.ivCancel, binding.contentFrame -> {
                animatePanel(false)
            }
            binding.vipBtnAdd -> {
                ShopActivity.launch(context, 14)
            }
            binding.rlBtnCreate -> {
                applySelectedStyles()
            }
        }
    }

    private fun updateSelectedStyleText() {
        // A missing selection counts as zero selected.
        val map = vm?.selectedStyleIds?.value ?: HashSet<String>()
        binding.tvSelectedStyle.text = String.format(
            context.getString(R.string.layout_ai_photo_edit_selected_style),
            map.size.toString()
        )
    }

    private fun updateCardCountText() {
        val need = vm?.selectedStyleIds?.value?.size ?: 0
        val credits = BillingManager2.getPoints()
        // Example: 2 credits with 3 selected makes the icon VISIBLE.
        if (credits >= need) {
            binding.ivVipIcon.visibility = GONE
        } else {
            binding.ivVipIcon.visibility = VISIBLE
        }
        binding.tvCardCount.text =
            String.format(context.getString(R.string.layout_ai_photo_edit_card_count), credits.toString())
    }

    /**
     * 弹出或隐藏自身
     */
    fun animatePanel(isOpen: Boolean) {
        if (isOpen) {
            // The list is reset before the panel slides in from its own height to 0 over 150 ms.
            resetStyleList()
            AnimUtils.translateVertically(binding.clContain,
                binding.clContain.height.toFloat(),
                0f,
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // Becomes visible at the start so the whole slide-in can be seen.
                        visibility = VISIBLE
                    }
                })
        } else {
            AnimUtils.translateVertically(binding.clContain,
                0f,
                binding.clContain.height.toFloat(),
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        // Both cancel and end hide the view, so an interrupted close still leaves
                        // it hidden. INVISIBLE keeps its layout, so the height used by the next
                        // opening stays set.
                        visibility = INVISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = INVISIBLE
                    }
                })
        }
    }
}
