/*
 * Declares a read-only contract that hands out configuration data as typed beans: lists for most
 * entries, one map, and single objects for update, group, keyword-cache, dispatch, display and
 * server-error-tip data. Every return type is non-nullable, so an implementation cannot answer
 * with null and has to return a value, such as an empty list, even when it has nothing to give.
 * Only one method takes an argument; none of the declarations imposes a calling order.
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
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleKeywordMode
import com.dranonix.art.generator.bean.festival.FestivalTemplateGroup
import com.dranonix.art.generator.bean.festival.christmas.XmasMainBannerItem
import com.dranonix.art.generator.bean.festival.newyear.NewYearMainBannerItem
import com.dranonix.art.generator.bean.festival.springfestival.SpringFestivalMainBannerItem
import com.dranonix.art.generator.bean.search.AnimeAssistWord

interface DreamConfigRepository {
    /**
     * These three getters share the element type AnimeAssistWord, so callers can handle their
     * results with the same code.
     */
    fun getAnimeAssistWords(): List<AnimeAssistWord>
    fun getSearchAssistWords(): List<AnimeAssistWord>
    fun getAnimeAssistHints(): List<AnimeAssistWord>
    /**
     * Unlike the other getters, the result depends on the caller's path string; what the path must
     * name is up to the implementation.
     */
    fun getArtworksByPath(artworkConfigPath: String): List<Artwork>
    /**
     * Results come grouped by a String key rather than as one flat list.
     */
    fun getAiProfileStylesByKey(): Map<String, List<AiProfileStyle>>
    fun getHomeAILabBeans(): List<HomeAILabBean>
    /**
     * Returns the same element type as getDreamStyleItems, so either result fits wherever a list
     * of DreamStyleItem is expected.
     */
    fun getPresetDreamStyleItems(): List<DreamStyleItem>
    fun getAILabFuncs(): List<AILabFuncBean>
    fun getArtworkHomeBanners(): List<ArtworkHomeBanner>
    fun getArtworkTopics(): List<ArtworkTopic>
    fun getArtworkUpdate(): ArtworkUpdate
    fun getArtworkHots(): List<ArtworkHot>
    fun getArtworkGroup(): ArtworkGroup
    fun getArtworkRecommends(): List<ArtworkRecommend>
    fun getArtworkKeywordCache(): ArtworkKeywordCache
    fun getArtworkAiFilters(): List<ArtworkAiFilter>
    fun getSecondaryArtworkAiFilters(): List<ArtworkAiFilter>
    /**
     * These three getters all return FestivalTemplateGroup lists, so the home and banner results
     * can be treated like the general one.
     */
    fun getFestivalTemplateGroups(): List<FestivalTemplateGroup>
    fun getHomeFestivalGroups(): List<FestivalTemplateGroup>
    fun getBannerFestivalGroups(): List<FestivalTemplateGroup>
    /**
     * These two getters share the RandomPrompt element type, as the two area getters that follow
     * share RandomPromptArea.
     */
    fun getDefaultRandomPrompts(): List<RandomPrompt>
    fun getRandomPrompts(): List<RandomPrompt>
    fun getPromptAreas(): List<RandomPromptArea>
    fun getRandomPromptAreas(): List<RandomPromptArea>
    fun getDreamStyleKeywordModes(): List<DreamStyleKeywordMode>
    fun getDreamPreActions(): List<DreamPreAction>
    fun getDreamStyleDispatch(): DreamStyleDispatch
    fun getDreamStyleDisplay(): DreamStyleDisplay
    fun getDreamStyleItems(): List<DreamStyleItem>
    fun getSpringFestivalBanners(): List<SpringFestivalMainBannerItem>
    fun getNewYearMainBanners(): List<NewYearMainBannerItem>
    fun getXmasMainBanners(): List<XmasMainBannerItem>
    fun getDimenCameras(): List<DimenCameraBean>
    /**
     * Returns a single non-null ServerErrorTipConfig, so callers need no null check.
     */
    fun getServerErrorTipConfig() : ServerErrorTipConfig
}
