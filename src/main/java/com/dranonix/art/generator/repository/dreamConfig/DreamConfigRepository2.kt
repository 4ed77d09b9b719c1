/*
 * Keeps one in-memory copy of each remote config section and hands it to readers through the
 * DreamConfigRepository getters. runWhenSynced is the entry point: the first call queues its
 * action and starts a load. loadAll then reads every section through load on an IO thread,
 * publishes them on the main thread, marks the repository synced and runs the queued actions. The
 * lock on this guards synced, syncing and waiting, while the section fields are swapped whole and
 * read without it. reset clears synced so the next runWhenSynced loads everything again.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.RandomPrompt
import com.dranonix.art.generator.bean.RandomPromptArea
import com.dranonix.art.generator.bean.ServerErrorTipConfig
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.bean.ailab.HomeAILabBean
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkAiFilter
import com.dranonix.art.generator.bean.artwork.ArtworkGroup
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner
import com.dranonix.art.generator.bean.artwork.ArtworkHot
import com.dranonix.art.generator.bean.artwork.ArtworkKeywordCache
import com.dranonix.art.generator.bean.artwork.ArtworkRecommend
import com.dranonix.art.generator.bean.artwork.ArtworkTopic
import com.dranonix.art.generator.bean.artwork.ArtworkUpdate
import com.dranonix.art.generator.bean.camera.DimenCameraBean
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.bean.config.dream.DreamPreAction
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleKeywordMode
import com.dranonix.art.generator.bean.festival.FestivalTemplateGroup
import com.dranonix.art.generator.bean.festival.christmas.XmasMainBannerItem
import com.dranonix.art.generator.bean.festival.newyear.NewYearMainBannerItem
import com.dranonix.art.generator.bean.festival.springfestival.SpringFestivalMainBannerItem
import com.dranonix.art.generator.bean.qrcode.QrCodePreset
import com.dranonix.art.generator.bean.search.AnimeAssistWord
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/**
 * The app's remote configs: styles, the AI lab, artwork templates, prompts, QR presets, anime
 * assist words and AI profile styles. Each section is a JSON file under config/ on the asset
 * host (DreamConfigRepository3 falls back to the bundled copy); a missing file leaves its section
 * empty. The first sync loads them all and publishes them to the screens' state, then runs what
 * waited for it (runWhenSynced).
 */
class DreamConfigRepository2 private constructor() : DreamConfigRepository {

    /** config/dream_style.json */
    class DreamStyleConfig {
        /**
         * All properties start empty, so a key the JSON leaves out keeps an empty value instead of
         * null, and a section that fails to load becomes a fresh default instance.
         */
        var version: Int = 0
        var dispatch: DreamStyleDispatch = DreamStyleDispatch()
        var items: List<DreamStyleItem> = emptyList()
        var hiddenItems: List<DreamStyleItem> = emptyList()
        /**
         * Used twice by publish: handed to AddSecondaryDispatchItemsFunction with the copied item
         * list, and passed to setDreamStyleConfig as is.
         */
        var secondaryDispatch: List<DreamStyleItem> = emptyList()
        var extraInfos: Map<String, DreamStyleExtraInfo> = emptyMap()
        var keywordModes: List<DreamStyleKeywordMode> = emptyList()
        var colorThemes: List<DreamStyleItem> = emptyList()
        var display: DreamStyleDisplay = DreamStyleDisplay()
        var preActions: List<DreamPreAction> = emptyList()
        var xlStyleIds: List<String> = emptyList()
        /**
         * presetItems and serverErrorTip are not published; they reach readers only through
         * getPresetDreamStyleItems and getServerErrorTipConfig.
         */
        var presetItems: List<DreamStyleItem> = emptyList()
        var serverErrorTip: ServerErrorTipConfig = ServerErrorTipConfig()
    }

    /** config/ailab.json */
    class AILabConfig {
        var funcs: List<AILabFuncBean> = emptyList()
        var home: List<HomeAILabBean> = emptyList()
    }

    /** config/artwork.json; the templates of a category live in the files its config names. */
    class ArtworkConfig {
        /**
         * Its textToImg and imgToImg groups get their templates filled in by artworkMap during
         * publish.
         */
        var group: ArtworkGroup = ArtworkGroup()
        var banners: List<ArtworkHomeBanner> = emptyList()
        var topics: List<ArtworkTopic> = emptyList()
        var update: ArtworkUpdate = ArtworkUpdate()
        var hots: List<ArtworkHot> = emptyList()
        var recommends: List<ArtworkRecommend> = emptyList()
        var keywordCache: ArtworkKeywordCache = ArtworkKeywordCache()
        var aiFilters: List<ArtworkAiFilter> = emptyList()
        /**
         * aiFilters and secondaryAiFilters are not passed to setArtworkConfig; only the getters
         * expose them.
         */
        var secondaryAiFilters: List<ArtworkAiFilter> = emptyList()
        var lineartCategories: Map<String, List<Artwork>> = emptyMap()
        var detailKeywords: Set<String> = emptySet()
        var removed: List<Artwork> = emptyList()
        var festivalGroups: List<FestivalTemplateGroup> = emptyList()
        var homeFestivalGroups: List<FestivalTemplateGroup> = emptyList()
        var bannerFestivalGroups: List<FestivalTemplateGroup> = emptyList()
        var xmasBanners: List<XmasMainBannerItem> = emptyList()
        var newYearBanners: List<NewYearMainBannerItem> = emptyList()
        var springFestivalBanners: List<SpringFestivalMainBannerItem> = emptyList()
        var cameras: List<DimenCameraBean> = emptyList()
    }

    /** config/random_prompt.json */
    class PromptConfig {
        /**
         * Nothing in PromptConfig is published; each list is read only through its getter.
         */
        var defaults: List<RandomPrompt> = emptyList()
        var prompts: List<RandomPrompt> = emptyList()
        var areas: List<RandomPromptArea> = emptyList()
        var promptAreas: List<RandomPromptArea> = emptyList()
        var templatePrompts: List<RandomPrompt> = emptyList()
        var templateAreas: List<RandomPromptArea> = emptyList()
    }

    /** config/anime_assist.json */
    class AnimeAssistConfig {
        /**
         * publish passes action, ipName and character to setAnimeAssistWords; search and hints are
         * read only through their getters.
         */
        var action: List<AnimeAssistWord> = emptyList()
        var ipName: List<AnimeAssistWord> = emptyList()
        var character: List<AnimeAssistWord> = emptyList()
        var search: List<AnimeAssistWord> = emptyList()
        var hints: List<AnimeAssistWord> = emptyList()
    }

    /**
     * With a SupervisorJob, a failing load coroutine does not cancel the scope, so later loads can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Actions queued by runWhenSynced until a load ends; read and cleared only while holding the
     * lock on this.
     */
    private val waiting = ArrayList<Runnable>()

    /**
     * synced and syncing change only under the lock on this; syncing stays true from the start of
     * a load until loadAll ends, so runWhenSynced starts no second load while one runs.
     */
    @Volatile
    private var synced = false
    private var syncing = false
    /**
     * loadAll swaps each section for a new object; until the first load ends, the getters return
     * these empty defaults.
     */
    private var styles = DreamStyleConfig()
    private var aiLab = AILabConfig()
    private var artworks = ArtworkConfig()
    private var prompts = PromptConfig()
    private var animeAssist = AnimeAssistConfig()
    private var aiProfileStyles: Map<String, List<AiProfileStyle>> = emptyMap()
    private var qrCodePresets: List<QrCodePreset> = emptyList()

    companion object {
        // lazy's default mode is synchronized, so every caller gets the one instance.
        private val INSTANCE by lazy { DreamConfigRepository2() }

        @JvmStatic
        fun getInstance(): DreamConfigRepository2 = INSTANCE
    }

    /** Runs the action once the configs are loaded (at once if they are), syncing first if needed. */
    fun runWhenSynced(runnable: Runnable) {
        // Checking synced and queuing under the same lock as loadAll's drain means an action is
        // either queued before the drain or sees synced true and runs at once, so none is lost.
        synchronized(this) {
            if (!synced) {
                waiting.add(runnable)
                if (!syncing) {
                    // Set before the load starts, so callers arriving during the load only queue;
                    // the empty continuation built here ignores whatever it is resumed with.
                    syncing = true
                    TryLoadServerConfigsReference(this).invoke(Continuation(EmptyCoroutineContext) { })
                }
                return
            }
        }
        // Runs outside the lock and on the caller's thread, so a long or reentrant action does not
        // block other callers.
        runnable.run()
    }

    /** Loads and publishes the configs in the background; the continuation resumes when all ran. */
    fun tryLoadServerConfigs(continuation: Continuation<Unit>): Any? {
        // The load runs in scope, not in the caller's coroutine; the continuation is resumed only
        // after loadAll has published and run every queued action.
        scope.launch {
            loadAll()
            continuation.resume(Unit)
        }
        // Returning COROUTINE_SUSPENDED tells a caller driving this as a suspend function that the
        // result arrives later through continuation.
        return COROUTINE_SUSPENDED
    }

    private suspend fun loadAll() {
        withContext(Dispatchers.IO) {
            // Files load one after another; a section whose file is missing or unreadable becomes
            // an empty default rather than keeping its previous value.
            styles = load("config/dream_style.json", object : TypeReference<DreamStyleConfig>() {}) ?: DreamStyleConfig()
            aiLab = load("config/ailab.json", object : TypeReference<AILabConfig>() {}) ?: AILabConfig()
            artworks = load("config/artwork.json", object : TypeReference<ArtworkConfig>() {}) ?: ArtworkConfig()
            prompts = load("config/random_prompt.json", object : TypeReference<PromptConfig>() {}) ?: PromptConfig()
            animeAssist = load("config/anime_assist.json", object : TypeReference<AnimeAssistConfig>() {}) ?: AnimeAssistConfig()
            aiProfileStyles = load("config/ai_profile_style.json",
                object : TypeReference<Map<String, List<AiProfileStyle>>>() {}) ?: emptyMap()
            qrCodePresets = load("config/qrcode_preset.json", object : TypeReference<List<QrCodePreset>>() {}) ?: emptyList()
        }
        // publish hands the sections to the setters on the main thread before the repository is
        // marked synced, so the setters have run before any queued action does.
        withContext(Dispatchers.Main) { publish() }
        val ready: List<Runnable>
        synchronized(this) {
            synced = true
            syncing = false
            // The queue is copied and cleared inside the lock and run outside it; these actions
            // run on the scope's IO thread, not the main thread.
            ready = ArrayList(waiting)
            waiting.clear()
        }
        ready.forEach { it.run() }
    }

    /**
     * Any exception from DreamConfigRepository3 becomes null here, so loadAll falls back to the
     * section's default.
     */
    private fun <T> load(path: String, type: TypeReference<T>): T? =
        try {
            DreamConfigRepository3.loadConfig(path, type)
        } catch (e: Exception) {
            null
        }

    private fun publish() {
        // A copy, so whatever AddSecondaryDispatchItemsFunction does to the list leaves
        // styles.items unchanged.
        val items = ArrayList(styles.items)
        AddSecondaryDispatchItemsFunction(items, styles.secondaryDispatch)
        // Style maps are keyed by lowercased stylesId; associateBy keeps the last item for a key,
        // so "Anime" and "anime" leave only the later one.
        setDreamStyleConfig(
            styles.dispatch, HashMap(items.associateBy { it.stylesId.lowercase() }),
            HashMap(styles.hiddenItems.associateBy { it.stylesId.lowercase() }), styles.secondaryDispatch,
            HashMap(styles.extraInfos), styles.keywordModes, styles.colorThemes, styles.display,
            styles.preActions, styles.xlStyleIds
        )
        setAILabFuncBeans(aiLab.funcs)
        setArtworkConfig(
            artworks.group, artworks.banners, artworks.xmasBanners, artworks.festivalGroups,
            artworks.newYearBanners, artworks.homeFestivalGroups, artworks.springFestivalBanners,
            artworks.bannerFestivalGroups, artworks.cameras, artworkMap(), artworks.update,
            artworks.topics, artworks.lineartCategories, artworks.detailKeywords, artworks.recommends,
            artworks.keywordCache, artworks.hots, artworks.removed, aiLab.home
        )
        setAnimeAssistWords(animeAssist.action, animeAssist.ipName, animeAssist.character)
        setAiProfileStyle(aiProfileStyles)
    }

    /** The templates of each category (read from the config files it names, best first), by its categoryId; each group gets its own. */
    private fun artworkMap(): Map<String, List<Artwork>> {
        val map = HashMap<String, List<Artwork>>()
        // textToImg groups come first, so an imgToImg group with the same categoryId replaces
        // their list in the map.
        val groups = (artworks.group.textToImg ?: emptyList()) + (artworks.group.imgToImg ?: emptyList())
        for (group in groups) {
            // configs takes precedence over config; when both are null, the group gets an empty
            // list.
            val paths = group.configs ?: listOfNotNull(group.config)
            // Each path is loaded and sorted separately, then concatenated, so the list is sorted
            // within each file but not across files; the group bean itself is changed.
            group.artworks = paths.flatMap { getArtworksByPath(it) }
            group.categoryId?.let { map[it] = group.artworks }
        }
        return map
    }

    fun getArtworkRepository(): DreamConfigRepository3 = DreamConfigRepository3

    fun getQrCodePresets(): List<QrCodePreset> = qrCodePresets

    fun getTemplateRandomPrompts(): List<RandomPrompt> = prompts.templatePrompts

    fun getTemplateRandomPromptAreas(): List<RandomPromptArea> = prompts.templateAreas

    /** Drops the downloaded texts: the next sync reads the files again. */
    fun clearCache() {
        // The text cache belongs to the shared DreamConfigRepository3 object, so artwork lookups
        // through getArtworksByPath also read the files again.
        DreamConfigRepository3.clearCache()
    }

    /** Forgets the loaded configs (the environment changed): the next runWhenSynced loads again. */
    fun reset() {
        synchronized(this) {
            // syncing is left as it is, and the section fields keep their old values; the getters
            // keep returning them until the next load replaces them.
            synced = false
        }
        clearCache()
    }

    /**
     * Builds a new list on each call, action words then character words; ipName words are not
     * included.
     */
    override fun getAnimeAssistWords(): List<AnimeAssistWord> = animeAssist.action + animeAssist.character
    override fun getSearchAssistWords(): List<AnimeAssistWord> = animeAssist.search
    override fun getAnimeAssistHints(): List<AnimeAssistWord> = animeAssist.hints
    /**
     * Not cached here: each call reads through DreamConfigRepository3 and sorts a new list with
     * ArtworkSortValueComparator, and a missing file gives an empty list.
     */
    override fun getArtworksByPath(artworkConfigPath: String): List<Artwork> =
        (DreamConfigRepository3.loadArtworks(artworkConfigPath) ?: emptyList()).sortedWith(ArtworkSortValueComparator())
    override fun getAiProfileStylesByKey(): Map<String, List<AiProfileStyle>> = aiProfileStyles
    override fun getHomeAILabBeans(): List<HomeAILabBean> = aiLab.home
    override fun getPresetDreamStyleItems(): List<DreamStyleItem> = styles.presetItems
    override fun getAILabFuncs(): List<AILabFuncBean> = aiLab.funcs
    override fun getArtworkHomeBanners(): List<ArtworkHomeBanner> = artworks.banners
    override fun getArtworkTopics(): List<ArtworkTopic> = artworks.topics
    override fun getArtworkUpdate(): ArtworkUpdate = artworks.update
    override fun getArtworkHots(): List<ArtworkHot> = artworks.hots
    override fun getArtworkGroup(): ArtworkGroup = artworks.group
    override fun getArtworkRecommends(): List<ArtworkRecommend> = artworks.recommends
    override fun getArtworkKeywordCache(): ArtworkKeywordCache = artworks.keywordCache
    override fun getArtworkAiFilters(): List<ArtworkAiFilter> = artworks.aiFilters
    override fun getSecondaryArtworkAiFilters(): List<ArtworkAiFilter> = artworks.secondaryAiFilters
    override fun getFestivalTemplateGroups(): List<FestivalTemplateGroup> = artworks.festivalGroups
    override fun getHomeFestivalGroups(): List<FestivalTemplateGroup> = artworks.homeFestivalGroups
    override fun getBannerFestivalGroups(): List<FestivalTemplateGroup> = artworks.bannerFestivalGroups
    override fun getDefaultRandomPrompts(): List<RandomPrompt> = prompts.defaults
    override fun getRandomPrompts(): List<RandomPrompt> = prompts.prompts
    override fun getPromptAreas(): List<RandomPromptArea> = prompts.promptAreas
    override fun getRandomPromptAreas(): List<RandomPromptArea> = prompts.areas
    override fun getDreamStyleKeywordModes(): List<DreamStyleKeywordMode> = styles.keywordModes
    override fun getDreamPreActions(): List<DreamPreAction> = styles.preActions
    override fun getDreamStyleDispatch(): DreamStyleDispatch = styles.dispatch
    override fun getDreamStyleDisplay(): DreamStyleDisplay = styles.display
    override fun getDreamStyleItems(): List<DreamStyleItem> = styles.items
    override fun getSpringFestivalBanners(): List<SpringFestivalMainBannerItem> = artworks.springFestivalBanners
    override fun getNewYearMainBanners(): List<NewYearMainBannerItem> = artworks.newYearBanners
    override fun getXmasMainBanners(): List<XmasMainBannerItem> = artworks.xmasBanners
    override fun getDimenCameras(): List<DimenCameraBean> = artworks.cameras
    override fun getServerErrorTipConfig(): ServerErrorTipConfig = styles.serverErrorTip
}
