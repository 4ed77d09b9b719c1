package com.dranonix.art.generator.vm;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.d0_2;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.App;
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
 * Shared home-screen data. Most lookups read the d0_2 holders and allow them to be empty or to
 * hold null entries.
 */
public class ArtworkHomeViewModel extends ViewModel {
    public final StateLiveData<Boolean> loading = new StateLiveData<>(false);
    public final d0_2<ArtworkGroup> artworkGroup = new d0_2<>();
    public final d0_2<List<ArtworkHomeBanner>> homeBanners = new d0_2<>();
    public final d0_2<List<FestivalMainBannerItem>> festivalMainBanners = new d0_2<>();
    public final d0_2<List<FestivalTemplateGroup>> festivalTemplates = new d0_2<>();
    public final d0_2<List<FestivalMainBannerItem>> festivalMainBannersAlt = new d0_2<>();
    public final d0_2<List<FestivalTemplateGroup>> festivalTemplatesAlt = new d0_2<>();
    public final d0_2<List<FestivalMainBannerItem>> festivalMainBannersExtra = new d0_2<>();
    public final d0_2<List<FestivalTemplateGroup>> festivalTemplatesExtra = new d0_2<>();
    public final d0_2<List<DimenCameraBean>> cameraBeans = new d0_2<>();
    public final d0_2<Map<String, List<Artwork>>> artworkMap = new d0_2<>();
    public final d0_2<List<ArtworkTopic>> topics = new d0_2<>();
    public final d0_2<ArtworkUpdate> update = new d0_2<>();
    public final d0_2<Map<String, List<Artwork>>> artworkMapAlt = new d0_2<>();

    public final StateLiveData<List<String>> keywords = new StateLiveData<>(new ArrayList<>());
    public final d0_2<List<ArtworkRecommend>> recommends = new d0_2<>();
    public final d0_2<ArtworkKeywordCache> keywordCache = new d0_2<>();

    public final d0_2<List<ArtworkHot>> hotArtworks = new d0_2<>();
    public final d0_2<List<Artwork>> artworkList = new d0_2<>();

    public final d0_2<List<HomeAILabBean>> aiLabBeans = new d0_2<>();

    public final ActionLiveData<Boolean> checkedEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> refreshEvent = new ActionLiveData<>();
    private static ViewModelProvider factory;

    /**
     * Lazily builds one provider over the application context, so every caller gets the same
     * instance for that owner. App.appContext must be a ViewModelStoreOwner or the cast throws
     * ClassCastException.
     */
    public static ArtworkHomeViewModel getInstance() {
        if (factory == null) {
            factory = new ViewModelProvider((ViewModelStoreOwner) App.appContext);
        }
        return factory.get(ArtworkHomeViewModel.class);
    }

    private void notifyChecked() {
        checkedEvent.o(true);
    }

    /**
     * Writes the list as JSON to config/artwork_checked_v2.json under the files dir. checkedEvent
     * fires on the UI thread only after a successful write.
     */
    private void saveCheckedList(List<String> ls) {
        String path = App.appContext.getFilesDir().toString() + File.separator + "config/artwork_checked_v2.json";
        if (!FileUtils.writeStringToFile(JsonUtils.toJson(ls), path)) {
            return;
        }
        ThreadUtils.runOnUiThread(this::notifyChecked);
    }

    /**
     * Empty or null keywords and duplicates are dropped. The keyword goes into the list held by
     * keywords itself, and the whole list is then saved off the UI thread.
     */
    public void addKeyword(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> kws = keywords.f();
        if (kws.contains(keyword)) {
            return;
        }
        kws.add(keyword);
        ThreadUtils.runBackground(() -> saveCheckedList(kws));
    }

    public List<ArtworkAiFilter> getFilterList() {
        return ConfigManager2.getInstance().getArtworkConfig().getFilterList();
    }

    /**
     * Returns null unless loading holds Boolean.TRUE; a null loading value counts as false. Null
     * lists and null artworks are skipped, and the first match in the map's key order wins.
     */
    public Artwork findArtworkByTemplateId(final String id) {
        if (Boolean.TRUE.equals(this.loading.f())) {
            Map<String, List<Artwork>> mp = this.artworkMap.f();
            if (mp != null) {
                Iterator<String> iterator = mp.keySet().iterator();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    List<Artwork> vals = mp.get(k);
                    if (vals == null) {
                        continue;
                    }
                    for (Artwork w : vals) {
                        if (w == null) {
                            continue;
                        }
                        if (id.equals(w.getTemplateId())) {
                            return w;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as findArtworkByTemplateId but on the creative template id. An empty id returns
     * null before anything is read.
     */
    public Artwork findArtworkByCreativeId(final String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (Boolean.TRUE.equals(this.loading.f())) {
            Map<String, List<Artwork>> mp = this.artworkMap.f();
            if (mp != null) {
                Iterator<String> iterator = mp.keySet().iterator();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    List<Artwork> vals = mp.get(k);
                    if (vals == null) {
                        continue;
                    }
                    for (Artwork w : vals) {
                        if (w == null) {
                            continue;
                        }
                        if (id.equals(w.getCreativeTemplateId())) {
                            return w;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Always returns a fresh list, empty when no banners are held, so callers may change it
     * freely.
     */
    public List<ArtworkHomeBanner> getHomeBanners() {
        List<ArtworkHomeBanner> ls = new ArrayList<>();
        List<ArtworkHomeBanner> bs = homeBanners.f();
        if (bs != null) {
            ls.addAll(bs);
        }
        return ls;
    }

    public List<ArtworkAiFilter> getAiFilterList() {
        return ConfigManager2.getInstance().getArtworkConfig().getAiFilterList();
    }

    /**
     * Returns the first non-null topic whose template id list contains the artwork's template id,
     * or null while loading is not TRUE.
     */
    public ArtworkTopic findTopicOf(final Artwork artwork) {
        if (Boolean.TRUE.equals(loading.f())) {
            List<ArtworkTopic> ts = topics.f();
            if (ts != null) {
                for (ArtworkTopic t : ts) {
                    if (t == null) {
                        continue;
                    }
                    if (t.getTemplateIds() != null && t.getTemplateIds().contains(artwork.getTemplateId())) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    public ArtworkTopic findTopicById(final String id) {
        if (Boolean.TRUE.equals(loading.f())) {
            List<ArtworkTopic> ts = topics.f();
            if (ts != null) {
                for (ArtworkTopic t : ts) {
                    if (t == null) {
                        continue;
                    }
                    if (id.equals(t.getTopicId())) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches artworkList, not hotArtworks, matching on template id.
     */
    public Artwork findHotArtwork(final String id) {
        if (Boolean.TRUE.equals(loading.f())) {
            if (artworkList.f() == null) {
                return null;
            }
            for (Artwork w : artworkList.f()) {
                if (w == null) {
                    continue;
                }
                if (id.equals(w.getTemplateId())) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * Returns the group's own list when present, otherwise a new empty list.
     */
    public List<ArtworkGroup.Group> getImgToImgGroups() {
        ArtworkGroup g = artworkGroup.f();
        if (g != null) {
            if (g.imgToImg != null) {
                return g.imgToImg;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Does not depend on loading. Objects.equals makes two null template ids a match. Returns the
     * map key of the first hit.
     */
    public String findCategoryOf(final Artwork artwork) {
        Map<String, List<Artwork>> mp = this.artworkMapAlt.f();
        if (mp == null) {
            return null;
        }

        for (String k : mp.keySet()) {
            List<Artwork> vals = mp.get(k);
            if (vals == null) {
                continue;
            }
            for (Artwork w : vals) {
                if (Objects.equals(w.getTemplateId(), artwork.getTemplateId())) {
                    return k;
                }
            }
        }
        return null;
    }

    /**
     * Any other value, including null, falls back to the text-art title.
     */
    public String getCategoryTitle(String category) {
        if ("LINEART_3D".equals(category)) {
            return App.appContext.getString(R.string.LINEART_CATEGORY_3D);
        } else if ("LINEART_COLOR".equals(category)) {
            return App.appContext.getString(R.string.LINEART_CATEGORY_COLOR);
        } else if ("LINEART_OP".equals(category)) {
            return App.appContext.getString(R.string.LINEART_CATEGORY_OP);
        }
        return App.appContext.getString(R.string.LINEART_CATEGORY_TEXTART);
    }

    public List<ArtworkGroup.Group> getTextToImgGroups() {
        ArtworkGroup g = artworkGroup.f();
        if (g != null) {
            if (g.textToImg != null) {
                return g.textToImg;
            }
        }

        return new ArrayList<>();
    }

    /**
     * True when any non-null update content has this id; false when nothing is held.
     */
    public boolean hasUpdateContent(final String id) {
        ArtworkUpdate uc = this.update.f();
        if (uc != null) {
            if (uc.contents != null) {
                for (ArtworkUpdate.Content c : uc.contents) {
                    if (c == null) {
                        continue;
                    }
                    if (id.equals(c.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
