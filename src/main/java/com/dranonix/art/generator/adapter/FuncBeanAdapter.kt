package com.dranonix.art.generator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.unidream.ai.drawing.R
import preference.PreferenceHelper

/**
 * The AI lab function cards: name, the points a use costs and a VIP badge on pro functions while
 * the user is not VIP. The card's flVideo frame is where the list plays the function's video.
 */
class FuncBeanAdapter : RecyclerView.Adapter<FuncBeanAdapter.FuncViewHolder>() {

    private val data = mutableListOf<AILabFuncBean>()
    private var onItemClick: ((AILabFuncBean) -> Unit)? = null

    fun setData(list: List<AILabFuncBean>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getData(): List<AILabFuncBean> = data

    fun setOnItemClickListener(listener: (AILabFuncBean) -> Unit) {
        onItemClick = listener
    }

    /** Rebinds the cards after the VIP state changed. */
    fun refreshVipState() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuncViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_ai_lab_func, parent, false)
        return FuncViewHolder(view)
    }

    override fun onBindViewHolder(holder: FuncViewHolder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.displayName
        holder.points.text = if (bean.needPoints() > 0) bean.needPoints().toString() else ""
        holder.pro.visibility = if (bean.pro && !AILabViewModelHolder.getInstance().isVip()) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemClick?.invoke(bean) }
    }

    override fun getItemCount(): Int = data.size

    class FuncViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)!!
        val points: TextView = view.findViewById(R.id.tvPoints)!!
        val pro: View = view.findViewById(R.id.ivPro)!!
    }

    companion object {
        private const val KEY_CLICKS = "ai_lab_func_clicks_"

        /** Counts the opens of a function (its entrance key). */
        @JvmStatic
        fun markClicked(entrance: String?) {
            if (entrance == null) return
            val prefs = PreferenceHelper.getInstance()
            prefs.putInt(KEY_CLICKS + entrance, prefs.getInteger(KEY_CLICKS + entrance, 0) + 1)
        }

        @JvmStatic
        fun trackClick(entrance: String?) = markClicked(entrance)
    }
}
