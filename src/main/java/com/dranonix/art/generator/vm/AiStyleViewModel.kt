/*
 * Holds the AI profile style catalogue in one application-wide ViewModel and turns it into display
 * lists. styleMap is filled elsewhere, and findStyleById and groupStyles only read its current
 * value, so both give null or empty results until it is set. groupStyles picks one skin-type group
 * and orders it by descending sortWeight, with already created styles moved last, then derives
 * gender sublists from it.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import livedata.ActionLiveData

class AiStyleViewModel : ViewModel() {
    /**
     * Keyed by skin group name; groupStyles reads the keys yellow, light, brown and dark.
     */
    val styleMap = MutableLiveData<Map<String, List<AiProfileStyle>>>()

    val lastStyleUseTime = ActionLiveData<Long>()
    val lastSkinTime = ActionLiveData<Long>()
    val lastGenderTime = ActionLiveData<Long>()

    /**
     * Scans every group in the map's iteration order and returns the first style whose styleId
     * equals id, or null when nothing matches or styleMap has no value.
     */
    fun findStyleById(id: String?): AiProfileStyle? {
        val map = styleMap.value ?: return null
        for ((_, value) in map) {
            for (style in value) {
                if (style.styleId == id) {
                    return style
                }
            }
        }
        return null
    }

    fun groupStyles(skinType: Int, created: List<String>): List<List<AiProfileStyle>> {
        val result = mutableListOf<List<AiProfileStyle>>()

        val styleMap = styleMap.value

        // 0 maps to yellow and LIGHT_YELLOW to light; every other value except DARK_YELLOW falls
        // into brown, so only DARK_YELLOW reaches dark.
        val type = when {
            skinType == 0 -> {
                "yellow"
            }

            skinType == AiProfileEditViewModel.LIGHT_YELLOW -> {
                "light"
            }

            skinType == AiProfileEditViewModel.BROWN_YELLOW
                    || skinType != AiProfileEditViewModel.DARK_YELLOW -> {
                "brown"
            }

            else -> {
                "dark"
            }
        }

        // A missing map or missing key yields an empty list, so all three returned lists are then
        // empty.
        val originStyles = styleMap?.get(type) ?: mutableListOf()

        val items = ArrayList<AiProfileStyle>()
        val createdStyles = mutableListOf<AiProfileStyle>()

        // Styles whose id is in created are held back so they can be appended after the sorted
        // rest.
        for (originStyle in originStyles) {
            if (originStyle.styleId in created) {
                createdStyles.add(originStyle)
            } else {
                items.add(originStyle)
            }
        }

        // Descending by sortWeight: weights 3, 7, 5 become 7, 5, 3; equal weights return 0 and the
        // list sort is stable, so ties keep catalogue order.
        items.sortWith(
            { lhs, rhs ->
                when {
                    rhs.sortWeight > lhs.sortWeight -> {
                        1
                    }

                    rhs.sortWeight < lhs.sortWeight -> {
                        -1
                    }

                    else -> {
                        0
                    }
                }
            }
        )

        items.addAll(createdStyles)

        result.add(items)


        // The gender lists are built from items, created styles included; gender 1 goes to man, 0
        // to woman, and any other value to neither list.
        val man = mutableListOf<AiProfileStyle>()
        val woman = mutableListOf<AiProfileStyle>()
        for (item in items) {
            when (item.gender) {
                1 -> {
                    man.add(item)
                }

                0 -> {
                    woman.add(item)
                }
            }
        }

        // Re-sorting drops the created-last order, so within each gender list created styles sit
        // among the others by weight.
        woman.sortWith(
            { lhs, rhs ->
                when {
                    rhs.sortWeight > lhs.sortWeight -> {
                        1
                    }

                    rhs.sortWeight < lhs.sortWeight -> {
                        -1
                    }

                    else -> {
                        0
                    }
                }
            }
        )

        man.sortWith(
            { lhs, rhs ->
                when {
                    rhs.sortWeight > lhs.sortWeight -> {
                        1
                    }

                    rhs.sortWeight < lhs.sortWeight -> {
                        -1
                    }

                    else -> {
                        0
                    }
                }
            }
        )

        // Result order is fixed: index 0 holds all styles, 1 man, 2 woman.
        result.add(man.toList())
        result.add(woman.toList())

        return result.toList()
    }

    companion object {
        private var factory: ViewModelProvider? = null

        /**
         * Scoped to the application's ViewModelStore, so every caller gets the same instance. The
         * cast requires AppContext.context to be a ViewModelStoreOwner.
         */
        @get:JvmStatic
        val instance: AiStyleViewModel
            get() {
                if (factory == null) {
                    factory = ViewModelProvider(AppContext.context as ViewModelStoreOwner)
                }
                return factory!!.get(AiStyleViewModel::class.java)
            }
    }
}
