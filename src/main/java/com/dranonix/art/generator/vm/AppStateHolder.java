package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;

import com.dranonix.art.generator.activity.enterActivityHelper.AiProfileEnterBuilder;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.bean.config.dream.DreamPreAction;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch;
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.DreamStyleKeywordMode;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.view.crop.ImageCropBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import livedata.ActionLiveData;
import livedata.StateLiveData;

/**
 * App-wide state shared between screens (one instance for the process): what the start has done,
 * the artwork, topic, draft or crop a screen hands to the next one, flags that MainActivity reads
 * to decide which prompts to show, and the dream-style and AI-lab config the config repository
 * publishes.
 */
public final class AppStateHolder {

    private static final AppStateHolder INSTANCE = new AppStateHolder();

    public static AppStateHolder getInstance() {
        return INSTANCE;
    }

    public static AppStateHolder get() {
        return INSTANCE;
    }

    /** True once SplashActivity has started the app's initialisation. */
    public final StateLiveData<Boolean> stateLiveData = new StateLiveData<>(false);

    // What one screen hands to the next.
    public final MutableLiveData<Artwork> stateManager = new MutableLiveData<>();
    public final MutableLiveData<Artwork> pendingArtwork = new MutableLiveData<>();
    public final MutableLiveData<Artwork> recreateArtwork = new MutableLiveData<>();
    public final MutableLiveData<ArtworkTopic> topicLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArtworkTopic> currentTopic = new MutableLiveData<>();
    public final MutableLiveData<List<MediaDemo>> mediaDemos = new MutableLiveData<>();
    public final MutableLiveData<ImageCropBean> pendingCropBean = new MutableLiveData<>();
    public final MutableLiveData<AiProfileEnterBuilder> enterIntroduceBuilderLiveData = new MutableLiveData<>();
    public final StateLiveData<Integer> pendingEnterType = new StateLiveData<>(0);

    // Ids of the artwork, draft or project in work; -1 when none.
    public final StateLiveData<Long> selectedArtworkId = new StateLiveData<>(-1L);
    public final StateLiveData<Long> selectedDraftId = new StateLiveData<>(-1L);
    public final StateLiveData<Long> recreateProjectId = new StateLiveData<>(-1L);
    public final StateLiveData<Long> readyRecreateAiDreamDraftIdLiveData = new StateLiveData<>(-1L);
    public final StateLiveData<Long> needEnterAiFilterAcProjectIdLiveData = new StateLiveData<>(-1L);
    public final StateLiveData<Long> aiFilterProjectIdLiveData = new StateLiveData<>(-1L);
    public final MutableLiveData<Long> qrCodeDraftId = new MutableLiveData<>();
    public final MutableLiveData<Long> generatedDraftId = new MutableLiveData<>();

    // Flags and events.
    public final StateLiveData<Boolean> posterTipFlag = new StateLiveData<>(true);
    public final StateLiveData<Boolean> hideFailNotice = new StateLiveData<>(false);
    public final StateLiveData<Boolean> noticeSetting = new StateLiveData<>(false);
    public final StateLiveData<Boolean> loadingShowing = new StateLiveData<>(false);
    public final StateLiveData<Boolean> loginState = new StateLiveData<>(false);
    public final StateLiveData<Boolean> showDailySignIn = new StateLiveData<>(false);
    public final StateLiveData<Boolean> projectTabBusy = new StateLiveData<>(false);
    public final StateLiveData<Boolean> suppressFinishTip = new StateLiveData<>(false);
    public final StateLiveData<Boolean> showTemplatePopup = new StateLiveData<>(false);
    public final StateLiveData<Integer> proCardState = new StateLiveData<>(0);
    public final StateLiveData<Integer> dailyState = new StateLiveData<>(0);
    public final ActionLiveData<Boolean> exitEditEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> recreateSignal = new ActionLiveData<>();
    public final ActionLiveData<Integer> resetEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> openArtPhotography = new ActionLiveData<>();
    public final ActionLiveData<Boolean> openWallpaper = new ActionLiveData<>();
    public final ActionLiveData<Boolean> checkUpdate = new ActionLiveData<>();

    // The dream-style config (config/dream_style.json) and the AI lab functions, as published by
    // the config repository.
    public final MutableLiveData<DreamStyleDispatch> styleDispatch = new MutableLiveData<>();
    /** Styles by id; the image-to-image lookups use the hidden styles (imgStyleItems). */
    public final MutableLiveData<HashMap<String, DreamStyleItem>> textStyleItems = new MutableLiveData<>();
    public final MutableLiveData<HashMap<String, DreamStyleItem>> imgStyleItems = new MutableLiveData<>();
    public final MutableLiveData<List<DreamStyleItem>> dreamStyleSecondaryDispatch = new MutableLiveData<>();
    public final MutableLiveData<HashMap<String, DreamStyleExtraInfo>> extraInfos = new MutableLiveData<>();
    public final MutableLiveData<List<DreamStyleKeywordMode>> keywordModes = new MutableLiveData<>();
    public final MutableLiveData<List<DreamStyleItem>> colorStyles = new MutableLiveData<>();
    public final MutableLiveData<DreamStyleDisplay> styleDisplay = new MutableLiveData<>();
    public final MutableLiveData<List<DreamPreAction>> preActions = new MutableLiveData<>();
    public final MutableLiveData<List<String>> dreamXlStyleIdList = new MutableLiveData<>();
    /** Style titles to show as new. */
    public final StateLiveData<List<String>> newTitles = new StateLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<AILabFuncBean>> aiLabFuncs = new MutableLiveData<>();
    /** True once the AI lab functions are in aiLabFuncs. */
    public final StateLiveData<Boolean> initAiLabFuncBeanLiveData = new StateLiveData<>(false);
    /** Fires each time a new style config has been published. */
    public final ActionLiveData<Boolean> styleConfigChanged = new ActionLiveData<>();

    /** The style the user last generated with (text to image) and the one last chosen for image to image. */
    private volatile DreamStyleItem lastStyle;
    private volatile DreamStyleItem selectedStyle;

    /** Censor conclusions that arrived after a draft was saved, by draft id. */
    private final Map<Long, Integer> censorConclusions = new ConcurrentHashMap<>();

    private AppStateHolder() {
    }

    /** The artwork a screen was opened for (set by ArtworkDetailActivity.launch). */
    public Artwork getCurrentArtwork() {
        return stateManager.getValue();
    }

    public Artwork getSelectedArtwork() {
        return stateManager.getValue();
    }

    /** 2 for a subscriber, 1 otherwise. */
    public void setProCardState(int state) {
        proCardState.postValue(state);
    }

    /** 2 for a subscriber, 1 otherwise. */
    public void setDailyState(int state) {
        dailyState.postValue(state);
    }

    public void updateCensorConclusion(long draftId, int conclusion) {
        censorConclusions.put(draftId, conclusion);
    }

    /** The later conclusion for the draft, or 1 (still pending) when none arrived. */
    public int getCensorConclusion(long draftId) {
        Integer conclusion = censorConclusions.get(draftId);
        return conclusion != null ? conclusion : 1;
    }

    public void notifyChanged() {
        styleConfigChanged.setValue(true);
        AILabViewModelHolder.getInstance().notifyStylesUpdated();
    }

    /** The style's name shown to the user, "" without a style. */
    public String getDreamStyleName(DreamStyleItem style) {
        if (style == null) return "";
        String name = style.getPromptValue();
        return name != null ? name : "";
    }

    public void setLastStyle(DreamStyleItem style) {
        lastStyle = style;
    }

    public void setStyle(DreamStyleItem style) {
        selectedStyle = style;
    }

    /** Whether the style is the one the user last generated with. */
    public boolean isStyleMarked(String stylesId) {
        DreamStyleItem style = lastStyle;
        return style != null && stylesId != null && stylesId.equals(style.stylesId);
    }

    /** Whether the style is the one the user last chose for image to image. */
    public boolean isStyleSelected(String stylesId) {
        DreamStyleItem style = selectedStyle;
        return style != null && stylesId != null && stylesId.equals(style.stylesId);
    }

    /** Pro templates for South-East Asia are not switched on in this build: only vip decides. */
    public boolean isSeaProEnabled() {
        return false;
    }

    /** Every project handed on through here is a dream project (type 0). */
    public int getProjectType(long projectId) {
        return 0;
    }
}
