package com.dranonix.art.generator.vm

import androidx.lifecycle.ViewModel
import com.dranonix.art.generator.bean.incantation.IncantationCategory
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import livedata.ActionLiveData
import livedata.StateLiveData

/**
 * The keyword search of the incantation panel: the sections of every group whose keywords match
 * the typed text (each with only its matching keywords), the section shown (one page each) and
 * the clear button.
 */
class CategoryViewModel : ViewModel() {

    /** The sections found; every section while nothing is typed. */
    val curSearchCategoryResultLiveData = StateLiveData<List<IncantationCategory>>(emptyList())

    /** Id of the section shown, "" with no result. */
    val curSelectCategoryLiveData = StateLiveData("")

    val selectionEvent = ActionLiveData<Boolean>()
    val clearButtonVisible = StateLiveData(false)
    val currentPage = StateLiveData(0)

    /** The results changed: the tags and pages are built again. */
    val refreshEvent = ActionLiveData<Boolean>()

    private var allCategories: List<IncantationCategory> = emptyList()
    private var query = ""

    fun setSearchGroups(groups: List<IncantationGroup>) {
        allCategories = groups.flatMap { it.sections }
        search(query)
    }

    fun search(text: String) {
        query = text.trim()
        val results = if (query.isEmpty()) {
            allCategories.filter { it.items.isNotEmpty() }
        } else {
            allCategories.mapNotNull { category ->
                val items = category.items.filter { item ->
                    item.id.contains(query, true) || item.nameDict.values.any { it.contains(query, true) }
                }
                if (items.isEmpty()) null else category.copy(items = items)
            }
        }
        curSearchCategoryResultLiveData.value = results
        clearButtonVisible.value = text.isNotEmpty()
        currentPage.value = 0
        curSelectCategoryLiveData.value = results.firstOrNull()?.id ?: ""
        refreshEvent.value = true
        selectionEvent.value = true
    }

    /** The page of the section at position is shown. */
    fun selectPage(position: Int) {
        val results = curSearchCategoryResultLiveData.value
        if (position !in results.indices) return
        if (currentPage.value != position) currentPage.value = position
        curSelectCategoryLiveData.value = results[position].id
        selectionEvent.value = true
    }
}
