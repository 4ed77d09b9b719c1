/*
 * Builds a fixed list of seven AI reference modes, drops the ones the listener rejects, and shows
 * the rest in a RecyclerView with the current mode preselected. onCreate fills and filters the
 * list before setting up the views, so the listener must be assigned before the dialog is created
 * for the filter to see it; with no listener every item is removed. The filter result also decides
 * whether the unsupported-mode hint is shown. A tap closes the dialog and reports the choice
 * through one of two listener callbacks, chosen by the mode type.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DialogAiModeBinding
import com.dranonix.art.generator.adapter.AiModeAdapter
import com.dranonix.art.generator.bean.config.dream.AIModeItem
import com.dranonix.unidream.ai.drawing.R

class AiModeDialog(private val modeType: Int, context: Context) : BaseDialog(context) {
    
    private val binding: DialogAiModeBinding = DialogAiModeBinding.inflate(layoutInflater)
    /**
     * Holds all seven modes after loadItems and then only the kept ones; the adapter and
     * findPositionOfType both index this list, so positions are meaningful only after filtering.
     */
    private val items: MutableList<AIModeItem> = mutableListOf()
    /**
     * True when filtering removed at least one item; setupViews reads it to show or hide the hint.
     */
    private var tipVisible = false
    var listener: ModeSelectListener? = null

    interface ModeSelectListener {
        fun isItemAvailable(it: AIModeItem): Boolean
        fun onTypeSelected(type: Int)
        fun onItemSelected(item: AIModeItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        loadItems()
        setupViews()
    }

    /**
     * The numeric type identifies each mode, not its list position, so the order 2, 1, 4, 3, 5, 6,
     * 7 only sets the display order.
     */
    private fun loadItems() {
        // 添加各种AI模式项
        items.add(AIModeItem(2, 
            context.getString(R.string.EditPage_CN_None),
            context.getString(R.string.textart_upload_image_tip_message2),
            "other_res/controlnet_img2img.webp"))

        items.add(AIModeItem(1, 
            context.getString(R.string.EditPage_CN_OpenPose),
            context.getString(R.string.textart_upload_image_tip_message1),
            "other_res/controlnet_openpose.webp"))

        items.add(AIModeItem(4, 
            context.getString(R.string.EditPage_CN_line_draft),
            context.getString(R.string.textart_upload_image_tip_message4),
            "other_res/controlnet_lineart.webp"))

        items.add(AIModeItem(3, 
            context.getString(R.string.EditPage_CN_ScribbleNew),
            context.getString(R.string.textart_upload_image_tip_message3),
            "other_res/controlnet_doodle.webp"))

        items.add(AIModeItem(5, 
            context.getString(R.string.EditPage_CN_SceneDepth),
            context.getString(R.string.textart_upload_image_scene_depth_tip_message),
            "other_res/controlnet_depth.webp"))

        items.add(AIModeItem(6, 
            context.getString(R.string.EditPage_CN_Canny),
            context.getString(R.string.textart_upload_image_canny_tip_message),
            "other_res/controlnet_canny.webp"))

        items.add(AIModeItem(7, 
            context.getString(R.string.EditPage_CN_SoftEdge),
            context.getString(R.string.textart_upload_image_soft_edge_tip_message),
            "other_res/controlnet_softedge.webp"))

        // 过滤掉不可用的项
        tipVisible = filterAvailableItems()
    }

    /**
     * Builds a new list instead of removing during iteration, then swaps it into items. Returns
     * true if anything was dropped: for example, if the listener returns false for three items and
     * true for four, three are kept and the result is true.
     */
    private fun filterAvailableItems(): Boolean {
        val availableItems = mutableListOf<AIModeItem>()
        var hasUnavailable = false
        
        for (item in items) {
            // 只保留监听器明确返回 false 的项；没有监听器时全部移除
            val excluded = listener?.isItemAvailable(item) ?: true
            if (excluded) {
                hasUnavailable = true
            } else {
                availableItems.add(item)
            }
        }
        
        items.clear()
        items.addAll(availableItems)
        return hasUnavailable
    }

    private fun setupViews() {
        val adapter = AiModeAdapter(context)
        adapter.setDatas(items)
        // Falls back to 0 when modeType is not among the kept items, so the first row is selected
        // and scrolled to.
        val position = findPositionOfType(modeType)
        adapter.setCurrentPosition(position)
        
        adapter.setOnItemClickListener(object : AiModeAdapter.AiModeClickListener {
            override fun onItemClick(item: AIModeItem) {
                // The dialog is dismissed before the listener is called, so the callback runs with
                // the dialog already closing.
                dismiss()
                // Types 1, 3 and 4 report only the type number; every other type passes the whole
                // item.
                when (item.type) {
                    1,
                    3,
                    4 -> {
                        listener?.onTypeSelected(item.type)
                    }
                    else -> {
                        listener?.onItemSelected(item)
                    }
                }
            }
        })
        
        binding.rvAIMode.adapter = adapter
        binding.rvAIMode.layoutManager = LinearLayoutManager(context)
        // Brings the preselected row into view when the list is longer than the visible area.
        binding.rvAIMode.scrollToPosition(position)
        
        // 更新提示信息可见性
        if (tipVisible) {
            binding.llUnsupportedReferenceModeHint.visibility = View.VISIBLE
        } else {
            binding.llUnsupportedReferenceModeHint.visibility = View.GONE
        }
        
        binding.btnClose.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun findPositionOfType(type: Int): Int {
        for ((i, item) in items.withIndex()) {
            if (item.type == type) {
                return i
            }
        }
        return 0
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
