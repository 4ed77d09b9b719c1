/*
 * Pages through example cards, each with an optional title and a thumbnail image. Glide loads the
 * image from a path under the thumbnail folder resolved by AssetPaths.
 */
package com.dranonix.art.generator.adapter.viewpager2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.ui.binding.CaseItemBinding

import assets.AssetPaths

class ExampleAdapter : BaseListAdapter<ExampleAdapter.ExampleViewHolder>() {
    /**
     * One card; a null title hides the title text instead of showing it empty.
     */
    data class ExampleItem(
        val title: String?,
        val imageName: String
    )

    override fun getItemCount(): Int {
        return getItems().size
    }

    /**
     * Each position is its own view type, so holders are not reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
        val item = getItems()[position] as ExampleItem
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleViewHolder {
        val binding =
            CaseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExampleViewHolder(binding)
    }

    class ExampleViewHolder(
        private val binding: CaseItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(exampleItem: ExampleItem) {
            // Both branches set visibility, so a holder never keeps the title state left by an
            // earlier binding.
            if (exampleItem.title != null) {
                binding.titleText.text = exampleItem.title
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.titleText.visibility = View.GONE
            }

            // For imageName "a.png" the resolved path is thumbnail/a.png; Glide replaces any
            // earlier request made on the same ImageView.
            Glide.with(binding.bannerImage).load(AssetPaths.resolve("thumbnail/${exampleItem.imageName}")).into(binding.bannerImage)
        }
    }
}
