/*
 * Loads creative templates and their groups from two bundled JSON assets through ConfigManager2,
 * then serves template lookups and builds group lists for display. The nullable fields templates
 * and groups are filled lazily by loadTemplates and shared by every method. loadTemplates also
 * links each group to its templates by resolving the group's templateIds against the loaded
 * templates. getRecommendedGroups filters those groups for a project and can add a Recommend group
 * and a custom group in front of them. getTemplateById never loads anything, so it returns null
 * until another method has run loadTemplates.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup.CreativeTemplate
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import androidx.core.util.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreativeTemplateConfigManager {

    /**
     * Stays null until loadTemplates assigns the parsed template list; once it is set, the asset
     * is not parsed again.
     */
    private var templates: List<CreativeTemplate>? = null
    private var groups: List<CreativeTemplateGroup>? = null

    companion object {
        private var instance: CreativeTemplateConfigManager? = null

        private val firstVersion = TemplateVersion("3.2.0", listOf("aitemplate_69", "aitemplate_71",
            "aitemplate_73", "aitemplate_75", "aitemplate_76", "aitemplate_77", "aitemplate_78",
            "aitemplate_79", "aitemplate_80", "aitemplate_81", "aitemplate_82", "aitemplate_83",
            "aitemplate_84", "aitemplate_85", "aitemplate_87", "aitemplate_88", "aitemplate_89",
            "aitemplate_90", "aitemplate_91", "aitemplate_92"))
        private val secondVersion = TemplateVersion("3.3.0", emptyList())
        private val versions = listOf(
            firstVersion,
            secondVersion
        )

        /**
         * Creates the single instance on the first call; it is reached only through getInstance,
         * which holds the companion lock while this runs.
         */
        private fun ensureInstance(): CreativeTemplateConfigManager? {
            if (instance == null) {
                instance = CreativeTemplateConfigManager()
            }
            return instance
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): CreativeTemplateConfigManager {
            // The !! cannot fail here, because ensureInstance has just assigned instance whenever
            // it was null.
            return ensureInstance()!!
        }

        private class TemplateVersion(
            private val versionCode: String,
            private val templateIdList: List<String>
        )
    }

    /**
     * The lookup runs in a new IO-dispatcher scope, so the consumer is called on a background
     * thread, not the caller's thread. It receives null when no loaded template has the id.
     */
    fun getTemplateAsync(id: String, consumer: Consumer<CreativeTemplate?>) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val template = findLoadedTemplate(id)
            consumer.accept(template)
        }
    }

    /**
     * Loads the assets on first use, then returns the first template whose templateId matches,
     * scanning in list order.
     */
    private fun findLoadedTemplate(id: String): CreativeTemplate? {
        if (templates == null) {
            loadTemplates()
        }
        if (templates != null) {
            for (t in templates!!) {
                if (t.templateId == id) {
                    return t
                }
            }
        }
        return null
    }

    /**
     * Each asset is parsed only while its field is still null, but group contents are rebuilt on
     * every call. Example: a group with templateIds [a, x, b], where x matches no loaded template,
     * ends up with contents [a, b].
     */
    private fun loadTemplates() {
        if (templates == null) {
            templates =
                ConfigManager2.getInstance().loadAssetConfig("config/creative_template/creative_template_all.json",
                    CreativeTemplateListTypeToken())
        }
        if (groups == null) {
            groups =
                ConfigManager2.getInstance().loadAssetConfig("config/creative_template/creative_template_dispatch.json",
                    CreativeTemplateGroupListTypeToken())
        }

        if (groups != null) {
            for (group in groups!!) {
                // Contents are built in a fresh list and swapped in whole, so repeated calls do not
                // append the same templates again and readers never see a half-filled list.
                val newContents = mutableListOf<CreativeTemplate>()
                group.templateIds?.let {
                    for (templateId in it) {
                        templates?.let { templateList ->
                            val existingTemplate = templateList.find { it.templateId == templateId }
                            if (existingTemplate != null) {
                                newContents.add(existingTemplate)
                            }
                        }
                    }
                }
                group.contents = newContents

            }
        }
    }


    /**
     * Builds the groups shown for a project in this order: the custom group, then Recommend, then
     * the filtered normal groups. Recommend is inserted at index 0 first, and the custom group is
     * inserted at index 0 after it, pushing Recommend to second place.
     */
    suspend fun getRecommendedGroups(
        creativeProject: AiDraftCreativeProject,
        style: String?
    ): List<CreativeTemplateGroup> {
        return withContext(Dispatchers.IO) {
            // More than one source image counts as having a background image; templates with apply
            // == 1 are offered only in that case.
            val haveBgImg = creativeProject.creativeSrcImages.size > 1
            if (groups == null) {
                loadTemplates()
            }
            val templateGroups = mutableListOf<CreativeTemplateGroup>()
            val recommendList = mutableListOf<CreativeTemplate>()
            // Recommend
            if (style?.isNotEmpty() == true) {
                val usedIds = mutableSetOf<String>()
                // Collects the ids of templates already used by artworks stored under the
                // "Creative Template" key whose style matches the requested style.
                val creativeArtworks: List<Artwork> = ArtworkHomeViewModel.getInstance()
                    .artworkMap?.value?.get("Creative Template") ?: arrayListOf()
                for (artwork in creativeArtworks) {
                    val dreamStyleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork)
                    if (dreamStyleItem.stylesId == style) {
                        if (artwork.creativeTemplateId?.isNotEmpty() == true) {
                            usedIds.add(artwork.creativeTemplateId)
                        }
                    }
                }
                if (usedIds.isNotEmpty()) {
                    groups?.forEach {
                        for (template in it.contents) {
                            // Without a background image, a used template with apply == 1 is left
                            // out of Recommend.
                            if (!haveBgImg && template.apply == 1) {
                                continue
                            }
                            if (usedIds.contains(template.templateId)) {
                                recommendList.add(template)
                            }
                        }
                    }
                    if (recommendList.isNotEmpty()) {
                        val group = CreativeTemplateGroup()
                        group.groupId = "Recommend"
                        group.contents = recommendList
                        templateGroups.add(0, group)
                    }
                }
            }
            // Normal
            groups?.forEach {
                // Each loaded group is copied, so the filtering below does not change the shared
                // groups list.
                val newGroup = CreativeTemplateGroup(it)
                for (template in it.contents) {
                    // Keeps templates with apply == 0, and templates with apply == 1 only when
                    // haveBgImg is true; any other apply value is never kept here.
                    if (haveBgImg && template.apply == 1 || template.apply == 0) {
                        // Templates already shown in Recommend are skipped, so they do not appear
                        // a second time in a normal group.
                        if (!recommendList.contains(template)) {
                            newGroup.contents.add(template)
                        }
                    }
                }
                // A group left with no templates after filtering is dropped.
                if (newGroup.contents.isNotEmpty()) {
                    templateGroups.add(newGroup)
                }
            }
            // Custom
            val customTemplate = creativeProject.customTemplate
            // A project with a custom template gets a one-item group whose placeholder template
            // uses the project's scene image as its thumbnail and carries the base template id.
            if (customTemplate != null) {
                val group = CreativeTemplateGroup()
                group.groupId = "custom"
                group.customTag = true
                group.contents = mutableListOf()
                val creativeTemplate = CreativeTemplate()
                creativeTemplate.templateId = "customT"
                creativeTemplate.thumbnail = creativeProject.sceneDataImagePath
                creativeTemplate.customTag = true
                creativeTemplate.baseTemplateId = customTemplate.baseTemplateId
                group.contents.add(creativeTemplate)
                templateGroups.add(0, group)
            }
            return@withContext templateGroups
        }
    }

    suspend fun getCreativeTemplateGroupList(): List<CreativeTemplateGroup> {
        return withContext(Dispatchers.IO) {
            // Called on every request, which rebuilds each group's contents; the shared groups
            // list itself is returned, or an empty list when the dispatch asset gave nothing.
            loadTemplates()
            return@withContext groups ?: mutableListOf()
        }
    }

    /**
     * Reads only templates that are already loaded, with a linear scan for the first matching id.
     */
    fun getTemplateById(id: String): CreativeTemplate? {
        if (templates == null) {
            return null
        }
        for (t in templates!!) {
            if (t.templateId == id) {
                return t
            }
        }
        return null
    }
}
