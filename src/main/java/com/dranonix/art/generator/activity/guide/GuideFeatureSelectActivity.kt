package com.dranonix.art.generator.activity.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuideFeatureSelectBinding
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.unidream.ai.drawing.R

/**
 * Second page of the first-run guide (after the welcome page): the user picks the feature to try
 * first. A feature opens that feature's guide, which ends in MainActivity on that feature; "None"
 * opens the chained tour from its first page.
 */
class GuideFeatureSelectActivity : BaseDialogActivity() {

    private val binding by lazy { GuideFeatureSelectBinding.inflate(layoutInflater) }

    companion object {
        /** The guide types MainActivity can open directly, then "None". */
        private val featureTypes = listOf(
            "AI Drawing",
            "AI Filter",
            "AI Inpaint",
            "AI Image Enhancer",
            "AI Outpainting",
            "AI Profile",
            "AI Interior Design",
            "AI Remove",
            "None",
        )

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, GuideFeatureSelectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvFeatures.layoutManager = LinearLayoutManager(this)
        binding.rvFeatures.adapter = FeatureAdapter()
    }

    /** Back is ignored here too: the guide is left through a choice. */
    override fun onBackPressed() {
    }

    private fun onFeatureSelected(type: String) {
        GuideActivity.startGuideForFeature(this, type)
        finish()
    }

    private inner class FeatureAdapter : RecyclerView.Adapter<FeatureAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = ViewCompat.requireViewById(view, R.id.tvFeature)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guide_feature, parent, false))

        override fun getItemCount(): Int = featureTypes.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val type = featureTypes[position]
            holder.label.text = if (type == "None") getString(R.string.guide_feature_none) else type
            holder.itemView.setOnClickListener { onFeatureSelected(type) }
        }
    }
}
