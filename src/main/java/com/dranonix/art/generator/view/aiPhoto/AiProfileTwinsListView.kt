/*
 * Shows the stored twins in a horizontal list, with an add entry at position 0 and each twin one
 * position later. loadData reads the list on an IO thread, selects the first twin and rebinds
 * every row on the main thread. Selection is kept only as a projectId, which bind compares against
 * to show the highlight and which getSelectTwins resolves. A long press, when editable, confirms
 * and then deletes a twin through the same coroutine scope that cancelLoading shuts down.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins
import com.dranonix.art.generator.dialog.ConfirmDialog2
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiProfileTwinsItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiProfileTwinsListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int = 0
) : RecyclerView(
    context, attributeSet, defStyle
) {
    /**
     * A supervisor job keeps one failing coroutine from cancelling the others. Once cancelLoading
     * cancels it, the scope cannot start any more loads or deletions.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val twinsList = mutableListOf<AiProfileTwins>()
    private var callback: TwinsActionListener? = null
    /**
     * The value -1 means nothing is selected, so getSelectTwins returns null until a non-empty
     * load has finished.
     */
    private var selectedProjectId = -1L
    private var editable = false

    init {
        initAdapter()
    }

    interface TwinsActionListener {
        fun onAddClicked()
        fun onTwinsCountChanged(count: Int)
    }

    private fun initAdapter() {
        adapter = object : RecyclerView.Adapter<TwinsViewHolder>() {
            override fun onBindViewHolder(holder: TwinsViewHolder, position: Int) {
                holder.bind()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwinsViewHolder {
                val binding =
                    AiProfileTwinsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TwinsViewHolder(binding)
            }

            // Position 0 is the add entry; the twins follow from position 1.
            override fun getItemCount(): Int {
                // Three twins give four rows: the add entry plus positions 1 to 3.
                return twinsList.size + 1
            }
        }
    }

    /**
     * Returns the first twin whose projectId matches the current selection, or null if none does.
     */
    fun getSelectTwins(): AiProfileTwins? {
        twinsList.forEach {
            if (it.projectId == selectedProjectId) return it
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        // Rows are not laid out until this manager is set, so loadData must run before the list
        // can show anything. Each call replaces the manager.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        scope.launch {
            val data = withContext(Dispatchers.IO) {
                AiProfileProjectManager.getInstance().getTwinsList()
            }
            // An empty result keeps the earlier selection id, which then matches no row.
            if (data.isNotEmpty()) {
                selectedProjectId = data[0].projectId
            }
            twinsList.clear()
            twinsList.addAll(data)
            adapter?.notifyDataSetChanged()
            // The count passed on leaves out the add entry.
            callback?.onTwinsCountChanged(twinsList.size)
        }
    }

    fun cancelLoading(){
        job.cancel()
    }

    fun setCb(cb: TwinsActionListener) {
        callback = cb
    }

    inner class TwinsViewHolder(private val binding: AiProfileTwinsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = DisplayUtils.dpToPx(15f)
            // The last row sits at position twinsList.size. With three twins, position 3 gets a
            // 15dp end margin that matches the 15dp start margin.
            params.marginEnd = if (absoluteAdapterPosition == twinsList.size) {
                DisplayUtils.dpToPx(15f)
            } else {
                DisplayUtils.dpToPx(0f)
            }
            binding.root.layoutParams = params

            binding.viewBg.setBackgroundColor(Color.parseColor("#232329"))

            binding.ivImage.visibility = if (absoluteAdapterPosition == 0) GONE else VISIBLE
            // Guards the index so that a stale position can never read past the list.
            if (absoluteAdapterPosition > 0 && absoluteAdapterPosition -1 < twinsList.size) {
                Glide.with(binding.ivImage).load(twinsList[absoluteAdapterPosition - 1].twinsPath)
                    .into(binding.ivImage)
            }
            // The position > 0 test runs first, so position 0 never reads index -1.
            binding.viewSelected.visibility = if (absoluteAdapterPosition > 0 &&
                twinsList[absoluteAdapterPosition - 1].projectId == selectedProjectId
            ) {
                VISIBLE
            } else {
                GONE
            }

            binding.root.setOnClickListener {
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                // Picking a twin rebinds every row, so the old highlight clears as the new one
                // appears.
                if (absoluteAdapterPosition == 0) {
                    callback?.onAddClicked()
                } else {
                    selectedProjectId = twinsList[absoluteAdapterPosition - 1].projectId
                    adapter?.notifyDataSetChanged()
                }
            }
            binding.root.setOnLongClickListener {
                if (absoluteAdapterPosition != 0 && editable) {
                    showDeleteDialog(twinsList[absoluteAdapterPosition - 1].projectId)
                }
                // Returning false leaves the long press unconsumed.
                false
            }
        }

        private fun showDeleteDialog(projectId: Long) {
            val dialog = ConfirmDialog2(
                context, context.getString(R.string.dialog_ai_profile_introdice_delete_twins_message),
                context.getString(R.string.Cancel), context.getString(R.string.dialog_postire_mode_select_ok)
            )
            dialog.setListener(object : ConfirmDialog2.ConfirmDialogListener {
                override fun onConfirm() {
                    dialog.dismiss()
                    // The removal is stored on the IO thread before the list changes. If the
                    // deleted twin was selected, selectedProjectId still holds its id and
                    // getSelectTwins returns null.
                    scope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            AiProfileProjectManager.getInstance().removeTwins(projectId)
                        }
                        // Only the last matching entry is removed, even when several twins share
                        // the id.
                        twinsList.findLast {
                            it.projectId == projectId
                        }?.let {
                            twinsList.remove(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }
}
