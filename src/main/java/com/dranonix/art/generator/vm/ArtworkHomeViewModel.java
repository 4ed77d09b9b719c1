/*
 * Holds the home screen's data in LiveData holders and answers lookups against them for other
 * screens, which reach the shared instance through getInstance. The lookups by template id,
 * creative id, topic and hot artwork search only while loading holds TRUE; otherwise they return
 * null. findCategoryOf, hasUpdateContent and the group getters read their holders whatever loading
 * holds. addKeyword changes the keyword list in place and writes a copy to a JSON file on a
 * background thread. If the write succeeds, saveCheckedList fires checkedEvent on the UI thread.
 * The filter lists are read from ConfigManager2's config repository on each call.
 */
package com.dranonix.art.generator.vm;


import app.context.AppContext;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.MutableLiveData;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.bean.ailab.HomeAILabBean;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkAiFilter;
import com.dranonix.art.generator.bean.artwork.ArtworkGroup;
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner;
import com.dranonix.art.generator.bean.artwork.ArtworkHot;
import com.dranonix.art.generator.bean.artwork.ArtworkKeywordCache;
import com.dranonix.art.generator.bean.artwork.ArtworkRecommend;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.artwork.ArtworkUpdate;
import com.dranonix.art.generator.bean.camera.DimenCameraBean;
import com.dranonix.art.generator.bean.festival.FestivalMainBannerItem;
import com.dranonix.art.generator.bean.festival.FestivalTemplateGroup;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shared home-screen data. Most lookups read the MutableLiveData holders and allow them to be empty or to
 * hold null entries.
 */
public class ArtworkHomeViewModel extends ViewModel {
    /**
     * Gates the five id and topic lookups: they search only while this holds TRUE, so a null or
     * FALSE value makes them all return null.
     */
    public final StateLiveData<Boolean> loading = new StateLiveData<>(false);
    public final MutableLiveData<ArtworkGroup> artworkGroup = new MutableLiveData<>();
    public final MutableLiveData<List<ArtworkHomeBanner>> homeBanners = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalMainBannerItem>> festivalMainBanners = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalTemplateGroup>> festivalTemplates = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalMainBannerItem>> festivalMainBannersAlt = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalTemplateGroup>> festivalTemplatesAlt = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalMainBannerItem>> festivalMainBannersExtra = new MutableLiveData<>();
    public final MutableLiveData<List<FestivalTemplateGroup>> festivalTemplatesExtra = new MutableLiveData<>();
    public final MutableLiveData<List<DimenCameraBean>> cameraBeans = new MutableLiveData<>();
    /**
     * Category key to that category's artworks, walked in key order by both findArtworkBy methods,
     * which return the first match.
     */
    public final MutableLiveData<Map<String, List<Artwork>>> artworkMap = new MutableLiveData<>();
    public final MutableLiveData<List<ArtworkTopic>> topics = new MutableLiveData<>();
    public final MutableLiveData<ArtworkUpdate> update = new MutableLiveData<>();
    /**
     * Searched by findCategoryOf, which unlike the artworkMap lookups does not check loading.
     */
    public final MutableLiveData<Map<String, List<Artwork>>> artworkMapAlt = new MutableLiveData<>();

    /**
     * Starts with a mutable empty list that addKeyword appends to directly. That append does not
     * call setValue, so observers of keywords are not notified by it.
     */
    public final StateLiveData<List<String>> keywords = new StateLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<ArtworkRecommend>> recommends = new MutableLiveData<>();
    public final MutableLiveData<ArtworkKeywordCache> keywordCache = new MutableLiveData<>();

    public final MutableLiveData<List<ArtworkHot>> hotArtworks = new MutableLiveData<>();
    /**
     * findHotArtwork searches this list, not hotArtworks.
     */
    public final MutableLiveData<List<Artwork>> artworkList = new MutableLiveData<>();

    public final MutableLiveData<List<HomeAILabBean>> aiLabBeans = new MutableLiveData<>();

    /**
     * Fired only after saveCheckedList has written the keyword file successfully.
     */
    public final ActionLiveData<Boolean> checkedEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> refreshEvent = new ActionLiveData<>();
    /**
     * Static, so it is built once on the first getInstance call and reused for the life of the
     * process.
     */
    private static ViewModelProvider factory;

    /**
     * Lazily builds one provider over the application context, so every caller gets the same
     * instance for that owner. AppContext.context must be a ViewModelStoreOwner or the cast throws
     * ClassCastException.
     */
    public static ArtworkHomeViewModel getInstance() {
        if (factory == null) {
            factory = new ViewModelProvider((ViewModelStoreOwner) AppContext.context);
        }
        // get returns the instance already held in the owner's store, or creates and stores one on
        // first use.
        return factory.get(ArtworkHomeViewModel.class);
    }

    private void notifyChecked() {
        checkedEvent.setValue(true);
    }

    /**
     * Runs on the background thread started by addKeyword. If the write fails it returns quietly
     * and no event fires. On success it hops to the UI thread, because LiveData.setValue must be
     * called on the main thread.
     */
    private void saveCheckedList(List<String> keywordList) {
        String path = AppContext.context.getFilesDir().toString() + File.separator + "config/artwork_checked_v2.json";
        if (!FileUtils.writeStringToFile(JsonUtils.toJson(keywordList), path)) {
            return;
        }
        ThreadUtils.runOnUiThread(this::notifyChecked);
    }

    /**
     * Ignores null, empty and duplicate keywords. With keywords [a], adding "b" makes the list [a,
     * b], writes ["a","b"] to config/artwork_checked_v2.json, then fires checkedEvent. keywords
     * must hold a non-null list, or contains throws.
     */
    public void addKeyword(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> keywordList = keywords.getValue();
        if (keywordList.contains(keyword)) {
            return;
        }
        keywordList.add(keyword);
        // Copied so the background write serializes a fixed list even if the UI thread adds more
        // keywords before the write runs.
        final List<String> snapshot = new ArrayList<>(keywordList);
        ThreadUtils.runBackground(() -> saveCheckedList(snapshot));
    }

    /**
     * Primary AI filter list from the config repository. getAiFilterList returns the secondary
     * one.
     */
    public List<ArtworkAiFilter> getFilterList() {
        return ConfigManager2.getInstance().getConfigRepository().getArtworkAiFilters();
    }

    /**
     * Returns the first artwork, in map and list order, whose template id equals id. Null lists
     * and null entries are skipped. id must not be null once the search reaches an entry, since
     * id.equals is called on it.
     */
    public Artwork findArtworkByTemplateId(final String id) {
        if (Boolean.TRUE.equals(this.loading.getValue())) {
            Map<String, List<Artwork>> artworksByCategory = this.artworkMap.getValue();
            if (artworksByCategory != null) {
                Iterator<String> iterator = artworksByCategory.keySet().iterator();
                while (iterator.hasNext()) {
                    String category = iterator.next();
                    List<Artwork> artworks = artworksByCategory.get(category);
                    if (artworks == null) {
                        continue;
                    }
                    for (Artwork artwork : artworks) {
                        if (artwork == null) {
                            continue;
                        }
                        if (id.equals(artwork.getTemplateId())) {
                            return artwork;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same walk as findArtworkByTemplateId, but it matches the creative template id, and a null or
     * empty id returns null before any search.
     */
    public Artwork findArtworkByCreativeId(final String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (Boolean.TRUE.equals(this.loading.getValue())) {
            Map<String, List<Artwork>> artworksByCategory = this.artworkMap.getValue();
            if (artworksByCategory != null) {
                Iterator<String> iterator = artworksByCategory.keySet().iterator();
                while (iterator.hasNext()) {
                    String category = iterator.next();
                    List<Artwork> artworks = artworksByCategory.get(category);
                    if (artworks == null) {
                        continue;
                    }
                    for (Artwork artwork : artworks) {
                        if (artwork == null) {
                            continue;
                        }
                        if (id.equals(artwork.getCreativeTemplateId())) {
                            return artwork;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, so callers may change it without touching the held one. It is empty when
     * nothing is held.
     */
    public List<ArtworkHomeBanner> getHomeBanners() {
        List<ArtworkHomeBanner> banners = new ArrayList<>();
        List<ArtworkHomeBanner> held = homeBanners.getValue();
        if (held != null) {
            banners.addAll(held);
        }
        return banners;
    }

    public List<ArtworkAiFilter> getAiFilterList() {
        return ConfigManager2.getInstance().getConfigRepository().getSecondaryArtworkAiFilters();
    }

    /**
     * First non-null topic, in list order, whose template id list contains the artwork's template
     * id. Topics with a null id list are skipped. artwork must not be null.
     */
    public ArtworkTopic findTopicOf(final Artwork artwork) {
        if (Boolean.TRUE.equals(loading.getValue())) {
            List<ArtworkTopic> topicList = topics.getValue();
            if (topicList != null) {
                for (ArtworkTopic topic : topicList) {
                    if (topic == null) {
                        continue;
                    }
                    if (topic.getTemplateIds() != null && topic.getTemplateIds().contains(artwork.getTemplateId())) {
                        return topic;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches on topic id. id must be non-null once a non-null topic is reached.
     */
    public ArtworkTopic findTopicById(final String id) {
        if (Boolean.TRUE.equals(loading.getValue())) {
            List<ArtworkTopic> topicList = topics.getValue();
            if (topicList != null) {
                for (ArtworkTopic topic : topicList) {
                    if (topic == null) {
                        continue;
                    }
                    if (id.equals(topic.getTopicId())) {
                        return topic;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches artworkList by template id. A null held list returns null before the loop.
     */
    public Artwork findHotArtwork(final String id) {
        if (Boolean.TRUE.equals(loading.getValue())) {
            if (artworkList.getValue() == null) {
                return null;
            }
            for (Artwork artwork : artworkList.getValue()) {
                if (artwork == null) {
                    continue;
                }
                if (id.equals(artwork.getTemplateId())) {
                    return artwork;
                }
            }
        }
        return null;
    }

    /**
     * Returns the held list itself, not a copy, so changes by callers show up in artworkGroup. A
     * fresh empty list is returned when nothing is held.
     */
    public List<ArtworkGroup.Group> getImgToImgGroups() {
        ArtworkGroup group = artworkGroup.getValue();
        if (group != null) {
            if (group.imgToImg != null) {
                return group.imgToImg;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first category key whose list holds an artwork with an equal template id.
     * Objects.equals makes two null ids match. Null lists are skipped, but each entry and the
     * argument must be non-null.
     */
    public String findCategoryOf(final Artwork artwork) {
        Map<String, List<Artwork>> artworksByCategory = this.artworkMapAlt.getValue();
        if (artworksByCategory == null) {
            return null;
        }

        for (String category : artworksByCategory.keySet()) {
            List<Artwork> artworks = artworksByCategory.get(category);
            if (artworks == null) {
                continue;
            }
            for (Artwork candidate : artworks) {
                if (Objects.equals(candidate.getTemplateId(), artwork.getTemplateId())) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Maps the three lineart keys to their strings. Any other key, including null, falls back to
     * the text-art title. For example, "LINEART_OP" gives the OP title and "FOO" gives the
     * text-art title.
     */
    public String getCategoryTitle(String category) {
        if ("LINEART_3D".equals(category)) {
            return AppContext.context.getString(R.string.LINEART_CATEGORY_3D);
        } else if ("LINEART_COLOR".equals(category)) {
            return AppContext.context.getString(R.string.LINEART_CATEGORY_COLOR);
        } else if ("LINEART_OP".equals(category)) {
            return AppContext.context.getString(R.string.LINEART_CATEGORY_OP);
        }
        return AppContext.context.getString(R.string.LINEART_CATEGORY_TEXTART);
    }

    /**
     * Like getImgToImgGroups, this returns the held textToImg list itself, or a new empty list.
     */
    public List<ArtworkGroup.Group> getTextToImgGroups() {
        ArtworkGroup group = artworkGroup.getValue();
        if (group != null) {
            if (group.textToImg != null) {
                return group.textToImg;
            }
        }

        return new ArrayList<>();
    }

    /**
     * True when any non-null content entry has an id equal to id. A null update or a null content
     * list gives false. id must be non-null once a content entry is compared.
     */
    public boolean hasUpdateContent(final String id) {
        ArtworkUpdate updateInfo = this.update.getValue();
        if (updateInfo != null) {
            if (updateInfo.contents != null) {
                for (ArtworkUpdate.Content content : updateInfo.contents) {
                    if (content == null) {
                        continue;
                    }
                    if (id.equals(content.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
