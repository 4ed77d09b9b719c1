/*
 * Acts as a process-wide singleton that hands out app configuration. JSON files bundled in assets
 * are parsed on first request and cached in fields. Style lookups, random prompts, QR presets and
 * sync hooks are delegated to DreamStyleManager and DreamConfigRepository2. loadAssetConfig is the
 * shared path for asset JSON and turns any read or parse failure into null, which the lazy getters
 * handle either by retrying on the next call or by substituting an empty list. Control-mode sets
 * and poses are guarded by per-set lock objects, poses are converted from pixel keypoints into
 * skeletons with coordinates in [-1, 1], and remote JSON arrives through HttpClient callbacks that
 * receive null on any failure.
 */
package com.dranonix.art.generator.manager;

import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import com.dranonix.art.generator.bean.RandomPrompt;
import com.dranonix.art.generator.bean.RandomPromptArea;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.BeforeAfterTemplate;
import com.dranonix.art.generator.bean.config.CollectionTemplate;
import com.dranonix.art.generator.bean.config.ControlModeItem;
import com.dranonix.art.generator.bean.config.ControlModeItemSet;
import com.dranonix.art.generator.bean.config.KeywordBannersItem;
import com.dranonix.art.generator.bean.config.PixToPixFuncItem;
import com.dranonix.art.generator.bean.config.VipExpireDescriptionItem;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.bean.config.banner.BannerGroupV2;
import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.bean.config.dream.DreamPreAction;
import com.dranonix.art.generator.bean.config.dream.DreamPreActionExtension;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.bean.pose.PoseBean;
import com.dranonix.art.generator.bean.pose.PoseBeanHelper;
import com.dranonix.art.generator.bean.qrcode.QrCodePreset;
import com.dranonix.art.generator.renderModel.DefaultPoseBean;
import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.PresetPoseConfigBean;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.renderModel.Skeleton;
import com.dranonix.art.generator.repository.dreamConfig.DreamConfigRepository2;
import com.dranonix.art.generator.utils.AppUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.ListUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.StyleRatioChecks;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import androidx.core.util.Consumer;
import http.HttpClient;
import http.HttpError;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Only one instance exists, reached through getInstance; the private constructor runs when
 * InstanceHolder is first touched.
 */
public class ConfigManager2 {
    /**
     * Null until loadPresetPoses runs. getPresetPoses copies it under presetPoseLock, and copying
     * a null list throws, so loadPresetPoses must have been called first.
     */
    private List<Pose> presetPoses;
    /**
     * Each cached set has its own lock, so loading one set does not block readers of another.
     * skeletonLock is shared by getSkeletonLine1, getSkeletonLine2 and getSkeletonAlbum because
     * all three read skeletonSet.
     */
    private final Object skeletonLock = new Object();
    private final Object presetPoseLock = new Object();
    private final Object defaultPoseLock = new Object();
    private final Object doodleLock = new Object();
    private final Object lineartLock = new Object();
    private final Object depthLock = new Object();
    private final Object cannyLock = new Object();
    private final Object softEdgeLock = new Object();
    /**
     * Cache for getInteriorDesignArtworks, which also uses the list itself as its lock; an empty
     * list means nothing has been loaded yet.
     */
    private final List<Artwork> artworks = new ArrayList<>();
    private DreamConfigRepository2 configRepository;
    private DreamStyleManager styleManager;
    /**
     * The control-mode sets are filled lazily from their asset files and stay null if parsing
     * fails.
     */
    private ControlModeItemSet doodleSet;
    private ControlModeItemSet lineartSet;
    private ControlModeItemSet depthSet;
    private ControlModeItemSet cannyScribbleSet;
    private ControlModeItemSet softEdgeSet;
    private ControlModeItemSet skeletonSet;
    /**
     * Filled from configRepository on the first call to getQrCodePresets that gets a non-null
     * answer.
     */
    private List<QrCodePreset> qrCodePresets;
    private List<BeforeAfterTemplate> beforeAfterTemplates;
    private List<CollectionTemplate> collectionTemplates;
    /**
     * Package-private and written only under defaultPoseLock by loadDefaultPose; it stays null if
     * the asset cannot be read.
     */
    DefaultPoseBean defaultPose;

    /**
     * Both delegates are fetched once here. Every style query below goes through styleManager, and
     * every repository call goes through configRepository.
     */
    private ConfigManager2() {
        configRepository = DreamConfigRepository2.Companion.getInstance();
        styleManager = DreamStyleManager.getInstance();
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so the
     * instance is created lazily and only once without explicit locking.
     */
    private static class InstanceHolder {
        private final static ConfigManager2 INSTANCE = new ConfigManager2();
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null until the first successful load; a failed parse leaves it null, so getKeywordBanners
     * retries on the next call.
     */
    private List<KeywordBannersItem> keywordBanners;
    private BannerGroupV2 bannerGroup;

    /**
     * Refreshes bannerGroup on the calling thread before running the task, so tasks started
     * through runAsync see freshly parsed banner config.
     */
    private void runAfterBannerLoad(Runnable runnable) {
        loadBannerConfig();
        runnable.run();
    }

    /**
     * Assigns unconditionally, so a failed parse replaces any earlier banner group with null.
     */
    private void loadBannerConfig() {
        bannerGroup = loadAssetConfig("config/banner_v2_config.json", new TypeReference<BannerGroupV2>() {
        });
    }

    /**
     * Falls back to an empty list, so getBeforeAfterTemplates never returns null and never
     * reparses after a failure.
     */
    private void loadBeforeAfterTemplates() {
        beforeAfterTemplates = loadAssetConfig("config/before_after_template.json", new TypeReference<List<BeforeAfterTemplate>>() {
        });
        if (beforeAfterTemplates == null) {
            beforeAfterTemplates = new ArrayList<>();
        }
    }

    /**
     * The null check lives inside the loader, so getCannyScribbleAlbum can call it on every
     * request and the asset is still parsed only once.
     */
    private void loadCannyScribbleSet() {
        if (cannyScribbleSet != null) {
            return;
        }
        cannyScribbleSet = loadAssetConfig("config/dream_art_scribble_canny_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    private void loadCollageTemplates() {
        collectionTemplates = loadAssetConfig("config/collage_template.json", new TypeReference<List<CollectionTemplate>>() {
        });
        if (collectionTemplates == null) {
            collectionTemplates = new ArrayList<>();
        }
    }

    /**
     * Same self-guarding pattern as loadCannyScribbleSet, used by getDepthAlbum.
     */
    private void loadDepthSet() {
        if (depthSet != null) {
            return;
        }
        depthSet = loadAssetConfig("config/dream_art_scribble_depth_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    /**
     * Unlike the canny, depth and soft-edge loaders, this one has no null check of its own;
     * getDoodleAlbum does the check before calling it.
     */
    private void loadDoodleSet() {
        doodleSet = loadAssetConfig("config/dream_art_scribble_doodle_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    /**
     * Keeps the previous value when parsing fails instead of overwriting it with null.
     */
    private void loadKeywordBanners() {
        List<KeywordBannersItem> banners = loadAssetConfig("config/keyword_banners.json", new TypeReference<List<KeywordBannersItem>>() {
        });

        if (banners != null) {
            keywordBanners = banners;
        }
    }

    /**
     * No null check here; getLineartAlbum checks before calling.
     */
    private void loadLineartSet() {
        lineartSet = loadAssetConfig("config/dream_art_scribble_lineart_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    /**
     * Assigns null on failure, so getPixToPixFuncs reparses on each later call until a parse
     * succeeds.
     */
    private void loadPixToPixFuncs() {
        pixToPixFuncs = loadAssetConfig("config/pix_to_pix_func_config.json", new TypeReference<List<PixToPixFuncItem>>() {
        });
    }

    private void loadPixToPixStyles() {
        pixToPixStyles = loadAssetConfig("config/pix_to_pix_inpaint_style_config.json", new TypeReference<List<PixToPixStyleItemList>>() {
        });
    }

    /**
     * Called only from the skeleton getters, which already hold skeletonLock and have checked for
     * null.
     */
    private void loadSkeletonSet() {
        skeletonSet = loadAssetConfig("config/dream_art_skeleton_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    /**
     * Self-guarding like loadDepthSet; getSoftEdgeAlbum calls it unconditionally.
     */
    private void loadSoftEdgeSet() {
        if (softEdgeSet != null) {
            return;
        }
        softEdgeSet = loadAssetConfig("config/dream_art_scribble_soft_edge_demo.json", new TypeReference<ControlModeItemSet>() {
        });
    }

    /**
     * Only a successful parse replaces the field, so a failure leaves it null and
     * getVipExpireDescriptions tries again.
     */
    private void loadVipExpireDescriptions() {
        List<VipExpireDescriptionItem> vipExpireDescriptionItems = loadAssetConfig("config/vip_expire_description_config.json", new TypeReference<List<VipExpireDescriptionItem>>() {
        });
        if (vipExpireDescriptionItems != null) {
            vipExpireDescriptions = vipExpireDescriptionItems;
        }
    }

    /**
     * Passes the id to styleManager.getStyleByName; isStyleMissing relies on a null return from
     * here.
     */
    public DreamStyleItem getStyleById(String styleId) {
        return styleManager.getStyleByName(styleId);
    }

    /**
     * The argument is looked up as an image name through findStyleByImageName.
     */
    public DreamStyleItem getStyleByKey(String styleId) {
        return styleManager.findStyleByImageName(styleId);
    }

    public DreamStyleItem getStyleOfArtwork(Artwork artwork) {
        return styleManager.getStyleForArtwork(artwork);
    }

    /**
     * Both flags are passed through unchanged; how they change the lookup is decided in
     * DreamStyleManager.
     */
    public DreamStyleItem resolveArtworkStyle(Artwork artwork, boolean fallbackToCavanArt, boolean allowLegacyResolution) {
        return styleManager.resolveArtworkStyle(artwork, fallbackToCavanArt, allowLegacyResolution);
    }

    public List<String> getStyleNames() {
        return styleManager.getNewTitles();
    }

    /**
     * The last entry's label comes from string resources, so AppContext.context must be set before
     * this is called.
     */
    public List<DreamCanvasItem> getCanvasItems() {
        // The first constructor argument follows list position, 0 to 9, while the second is a
        // separate code that does not follow that order. getCanvasItemsWide builds the same ten
        // pairs with 16:9 and 4:3 swapped.
        List<DreamCanvasItem> canvasItems = new ArrayList<>();
        canvasItems.add(new DreamCanvasItem(0, 4, "3:4"));
        canvasItems.add(new DreamCanvasItem(1, 0, "1:1"));
        canvasItems.add(new DreamCanvasItem(2, 1, "9:16"));
        canvasItems.add(new DreamCanvasItem(3, 3, "4:3"));
        canvasItems.add(new DreamCanvasItem(4, 2, "16:9"));
        canvasItems.add(new DreamCanvasItem(5, 5, "3:2"));
        canvasItems.add(new DreamCanvasItem(6, 6, "2:3"));
        canvasItems.add(new DreamCanvasItem(7, 11, "4:5"));
        canvasItems.add(new DreamCanvasItem(8, 12, "5:4"));
        canvasItems.add(new DreamCanvasItem(9, 13, AppContext.context.getString(R.string.canvas_message_wallpaper)));
        return canvasItems;
    }

    /**
     * Returns null if the asset never parses; each later call then retries the load.
     */
    public List<KeywordBannersItem> getKeywordBanners() {
        if (keywordBanners == null) {
            loadKeywordBanners();
        }
        return keywordBanners;
    }

    /**
     * Holds skeletonLock across the check, the load and the read, so the set is parsed once
     * whichever skeleton getter is called first.
     */
    public List<ControlModeItem> getSkeletonLine1() {
        synchronized (skeletonLock) {
            if (skeletonSet == null) {
                loadSkeletonSet();
            }
            return skeletonSet.getLine1();
        }
    }

    public List<ControlModeItem> getSkeletonLine2() {
        synchronized (skeletonLock) {
            if (skeletonSet == null) {
                loadSkeletonSet();
            }
            return skeletonSet.getLine2();
        }
    }

    private List<PixToPixFuncItem> pixToPixFuncs;

    /**
     * Plain concatenation that inserts no separator. For example, a base of "/files/" plus
     * "pose/a.json" gives "/files/pose/a.json", so one of the two parts must supply the slash.
     */
    public String getAssetPath(String path) {
        return StoragePaths.getInstance().getBasePath() + path;
    }

    /**
     * A null parse result stays null, so the next call reparses the asset.
     */
    public List<PixToPixFuncItem> getPixToPixFuncs() {
        if (pixToPixFuncs == null) {
            loadPixToPixFuncs();
        }
        return pixToPixFuncs;
    }

    private List<PixToPixStyleItemList> pixToPixStyles;

    public List<PixToPixStyleItemList> getPixToPixStyles() {
        if (pixToPixStyles == null) {
            loadPixToPixStyles();
        }
        return pixToPixStyles;
    }

    /**
     * Returns a copy, so callers can change their list without touching the cache; it waits for
     * any loadPresetPoses in progress because both use presetPoseLock.
     */
    public List<Pose> getPresetPoses() {
        synchronized (presetPoseLock) {
            return new ArrayList<>(presetPoses);
        }
    }

    /**
     * Linear scan returning the first preset whose prompt equals the argument exactly, case
     * included. Returns null when the list is null, empty, or has no match.
     */
    public QrCodePreset findQrCodePreset(String prompt) {
        List<QrCodePreset> qrCodePresets = getQrCodePresets();
        if (qrCodePresets == null || qrCodePresets.isEmpty()) {
            return null;
        }
        for (QrCodePreset preset : qrCodePresets) {
            if (preset.getPrompt().equals(prompt)) {
                return preset;
            }
        }
        return null;
    }

    /**
     * Only a non-null repository answer is cached; a null answer means the repository is asked
     * again on the next call.
     */
    public List<QrCodePreset> getQrCodePresets() {
        if (qrCodePresets == null) {
            qrCodePresets = configRepository.getQrCodePresets();
        }
        return qrCodePresets;
    }

    /**
     * Never returns null: a missing repository and a null area list both yield a new empty list.
     */
    public List<RandomPromptArea> getRandomPromptAreas() {
        DreamConfigRepository2 repo = configRepository;
        if (repo == null) {
            return new ArrayList<>();
        }
        List<RandomPromptArea> areaList = repo.getRandomPromptAreas();
        if (areaList == null) {
            return new ArrayList<>();
        }
        return areaList;
    }

    /**
     * Same null-to-empty rule as getRandomPromptAreas.
     */
    public List<RandomPrompt> getRandomPrompts() {
        DreamConfigRepository2 repo = configRepository;
        if (repo == null) {
            return new ArrayList<>();
        }
        List<RandomPrompt> prompts = repo.getRandomPrompts();
        if (prompts == null) {
            return new ArrayList<>();
        }
        return prompts;
    }

    /**
     * Maps each source ratio string of the style's pre-action to a ratio type, reading only the
     * first action's extension. The result is empty when the style, pre-action or extension is
     * null, and repeated strings give repeated types.
     */
    public List<Integer> getSupportedRatioTypes(DreamStyleItem dreamStyleItem) {
        List<Integer> ratios = new ArrayList<>();
        if (dreamStyleItem != null) {
            DreamPreAction preAction = getPreAction(dreamStyleItem.preActionId);
            if (preAction != null) {
                DreamPreActionExtension extend = preAction.getActions().get(0).getExtend();
                if (extend != null) {
                    List<String> srcRatios = extend.getSrcRatios();
                    for (String str : srcRatios) {
                        int ratioType = RatioHelper.preProcessRatioStr2RatioType(str);
                        ratios.add(ratioType);
                    }
                }
            }
        }
        return ratios;
    }

    /**
     * Starts from the codes RatioHelper.getRatioTypeCodeList places into the list and removes each
     * supported type. Integer.valueOf makes remove match by value, not index: a supported type 3
     * removes the element 3, not the fourth entry, and only its first occurrence. With no
     * extension the list stays empty, so nothing is reported unsupported.
     */
    public List<Integer> getUnsupportedRatioTypes(DreamStyleItem dreamStyleItem) {
        List<Integer> ratios = new ArrayList<>();
        if (dreamStyleItem != null) {
            DreamPreAction preAction = getPreAction(dreamStyleItem.preActionId);
            if (preAction != null) {
                DreamPreActionExtension extend = preAction.getActions().get(0).getExtend();
                if (extend != null) {
                    RatioHelper.getRatioTypeCodeList(ratios);
                    List<String> srcRatios = extend.getSrcRatios();
                    for (String str : srcRatios) {
                        int ratioType = RatioHelper.preProcessRatioStr2RatioType(str);
                        ratios.remove(Integer.valueOf(ratioType));
                    }
                }
            }
        }
        return ratios;
    }

    private List<VipExpireDescriptionItem> vipExpireDescriptions;

    public List<VipExpireDescriptionItem> getVipExpireDescriptions() {
        if (vipExpireDescriptions == null) {
            loadVipExpireDescriptions();
        }
        return vipExpireDescriptions;
    }

    /**
     * Same null-to-empty rule, applied to the template prompt areas.
     */
    public List<RandomPromptArea> getTemplateRandomPromptAreas() {
        DreamConfigRepository2 repo = configRepository;
        if (repo == null) {
            return new ArrayList<>();
        }
        List<RandomPromptArea> areaList = repo.getTemplateRandomPromptAreas();
        if (areaList == null) {
            return new ArrayList<>();
        }
        return areaList;
    }

    /**
     * Same null-to-empty rule, applied to the template prompts.
     */
    public List<RandomPrompt> getTemplateRandomPrompts() {
        DreamConfigRepository2 repo = configRepository;
        if (repo == null) {
            return new ArrayList<>();
        }
        List<RandomPrompt> prompts = repo.getTemplateRandomPrompts();
        if (prompts == null) {
            return new ArrayList<>();
        }
        return prompts;
    }

    /**
     * True exactly when getStyleById finds nothing for this id.
     */
    public boolean isStyleMissing(String stylesId) {
        return getStyleById(stylesId) == null;
    }

    /**
     * Reports whether styleManager has this title marked as used; markStyleSeen and removeStyle
     * both set that same mark.
     */
    public boolean isStyleBlocked(String title) {
        return styleManager.isTitleUsed(title);
    }

    /** The style's "new" badge was seen (see isStyleBlocked). */
    public void markStyleSeen(String title) {
        styleManager.markTitleUsed(title);
    }

    /**
     * StyleRatioChecks may swap the style for a replacement before the test. If the style in hand
     * is null after that step, the result is false; otherwise the test uses the possibly replaced
     * style's stylesId.
     */
    public boolean isStyleRatioSupported(DreamStyleItem dreamStyleItem, int ratioType) {
        StyleRatioChecks checks = StyleRatioChecks.getInstance();
        boolean overrideRequired = checks.needsReplacement(dreamStyleItem);
        if (overrideRequired) {
            dreamStyleItem = checks.getReplacement(dreamStyleItem);
        }
        if (dreamStyleItem == null) {
            return false;
        }
        return styleManager.containsStyle(dreamStyleItem.stylesId, ratioType);
    }

    /**
     * The same containment test, but without the replacement step.
     */
    public boolean isRatioSupported(String stylesId, int ratioType) {
        return styleManager.containsStyle(stylesId, ratioType);
    }

    /**
     * Runs synchronously despite taking a callback, which is invoked exactly once. It gets the
     * first artwork whose templateId equals the argument, or null when the home map is unset, the
     * id is empty, or nothing matches. Categories are searched in the map's key order, so a
     * template present in two categories resolves to whichever comes first.
     */
    public void findArtworkByTemplateId(String templateId, Consumer<Artwork> callback) {
        Map<String, List<Artwork>> artworkSets = ArtworkHomeViewModel.getInstance().artworkMap.getValue();
        if (artworkSets == null || TextUtils.isEmpty(templateId)) {
            callback.accept(null);
            return;
        }
        for (String category : artworkSets.keySet()) {
            List<Artwork> items = artworkSets.get(category);
            if (items == null) {
                continue;
            }
            for (Artwork item : items) {
                if (item == null) {
                    continue;
                }
                if (item.getTemplateId() == null) {
                    continue;
                }
                if (item.getTemplateId().equals(templateId)) {
                    callback.accept(item);
                    return;
                }
            }
        }
        callback.accept(null);
    }

    /**
     * Hands the work to ThreadUtils' background runner. There the banner config is reparsed first,
     * and then the task runs on that same thread.
     */
    public void runAsync(Runnable runnable) {
        ThreadUtils.runInBackground(() -> runAfterBannerLoad(runnable));
    }

    /**
     * Opens the asset through AppContext's AssetManager and parses it with JsonUtils.readValue.
     * Any exception, including a missing file, is logged and becomes null, so every caller has to
     * handle null.
     */
    public <T> T loadAssetConfig(String path, TypeReference<T> typeToken) {
        try {
            String json = FileUtils.readStream(AppContext.context.getAssets().open(path));
            return JsonUtils.readValue(json, typeToken);
        } catch (Exception e) {
            Log.e("ConfigManager", "loadAssetConfig: ", e);
            return null;
        }
    }

    /**
     * Delegates to styleManager.getStyleGroupsAsync; when and on which thread the callback fires
     * is decided there.
     */
    public void loadStyleGroups(Consumer<List<DreamStyleDispatch.StyleGroup>> callback, int ratio) {
        styleManager.getStyleGroupsAsync(callback, ratio);
    }

    /**
     * Same flow as loadAssetConfig, but parses with JsonUtils.fromJson instead of readValue;
     * failures likewise return null.
     */
    public <T> T loadEncodedAssetConfig(String path, TypeReference<T> typeToken) {
        try {
            String json = FileUtils.readStream(AppContext.context.getAssets().open(path));
            return JsonUtils.fromJson(json, typeToken);
        } catch (Exception e) {
            Log.e("ConfigManager", "loadAssetConfig: ", e);
            return null;
        }
    }

    /**
     * Forwarded to configRepository; cached fields in this class, such as qrCodePresets, are not
     * reset by it.
     */
    public void clearCache() {
        configRepository.clearCache();
    }

    /**
     * The repository decides when the runnable fires.
     */
    public void runWhenSynced(Runnable runnable) {
        configRepository.runWhenSynced(runnable);
    }

    /**
     * Loads the template file on a call that finds the cache empty. A null or empty result leaves
     * it empty, so later calls try again. Callers always get a copy, built while the lock is still
     * held.
     */
    public List<Artwork> getInteriorDesignArtworks() {
        synchronized (artworks) {
            if (artworks.isEmpty()) {
                List<Artwork> artworkList = configRepository.getArtworkRepository().loadArtworks("config/ArtTemplate/art_template_ai_interior_design.json");
                if (artworkList != null) {
                    artworks.addAll(artworkList);
                }
            }
            return new ArrayList<>(artworks);
        }
    }

    /**
     * Filters styleManager's list while keeping its order. Chat entries are dropped, aiCamera
     * entries are kept only when DeviceUtils reports support, and every other entry passes. A null
     * source gives an empty list.
     */
    public List<AILabFuncBean> getAILabFuncs() {
        List<AILabFuncBean> result = new ArrayList<>();
        List<AILabFuncBean> orig = styleManager.getAiLabFuncs();
        if (orig == null) {
            return result;
        }
        for (AILabFuncBean bean : orig) {
            if ("chat".equals(bean.getEntrance())) {
                // Chat entries are not listed.
            } else if ("aiCamera".equals(bean.getEntrance())) {
                if (DeviceUtils.isAiCameraSupported()) {
                    result.add(bean);
                }
            } else {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Seven fixed ratios with no resource string, so unlike getCanvasItems this needs no
     * AppContext.context.
     */
    public List<DreamCanvasItem> getDefaultCanvasItems() {
        List<DreamCanvasItem> canvasItemList = new ArrayList<>();
        canvasItemList.add(new DreamCanvasItem(0, 0, "1:1"));
        canvasItemList.add(new DreamCanvasItem(1, 1, "9:16"));
        canvasItemList.add(new DreamCanvasItem(2, 2, "16:9"));
        canvasItemList.add(new DreamCanvasItem(3, 4, "3:4"));
        canvasItemList.add(new DreamCanvasItem(4, 3, "4:3"));
        canvasItemList.add(new DreamCanvasItem(5, 5, "3:2"));
        canvasItemList.add(new DreamCanvasItem(6, 6, "2:3"));
        return canvasItemList;
    }

    /**
     * The check and the assignment both happen inside defaultPoseLock, so concurrent callers parse
     * the asset at most once per success. A failed parse leaves defaultPose null, and the next
     * call retries.
     */
    public void loadDefaultPose() {
        synchronized (defaultPoseLock) {
            if (defaultPose != null) {
                return;
            }
            defaultPose = loadAssetConfig("config/pose/default_pose.json", new TypeReference<DefaultPoseBean>() {
            });
        }
    }

    /**
     * loadCannyScribbleSet checks for an existing set itself, so calling it on every request still
     * parses only once.
     */
    public List<ControlModeItem> getCannyScribbleAlbum() {
        synchronized (cannyLock) {
            loadCannyScribbleSet();
            return cannyScribbleSet.getAlbum();
        }
    }

    public List<ControlModeItem> getDepthAlbum() {
        synchronized (depthLock) {
            loadDepthSet();
            return depthSet.getAlbum();
        }
    }

    /**
     * Checks for null here because loadDoodleSet does not.
     */
    public List<ControlModeItem> getDoodleAlbum() {
        synchronized (doodleLock) {
            if (doodleSet == null) {
                loadDoodleSet();
            }
            return doodleSet.getAlbum();
        }
    }

    public List<ControlModeItem> getLineartAlbum() {
        synchronized (lineartLock) {
            if (lineartSet == null) {
                loadLineartSet();
            }
            return lineartSet.getAlbum();
        }
    }

    public List<ControlModeItem> getSkeletonAlbum() {
        synchronized (skeletonLock) {
            if (skeletonSet == null) {
                loadSkeletonSet();
            }
            return skeletonSet.getAlbum();
        }
    }

    /**
     * Reads from a filesystem path rather than from assets. An empty or unreadable file gives
     * null, and exceptions are logged under the loadLocalConfig label.
     */
    public <T> T loadLocalConfig(String path, TypeReference<T> typeToken) {
        try {
            String json = FileUtils.readFile(path);
            File file = new File(path);
            if (file.exists()) {
                json = FileUtils.readFile(path);
            }
            if (!TextUtils.isEmpty(json)) {
                return JsonUtils.readValue(json, typeToken);
            }
        } catch (Exception e) {
            Log.e("ConfigManager", "loadLocalConfig: ", e);
        }
        return null;
    }

    public List<ControlModeItem> getSoftEdgeAlbum() {
        synchronized (softEdgeLock) {
            loadSoftEdgeSet();
            return softEdgeSet.getAlbum();
        }
    }

    public BannerGroupV2 getBannerGroup() {
        if (bannerGroup == null) {
            loadBannerConfig();
        }
        return bannerGroup;
    }

    /**
     * Sorts the cached list in place with BeforeAfterTemplate.comparator on every call and returns
     * that same list rather than a copy, so all callers share the sorted cache.
     */
    public List<BeforeAfterTemplate> getBeforeAfterTemplates() {
        AppUtils.checkState();
        if (beforeAfterTemplates == null) {
            loadBeforeAfterTemplates();
        }
        if (ListUtils.isNotEmpty(beforeAfterTemplates)) {
            Collections.sort(beforeAfterTemplates, BeforeAfterTemplate.comparator);
        }
        return beforeAfterTemplates;
    }

    /**
     * Builds a Pose from a file under config/pose/, and an empty path gives null. The parsed bean,
     * which is null on failure, is passed straight to PoseBeanHelper.
     */
    public Pose loadPresetPose(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        PoseBean poseBean = loadAssetConfig("config/pose/" + path, new TypeReference<PoseBean>() {
        });
        Pose pose = PoseBeanHelper.poseBean2Pose(poseBean);
        return pose;
    }

    public List<CollectionTemplate> getCollectionTemplates() {
        if (collectionTemplates == null) {
            loadCollageTemplates();
        }
        return collectionTemplates;
    }

    /**
     * Makes sure defaultPose is loaded, then builds a one-skeleton Pose from it under
     * defaultPoseLock, using the pose's width and height as the skeleton's port size.
     */
    public Pose buildDefaultPose() {
        loadDefaultPose();
        synchronized (defaultPoseLock) {
            Pose pose = new Pose();
            Skeleton skeleton = new Skeleton();
            skeleton.setPortW(defaultPose.width);
            skeleton.setPortH(defaultPose.height);
            // The array length comes from the new Skeleton's point count, not from the keypoint
            // count, so any slots past the last keypoint stay null.
            Point[] points = new Point[skeleton.getPoints().length];
            for (int i = 0; i < defaultPose.keypoints.length; i++) {
                // For example, with width 512 and height 768, keypoint (128, 384) becomes
                // (128/512*2-1, 384/768*2-1) = (-0.5, 0).
                float[] keypoint = defaultPose.keypoints[i];
                Point point = new Point();
                // Pixel coordinates mapped into the [-1, 1] range.
                point.set(keypoint[0] / defaultPose.width * 2 - 1, keypoint[1] / defaultPose.height * 2 - 1);
                points[i] = point;
            }
            skeleton.setPoints(points);
            pose.addSkeleton(skeleton);
            return pose;
        }
    }

    /**
     * Parses the preset index, then one DefaultPoseBean per entry's jsonPath, and converts each
     * one the same way as buildDefaultPose, appending them in index order. The whole build runs
     * inside presetPoseLock, so getPresetPoses waits for the full list. Once presetPoses is
     * non-null, later calls return at once.
     */
    public void loadPresetPoses() {
        synchronized (presetPoseLock) {
            if (presetPoses != null) {
                return;
            }
            List<PresetPoseConfigBean> configBeans = loadAssetConfig("config/skeleton_editor_skeleton_preset.json", new TypeReference<List<PresetPoseConfigBean>>() {
            });
            presetPoses = new ArrayList<>();
            for (PresetPoseConfigBean configBean : configBeans) {
                DefaultPoseBean defaultPoseBean = loadAssetConfig(configBean.getJsonPath(), new TypeReference<DefaultPoseBean>() {
                });
                Pose pose = new Pose();
                Skeleton skeleton = new Skeleton();
                skeleton.setPortW(defaultPoseBean.width);
                skeleton.setPortH(defaultPoseBean.height);
                Point[] points = new Point[skeleton.getPoints().length];
                for (int i = 0; i < defaultPoseBean.keypoints.length; i++) {
                    float[] keypoint = defaultPoseBean.keypoints[i];
                    Point point = new Point();
                    // Pixel coordinates mapped into the [-1, 1] range.
                    point.set(keypoint[0] / defaultPoseBean.width * 2 - 1, keypoint[1] / defaultPoseBean.height * 2 - 1);
                    points[i] = point;
                }
                skeleton.setPoints(points);
                pose.addSkeleton(skeleton);
                presetPoses.add(pose);
            }
        }
    }

    /**
     * The same ten entries as getCanvasItems except that 16:9 comes before 4:3; the last label
     * also reads AppContext.context.
     */
    public List<DreamCanvasItem> getCanvasItemsWide() {
        List<DreamCanvasItem> canvasItems = new ArrayList<>();
        canvasItems.add(new DreamCanvasItem(0, 4, "3:4"));
        canvasItems.add(new DreamCanvasItem(1, 0, "1:1"));
        canvasItems.add(new DreamCanvasItem(2, 1, "9:16"));
        canvasItems.add(new DreamCanvasItem(3, 2, "16:9"));
        canvasItems.add(new DreamCanvasItem(4, 3, "4:3"));
        canvasItems.add(new DreamCanvasItem(5, 5, "3:2"));
        canvasItems.add(new DreamCanvasItem(6, 6, "2:3"));
        canvasItems.add(new DreamCanvasItem(7, 11, "4:5"));
        canvasItems.add(new DreamCanvasItem(8, 12, "5:4"));
        canvasItems.add(new DreamCanvasItem(9, 13, AppContext.context.getString(R.string.canvas_message_wallpaper)));
        return canvasItems;
    }

    /**
     * The callback receives null on transport failure, on an empty body, or when parsing throws
     * IOException, and receives the parsed value otherwise. Each failure logs the URL.
     */
    public <T> void fetchRemoteConfig(String url, TypeReference<T> typeToken, Consumer<T> callback) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(HttpError e) {
                Log.e("ConfigManager", "onFailure: url: " + url);
                callback.accept(null);
            }

            @Override
            public void onResponse(String json) {
                String json1 = json;
                if (TextUtils.isEmpty(json1)) {
                    Log.e("ConfigManager", "onResponse: empty, url: " + url);
                    callback.accept(null);
                } else {
                    try {
                        T result = JsonUtils.readValue(json1, typeToken);
                        callback.accept(result);
                    } catch (IOException e) {
                        Log.e("ConfigManager", "onResponse: ", e);
                        Log.e("ConfigManager", "onResponse: error : " + url);
                        callback.accept(null);
                    }
                }
            }
        });
    }

    public DreamConfigRepository2 getConfigRepository() {
        return configRepository;
    }

    /**
     * Like fetchRemoteConfig, but hands the raw body to the callback without parsing; it receives
     * null on failure or an empty body.
     */
    public <T> void fetchRemoteString(String url, Consumer<String> callback) {
        HttpClient.get(url, new HttpClient.Callback<String>() {

            @Override
            public void onFailure(HttpError e) {
                Log.e("ConfigManager", "onFailure: url: " + url);
                callback.accept(null);
            }

            @Override
            public void onResponse(String json) {
                String json1 = json;
                if (TextUtils.isEmpty(json1)) {
                    Log.e("ConfigManager", "onResponse: empty, url: " + url);
                    callback.accept(null);
                } else {
                    callback.accept(json1);
                }
            }
        });
    }

    /**
     * Resolved through styleManager.getColorStyle with the whole artwork.
     */
    public DreamStyleItem getStyleOfArtworkById(Artwork artwork) {
        return styleManager.getColorStyle(artwork);
    }

    /**
     * getSupportedRatioTypes and getUnsupportedRatioTypes look up the style's pre-action through
     * here.
     */
    public DreamPreAction getPreAction(String preActionId) {
        return styleManager.findPreAction(preActionId);
    }

    public DreamStyleDisplay.StyleDisplay getStyleDisplay(String displayStylePicId, int canvasType) {
        return styleManager.findStyleDisplay(displayStylePicId, canvasType);
    }

    /**
     * Makes the same markTitleUsed call as markStyleSeen, so isStyleBlocked queries the mark it
     * sets.
     */
    public void removeStyle(String title) {
        styleManager.markTitleUsed(title);
    }

    public DreamStyleExtraInfo getStyleExtraInfo(String extraInfoPicId) {
        return styleManager.getExtraInfo(extraInfoPicId);
    }

    /**
     * Forwarded to configRepository; this class's own cached configs are kept.
     */
    public void resetRepository() {
        configRepository.reset();
    }

    /**
     * Synchronous counterpart of loadStyleGroups, returning styleManager's groups for the given
     * ratio directly.
     */
    public List<DreamStyleDispatch.StyleGroup> getStyleGroups(int ratio) {
        return styleManager.getStyleGroups(ratio);
    }
}
