/*
 * Pushes one parsed artwork configuration into the shared artwork home view model, field by field,
 * from nineteen arguments. Each argument goes to one holder through setValue, except the detail
 * keyword set, which is copied into the existing keywords collection. The loading flag is written
 * last, so it changes only after every other field holds the new data.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.ailab.HomeAILabBean
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkGroup
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner
import com.dranonix.art.generator.bean.artwork.ArtworkHot
import com.dranonix.art.generator.bean.artwork.ArtworkKeywordCache
import com.dranonix.art.generator.bean.artwork.ArtworkRecommend
import com.dranonix.art.generator.bean.artwork.ArtworkTopic
import com.dranonix.art.generator.bean.artwork.ArtworkUpdate
import com.dranonix.art.generator.bean.camera.DimenCameraBean
import com.dranonix.art.generator.bean.festival.FestivalTemplateGroup
import com.dranonix.art.generator.bean.festival.christmas.XmasMainBannerItem
import com.dranonix.art.generator.bean.festival.newyear.NewYearMainBannerItem
import com.dranonix.art.generator.bean.festival.springfestival.SpringFestivalMainBannerItem
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

internal fun setArtworkConfig(
    artworkGroup: ArtworkGroup,
    artworkHomeBanner: List<ArtworkHomeBanner>,
    xmasMainBannerItemList: List<XmasMainBannerItem>,
    xmasTemplateGroupList: List<FestivalTemplateGroup>,
    newYearMainBannerItemList: List<NewYearMainBannerItem>,
    newYearTemplateGroupList: List<FestivalTemplateGroup>,
    springFestivalMainBannerItemList: List<SpringFestivalMainBannerItem>,
    springFestivalTemplateGroupList: List<FestivalTemplateGroup>,
    dimenCameraBeanList: List<DimenCameraBean>,
    artworkMap: Map<String, List<Artwork>>,
    artworkUpdate: ArtworkUpdate,
    artworkTopicList: List<ArtworkTopic>,
    artworkLineartCategoryMap: Map<String, List<Artwork>>,
    enterArtworkDetailSet: Set<String>,
    artworkSearchRecommend: List<ArtworkRecommend>,
    artworkSearchKeywordCache: ArtworkKeywordCache,
    artworkSearchHot: List<ArtworkHot>,
    removeArtworkList: List<Artwork>,
    homeAILabBeanList: List<HomeAILabBean>
) {
    ArtworkHomeViewModel.getInstance().artworkGroup.setValue(artworkGroup)
    ArtworkHomeViewModel.getInstance().homeBanners.setValue(artworkHomeBanner)
    // Festival slots map by holiday: Christmas goes to the plain banner and template fields, New
    // Year to the Alt pair, and Spring Festival to the Extra pair.
    ArtworkHomeViewModel.getInstance().festivalMainBanners.setValue(xmasMainBannerItemList)
    ArtworkHomeViewModel.getInstance().festivalTemplates.setValue(xmasTemplateGroupList)
    ArtworkHomeViewModel.getInstance().festivalMainBannersAlt.setValue(newYearMainBannerItemList)
    ArtworkHomeViewModel.getInstance().festivalTemplatesAlt.setValue(newYearTemplateGroupList)
    ArtworkHomeViewModel.getInstance()
        .festivalMainBannersExtra.setValue(springFestivalMainBannerItemList)
    ArtworkHomeViewModel.getInstance()
        .festivalTemplatesExtra.setValue(springFestivalTemplateGroupList)
    ArtworkHomeViewModel.getInstance().cameraBeans.setValue(dimenCameraBeanList)

    ArtworkHomeViewModel.getInstance().artworkMap.setValue(artworkMap)
    ArtworkHomeViewModel.getInstance().update.setValue(artworkUpdate)
    ArtworkHomeViewModel.getInstance().topics.setValue(artworkTopicList)
    // The lineart category map lands in artworkMapAlt, beside the main artworkMap.
    ArtworkHomeViewModel.getInstance().artworkMapAlt.setValue(artworkLineartCategoryMap)
    val home = ArtworkHomeViewModel.getInstance()
    // keywords is changed in place rather than replaced: it is emptied and then filled from the
    // set, so no old entries remain, and its value must already be a non-null mutable collection.
    home.keywords.getValue().clear()
    home.keywords.getValue().addAll(enterArtworkDetailSet)
    ArtworkHomeViewModel.getInstance().recommends.setValue(artworkSearchRecommend)
    ArtworkHomeViewModel.getInstance().keywordCache.setValue(artworkSearchKeywordCache)
    ArtworkHomeViewModel.getInstance().hotArtworks.setValue(artworkSearchHot)
    // The list named for removed artworks is stored as artworkList.
    ArtworkHomeViewModel.getInstance().artworkList.setValue(removeArtworkList)
    ArtworkHomeViewModel.getInstance().aiLabBeans.setValue(homeAILabBeanList)
    // Written last, so the eighteen other values are already in place when this becomes true.
    ArtworkHomeViewModel.getInstance().loading.setValue(true)
}
