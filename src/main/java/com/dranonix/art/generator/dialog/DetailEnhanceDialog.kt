/*
 * Lets the user pick one of three detail-enhance levels, previews them in an auto-advancing image
 * pager with a matching description, and saves the choice only for VIP users. selectLevel drives
 * the level buttons, the confirm button label and the adapter, and resets the pager to page 0.
 * Non-VIP users who tap confirm are sent to the VIP screen. A VIP-state observer registered in
 * onStart saves the level and closes the dialog if VIP is granted while it is showing. Saving the
 * default level stores 0 instead of the level number. The carousel timer runs on a main-thread
 * Handler from onStart until onStop.
 */
package com.dranonix.art.generator.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.EnhanceDialogBinding
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.adapter.viewpager2.GradeImageAdapter
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.manager.CreateSettingsManager
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.DreamStyleViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

class DetailEnhanceDialog(vmProvider: ActivityHost) : 
    BaseDialog(vmProvider.getActivity()) {
    
    private val viewModelProvider = vmProvider
    private val binding: EnhanceDialogBinding = EnhanceDialogBinding.inflate(layoutInflater)
    private val viewModel: DreamStyleViewModel = viewModelProvider.getViewModelFactory().get().get(DreamStyleViewModel::class.java)
    private val adapter: GradeImageAdapter = GradeImageAdapter()
    
    /**
     * Selected level, 1 to 3; onCreate sets it to 1 through selectLevel.
     */
    private var enhanceLevel = 1
    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis: Long = 3000
    /**
     * Pager position that advanceCarousel steps from; onPageSelected and scrollToIndex keep it in
     * step with the pager.
     */
    private var currentIndex = 0
    /**
     * Kept as a single instance so that onStop can remove exactly this observer.
     */
    private val vipObserver = Observer { isVip: Boolean ->
        if (isShowing) {
            if (isVip) {
                // Same save rule as onConfirmClick: the default level is stored as 0 and any other
                // level as itself.
                if (enhanceLevel == CreateSettingsManager.defaultEnhanceLevel()) {
                    CreateSettingsManager.setEnhanceLevel(0)
                } else {
                    CreateSettingsManager.setEnhanceLevel(enhanceLevel)
                }
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupPager()
        bindClicks()
        selectLevel(1)
        UserPrefs.markEnhanceDetailLevelTipShown()
    }

    override fun onStart() {
        super.onStart()
        startAutoScroll()
        observeVip()
    }

    /**
     * Removing the observer and every pending Handler message stops both the VIP callback and the
     * carousel; onStart sets both up again.
     */
    override fun onStop() {
        super.onStop()
        AILabViewModelHolder.getInstance().vipState.removeObserver(vipObserver)
        handler.removeCallbacksAndMessages(null)
    }

    private fun observeVip() {
        val state = AILabViewModelHolder.getInstance().vipState
        // This observer is tied to the host's lifecycle and is removed when the dialog stops.
        // The isShowing check makes other changes do nothing. If the user becomes VIP
        // while the dialog is open, the selected level is saved and the dialog closes.
        state.observe(getLifecycleOwner(), vipObserver)
    }

    private fun getLifecycleOwner(): LifecycleOwner {
        return viewModelProvider.lifecycleOwner
    }

    private fun setupPager() {
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                // The double modulo keeps the index in 0..2 even for negative positions: with
                // three descriptions, position 4 gives 1 and -1 gives 2.
                val levelPos = (position % Companion.levelResID.size + Companion.levelResID.size) % Companion.levelResID.size
                binding.tvDescription.setText(Companion.levelResID[levelPos])
                // Clearing pending posts before posting again restarts the 3000 ms delay after
                // every page change, whether manual or automatic.
                handler.removeCallbacksAndMessages(null)
                startAutoScroll()
            }
        })
        
        binding.indicator.createIndicators(adapter.getItemCount(), currentIndex)
        binding.indicator.setViewPager(binding.viewPager)
        val lvm = AILabViewModelHolder.getInstance()
        // For VIP users the tip is INVISIBLE rather than GONE, so it still takes up space and the
        // layout does not shift.
        if (!lvm.vipState.value!!) {
            binding.vipTip.visibility = View.VISIBLE
        } else {
            binding.vipTip.visibility = View.INVISIBLE
        }
    }

    private fun scrollToIndex(index: Int) {
        // Setting currentIndex first lets the next advanceCarousel step continue from this page.
        currentIndex = index
        binding.viewPager.setCurrentItem(index)
    }

    private fun selectLevel(level: Int) {
        enhanceLevel = level
        // The adapter gets the new level before the pager is reset to page 0 at the end of this
        // method.
        adapter.setLevel(level)
        
        if (level == 1) {
            binding.level1.setBackgroundResource(R.drawable.shape_bg_e0f6fc_bbc7f1_6dp)
            binding.level1.setTextColor(0xFF3D3D46.toInt())
        } else {
            binding.level1.setBackgroundColor(Color.TRANSPARENT)
            binding.level1.setTextColor(0xFFD2E4F8.toInt())
        }
        
        if (level == 2) {
            binding.level2.setBackgroundResource(R.drawable.shape_bg_e0f6fc_bbc7f1_6dp)
            binding.level2.setTextColor(0xFF3D3D46.toInt())
        } else {
            binding.level2.setBackgroundColor(Color.TRANSPARENT)
            binding.level2.setTextColor(0xFFD2E4F8.toInt())
        }
        
        if (level == 3) {
            binding.level3.setBackgroundResource(R.drawable.shape_bg_e0f6fc_bbc7f1_6dp)
            binding.level3.setTextColor(0xFF3D3D46.toInt())
        } else {
            binding.level3.setBackgroundColor(Color.TRANSPARENT)
            binding.level3.setTextColor(0xFFD2E4F8.toInt())
        }
        
        // The confirm button shows the cancel text when the chosen level equals the default, which
        // matches the rule that saving it stores 0.
        if (level == CreateSettingsManager.defaultEnhanceLevel()) {
            binding.btnConfirm.setText(R.string.dialog_detail_enhance_tip_cancel)
            binding.btnConfirm.setBackgroundResource(R.drawable.shape_bg_6c6c75_8_8_0_8dp)
        } else {
            binding.btnConfirm.setText(R.string.dialog_detail_enhance_tip_use)
            binding.btnConfirm.setBackgroundResource(R.drawable.add_btn_create_bg_32)
        }
        
        // Every level change sends the preview back to its first page.
        scrollToIndex(0)
    }

    private fun startAutoScroll() {
        handler.postDelayed({ advanceCarousel() }, delayMillis)
    }

    private fun advanceCarousel() {
        // Wraps to 0 after the last page: with 3 pages, the index runs 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % adapter.getItemCount()
        binding.viewPager.setCurrentItem(currentIndex)
        // Reposts itself so the carousel keeps running until onStop clears the handler.
        handler.postDelayed({ advanceCarousel() }, delayMillis)
    }

    private fun bindClicks() {
        binding.level1.setOnClickListener {
            onLevel1Click(it)
        }
        
        binding.level2.setOnClickListener {
            onLevel2Click(it)
        }
        
        binding.level3.setOnClickListener {
            onLevel3Click(it)
        }
        
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        
        binding.btnClose.setOnClickListener {
            onCancelClick(it)
        }
        
        binding.root.setOnClickListener {
            onRootClick(it)
        }
    }

    private fun onLevel1Click(view: View) {
        selectLevel(1)
    }

    private fun onLevel2Click(view: View) {
        selectLevel(2)
    }

    private fun onLevel3Click(view: View) {
        selectLevel(3)
    }

    private fun onConfirmClick(view: View) {
        val lvm = AILabViewModelHolder.getInstance()
        // Non-VIP users are sent to the VIP screen and the dialog stays open; if the VIP state
        // then turns true while it is showing, vipObserver saves the level and closes it.
        if (!lvm.vipState.value!!) {
            VipActivity.start(context, 24)
            return
        }
        
        if (enhanceLevel == CreateSettingsManager.defaultEnhanceLevel()) {
            CreateSettingsManager.setEnhanceLevel(0)
        } else {
            CreateSettingsManager.setEnhanceLevel(enhanceLevel)
        }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onRootClick(view: View) {
        // 拦截根布局的点击，不做处理
    }

    companion object {
        /**
         * One description per level slot, chosen in onPageSelected by the page position modulo
         * three.
         */
        private val levelResID = intArrayOf(
            R.string.detail_enhance_level_desc0, 
            R.string.detail_enhance_level_desc1, 
            R.string.detail_enhance_level_desc2
        )
    }
}
