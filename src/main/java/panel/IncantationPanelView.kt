/*
 * Builds a three-column grid of artwork thumbnails from the home view model's text-to-image groups
 * and keeps it current. The grid is refreshed at creation, on each change of the artwork group
 * (observed with the given lifecycle owner), and each time the panel is shown. The panel starts
 * hidden, and setShowing fades it or switches it in and out. A tapped cell hands its artwork to
 * the callback from setCallback; until one is set, taps do nothing.
 */
package panel

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

/**
 * The text-to-image inspiration panel over the editor: the artworks of the text-to-image groups
 * in a grid; tapping one hands it to the callback (which applies its prompt and style).
 */
class IncantationPanelView(context: Context, lifecycleOwner: LifecycleOwner) : FrameLayout(context) {

    /**
     * Null until setCallback runs; the click listeners read it at tap time, so a callback set
     * after binding still applies.
     */
    private var callback: ((Artwork) -> Unit)? = null
    private val adapter = ArtworkGridAdapter()

    init {
        setBackgroundColor(Color.parseColor("#E6000000"))
        // A clickable panel takes touches itself, so taps on its empty parts do not reach the
        // editor beneath it.
        isClickable = true
        visibility = View.GONE
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        ArtworkHomeViewModel.getInstance().artworkGroup.observe(lifecycleOwner) { refresh() }
        refresh()
    }

    fun setCallback(callback: (Artwork) -> Unit) {
        this.callback = callback
    }

    fun setShowing(showing: Boolean, animate: Boolean) {
        if (showing) {
            refresh()
        }
        if (animate) {
            // The start action makes the panel visible before a fade-in, and the end action hides
            // it only once a fade-out has finished, so it stays visible while it fades.
            animate().alpha(if (showing) 1f else 0f).withStartAction { if (showing) visibility = View.VISIBLE }
                .withEndAction { if (!showing) visibility = View.GONE }.start()
        } else {
            // Alpha is reset because an earlier fade-out leaves it at 0, which would keep a shown
            // panel invisible.
            alpha = 1f
            visibility = if (showing) View.VISIBLE else View.GONE
        }
    }

    private fun refresh() {
        // Groups with a null artwork list count as empty. distinctBy keeps the first artwork of
        // each templateId, so a template found in two groups shows once.
        adapter.items = ArtworkHomeViewModel.getInstance().textToImgGroups
            .flatMap { it.artworks ?: emptyList() }
            .filter { it.canShow() }
            .distinctBy { it.templateId }
        adapter.notifyDataSetChanged()
    }

    private inner class ArtworkGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Artwork> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            // Cells are square, a third of the grid's width: a 1080-pixel grid gives 360-pixel
            // rows. Before layout the width is 0, and the row falls back to wrap content.
            val size = parent.width / 3
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setPadding(4, 4, 4, 4)
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val artwork = items[position]
            val image = holder.itemView as ImageView
            Glide.with(image).load(artwork.thumbUrl).into(image)
            // The listener captures this row's artwork, and binding the recycled view again
            // replaces it.
            image.setOnClickListener { callback?.invoke(artwork) }
        }

        override fun getItemCount(): Int = items.size
    }
}
