package widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ArtworkItemBinding2
import com.dranonix.art.generator.bean.artwork.Artwork

/**
 * One artwork card of the Tools tab's grids (layout rv_item_artwork): the image, the title, the
 * "new" tag, the VIP badge and the favourite star. The card keeps the width it is given and takes
 * its height from the ratio (width / height); vTouch, the whole card, takes the taps.
 */
class ArtworkItemView(context: Context) : FrameLayout(context) {

    private val binding = ArtworkItemBinding2.inflate(LayoutInflater.from(context), this, true)

    val ivImage: ImageView = binding.ivImage
    val tvTitle: TextView = binding.tvTitle
    val tvHot: TextView = binding.tvHot
    val ivIconHot: ImageView = binding.ivIconHot
    val flVideo: FrameLayout = binding.flVideo
    val ivIconFavorite: ImageView = binding.ivIconStar
    val vTouch: View = binding.rootContainer

    private var ratio = 3f / 4
    private var artwork: Artwork? = null

    fun setRatioSize(ratio: Float) {
        if (ratio > 0f && ratio != this.ratio) {
            this.ratio = ratio
            requestLayout()
        }
    }

    /** The artwork's ratio is "width:height", e.g. "9:16"; anything else keeps the current ratio. */
    fun setRatioSize(artwork: Artwork) {
        val parts = artwork.ratio?.split(":") ?: return
        if (parts.size != 2) return
        val w = parts[0].trim().toFloatOrNull() ?: return
        val h = parts[1].trim().toFloatOrNull() ?: return
        if (h > 0f) setRatioSize(w / h)
    }

    fun setArtwork(artwork: Artwork) {
        this.artwork = artwork
        updateLabel(artwork)
    }

    /** Shows the VIP badge while the artwork is locked for this user. */
    fun updateLabel(artwork: Artwork?) {
        binding.ivIconVip.visibility =
            if (artwork != null && artwork.needShowVipIcon()) View.VISIBLE else View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width / ratio).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
