package hotsearch

import android.content.Context
import android.util.Pair
import com.dranonix.art.generator.bean.artwork.ArtworkRecommend
import com.dranonix.art.generator.view.textBanner.TextBanner

/**
 * Texts of the home page's hot-search banner: each entry's title, with the recommendation it opens.
 */
class HotSearchAdapter(
    context: Context,
    private val items: List<Pair<String, ArtworkRecommend>>
) : TextBanner.Adapter() {
    override fun getCount(): Int = items.size

    override fun getText(position: Int): CharSequence = items[position].first
}
