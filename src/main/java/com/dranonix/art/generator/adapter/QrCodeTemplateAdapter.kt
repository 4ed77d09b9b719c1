/*
 * Shows QR code templates whose selection lives in QRCodeEditViewModel, not in the adapter. Each
 * bind compares its position with uiState's selectedPosition to decide whether that cell's frame
 * is selected. A tap sends a TemplateSelected event with the tapped position, then redraws every
 * row so the frame follows the view model's new value.
 */
package com.dranonix.art.generator.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import assets.AssetPaths
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.ArtTemplate
import com.dranonix.art.generator.vm.qrcode.QRCodeEditEvent
import com.dranonix.art.generator.vm.qrcode.QRCodeEditViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

/**
 * The QR code templates of the QR code screen: picture, title and a pro badge; the chosen one is
 * framed. A tap chooses the template through the screen's view model.
 */
@SuppressLint("NotifyDataSetChanged")
class QrCodeTemplateAdapter(private val host: ActivityHost) : RecyclerView.Adapter<QrCodeTemplateAdapter.TemplateHolder>() {

    private val templates = ArrayList<ArtTemplate>()

    /**
     * Looked up through the host's view model factory on each read rather than stored, so every
     * access gets the instance the factory returns at that moment.
     */
    private val viewModel: QRCodeEditViewModel
        get() = host.getViewModelFactory().get().get(QRCodeEditViewModel::class.java)

    /**
     * Replaces all templates and redraws; the selected position held in the view model is not
     * changed here.
     */
    fun setData(list: List<ArtTemplate>) {
        templates.clear()
        templates.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = templates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
        TemplateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_qrcode_template, parent, false))

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val template = templates[position]
        holder.title.text = template.title
        holder.pro.visibility = if (template.pro) View.VISIBLE else View.GONE
        holder.frame.isSelected = position == viewModel.uiState.value.selectedPosition
        // The image path goes through AssetPaths.getUrl before loading, and the placeholder shows
        // until the load completes.
        Glide.with(holder.image).load(AssetPaths.getUrl(template.imageUrl))
            .placeholder(R.drawable.placeholder_icon).into(holder.image)
        holder.itemView.setOnClickListener {
            // Every row rebinds right after the event and reads selectedPosition again, so the
            // frame moves to whatever position the view model holds at that point.
            viewModel.onEvent(QRCodeEditEvent.TemplateSelected(holder.absoluteAdapterPosition))
            notifyDataSetChanged()
        }
    }

    class TemplateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val frame: View = view.findViewById(R.id.flQrTemplateFrame)!!
        val image: ImageView = view.findViewById(R.id.ivQrTemplate)!!
        val title: TextView = view.findViewById(R.id.tvQrTemplateTitle)!!
        val pro: TextView = view.findViewById(R.id.tvQrTemplatePro)!!
    }
}
