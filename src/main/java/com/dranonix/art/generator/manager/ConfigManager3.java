package com.dranonix.art.generator.manager;

import android.app.Activity;
import android.content.Context;

import com.dranonix.art.generator.bean.config.ProvisionalNotice;
import com.dranonix.art.generator.dialog.NoticeBoardDialog;
import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog;
import com.dranonix.art.generator.dialog.ServerBusyDialog;
import com.dranonix.art.generator.helper.PointsHelper;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import assets.AssetPaths;
import event.NoticeBoardEvent;
import preference.PreferenceHelper;

/**
 * The server's switches for the features and its notices (config/remote_config.json on the CDN,
 * cached under the config folder). Feature gates refuse while the account's service is stopped
 * (AppConfig shows why) and tell the user when the free channel is full. Notices are keyed by
 * their type (NoticeBoardConfig types); the main-screen notice (MAIN_NOTICE) is shown once per
 * notice.
 */
public class ConfigManager3 {
    private static final String REMOTE_PATH = "config/remote_config.json";
    private static final String CACHE_NAME = "remote_config.json";
    private static final String KEY_SHOWN_NOTICE = "remote_config_shown_notice";
    /** Type of the notice the main screen shows in its notice board. */
    private static final int MAIN_NOTICE = 0;
    /** Type of the notice shown where a feature is temporarily limited. */
    private static final int PROVISIONAL_NOTICE = 1;
    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    /** The remote switches; a missing file keeps every feature on. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RemoteConfig {
        public boolean feedbackEnabled = true;
        public boolean highQualityEnabled = true;
        public boolean gptEnabled = true;
        public boolean presetPromptOnly = false;
        public boolean enhanceDisabled = false;
        public boolean advancedOptionGate = false;
        /** Features the server may switch off for a while. */
        public boolean aiProfileEnabled = true;
        public boolean comfyUiEnabled = true;
        public boolean aiDreamEnabled = true;
        public boolean aiExpandEnabled = true;
        /** Turns off the first-run guide of the text-to-image editor. */
        public boolean guideDisabled = false;
        /** Version code of the newest release (0: none announced). */
        public long latestVersionCode = 0;
        /** The newest release's package on the asset host ("": get it from the store). */
        public String apkPath = "";
        /** The template popup's button reads "watch" for usable templates. */
        public boolean watchButtonEnabled = false;
        /** Reopen the last template when the app comes back (main page / search page). */
        public boolean mainRecreateEnabled = false;
        public boolean searchRecreateEnabled = false;
        public WatermarkConfig watermark = new WatermarkConfig();
        public Map<Integer, ProvisionalNotice> notices = new HashMap<>();
    }

    /**
     * The AI-content label per place (preview, save, export, share): 2 the text label, 3 the tag
     * strip, anything else none; all off unless enabled.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WatermarkConfig {
        public boolean enabled = false;
        public int preview = 0;
        public int save = 0;
        public int export = 0;
        public int share = 0;
    }

    private volatile RemoteConfig config = new RemoteConfig();
    private String shownNotice;

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    private static String cachePath() {
        return StoragePaths.getInstance().getConfigDir() + CACHE_NAME;
    }

    /** Reads the cached switches (a fresh install keeps the defaults). */
    public void initConfig() {
        RemoteConfig cached = JsonUtils.fromJson(FileUtils.readString(cachePath()), RemoteConfig.class);
        if (cached != null) config = cached;
        shownNotice = PreferenceHelper.getInstance().getString(KEY_SHOWN_NOTICE, "");
    }

    public void preload() {
        initConfig();
    }

    public void refreshState() {
        initConfig();
    }

    /** Fetches the switches from the server, caches them and announces a new notice board. */
    public void loadConfig() {
        ConfigManager2.getInstance().fetchRemoteString(AssetPaths.getUrl(REMOTE_PATH), json -> {
            RemoteConfig remote = JsonUtils.fromJson(json, RemoteConfig.class);
            if (remote == null) return;
            config = remote;
            FileUtils.writeString(json, cachePath());
            if (hasNoticeBoard()) EventBus.getDefault().post(new NoticeBoardEvent());
        });
    }

    public void reloadRemoteConfig() {
        loadConfig();
    }

    /** Remembers which main notice was shown. */
    public void saveState() {
        PreferenceHelper.getInstance().putString(KEY_SHOWN_NOTICE, shownNotice == null ? "" : shownNotice);
    }

    public void clearLocalCache() {
        FileUtils.deleteFile(cachePath());
        config = new RemoteConfig();
    }

    // ---- notices ----

    public ProvisionalNotice getNoticeByType(int type) {
        return config.notices == null ? null : config.notices.get(type);
    }

    public ProvisionalNotice getNotice(int type) {
        return getNoticeByType(type);
    }

    private static String keyOf(ProvisionalNotice notice) {
        return String.valueOf(JsonUtils.toJson(notice).hashCode());
    }

    /** A main-screen notice exists that this install has not shown yet. */
    public boolean hasNoticeBoard() {
        ProvisionalNotice notice = getNoticeByType(MAIN_NOTICE);
        return notice != null && !keyOf(notice).equals(shownNotice);
    }

    public NoticeBoardDialog showNoticeBoard(Activity activity) {
        ProvisionalNotice notice = getNoticeByType(MAIN_NOTICE);
        if (notice == null) return null;
        NoticeBoardDialog dialog = new NoticeBoardDialog(activity, notice.getTitle(), notice.getContent());
        dialog.show();
        shownNotice = keyOf(notice);
        saveState();
        return dialog;
    }

    public ProvisionalNoticeDialog showProvisionalNotice(Activity activity) {
        ProvisionalNotice notice = getNoticeByType(PROVISIONAL_NOTICE);
        if (notice == null) return null;
        ProvisionalNoticeDialog dialog = new ProvisionalNoticeDialog(activity, notice);
        dialog.show();
        return dialog;
    }

    /** False (after showing the notice) when the server posted a notice for this kind of task. */
    public boolean checkNoticeBoard(Activity activity, int type, int mode) {
        ProvisionalNotice notice = getNoticeByType(type);
        if (notice == null) return true;
        new ProvisionalNoticeDialog(activity, notice).show();
        return false;
    }

    public void showComfyUIBusyDialog(Activity activity) {
        new ServerBusyDialog(activity).show();
    }

    // ---- switches ----

    public boolean isFeedbackEnabled() {
        return config.feedbackEnabled;
    }

    public boolean isHighQualityEnabled() {
        return config.highQualityEnabled;
    }

    public boolean isGptEnabled() {
        return config.gptEnabled;
    }

    public boolean isPresetPromptOnly() {
        return config.presetPromptOnly;
    }

    public boolean isEnhanceDisabled() {
        return config.enhanceDisabled;
    }

    public boolean isAdvancedOptionGateOn() {
        return config.advancedOptionGate;
    }

    public boolean isGuideDisabled() {
        return config.guideDisabled;
    }

    public long getLatestVersionCode() {
        return config.latestVersionCode;
    }

    public String getApkPath() {
        return config.apkPath;
    }

    public boolean isWatchButtonEnabled() {
        return config.watchButtonEnabled;
    }

    public boolean isMainRecreateEnabled() {
        return config.mainRecreateEnabled;
    }

    public boolean isSearchRecreateEnabled() {
        return config.searchRecreateEnabled;
    }

    public WatermarkConfig getWatermarkConfig() {
        return config.watermark != null ? config.watermark : new WatermarkConfig();
    }

    // ---- gates ----

    /** The AI features may be used (the service is not stopped for this account). */
    public boolean checkAvailable(Context context) {
        return AppConfig.getInstance().canEnter(context);
    }

    /** AI profile portraits: the gate, and the server offers them now. */
    public boolean checkAiProfileAvailable(Context context) {
        return checkFeature(context, config.aiProfileEnabled);
    }

    /** ComfyUI templates: the gate, and the ComfyUI servers take tasks now (else they are busy). */
    public boolean checkComfyUiAvailable(Context context) {
        if (!checkAvailable(context)) {
            return false;
        }
        if (!config.comfyUiEnabled && context instanceof Activity) {
            showComfyUIBusyDialog((Activity) context);
        }
        return config.comfyUiEnabled;
    }

    /** Text and image to image: the gate, and the server offers them now. */
    public boolean checkAiDreamAvailable(Context context) {
        return checkFeature(context, config.aiDreamEnabled);
    }

    /** AI expand (outpainting): the gate, and the server offers it now. */
    public boolean checkAiExpandAvailable(Context context) {
        return checkFeature(context, config.aiExpandEnabled);
    }

    private boolean checkFeature(Context context, boolean enabled) {
        if (!checkAvailable(context)) {
            return false;
        }
        if (!enabled) {
            ToastUtils.show(R.string.core_toast_func_unavailable);
        }
        return enabled;
    }

    /** A new task may start: the gate, and the free channel not full (three waiting tasks). */
    public boolean checkLimit(Context context) {
        if (!checkAvailable(context)) return false;
        if (!DraftManager.getInstance().canSubmitNewTask()) {
            ToastUtils.show(R.string.free_channel_task_num_limited);
            return false;
        }
        return true;
    }

    public boolean canSubmit(Context context, TaskData taskData) {
        if (taskData != null && taskData.getTaskChannel() != 1) return checkAvailable(context);
        return checkLimit(context);
    }

    public boolean checkBeforeSubmit(Context context, TaskData taskData) {
        return canSubmit(context, taskData);
    }

    /** A batch of tasks went to the server: the points shown are refreshed. */
    public void onBatchSubmit() {
        PointsHelper.getInstance().refreshPoints();
    }
}
