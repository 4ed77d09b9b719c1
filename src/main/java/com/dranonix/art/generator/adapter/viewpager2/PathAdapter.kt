/*
 * Shows one image per path string, loaded through Glide, and forwards taps and long presses to a
 * single optional listener. The adapter owns its list of paths. replacePaths replaces that list as
 * a whole and refreshes every item.
 */
package com.dranonix.art.generator.adapter.viewpager2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.ui.binding.ArtworkDetailDisplayBinding

class PathAdapter : RecyclerView.Adapter<PathAdapter.PathViewHolder>() {
    /**
     * Declared inner so the click handlers can read the adapter's current listener.
     */
    inner class PathViewHolder(private val binding: ArtworkDetailDisplayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindPath(path: String) {
            Glide.with(binding.ivDisplay).load(path).into(binding.ivDisplay)
            // The listener is read when the click happens, so setting it after binding still takes
            // effect; with no listener, nothing happens.
            binding.ivDisplay.setOnClickListener {
                listener?.onItemClick()
            }
            binding.ivDisplay.setOnLongClickListener {
                listener?.onItemLongClick()
                // Returning true consumes the long press so it is not also treated as a click.
                true
            }
        }

    }

    private val paths = ArrayList<String>()
    interface PathClickListener {
        fun onItemClick()
        fun onItemLongClick()
    }
    private var listener: PathClickListener? = null

    override fun onBindViewHolder(holder: PathViewHolder, position: Int) {
        holder.bindPath(paths[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
        val binding = ArtworkDetailDisplayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PathViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return paths.size
    }

    fun setListener(listener: PathClickListener?) {
        this.listener = listener
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect the adapter until
     * the next call.
     */
    fun replacePaths(pathList: List<String>) {
        paths.clear()
        paths.addAll(pathList)
        notifyDataSetChanged()
    }
}
