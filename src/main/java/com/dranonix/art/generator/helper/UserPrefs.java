/*
 * Keeps per-user flags, counters and small values in the preference store, each behind a private
 * key constant and static accessors that call PreferenceHelper.getInstance() on every use. Most
 * pairs are plain reads and writes, and counters are increments that read the stored value and
 * write value + 1. A few readers derive a decision: the illegal-retry limit, the rating random
 * value drawn once, the FeatureGate-dependent reader for the advanced-option switches, and the
 * rate prompt, which also needs a loaded Config from ConfigManager. Some keys are built per item
 * by appending a style id or a seed to a prefix. Several media-tip flags are read through
 * getBooleanDefaultTrue and marked by writing false, so for those keys a stored false means the
 * tip was handled.
 */
package com.dranonix.art.generator.helper;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.bean.config.Config;
import com.dranonix.art.generator.manager.AppealStatusManager;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.RandomUtils;

import preference.PreferenceHelper;

import feature.FeatureGate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state: every member is static and reaches the store through
 * PreferenceHelper.getInstance() on each call, so a value written by one accessor is what the next
 * reader of the same key sees.
 */
public class UserPrefs {
    /**
     * Shared by the private reader, the increment and canRetryIllegal; the count only grows here,
     * since no method in this class writes a lower value.
     */
    private static final String KEY_ILLEGAL_RETRY_TIMES = "USER_ILLEGAL_RETRY_TIMES";

    /**
     * Read with getInt and no fallback argument, unlike most counters below that pass 0 to
     * getInteger.
     */
    private static int getIllegalRetryTimes() {
        return PreferenceHelper.getInstance().getInt(KEY_ILLEGAL_RETRY_TIMES);
    }

    /**
     * Reads the current count and then stores count + 1, so a stored 2 becomes 3; canRetryIllegal
     * compares the result with its limit of 5.
     */
    public static void incrementIllegalRetryTimes() {
        int times = getIllegalRetryTimes();
        PreferenceHelper.getInstance().putInt(KEY_ILLEGAL_RETRY_TIMES, times + 1);
    }

    /** 违规重试次数少于 5 次时可重试 */
    public static boolean canRetryIllegal() {
        // Strict comparison: stored counts 0 through 4 allow a retry, and after five increments
        // from 0 the count is 5 and this returns false from then on, as no method here lowers it.
        return getIllegalRetryTimes() < 5;
    }

    /** 是否显示壁纸指导 */
    private static final String KEY_WALLPAPER_GUIDANCE = "USER_HAS_SHOWN_WALLPAPER_GUIDANCE";

    /**
     * Pairs with setWallpaperGuidanceShown; the result is whatever was last written, or
     * getBoolean's fallback when nothing was.
     */
    public static boolean hasShownWallpaperGuidance() {
        return PreferenceHelper.getInstance().getBoolean(KEY_WALLPAPER_GUIDANCE);
    }

    /**
     * Stores the value as given, so passing false clears the shown state again.
     */
    public static void setWallpaperGuidanceShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_WALLPAPER_GUIDANCE, shown);
    }

    /** 评分奖励随机数：首次读取时生成并保存，之后保持不变 */
    private static final String KEY_LOCATION_RATE_STARS_REWARD_RANDOM = "KEY_USER_LOCATION_RATE_STARS_REWARD_RANDOM";
    public static int getLocationRateStarsRewardRandom() {
        // A stored 0 counts as never drawn: the first call draws a value with
        // RandomUtils.randomInt(1, 100) and stores it, and later calls skip this block, so one
        // user keeps one value across calls.
        if (PreferenceHelper.getInstance().getInteger(KEY_LOCATION_RATE_STARS_REWARD_RANDOM, 0).intValue() == 0) {
            int random = RandomUtils.randomInt(1, 100);
            PreferenceHelper.getInstance().putInt(KEY_LOCATION_RATE_STARS_REWARD_RANDOM, random);
        }
        // Re-reads the store instead of returning the local random, so the first call and every
        // later call return the value through the same path.
        return PreferenceHelper.getInstance().getInteger(KEY_LOCATION_RATE_STARS_REWARD_RANDOM, 0);
    }

    /** 进入固定比例扩图的次数 */
    private static final String KEY_ENTER_FIXED_RATIO_EXPAND_CNT = "KEY_USER_ENTER_FIXED_RATIO_EXPAND_CNT";
    private static int getFixedRatioExpandEnterCount() {
        // Fallback 0 when never entered, so the first increment stores 1.
        return PreferenceHelper.getInstance().getInteger(KEY_ENTER_FIXED_RATIO_EXPAND_CNT, 0);
    }
    public static void incrementFixedRatioExpandEnterCount() {
        PreferenceHelper.getInstance().putInt(KEY_ENTER_FIXED_RATIO_EXPAND_CNT, getFixedRatioExpandEnterCount() + 1);
    }
    /**
     * True for stored counts 0 and 1; after two increments from 0 the count is 2 and this turns
     * false.
     */
    public static boolean isFixedRatioExpandEnteredLessThanTwice() {
        return getFixedRatioExpandEnterCount() < 2;
    }

    private static final String KEY_BUY_PRO_CARD = "user_buy_pro_card";
    /**
     * This class has no writer for KEY_BUY_PRO_CARD, so the result is whatever the store holds
     * under that key.
     */
    public static boolean isBuyProCard() {
        return PreferenceHelper.getInstance().getBoolean(KEY_BUY_PRO_CARD);
    }

    private static final String KEY_HAS_AGREE_SPECIFICATION = "user_has_agree_specification";
    public static boolean hasAgreedSpecification() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_AGREE_SPECIFICATION);
    }
    /**
     * Writes true only; no method in this class clears the agreement flag once it is marked.
     */
    public static void markSpecificationAgreed() {
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_AGREE_SPECIFICATION, true);
    }

    private static final String KEY_SHOW_UPDATE_CREDITS_VERSION_TIP = "KEY_USER_SHOW_UPDATE_CREDITS_VERION_TIP";
    public static boolean isUpdateCreditsVersionTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_SHOW_UPDATE_CREDITS_VERSION_TIP);
    }
    /**
     * One-way mark: only true is written, so isUpdateCreditsVersionTipShown stays true after the
     * first call.
     */
    public static void markUpdateCreditsVersionTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_SHOW_UPDATE_CREDITS_VERSION_TIP, true);
    }

    private static final String SP_SHOW_APPEAL_TIP_DIALOG = "SP_SHOW_APPEAL_TIP_DIALOG";
    public static boolean isAppealTipDialogShown() {
        return PreferenceHelper.getInstance().getBoolean(SP_SHOW_APPEAL_TIP_DIALOG);
    }
    /**
     * Unlike the mark methods, this setter can write false and clear the flag.
     */
    public static void setAppealTipDialogShown(boolean isAppealTipDialogShown) {
        PreferenceHelper.getInstance().putBoolean(SP_SHOW_APPEAL_TIP_DIALOG, isAppealTipDialogShown);
    }

    private static final String KEY_REDRAW_GUIDE_DIALOG_SHOWN = "HAS_SHOW_REDRAW_GUIDE_DIALOG";
    public static boolean isRedrawGuideDialogShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_REDRAW_GUIDE_DIALOG_SHOWN);
    }
    /**
     * Takes the value as given; the redraw guide flag can be cleared by passing false.
     */
    public static void setRedrawGuideDialogShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_REDRAW_GUIDE_DIALOG_SHOWN, shown);
    }

    private static final String KEY_ARTWORK_HEAD_ICON_TIP_DIALOG_SHOWN = "has_show_artwork_head_icon_tip_dialog";
    public static boolean isArtworkHeadIconTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ARTWORK_HEAD_ICON_TIP_DIALOG_SHOWN);
    }
    public static void setArtworkHeadIconTipShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_ARTWORK_HEAD_ICON_TIP_DIALOG_SHOWN, shown);
    }

    private static final String KEY_ARTWORK_ART_PHOTOGRAPHY_TIP_DIALOG_SHOWN = "HAS_SHOW_ARTWORK_ART_PHOTOGRAPHY_TIP_DIALOG";
    public static boolean isArtworkArtPhotographyTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ARTWORK_ART_PHOTOGRAPHY_TIP_DIALOG_SHOWN);
    }
    public static void setArtworkArtPhotographyTipShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_ARTWORK_ART_PHOTOGRAPHY_TIP_DIALOG_SHOWN, shown);
    }

    private static final String KEY_ARTWORK_CHRISTMAS_HAT_TIP_DIALOG_SHOWN = "has_show_artwork_christmas_hat_tip_dialog";
    public static boolean isArtworkChristmasHatTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ARTWORK_CHRISTMAS_HAT_TIP_DIALOG_SHOWN);
    }
    public static void setArtworkChristmasHatTipShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_ARTWORK_CHRISTMAS_HAT_TIP_DIALOG_SHOWN, shown);
    }

    private static final String KEY_MICRO_PAINTING_TIP_DIALOG_SHOWN = "HAS_SHOW_MICRO_PAINTING_TIP_DIALOG";
    public static boolean isMicroPaintingTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_MICRO_PAINTING_TIP_DIALOG_SHOWN);
    }

    public static void setMicroPaintingTipShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_MICRO_PAINTING_TIP_DIALOG_SHOWN, shown);
    }

    /** 是否自动展示AI照片风格展示弹框 */
    private static final String KEY_AUTO_SHOW_AI_PHOTO_STYLE_DISPLAY = "auto_show_ai_photo_style_display";
    /**
     * Stores the switch as given; isAutoShowAiPhotoStyleDisplay reads the same key through
     * getBoolean.
     */
    public static void setAutoShowAiPhotoStyleDisplay(boolean display){
        PreferenceHelper.getInstance().putBoolean(KEY_AUTO_SHOW_AI_PHOTO_STYLE_DISPLAY,display);
    }
    public static boolean isAutoShowAiPhotoStyleDisplay(){
        return PreferenceHelper.getInstance().getBoolean(KEY_AUTO_SHOW_AI_PHOTO_STYLE_DISPLAY);
    }

    private final static String KEY_HAS_CN_UPLOAD_MEDIA = "user_cn_upload_media";
    /**
     * One-way mark: only true is written, so isCnUploadMedia stays true once this has run.
     */
    public static void markCnUploadMedia(){
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_CN_UPLOAD_MEDIA,true);
    }
    public static boolean isCnUploadMedia(){
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_CN_UPLOAD_MEDIA);
    }

    /**
     * Four artwork keys: an int written by setArtworkVipWatchAdTime, a daily count, the time that
     * count was last refreshed, and a long counter of main page entries.
     */
    private static final String KEY_ARTWORK_VIP_WATCH_AD_TIME = "user_artwork_vip_watch_ad_time";
    private static final String KEY_ARTWORK_WATCH_AD_TODAY_TIME = "user_artwork_watch_ad_today_time";
    private static final String KEY_ARTWORK_WATCH_AD_REFRESH_TIME = "user_artwork_watch_ad_refresh_time";
    private static final String KEY_ARTWORK_MAIN_PAGE_ENTER_TIME = "user_enter_artwork_main_page_time";

    /**
     * Writer only; this class has no reader for KEY_ARTWORK_VIP_WATCH_AD_TIME.
     */
    public static void setArtworkVipWatchAdTime(int time){
        PreferenceHelper.getInstance().putInt(KEY_ARTWORK_VIP_WATCH_AD_TIME,time);
    }

    /** 记录用户观看广告次数的刷新时间 */
    public static void setArtworkWatchAdRefreshTime(long time){
        // Stored as a long in whatever time base the caller uses; nothing here compares it with
        // the current time.
        PreferenceHelper.getInstance().putLong(KEY_ARTWORK_WATCH_AD_REFRESH_TIME,time);
    }

    public static long getArtworkWatchAdRefreshTime(){
        return PreferenceHelper.getInstance().getLong(KEY_ARTWORK_WATCH_AD_REFRESH_TIME);
    }

    /** 记录用户当日观看广告次数 */
    public static void setArtworkWatchAdTodayTime(int time){
        // Written as given; nothing in this class resets the count when the refresh time moves on,
        // so a caller starting a new period writes both this count and the refresh time.
        PreferenceHelper.getInstance().putInt(KEY_ARTWORK_WATCH_AD_TODAY_TIME,time);
    }

    public static int getArtworkWatchAdTodayTime(){
        // Fallback 0 when no count was stored.
        return PreferenceHelper.getInstance().getInteger(KEY_ARTWORK_WATCH_AD_TODAY_TIME,0);
    }

    public static long getArtworkMainPageEnterTime(){
        // Counter held as a long and read through getLong without a fallback argument.
        return PreferenceHelper.getInstance().getLong(KEY_ARTWORK_MAIN_PAGE_ENTER_TIME);
    }

    public static void incrementArtworkMainPageEnterTime(){
        // Reads the long, then stores count + 1, so a stored 7 becomes 8.
        long count = getArtworkMainPageEnterTime();
        PreferenceHelper.getInstance().putLong(KEY_ARTWORK_MAIN_PAGE_ENTER_TIME,count+1);
    }

    private final static String KEY_HAS_AUTO_SHOW_UPDATE_POPUP_IN_TIME = "KEY_USER_AUTO_SHOW_UPDATE_POPUP_IN_TIME";
    public static void setAutoShowUpdatePopupInTime(int time){
        // Stores the int as given; the reader below returns -2 when nothing was written.
        PreferenceHelper.getInstance().putInt(KEY_HAS_AUTO_SHOW_UPDATE_POPUP_IN_TIME,time);
    }

    public static int getAutoShowUpdatePopupInTime(){
        // Fallback -2 marks the unset state, which callers can tell apart as long as they never
        // store -2 themselves.
        return PreferenceHelper.getInstance().getInteger(KEY_HAS_AUTO_SHOW_UPDATE_POPUP_IN_TIME,-2);
    }
    /** 提示过哪些入口 */
    private final static String KEY_HAS_AUTO_SHOW_UPDATE_POPUP_PAGES = "KEY_USER_AUTO_SHOW_UPDATE_POPUP_PAGES";
    public static void setAutoShowUpdatePopupPages(Set<String> pages){
        // Replaces the whole stored set with the one passed in; to add a page a caller reads the
        // set, adds to it and writes it back.
        PreferenceHelper.getInstance().putStringSet(KEY_HAS_AUTO_SHOW_UPDATE_POPUP_PAGES,pages);
    }

    public static Set<String> getAutoShowUpdatePopupPages(){
        // Returns the set as getStringSet yields it, called without a fallback argument.
        return PreferenceHelper.getInstance().getStringSet(KEY_HAS_AUTO_SHOW_UPDATE_POPUP_PAGES);
    }

    /** 进入AI形象介绍页的次数 */
    private static final String KEY_HAS_SHOW_AI_PROFILE_INTRODUCE_AC_COUNT = "user_enter_ai_profile_introduce_ac_count";
    public static int getAiProfileIntroduceAcCount(){
        // Fallback 0 when the page was never entered.
        return PreferenceHelper.getInstance().getInteger(KEY_HAS_SHOW_AI_PROFILE_INTRODUCE_AC_COUNT,0);
    }
    /** 自增功能 */
    public static void incrementAiProfileIntroduceAcCount(){
        // Reads the count, then stores count + 1, so the first entry stores 1.
        int count = getAiProfileIntroduceAcCount();
        PreferenceHelper.getInstance().putInt(KEY_HAS_SHOW_AI_PROFILE_INTRODUCE_AC_COUNT,count+1);
    }

    /** 记录是否有新的举报项状态 **/
    private static final String KEY_USER_HAS_NEW_REPORT_ITEM_STATE = "user_has_new_report_item_state";
    public static boolean hasNewReportItemState(){
        // Returns the flag last written by setNewReportItemState, which can set it either way.
        return PreferenceHelper.getInstance().getBoolean(KEY_USER_HAS_NEW_REPORT_ITEM_STATE);
    }
    public static void setNewReportItemState(boolean state){
        PreferenceHelper.getInstance().putBoolean(KEY_USER_HAS_NEW_REPORT_ITEM_STATE,state);
    }

    /** 记录进入生成保存页的次数 **/
    private static final String KEY_GENERATIVE_SAVE_ACTIVITY_TIME = "enter_generative_save_activity_time";
    public static int getGenerativeSaveActivityTime(){
        // Fallback 0 when the save page was never entered.
        return PreferenceHelper.getInstance().getInteger(KEY_GENERATIVE_SAVE_ACTIVITY_TIME,0);
    }
    public static void incrementGenerativeSaveActivityTime(){
        // Reads the count, then stores count + 1.
        int count = getGenerativeSaveActivityTime();
        PreferenceHelper.getInstance().putInt(KEY_GENERATIVE_SAVE_ACTIVITY_TIME,count+1);
    }

    /** 记录用户点击锁定样式的次数 **/
    private static final String KEY_ONCLICK_LOCK_STYLE_TIME = "KEY_USER_ONCLICK_LOCK_STYLE_TIME";
    public static int incrementAndGetOnclickLockStyleTime(){
        // Fallback 0, so the first click stores and returns 1 and the fifth returns 5.
        int time = PreferenceHelper.getInstance().getInteger(KEY_ONCLICK_LOCK_STYLE_TIME,0);
        time++;
        PreferenceHelper.getInstance().putInt(KEY_ONCLICK_LOCK_STYLE_TIME,time);
        // Returns the value re-read from the store rather than the local time, so the caller gets
        // what the store now holds after the write.
        return PreferenceHelper.getInstance().getInteger(KEY_ONCLICK_LOCK_STYLE_TIME,0);
    }

    /** 记录看了增强细节提示弹框 **/
    private static final String KEY_ARTWORK_ENHANCE_DETAIL_TIP_DIALOG_SHOWN = "user_watch_enhance_detail_tip_dialog";
    private static final String KEY_ENHANCE_DETAIL_LEVEL_TIP_DIALOG_SHOWN = "user_watch_enhance_detail_level_tip_dialog";
    public static boolean isEnhanceDetailTipShown() {
        // Reads KEY_ARTWORK_ENHANCE_DETAIL_TIP_DIALOG_SHOWN through getBoolean.
        return PreferenceHelper.getInstance().getBoolean(KEY_ARTWORK_ENHANCE_DETAIL_TIP_DIALOG_SHOWN);
    }
    public static void markEnhanceDetailLevelTipShown() {
        // Writes true under KEY_ENHANCE_DETAIL_LEVEL_TIP_DIALOG_SHOWN.
        PreferenceHelper.getInstance().putBoolean(KEY_ENHANCE_DETAIL_LEVEL_TIP_DIALOG_SHOWN, true);
    }

    /** 记录看了AI照片选择媒体文件提示弹框 **/
    private static final String KEY_AI_POETRY_SELECT_MEDIA_TIP_DIALOG_SHOWN = "auto_show_ai_photo_select_media_tip_dialog";
    public static boolean isAiPhotoSelectMediaTipShown() {
        // Read through getBooleanDefaultTrue; markAiPhotoSelectMediaTipShown writes false, so
        // after marking this returns false, and a true result means the mark has not been written.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_AI_POETRY_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markAiPhotoSelectMediaTipShown() {
        // Marks by storing false, the opposite of the sketch, lineart-hue and posture tips further
        // down, which store true.
        PreferenceHelper.getInstance().putBoolean(KEY_AI_POETRY_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录线稿编辑优化是否首次点击 **/
    private static final String KEY_LINEART_EDIT_OPTIMIZE_FIRST_CLICK = "user_first_click_lineart_edit_optimize";
    public static boolean isLineartEditOptimizeFirstClick() {
        // Returns true once markLineartEditOptimizeFirstClick has stored true; nothing here clears
        // it.
        return PreferenceHelper.getInstance().getBoolean(KEY_LINEART_EDIT_OPTIMIZE_FIRST_CLICK);
    }
    public static void markLineartEditOptimizeFirstClick() {
        PreferenceHelper.getInstance().putBoolean(KEY_LINEART_EDIT_OPTIMIZE_FIRST_CLICK, true);
    }

    /** 记录上次检查的 vip 状态 **/
    private static final String KEY_LAST_CHECK_VIP_STATE = "user_last_check_vip_state";
    /** 记录 GP vip 状态 **/
    private static final String KEY_GP_VIP_RECORD = "SP_GP_VIP_RECORD";

    public static int getLastCheckVipState(){
        // getInt with no fallback; what each int state means is decided by the callers that store
        // it.
        return PreferenceHelper.getInstance().getInt(KEY_LAST_CHECK_VIP_STATE);
    }
    public static void setLastCheckVipState(int state){
        PreferenceHelper.getInstance().putInt(KEY_LAST_CHECK_VIP_STATE,state);
    }
    public static boolean isGpVipRecord(){
        // Reader only; KEY_GP_VIP_RECORD has no writer in this class.
        return PreferenceHelper.getInstance().getBoolean(KEY_GP_VIP_RECORD);
    }


    /** 记录风格 abtest 分组 **/
    private static final String KEY_STYLE_ABTEST_USE_GROUP = "user_style_abtest_use_group";
    public static String getStyleAbtestUseGroup() {
        // Fallback empty string when no group was stored.
        return PreferenceHelper.getInstance().getString(KEY_STYLE_ABTEST_USE_GROUP,"");
    }
    public static void setStyleAbtestUseGroup(String findPath) {
        // Stores the string passed as findPath under the group key as given.
        PreferenceHelper.getInstance().putString(KEY_STYLE_ABTEST_USE_GROUP,findPath);
    }

    /** 记录是否已经观看 AI 背景选择媒体文件提示弹框 **/
    private static final String KEY_ART_AI_BG_SELECT_MEDIA_TIP_DIALOG_SHOWN = "auto_show_art_ai_bg_select_media_tip_dialog";
    public static boolean isArtAiBgSelectMediaTipShown() {
        // Same pattern as the AI photo tip: read through getBooleanDefaultTrue and marked by
        // storing false, so false means the tip was handled.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_ART_AI_BG_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markArtAiBgSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_AI_BG_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录是否已经观看 AI 设计选择媒体文件提示弹框 **/
    private static final String KEY_ART_AI_DESIGN_SELECT_MEDIA_TIP_DIALOG_SHOWN = "auto_show_art_ai_design_select_media_tip_dialog";
    public static boolean isArtAiDesignSelectMediaTipShown() {
        // Same pattern: the mark method below stores false, after which this returns false.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_ART_AI_DESIGN_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markArtAiDesignSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_AI_DESIGN_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录是否已经观看 AI 头发选择媒体文件提示弹框 **/
    private static final String KEY_ART_AI_HAIR_SELECT_MEDIA_TIP_DIALOG_SHOWN = "AUTO_SHOW_ART_AI_HAIR_SELECT_MEDIA_TIP_DIALOG";
    public static boolean isArtAiHairSelectMediaTipShown() {
        // Same pattern: markArtAiHairSelectMediaTipShown stores false, so false here means the tip
        // was handled.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_ART_AI_HAIR_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markArtAiHairSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_AI_HAIR_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录是否已经观看艺术摄影选择媒体文件提示弹框 **/
    private static final String KEY_ART_PHOTOGRAPHY_SELECT_MEDIA_TIP_DIALOG_SHOWN = "auto_show_art_photography_select_media_tip_dialog";
    public static boolean isArtPhotographySelectMediaTipShown() {
        // Same pattern as the other getBooleanDefaultTrue tips; the mark stores false.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_ART_PHOTOGRAPHY_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markArtPhotographySelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_PHOTOGRAPHY_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录是否已经观看图生文选择媒体文件提示弹框 **/
    private static final String KEY_IMG_TO_TXT_SELECT_MEDIA_TIP_DIALOG_SHOWN = "auto_show_img_to_txt_media_tip_dialog";
    public static boolean isImgToTxtSelectMediaTipShown() {
        // Same pattern: a true result means markImgToTxtSelectMediaTipShown has not yet stored
        // false.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_IMG_TO_TXT_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markImgToTxtSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_IMG_TO_TXT_SELECT_MEDIA_TIP_DIALOG_SHOWN, false);
    }

    /** 记录是否已经观看草图选择媒体文件提示弹框 **/
    private static final String KEY_SKETCH_SELECT_MEDIA_TIP_DIALOG_SHOWN = "user_show_sketch_select_media_tip_dialog";
    public static boolean isSketchSelectMediaTipShown() {
        // Unlike the getBooleanDefaultTrue tips above, this one uses getBoolean and is marked by
        // writing true, so true means shown.
        return PreferenceHelper.getInstance().getBoolean(KEY_SKETCH_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markSketchSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_SKETCH_SELECT_MEDIA_TIP_DIALOG_SHOWN, true);
    }

    /** 记录是否已经观看线稿换色媒体文件提示弹框 **/
    private static final String KEY_LINEART_HUE_MEDIA_TIP_DIALOG_SHOWN = "user_show_lineart_hue_media_tip_dialog";
    public static boolean isLineartHueMediaTipShown() {
        // Plain flag: markLineartHueMediaTipShown stores true, after which this returns true.
        return PreferenceHelper.getInstance().getBoolean(KEY_LINEART_HUE_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markLineartHueMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_LINEART_HUE_MEDIA_TIP_DIALOG_SHOWN, true);
    }

    /** 记录是否已经观看摆姿媒体文件提示弹框 **/
    private static final String KEY_POSTURE_SELECT_MEDIA_TIP_DIALOG_SHOWN = "user_show_posture_select_media_tip_dialog";
    public static boolean isPostureSelectMediaTipShown() {
        // Plain flag: markPostureSelectMediaTipShown stores true, after which this returns true.
        return PreferenceHelper.getInstance().getBoolean(KEY_POSTURE_SELECT_MEDIA_TIP_DIALOG_SHOWN);
    }
    public static void markPostureSelectMediaTipShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_POSTURE_SELECT_MEDIA_TIP_DIALOG_SHOWN, true);
    }


    /** 记录通过评分奖励解锁的风格 **/
    private static final String KEY_UNLOCK_STYLE_FROM_RATE_REWARD = "KEY_UNLOCK_STYLE_FROM_RATE_REWARD";
    public static String getUnlockStyleFromRateReward() {
        // Fallback empty string when no style was unlocked through the rating reward.
        return PreferenceHelper.getInstance().getString(KEY_UNLOCK_STYLE_FROM_RATE_REWARD,"");
    }
    public static void setUnlockStyleFromRateReward(String style){
        // Replaces any style stored before; only one style name is kept under this key.
        PreferenceHelper.getInstance().putString(KEY_UNLOCK_STYLE_FROM_RATE_REWARD,style);
    }
    /**
     * Boolean flag kept apart from KEY_ENTER_IMAGE_TO_IMAGE_TIMES further down; the flag and that
     * counter are written by different methods, and nothing here keeps them in step.
     */
    private static final String KEY_HAS_ENTER_IMAGE_TO_IMAGE_ONCE = "has_enter_image_to_image";

    public static boolean hasEnteredImageToImage() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_ENTER_IMAGE_TO_IMAGE_ONCE);
    }

    public static void setEnterImageToImage(boolean isEnterOnce) {
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_ENTER_IMAGE_TO_IMAGE_ONCE, isEnterOnce);
    }

    /** 进入图生图的次数 **/
    private final static String KEY_ENTER_IMAGE_TO_IMAGE_TIMES = "enter_image_to_image_times";
    /** 违规警告提示 **/
    private final static String KEY_USER_ILLEGAL_WARN_TIP = "USER_ILLEGAL_WARN_TIP";

    public static boolean isIllegalWarnTip() {
        // Returns the warning flag last written by setIllegalWarnTip.
        return PreferenceHelper.getInstance().getBoolean(KEY_USER_ILLEGAL_WARN_TIP);
    }

    public static void setIllegalWarnTip(boolean isWarn) {
        PreferenceHelper.getInstance().putBoolean(KEY_USER_ILLEGAL_WARN_TIP, isWarn);
    }

    /** 举报项数据 */
    private static final String KEY_USER_REPORT_ITEMS = "user_report_items";
    public static void setUserReportItems(String reportItems){
        // Stores the report items as one string; this class does not parse or check it.
        PreferenceHelper.getInstance().putString(KEY_USER_REPORT_ITEMS,reportItems);
    }

    public static String getUserReportItems(){
        // Fallback empty string when no report items were stored.
        return PreferenceHelper.getInstance().getString(KEY_USER_REPORT_ITEMS,"");
    }

    /** 权限 */
    private static final String KEY_USER_PERMISSION = "key_user_permission";
    public static void addUserPermission(String permission){
        // Fetches the stored set, adds the permission and writes the same set back; adding a
        // permission already present leaves the set's contents unchanged.
        Set<String> set = getUserPermissions();
        set.add(permission);
        PreferenceHelper.getInstance().putStringSet(KEY_USER_PERMISSION,set);
    }
    public static Set<String> getUserPermissions(){
        // Read through getStringSet without a fallback argument; addUserPermission builds on the
        // set returned here.
        return PreferenceHelper.getInstance().getStringSet(KEY_USER_PERMISSION);
    }

    /** 记录是否显示过高级调整引导 */
    private static final String KEY_HAS_SHOW_ADVANCED_TUTOR_DIALOG = "HAS_SHOW_ADVANCED_TUTOR";
    public static void setAdvancedTutorShown(boolean hasShown){
        // Stores the value as given, so the tutor flag can be cleared again with false.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOW_ADVANCED_TUTOR_DIALOG,hasShown);
    }
    public static boolean isAdvancedTutorShown(){
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOW_ADVANCED_TUTOR_DIALOG);
    }

    /** 文生图/图生图编辑页高级选项开关，未设置时的默认值取决于 FeatureGate */
    private final static String KEY_T2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH = "KEY_USER_T2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH";
    /**
     * T2I and I2I keep separate keys, so each editor's switch is stored on its own.
     */
    private final static String KEY_I2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH = "KEY_USER_I2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH";
    public static boolean isT2iEditAdvancedOptionEnabled(){
        // The FeatureGate result picks the reader for the same key: getBoolean when enabled,
        // getBooleanDefaultTrue otherwise; a value stored by setT2iEditAdvancedOption is read from
        // that key in either branch.
        if (FeatureGate.getInstance().isEnabled()) {
            return PreferenceHelper.getInstance().getBoolean(KEY_T2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH);
        }else{
            return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_T2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH);
        }
    }
    public static void setT2iEditAdvancedOption(boolean enable){
        // Writes the T2I key only; the I2I switch is unaffected.
        PreferenceHelper.getInstance().putBoolean(KEY_T2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH,enable);
    }
    public static boolean isI2iEditAdvancedOptionEnabled(){
        // Same rule as the T2I reader, applied to the I2I key.
        if (FeatureGate.getInstance().isEnabled()) {
            return PreferenceHelper.getInstance().getBoolean(KEY_I2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH);
        }else{
            return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_I2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH);
        }
    }
    public static void setI2iEditAdvancedOption(boolean enable){
        PreferenceHelper.getInstance().putBoolean(KEY_I2I_EDIT_FRAGMENT_ADVANCED_OPTION_SWITCH,enable);
    }

    /** SDXL 调查提示 */
    private final static String KEY_SDXL_SURVEY_TIP = "KEY_USER_SHOW_SDXL_SURVEY_TIP";
    public static boolean isSdxlSurveyTipShown(){
        return PreferenceHelper.getInstance().getBoolean(KEY_SDXL_SURVEY_TIP);
    }

    /**
     * One-way mark: only true is written, so isSdxlSurveyTipShown stays true after the first call.
     */
    public static void markSdxlSurveyTipShown(){
        PreferenceHelper.getInstance().putBoolean(KEY_SDXL_SURVEY_TIP,true);
    }



    /** 记录停止服务申诉状态 **/
    private final static String KEY_STOP_SERVICE_COMPLAINT_STATE = "user_stop_service_complaint_state";
    public static int getStopServiceComplaintState() {
        // Fallback -1 when no complaint state was stored; stored states are ints chosen by
        // callers.
        return PreferenceHelper.getInstance().getInteger(KEY_STOP_SERVICE_COMPLAINT_STATE,-1);
    }
    public static void setStopServiceComplaintState(int state) {
        PreferenceHelper.getInstance().putInt(KEY_STOP_SERVICE_COMPLAINT_STATE,state);
    }

    /** 记录首页 clay 更新弹窗提示是否显示过 */
    private final static String KEY_MAIN_AC_SHOE_CLAY_UPDATE_POPUP_TIP = "KEY_MAIN_AC_SHOE_CLAY_UPDATE_POPUP_TIP";
    public static void markMainAcShoeClayUpdateTipShown() {
        // One-way mark: only true is written for the clay update tip.
        PreferenceHelper.getInstance().putBoolean(KEY_MAIN_AC_SHOE_CLAY_UPDATE_POPUP_TIP,true);
    }
    public static boolean isMainAcShoeClayUpdateTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_MAIN_AC_SHOE_CLAY_UPDATE_POPUP_TIP);
    }

    private final static String KEY_USER_GREEN_TO_QRCODE_EDIT_ACTIVITY = "KEY_USER_GREEN_TO_QRCODE_EDIT_ACTIVITY";
    public static void disableGreenToQrcodeEditActivity(){
        // The only writer stores false, so once this runs isGreenToQrcodeEditEnabled returns
        // false, and no method in this class turns it back on.
        PreferenceHelper.getInstance().putBoolean(KEY_USER_GREEN_TO_QRCODE_EDIT_ACTIVITY,false);
    }
    public static boolean isGreenToQrcodeEditEnabled(){
        // Read through getBooleanDefaultTrue, pairing with the false written by
        // disableGreenToQrcodeEditActivity.
        return PreferenceHelper.getInstance().getBooleanDefaultTrue(KEY_USER_GREEN_TO_QRCODE_EDIT_ACTIVITY);
    }

    /**
     * 记录是否显示过照片增强引导弹窗
     */
    private static final String KEY_HAS_SHOWN_PHOTO_ENHANCER_GUIDE_DIALOG = "KEY_HAS_SHOWN_PHOTO_ENHANCER_GUIDE_DIALOG";
    public static boolean isPhotoEnhancerGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOWN_PHOTO_ENHANCER_GUIDE_DIALOG);
    }
    public static void setPhotoEnhancerGuideShown(boolean shown) {
        // Stores the value as given; false clears the shown state.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOWN_PHOTO_ENHANCER_GUIDE_DIALOG, shown);
    }



    /**
     * 记录是否显示过 pix to pix 引导 v1
     */
    private final static String KEY_PIX_TO_PIX_GUIDE_V1_SHOWN = "has_show_pix_to_pix_guide_v1";
    public static boolean isPixToPixGuideV1Shown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_PIX_TO_PIX_GUIDE_V1_SHOWN);
    }

    public static void setPixToPixGuideV1Shown(boolean shown) {
        // Stores the value as given for the v1 guide key only.
        PreferenceHelper.getInstance().putBoolean(KEY_PIX_TO_PIX_GUIDE_V1_SHOWN, shown);
    }

    /**
     * 记录导出设置拼图入口的进入次数
     */
    private final static String KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT = "KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT";
    public static int getExportPuzzleEnterCount() {
        // Fallback 0 when the puzzle entry was never opened.
        return PreferenceHelper.getInstance().getInteger(KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT, 0);
    }

    public static void setExportPuzzleEnterCount(int count) {
        // Stores an absolute count, so a caller increments by reading getExportPuzzleEnterCount,
        // adding one and passing the result here.
        PreferenceHelper.getInstance().putInt(KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT, count);
    }

    /**
     * 记录导出设置中拼图是否选中
     */
    private final static String KEY_EXPORT_SETTING_PUZZLE_SELECTED = "KEY_EXPORT_SETTING_PUZZLE_SELECTED";
    public static boolean isExportPuzzleSelected() {
        return PreferenceHelper.getInstance().getBoolean(KEY_EXPORT_SETTING_PUZZLE_SELECTED);
    }

    public static void setExportPuzzleSelected(boolean selected) {
        // Stores the selection as given; isExportPuzzleSelected reads it back.
        PreferenceHelper.getInstance().putBoolean(KEY_EXPORT_SETTING_PUZZLE_SELECTED, selected);
    }

    /**
     * 记录是否显示过生成注意事项提示弹窗
     */
    private final static String SHOW_GENERATOR_ATTENTION_TIP_DIALOG = "show_generator_attention_tip_dialog";
    public static boolean isGeneratorAttentionTipShown() {
        return PreferenceHelper.getInstance().getBoolean(SHOW_GENERATOR_ATTENTION_TIP_DIALOG);
    }
    public static void markGeneratorAttentionTipShown() {
        // One-way mark: only true is written for the attention tip.
        PreferenceHelper.getInstance().putBoolean(SHOW_GENERATOR_ATTENTION_TIP_DIALOG, true);
    }

    /**
     * 记录已展示过 pix to pix 风格蒙版引导的风格列表（JSON）
     */
    private final static String KEY_PIX_TO_PIX_STYLE_MASK_GUIDE = "has_show_pix_to_pix_style_mask_guide";
    public static List<String> getPixToPixStyleMaskGuides() {
        // Parses the stored JSON array text into strings; when nothing was stored the fallback
        // passed in is an empty string.
        List<String> result = JSON.parseArray(
                PreferenceHelper.getInstance().getString(KEY_PIX_TO_PIX_STYLE_MASK_GUIDE, ""), String.class);
        // A null parse result is replaced by a new empty ArrayList, so callers, including
        // addPixToPixStyleMaskGuide, always receive a non-null list.
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }

    public static void addPixToPixStyleMaskGuide(String style) {
        List<String> styleList = getPixToPixStyleMaskGuides();
        // Duplicates are skipped without a write: with ["a"] stored, adding "a" does nothing,
        // while adding "b" stores ["a","b"] as JSON text.
        if (!styleList.contains(style)) {
            styleList.add(style);
            // Writes the whole list back as one JSON string, replacing the previous text.
            PreferenceHelper.getInstance().putString(KEY_PIX_TO_PIX_STYLE_MASK_GUIDE, JSON.toJSONString(styleList));
        }
    }


    /** 记录视频模型是否自动下载 **/
    private final static String KEY_VIDEO_MODEL_AUTO_DOWNLOAD_MODEL = "KEY_VIDEO_MODEL_AUTO_DOWNLOAD";
    public static boolean isVideoModelAutoDownload() {
        // Reads KEY_VIDEO_MODEL_AUTO_DOWNLOAD_MODEL, a separate key from
        // KEY_AUTO_DOWNLOAD_VIDEO_MODE read by isAutoDownloadVideoMode further down.
        return PreferenceHelper.getInstance().getBoolean(KEY_VIDEO_MODEL_AUTO_DOWNLOAD_MODEL);
    }

    public static void markVideoModelAutoDownload() {
        // One-way mark: only true is written.
        PreferenceHelper.getInstance().putBoolean(KEY_VIDEO_MODEL_AUTO_DOWNLOAD_MODEL, true);
    }

    /** 记录启动页引导是否显示过 **/
    private final static String KEY_HAS_SHOW_SPLASH_GUIDE = "has_show_splash_guide";
    public static boolean isSplashGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOW_SPLASH_GUIDE);
    }
    public static void setSplashGuideShown(boolean shown) {
        // Stores the value as given, so the splash guide flag can be cleared with false.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOW_SPLASH_GUIDE, shown);
    }

    /** 记录新 cn 模式引导 **/
    private final static String KEY_HAS_SHOW_NEW_CN_MODE_GUIDE = "HAS_SHOW_NEW_CN_MODE_GUIDE";
    public static boolean isNewCnModeGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOW_NEW_CN_MODE_GUIDE);
    }
    public static void setNewCnModeGuideShown(boolean shown) {
        // Stores the value as given for the new cn mode guide.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOW_NEW_CN_MODE_GUIDE, shown);
    }

    /** 记录是否隐藏切换队列提示弹窗 **/
    private final static String KEY_HIDE_CHANGE_QUEUE_TIP_DIALOG = "hide_change_queue_tip_dialog";
    public static boolean isChangeQueueTipHidden() {
        // True means the tip should stay hidden; it becomes true once markChangeQueueTipHidden
        // runs.
        return PreferenceHelper.getInstance().getBoolean(KEY_HIDE_CHANGE_QUEUE_TIP_DIALOG);
    }
    public static void markChangeQueueTipHidden() {
        PreferenceHelper.getInstance().putBoolean(KEY_HIDE_CHANGE_QUEUE_TIP_DIALOG, true);
    }

    /**
     * 记录是否显示过 "上传照片指导"
     */
    private final static String KEY_HAS_SHOW_UPLOAD_IMAGE_GUIDE = "has_show_upload_image_guide";
    public static boolean isUploadImageGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOW_UPLOAD_IMAGE_GUIDE);
    }
    public static void setUploadImageGuideShown(boolean shown) {
        // Stores the value as given for the upload image guide.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOW_UPLOAD_IMAGE_GUIDE, shown);
    }


    /** 老用户恢复状态 **/
    private final static String KEY_OLD_USER_RESTORE = "SP_OLD_USER_RESTORE";
    public static int getOldUserRestore() {
        // Fallback AppealStatusManager.STATUS_UNSET when nothing was stored, so an unset record
        // reads as that constant.
        return PreferenceHelper.getInstance().getInteger(KEY_OLD_USER_RESTORE,AppealStatusManager.STATUS_UNSET);
    }
    public static void setOldUserRestore(int state) {
        // Stores the state as given; callers choose it from the statuses they use.
        PreferenceHelper.getInstance().putInt(KEY_OLD_USER_RESTORE,state);
    }

    /** 记录是否已跳转过，未跳转且配置开启时弹出评分 **/
    private final static String KEY_SP_HAS_JUMPED = "SP_HAS_JUMPED";
    public static boolean shouldPopRate() {
        // Read first; both this flag and the config switch decide the result.
        boolean hasJumped = PreferenceHelper.getInstance().getBoolean(KEY_SP_HAS_JUMPED);
        boolean isRateStateOn = false;
        // Config may be null; then the rate switch counts as off and no prompt is shown whatever
        // the jump flag holds.
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            isRateStateOn = config.isPopStateRate();
        }
        // True only when the user has not jumped and the switch is on: jumped false with switch on
        // gives true, and the other three combinations give false.
        return !hasJumped && isRateStateOn;
    }
    public static void markJumped() {
        // Once marked, shouldPopRate returns false from then on, since nothing here clears the
        // flag.
        PreferenceHelper.getInstance().putBoolean(KEY_SP_HAS_JUMPED, true);
    }

    /** dream 是否隐藏 **/
    private final static String KEY_USER_IS_DREAM_HIDE = "USER_IS_DREAM_HIDE";
    public static boolean isDreamHidden() {
        // Returns the flag last written by setDreamHidden.
        return PreferenceHelper.getInstance().getBoolean(KEY_USER_IS_DREAM_HIDE);
    }
    public static void setDreamHidden(boolean hide) {
        PreferenceHelper.getInstance().putBoolean(KEY_USER_IS_DREAM_HIDE, hide);
    }

    /**
     * 每日奖励翻倍弹窗是否显示过
     */
    private final static String KEY_USER_SHOW_DAILY_BOUND_DOUBLE_DIALOG = "user_show_daily_bound_double_dialog";
    public static boolean isDailyBoundDoubleDialogShown() {
        // Returns the flag last written by setDailyBoundDoubleDialogShown.
        return PreferenceHelper.getInstance().getBoolean(KEY_USER_SHOW_DAILY_BOUND_DOUBLE_DIALOG);
    }
    public static void setDailyBoundDoubleDialogShown(boolean isDailyBoundDoubleDialogShown) {
        PreferenceHelper.getInstance().putBoolean(KEY_USER_SHOW_DAILY_BOUND_DOUBLE_DIALOG, isDailyBoundDoubleDialogShown);
    }

    /**
     * 每日奖励翻倍次数
     */
    private final static String KEY_USER_DAILY_BOUND_DOUBLE_TIME = "user_daily_bound_double_time";
    public static int getDailyBoundDoubleTime() {
        // getInt with no fallback argument, unlike most int readers here.
        return PreferenceHelper.getInstance().getInt(KEY_USER_DAILY_BOUND_DOUBLE_TIME);
    }
    public static void setDailyBoundDoubleTime(int time) {
        PreferenceHelper.getInstance().putInt(KEY_USER_DAILY_BOUND_DOUBLE_TIME, time);
    }

    /**
     * 是否点击过尺寸相机
     */
    private final static String KEY_HAS_CLICKED_DIMEN_CAMERA = "has_clicked_dimen_camera_id_";
    public static boolean isDimenCameraClicked(String styleId) {
        // The key is the prefix plus the style id, so each style keeps its own flag: id "42" uses
        // has_clicked_dimen_camera_id_42, and a null id is concatenated as the text null.
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_CLICKED_DIMEN_CAMERA + styleId);
    }
    public static void setDimenCameraClicked(String styleId, boolean isClicked) {
        // Builds the same composed key as the reader, so a read for the same id sees the value
        // written here.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_CLICKED_DIMEN_CAMERA + styleId, isClicked);
    }


    /**
     * 尺寸相机描述弹窗 是否已经展示
     */
    private final static String KEY_HAS_SHOWN_DIMEN_CAMERA_DESC_DIALOG = "has_shown_dimen_camera_desc_dialog";
    public static void setDimenCameraDescDialogShown(boolean shown) {
        // Also read through hasShownDimenCameraDesc further down, so this setter drives both
        // readers.
        PreferenceHelper.getInstance().putBoolean(KEY_HAS_SHOWN_DIMEN_CAMERA_DESC_DIALOG, shown);
    }
    public static boolean isDimenCameraDescDialogShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_HAS_SHOWN_DIMEN_CAMERA_DESC_DIALOG);
    }

    /**
     * AI 擦除入口引导是否显示过
     */
    private final static String KEY_AI_REMOVE_GUIDE_SHOWN = "KEY_AI_REMOVE_GUIDE_DIALOG";
    public static void markAiRemoveGuideShown() {
        // One-way mark: only true is written for the AI remove guide.
        PreferenceHelper.getInstance().putBoolean(KEY_AI_REMOVE_GUIDE_SHOWN, true);
    }
    public static boolean isAiRemoveGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_AI_REMOVE_GUIDE_SHOWN);
    }

    /** 记录 ART_TEMPLATE 是否显示过AI背景功能Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_AI_BG_GUIDE = "KEY_ART_TEMPLATE_SHOW_AI_BG_GUIDE_DIALOG";
    public static void markArtTemplateAiBgGuideShown() {
        // The ART_TEMPLATE guide marks below each write true only, and the matching isArtTemplate
        // reader reads the same key.
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_AI_BG_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过AI背景功能Guide **/
    public static boolean isArtTemplateAiBgGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_AI_BG_GUIDE);
    }

    /** 记录 ART_TEMPLATE 是否显示过AI衣服功能Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_AI_CLOTHES_GUIDE = "KEY_ART_TEMPLATE_SHOW_AI_CLOTHES_GUIDE_DIALOG";
    public static void markArtTemplateAiClothesGuideShown() {
        // One-way mark for the clothes guide; isArtTemplateAiClothesGuideShown reads this key.
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_AI_CLOTHES_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过AI衣服功能Guide **/
    public static boolean isArtTemplateAiClothesGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_AI_CLOTHES_GUIDE);
    }

    /** 记录 ART_TEMPLATE 是否显示过AI发型功能Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_AI_HAIR_GUIDE = "KEY_ART_TEMPLATE_SHOW_AI_HAIR_GUIDE_DIALOG";
    public static void markArtTemplateAiHairGuideShown() {
        // One-way mark for the hair guide; isArtTemplateAiHairGuideShown reads this key.
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_AI_HAIR_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过AI发型功能Guide **/
    public static boolean isArtTemplateAiHairGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_AI_HAIR_GUIDE);
    }

    /** 记录 ART_TEMPLATE 是否显示过AI空间功能Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_AI_INTERIOR_GUIDE = "KEY_ART_TEMPLATE_SHOW_AI_INTERIOR_DESIGN_GUIDE_DIALOG";
    /**
     * Named without the ArtTemplate prefix of its reader isArtTemplateAiInteriorGuideShown, but
     * both use KEY_ART_TEMPLATE_SHOW_AI_INTERIOR_GUIDE.
     */
    public static void markAiInteriorDesignGuideShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_AI_INTERIOR_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过AI 空间功能Guide **/
    public static boolean isArtTemplateAiInteriorGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_AI_INTERIOR_GUIDE);
    }

    /** 记录 ART_TEMPLATE 是否显示过AI天空功能Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_AI_SKY_GUIDE = "KEY_ART_TEMPLATE_SHOW_AI_SKY_GUIDE_DIALOG";
    /**
     * Named without the ArtTemplate prefix of its reader isArtTemplateAiSkyGuideShown, but both
     * use KEY_ART_TEMPLATE_SHOW_AI_SKY_GUIDE.
     */
    public static void markAiSkyGuideShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_AI_SKY_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过AI 天空功能Guide **/
    public static boolean isArtTemplateAiSkyGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_AI_SKY_GUIDE);
    }

    /** 记录 ART_TEMPLATE 是否显示过艺术摄影指导Guide **/
    private final static String KEY_ART_TEMPLATE_SHOW_ART_PHOTOGRAPHY_GUIDE = "KEY_ART_TEMPLATE_SHOW_ART_PHOTOGRAPHY_GUIDE_DIALOG";
    /**
     * Pairs with isArtTemplateArtPhotographyGuideShown through
     * KEY_ART_TEMPLATE_SHOW_ART_PHOTOGRAPHY_GUIDE.
     */
    public static void markArtPhotographyGuideShown() {
        PreferenceHelper.getInstance().putBoolean(KEY_ART_TEMPLATE_SHOW_ART_PHOTOGRAPHY_GUIDE, true);
    }
    /** 获取ART_TEMPLATE是否显示过艺术摄影功能Guide **/
    public static boolean isArtTemplateArtPhotographyGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ART_TEMPLATE_SHOW_ART_PHOTOGRAPHY_GUIDE);
    }

    /**
     * 图生文免费试用次数
     */
    private static final String KEY_IMAGE_TO_TEXT_FREE_TRAIL_TIME = "user_free_trail_time_image_to_text";

    public static int getImageToTextFreeTrailTime() {
        // Fallback 3 when never written, so a user with nothing stored reads 3 trial uses; after
        // setImageToTextFreeTrailTime(2) it reads 2.
        return PreferenceHelper.getInstance().getInteger(KEY_IMAGE_TO_TEXT_FREE_TRAIL_TIME,3);
    }

    public static void setImageToTextFreeTrailTime(int disableTime) {
        // The parameter is named disableTime but is stored as the remaining trial count read
        // above.
        PreferenceHelper.getInstance().putInt(KEY_IMAGE_TO_TEXT_FREE_TRAIL_TIME,disableTime);
    }

    /**
     * 记录用户本地违规状态
     */
    private static final String KEY_USER_LOCAL_ILLEGAL_STATE = "user_local_illegal_state";
    /**
     * 记录用户本地违规禁用时间
     */
    private static final String KEY_USER_LOCAL_ILLEGAL_DISABLE_TIME = "user_local_illegal_disable_time";

    public static int getLocalIllegalState() {
        // Fallback -1 when no local illegal state was stored.
        return PreferenceHelper.getInstance().getInteger(KEY_USER_LOCAL_ILLEGAL_STATE,-1);
    }

    public static void setLocalIllegalState(int type) {
        // Stores the int passed as type as the local state.
        PreferenceHelper.getInstance().putInt(KEY_USER_LOCAL_ILLEGAL_STATE,type);
    }

    public static long getLocalIllegalDisableTime() {
        // getLong without a fallback argument; the time base is whatever the caller wrote.
        return PreferenceHelper.getInstance().getLong(KEY_USER_LOCAL_ILLEGAL_DISABLE_TIME);
    }

    public static void setLocalIllegalDisableTime(long time) {
        PreferenceHelper.getInstance().putLong(KEY_USER_LOCAL_ILLEGAL_DISABLE_TIME,time);
    }

    /**
     * 生图页翻译模式
     */
    private static final String KEY_TRANSLATE_MODE = "KEY_TRANSLATE_MODE";

    public static int getTranslateMode() {
        // Fallback 0 when no translate mode was chosen.
        return PreferenceHelper.getInstance().getInteger(KEY_TRANSLATE_MODE,0);
    }

    public static void setTranslateMode(int mode) {
        PreferenceHelper.getInstance().putInt(KEY_TRANSLATE_MODE,mode);
    }

    /** 记录 vip到期弹框是否已经显示 **/
    private final static String KEY_USER_SHOW_VIP_EXPIRE_TIP = "user_show_vip_expire_tip_dialog";
    public static void setVipExpireTipShown(boolean isVipExpireTipShown) {
        // Stores the value as given, so the expiry tip flag can be cleared with false.
        PreferenceHelper.getInstance().putBoolean(KEY_USER_SHOW_VIP_EXPIRE_TIP, isVipExpireTipShown);
    }
    public static boolean isVipExpireTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_USER_SHOW_VIP_EXPIRE_TIP);
    }

    /** 自动展示 vip 折扣弹框的次数 **/
    private final static String KEY_AUTO_SHOW_VIP_DISCOUNT_TIME = "auto_show_vip_discount_time";
    public static void incrementVipDiscountTime() {
        // Reads the count, then stores count + 1, so a stored 2 becomes 3.
        int time = getVipDiscountTime();
        time++;
        PreferenceHelper.getInstance().putInt(KEY_AUTO_SHOW_VIP_DISCOUNT_TIME,time);
    }

    public static int getVipDiscountTime() {
        // Fallback 0 when the discount dialog was never shown automatically.
        return PreferenceHelper.getInstance().getInteger(KEY_AUTO_SHOW_VIP_DISCOUNT_TIME,0);
    }

    /** 记录展示积分弹框的时间 **/
    private final static String KEY_HAS_SHOW_BONUS_DIALOG_TIME = "has_show_bonus_dialog_time";
    public static void setBonusDialogShownTime(long time){
        // Writer only; this class has no reader for KEY_HAS_SHOW_BONUS_DIALOG_TIME.
        PreferenceHelper.getInstance().putLong(KEY_HAS_SHOW_BONUS_DIALOG_TIME,time);
    }

    /** 记录随机模板种子是否已使用 */
    private static final String KEY_RANDOM_TEMPLATE_SEED = "random_template_seed_";

    public static boolean isRandomTemplateSeedSet(String seed) {
        // The key is the prefix plus the seed, e.g. seed "abc" uses random_template_seed_abc, so
        // each seed keeps its own flag.
        return PreferenceHelper.getInstance().getBoolean(KEY_RANDOM_TEMPLATE_SEED + seed);
    }

    public static void setRandomTemplateSeed(String seed) {
        // One-way: writes true only, so a seed once set stays set.
        PreferenceHelper.getInstance().putBoolean(KEY_RANDOM_TEMPLATE_SEED + seed, true);
    }

    /**
     * 进入文生图的次数
     */
    private static final String KEY_USER_TEXT_TO_IMAGE_ENTER_TIMES_GP_4_0_0_EDITION = "enter_text_to_image_times_gp4.0.0";

    public static void incrementTextToImageTimes() {
        // Reads the count, then stores count + 1; isEnterTextToImageOnce checks the result.
        int count = getTextToImageTimes();
        PreferenceHelper.getInstance().putInt(KEY_USER_TEXT_TO_IMAGE_ENTER_TIMES_GP_4_0_0_EDITION,count+1);
    }

    private static int getTextToImageTimes() {
        // Fallback 0 when text-to-image was never entered.
        return PreferenceHelper.getInstance().getInteger(KEY_USER_TEXT_TO_IMAGE_ENTER_TIMES_GP_4_0_0_EDITION,0);
    }

    public static boolean isEnterTextToImageOnce() {
        int count = getTextToImageTimes();
        // Exactly one: false at 0 and false again at 2 or more, so this is true only between the
        // first and second increments.
        return count == 1;
    }

    public static void incrementImageToImageTimes() {
        // Uses KEY_ENTER_IMAGE_TO_IMAGE_TIMES, declared next to the illegal warn key, not the
        // boolean KEY_HAS_ENTER_IMAGE_TO_IMAGE_ONCE.
        int count = getImageToImageTimes();
        PreferenceHelper.getInstance().putInt(KEY_ENTER_IMAGE_TO_IMAGE_TIMES,count+1);
    }
    private static int getImageToImageTimes() {
        // Fallback 0 when image-to-image was never entered.
        return PreferenceHelper.getInstance().getInteger(KEY_ENTER_IMAGE_TO_IMAGE_TIMES,0);
    }
    public static boolean isEnterImageToImageOnce() {
        int count = getImageToImageTimes();
        // Same exactly-one rule as the text-to-image check: counts 0 and 2 or more give false.
        return count == 1;
    }

    /** Whether the video mode pack is fetched on its own over Wi-Fi (off unless turned on). */
    private static final String KEY_AUTO_DOWNLOAD_VIDEO_MODE = "auto_download_video_mode";
    public static boolean isAutoDownloadVideoMode() {
        // Reader only in this class; nothing here writes KEY_AUTO_DOWNLOAD_VIDEO_MODE.
        return PreferenceHelper.getInstance().getBoolean(KEY_AUTO_DOWNLOAD_VIDEO_MODE);
    }

    /** Opens the settings store early, so the first screen reads do not wait for the disk. */
    public static void init() {
        // The returned instance is discarded; only the call's side effect of obtaining the
        // instance matters.
        PreferenceHelper.getInstance();
    }

    /** The app was installed today. */
    public static boolean isNewInstall() {
        // Any installed-day count other than 0 gives false.
        return DeviceUtils.getInstalledDays() == 0;
    }

    private static final String KEY_AUTO_GUIDE_DONE = "auto_guide_done";
    public static boolean isAutoGuideDone() {
        // Returns the flag last written by setAutoGuideDone.
        return PreferenceHelper.getInstance().getBoolean(KEY_AUTO_GUIDE_DONE);
    }
    public static void setAutoGuideDone(boolean done) {
        PreferenceHelper.getInstance().putBoolean(KEY_AUTO_GUIDE_DONE, done);
    }

    /** Whether the rate-us dialog may still be offered (until the user rated). */
    private static final String KEY_RATE_US_DONE = "rate_us_done";
    public static boolean shouldShowRateUs() {
        // Negated read: true until the key holds true; this class has no writer for
        // KEY_RATE_US_DONE.
        return !PreferenceHelper.getInstance().getBoolean(KEY_RATE_US_DONE);
    }

    private static final String KEY_SHOW_NEW_VERSION_TIP = "show_new_version_tip";
    public static boolean shouldShowNewVersionTip() {
        // Passes true as the fallback explicitly, so the tip shows until
        // setShowNewVersionTip(false) is stored.
        return PreferenceHelper.getInstance().getBoolean(KEY_SHOW_NEW_VERSION_TIP, true);
    }
    public static void setShowNewVersionTip(boolean show) {
        PreferenceHelper.getInstance().putBoolean(KEY_SHOW_NEW_VERSION_TIP, show);
    }

    private static final String KEY_NEW_UPDATE_TIP_SHOWN = "new_update_tip_shown";
    public static boolean isNewUpdateTipShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_NEW_UPDATE_TIP_SHOWN);
    }
    public static void setNewUpdateTipShown() {
        // Takes no argument and writes true, so the flag cannot be cleared through this class.
        PreferenceHelper.getInstance().putBoolean(KEY_NEW_UPDATE_TIP_SHOWN, true);
    }

    private static final String KEY_TEMPLATE_POPUP_SHOWN = "template_popup_shown";
    public static boolean isTemplatePopupShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_TEMPLATE_POPUP_SHOWN);
    }
    public static void setTemplatePopupShown() {
        // Takes no argument and writes true; the popup flag stays set once written.
        PreferenceHelper.getInstance().putBoolean(KEY_TEMPLATE_POPUP_SHOWN, true);
    }

    private static final String KEY_ATTENTION_TIP_CHECKED = "attention_tip_checked";
    public static boolean isAttentionTipChecked() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ATTENTION_TIP_CHECKED);
    }
    public static void setAttentionTipChecked() {
        // Takes no argument and writes true; isAttentionTipChecked returns true afterwards.
        PreferenceHelper.getInstance().putBoolean(KEY_ATTENTION_TIP_CHECKED, true);
    }

    /** The AI camera's description was shown (the flag DimenCameraDescActivity sets). */
    public static boolean hasShownDimenCameraDesc() {
        // Reads the same key as isDimenCameraDescDialogShown, so setDimenCameraDescDialogShown
        // controls both readers.
        return isDimenCameraDescDialogShown();
    }

    private static final String KEY_CREATE_GUIDE_SHOWN = "create_guide_shown";
    public static boolean isCreateGuideShown() {
        // Reader only; this class has no writer for KEY_CREATE_GUIDE_SHOWN.
        return PreferenceHelper.getInstance().getBoolean(KEY_CREATE_GUIDE_SHOWN);
    }

    private static final String KEY_ADVANCED_OPTION_USED = "advanced_option_used";
    public static boolean isAdvancedOptionUsed() {
        return PreferenceHelper.getInstance().getBoolean(KEY_ADVANCED_OPTION_USED);
    }
    public static void setAdvancedOptionUsed(boolean used) {
        // Stores the value as given, so false clears the used flag.
        PreferenceHelper.getInstance().putBoolean(KEY_ADVANCED_OPTION_USED, used);
    }

    /** The user agreed to the upload privacy terms. */
    private static final String KEY_PRIVACY_AGREED = "upload_privacy_agreed";
    public static boolean isPrivacyAgreed() {
        return PreferenceHelper.getInstance().getBoolean(KEY_PRIVACY_AGREED);
    }
    public static void setPrivacyAgreed(boolean agreed) {
        // Stores the value as given, so false withdraws the stored agreement.
        PreferenceHelper.getInstance().putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    private static final String KEY_RESTORE_GUIDE_SHOWN = "restore_guide_shown";
    public static boolean isRestoreGuideShown() {
        return PreferenceHelper.getInstance().getBoolean(KEY_RESTORE_GUIDE_SHOWN);
    }
    public static void setRestoreGuideShown(boolean shown) {
        // Stores the value as given for the restore guide.
        PreferenceHelper.getInstance().putBoolean(KEY_RESTORE_GUIDE_SHOWN, shown);
    }

    /** The QR-code editor's guide has not been shown yet. */
    private static final String KEY_QR_CODE_GUIDE_SHOWN = "qr_code_guide_shown";
    public static boolean isFirstShowQrCodeGuide() {
        // Negated read: true until setQrCodeGuideShown stores true, then false from then on.
        return !PreferenceHelper.getInstance().getBoolean(KEY_QR_CODE_GUIDE_SHOWN);
    }
    public static void setQrCodeGuideShown() {
        // Writes true only; no method here resets the QR-code guide flag.
        PreferenceHelper.getInstance().putBoolean(KEY_QR_CODE_GUIDE_SHOWN, true);
    }
}
