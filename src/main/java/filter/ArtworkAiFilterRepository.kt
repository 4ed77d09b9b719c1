package filter

import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

/**
 * The filters of the AI filter screen: the config's filter entries joined with the artwork
 * templates they name. Type 1 (lineart, doodle and scribble drawings) uses the secondary list.
 */
class ArtworkAiFilterRepository {

    data class ArtworkAiFilter2(
        val id: String,
        val artwork: Artwork?,
        val marked: Boolean,
        val selected: Boolean = false
    )

    private var filters: List<ArtworkAiFilter2> = emptyList()

    fun loadFilters(type: Int) {
        val home = ArtworkHomeViewModel.getInstance()
        val entries = if (type == 1) home.aiFilterList else home.filterList
        filters = entries.orEmpty().mapNotNull { entry ->
            val artwork = home.findArtworkByTemplateId(entry.templateId) ?: return@mapNotNull null
            ArtworkAiFilter2(entry.templateId, artwork, entry.marked)
        }
    }

    /** The loaded filters with the one of id selected, or the first when selectFirst is set. */
    fun getFilters(id: String, selectFirst: Boolean = false): List<ArtworkAiFilter2> =
        filters.mapIndexed { index, filter ->
            filter.copy(selected = if (selectFirst) index == 0 else filter.id == id)
        }
}
