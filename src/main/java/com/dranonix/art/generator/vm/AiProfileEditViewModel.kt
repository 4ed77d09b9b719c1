package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import livedata.ActionLiveData

/**
 * State of the AI profile edit page (AIProfileEditActivity): the skin tone (picked on page one,
 * committed by "continue"), the style category shown, the styles the user checked for the new set
 * (createdStyleIds / getSelectedStylesData), the styles the project already has (selectedStyleIds,
 * which cannot be picked again), and the "create" request.
 *
 * Skin tones: 0 yellow, 1 light (white), 2 dark (black), 3 brown. Categories: 0 all, 1 men,
 * 2 women, as AiStyleViewModel.groupStyles orders them.
 */
class AiProfileEditViewModel : ViewModel() {

    /** The tone tapped on the skin page, before "continue". */
    val selectedSkinType = MutableLiveData(defaultSkinType)

    /** "Continue" on the skin page. */
    val skinTypeState = ActionLiveData<Int>()

    private val skinTypeData = MutableLiveData(defaultSkinType)
    private val previewSkinTypeData = MutableLiveData(defaultSkinType)
    private val categoryTypeData = MutableLiveData(DEFAULT_CATEGORY)
    private val styleListData = MutableLiveData<List<AiProfileStyle>>(emptyList())
    private val chooseStyleMode = MutableLiveData(false)
    private val selectMaxEvent = ActionLiveData<Boolean>()
    private val createEvent = ActionLiveData<Boolean>()

    /** The styles checked for the new set. */
    val createdStyleIds = MutableLiveData<HashSet<String>>(HashSet())

    /** The styles this project was already drawn in. */
    val selectedStyleIds = MutableLiveData<HashSet<String>>(HashSet())

    /** "Select all" on a style card: checks the styles of the category shown, up to the limit. */
    val selectAllEvent = ActionLiveData<Int>()

    /** The committed skin tone, which picks the style list. */
    fun skinType(): MutableLiveData<Int> = skinTypeData

    fun getSkinTypeData(): MutableLiveData<Int> = skinTypeData

    /** The tone under the finger in the skin panel of the style page, until it is applied. */
    fun previewSkinType(): MutableLiveData<Int> = previewSkinTypeData

    fun getCategoryTypeData(): MutableLiveData<Int> = categoryTypeData

    fun getStyleListData(): MutableLiveData<List<AiProfileStyle>> = styleListData

    fun getSelectedStylesData(): MutableLiveData<HashSet<String>> = createdStyleIds

    fun getSelectMaxEvent(): ActionLiveData<Boolean> = selectMaxEvent

    fun getCreateEvent(): ActionLiveData<Boolean> = createEvent

    /** True when the page opened on the style list (the skin was given by the caller). */
    fun getChooseStyleMode(): MutableLiveData<Boolean> = chooseStyleMode

    fun isStyleCreated(styleId: String?): Boolean = createdStyleIds.value?.contains(styleId) == true

    /**
     * A tap on a style card: checks it for the new set, or unchecks it. Checking past
     * maxSelectedStyleCount only raises the limit event.
     */
    fun toggleStyleSelection(styleId: String) {
        val ids = createdStyleIds.value ?: HashSet()
        if (!ids.remove(styleId)) {
            if (ids.size >= maxSelectedStyleCount()) {
                selectMaxEvent.value = true
                return
            }
            ids.add(styleId)
        }
        createdStyleIds.value = ids
    }

    /** Checks the given styles (not the project's own), stopping at the limit. */
    fun selectAll(styles: List<AiProfileStyle>) {
        val ids = createdStyleIds.value ?: HashSet()
        val done = selectedStyleIds.value ?: HashSet<String>()
        for (style in styles) {
            if (style.styleId in done || style.styleId in ids) continue
            if (ids.size >= maxSelectedStyleCount()) {
                selectMaxEvent.value = true
                break
            }
            ids.add(style.styleId)
        }
        createdStyleIds.value = ids
    }

    /** The checked styles, in the order of the style list. */
    fun checkedStyles(): List<AiProfileStyle> {
        val ids = createdStyleIds.value ?: return emptyList()
        return (styleListData.value ?: emptyList()).filter { it.styleId in ids }.distinctBy { it.styleId }
    }

    companion object {
        const val YELLOW = 0
        const val LIGHT_YELLOW = 1
        const val DARK_YELLOW = 2
        const val BROWN_YELLOW = 3
        private const val DEFAULT_CATEGORY = 0
        private const val MALE_CATEGORY = 1
        private const val FEMALE_CATEGORY = 2
        private const val MAX_STYLES = 10

        /**
         * The result of the style display page opened from this page: the style id and whether
         * the user wants it in the set (true) or out of it (false).
         */
        @JvmField
        val displayChoice = ActionLiveData<Pair<String, Boolean>>()

        @JvmStatic
        val defaultSkinType: Int get() = YELLOW

        @JvmStatic
        val whiteSkinType: Int get() = LIGHT_YELLOW

        @JvmStatic
        val blackSkinType: Int get() = DARK_YELLOW

        @JvmStatic
        @get:JvmName("brownSkinTypeValue")
        val brownSkinType: Int get() = BROWN_YELLOW

        @JvmStatic
        fun skinTypeWhite(): Int = LIGHT_YELLOW

        @JvmStatic
        fun skinTypeBlack(): Int = DARK_YELLOW

        @JvmStatic
        fun skinTypeBrown(): Int = BROWN_YELLOW

        @JvmStatic
        fun getLightSkinType(): Int = LIGHT_YELLOW

        @JvmStatic
        fun getBrownSkinType(): Int = BROWN_YELLOW

        /** The tone of a skin name ("yellow", "light", "brown", "dark"); unknown names are yellow. */
        @JvmStatic
        fun skinTypeOf(name: String?): Int = when (name) {
            "light" -> LIGHT_YELLOW
            "brown" -> BROWN_YELLOW
            "dark" -> DARK_YELLOW
            else -> YELLOW
        }

        @JvmStatic
        fun getDefaultCategory(): Int = DEFAULT_CATEGORY

        @JvmStatic
        fun getMaleCategory(): Int = MALE_CATEGORY

        @JvmStatic
        fun getFemaleCategory(): Int = FEMALE_CATEGORY

        @JvmStatic
        fun maxSelectedStyleCount(): Int = MAX_STYLES
    }
}
