/*
 * Records analytics events for the app: each static tracker method builds an event name, either
 * fixed or with a caller value appended, and pairs it with a version label. Every path ends in
 * sendEvent. sendEvent drops the event unless AnalyticsLogger.initialized is true, turns dots in
 * the name into underscores, and hands the result to one of two AnalyticsLogger calls depending on
 * the accountId flag. The one-shot variants, trackEventIfEnabled and trackSameEvent, use a boolean
 * flag stored through PreferenceHelper so an event is sent only while that flag reads false. A
 * single eager instance holds a Context set through setContext, but the tracking methods are
 * static and need no instance.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.art.generator.manager.AnalyticsLogger;

import preference.PreferenceHelper;

/**
 * Holds no per-event state. Callers invoke the static tracking methods directly, and only
 * setContext needs the instance from getInstance.
 */
public class EventTracker {
    /**
     * Created eagerly when the class loads. Being final, getInstance always returns this one
     * object, with no lazy-initialisation race to guard against.
     */
    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * Null until setContext runs. Being volatile, a Context written on one thread is visible to
     * reads on any other thread without extra locking.
     */
    public volatile Context context;

    /**
     * The private constructor means INSTANCE is the only instance other classes can obtain.
     */
    private EventTracker() {

    }

    /**
     * Like every fixed-name tracker in this class, this passes accountId false, so sendEvent takes
     * the logEventWithValue branch. The version string "2.0" reaches the logger as written,
     * because only the event name has its dots replaced.
     */
    public static void trackModelsReady() {
        sendEvent("模型_下载完成","2.0", false);
    }

    /**
     * The two stop-service events have separate names. The caller decides which stage applies;
     * nothing here links or orders the two.
     */
    public static void trackServiceStopped() {
        sendEvent("停服_已停服","2.0", false);
    }

    public static void trackServiceWillStop() {
        sendEvent("停服_即将停服","2.0", false);
    }

    public static void trackDrawingEntryClick() {
        sendEvent("首页_绘画入口_点击","2.0", false);
    }

    /**
     * Each banner target has its own hard-coded name under the same prefix. A new banner target
     * needs a new method with a new name, because none of these methods takes a parameter.
     */
    public static void trackBannerDrawingClick() {
        sendEvent("首页_banner_绘画_点击","2.0", false);
    }

    public static void trackBannerImgToImgClick() {
        sendEvent("首页_banner_图生图_点击","2.0", false);
    }

    public static void trackBannerInpaintClick() {
        sendEvent("首页_banner_局部重绘_点击","2.0", false);
    }

    public static void trackBannerOtherClick() {
        sendEvent("首页_banner_其他_点击","2.0", false);
    }

    public static void trackBannerSearchClick() {
        sendEvent("首页_banner_搜索_点击","2.0", false);
    }

    public static void trackBannerCutoutClick() {
        sendEvent("首页_banner_抠图_点击","2.0", false);
    }

    public static void trackBannerProfileClick() {
        sendEvent("首页_banner_AI写真_点击","2.0", false);
    }

    public static void trackBannerQrCodeClick() {
        sendEvent("首页_banner_二维码_点击","2.0", false);
    }

    public static void trackBannerArtPhotoClick() {
        sendEvent("首页_banner_艺术摄影_点击","2.0", false);
    }

    public static void trackBannerExpandClick() {
        sendEvent("首页_banner_AI扩图_点击","2.0", false);
    }

    public static void trackBannerBeautyClick() {
        sendEvent("首页_banner_线稿美化_点击","2.0", false);
    }

    public static void trackDailySignInClick() {
        sendEvent("每日签到_入口_点击","2.0", false);
    }

    /**
     * The device tier is not computed here. The caller classifies the device and picks one of
     * these methods, and nothing in this class stops more than one tier event from being sent.
     */
    public static void trackDeviceTier0() {
        sendEvent("设备等级_0","2.0", false);
    }

    public static void trackDeviceTier1() {
        sendEvent("设备等级_1","2.0", false);
    }

    public static void trackDeviceTier2Low() {
        sendEvent("设备等级_2_低","2.0", false);
    }

    public static void trackDeviceTier2High() {
        sendEvent("设备等级_2_高","2.0", false);
    }

    public static void trackDeviceTier3Low() {
        sendEvent("设备等级_3_低","2.0", false);
    }

    public static void trackDeviceTier3High() {
        sendEvent("设备等级_3_高","2.0", false);
    }

    public static void trackDeviceTier4() {
        sendEvent("设备等级_4","2.0", false);
    }

    public static void trackDeviceTierUnknown() {
        sendEvent("设备等级_未知","2.0", false);
    }

    /**
     * Shares the "2.0" label with the tier events but uses a separate event name, so it is counted
     * apart from them.
     */
    public static void trackAbnormalDevice() {
        sendEvent("设备_异常","2.0", false);
    }

    /**
     * The version label differs by feature: "1.8" here and "2.0" above. Each method carries
     * whatever literal is written into it, and no shared constant keeps them in step.
     */
    public static void trackGptExpandCancel() {
        sendEvent("GPT扩写_取消生成","1.8", false);
    }

    /**
     * The yearly and monthly purchase outcomes are separate events. The caller picks the one
     * matching the plan bought.
     */
    public static void trackPlusPageRandomCountPurchaseYearly() {
        sendEvent("加号页_随机次数_内购页_年订阅购买成功","1.2", false);
    }

    public static void trackSmartFullImageYearly() {
        sendEvent("智能全图_年订阅","1.5", false);
    }

    public static void trackHomeArtPhotographyClick() {
        sendEvent("首页_艺术摄影_点击","2.0", false);
    }

    /**
     * Goes through trackSameEvent, so the event name doubles as its preference key. It is sent
     * only while that key's stored flag reads false, and afterwards only once the flag is cleared
     * elsewhere.
     */
    public static void trackGptExpandFilled() {
        trackSameEvent("GPT扩写_填写完毕","1.8", false);
    }

    public static void trackPlusPageRandomCountPurchaseMonthly() {
        sendEvent("加号页_随机次数_内购页_月订阅购买成功","1.2", false);
    }

    public static void trackSmartFullImageMonthly() {
        sendEvent("智能全图_月订阅","1.5", false);
    }

    /**
     * One-shot like trackGptExpandFilled, keyed by its own event name. Showing the survey dialog
     * again does not send a second event while the flag stays true.
     */
    public static void trackGptExpandSurveyDialogShown() {
        trackSameEvent("GPT扩写_弹出问卷弹窗","1.8", false);
    }

    public static void trackMotionGeneratorEditFromProject() {// 动效生成器_从工程文件进入编辑页次数
        sendEvent("动效生成器_从工程文件进入编辑页次数", "1.3", false);
    }

    public static void trackTemplateClickPurchasePage() {// 模板点击_内购页
        sendEvent("模板点击_内购页", "1.1", false);
    }

    public static void trackGptExpandDialogOpen() {
        sendEvent("GPT扩写_打开扩写弹窗","1.8", false);
    }

    public static void trackMotionGeneratorSave() {// 动效生成器_保存
        sendEvent("动效生成器_保存", "1.3", false);
    }

    public static void trackTemplateClickPurchaseYearly() {// 模板点击_内购页_年订阅购买成功
        sendEvent("模板点击_内购页_年订阅购买成功", "1.1", false);
    }

    /**
     * Shares the preference key "GPT扩写_灰度" with trackGptExpandNonGrayUser. For example, if this
     * runs first, it sends "GPT扩写_灰度人数" and sets the key to true, and a later
     * trackGptExpandNonGrayUser then sends nothing.
     */
    public static void trackGptExpandGrayUser() {
        trackEventIfEnabled("GPT扩写_灰度", "GPT扩写_灰度人数","1.8", false);
    }

    public static void trackMotionGeneratorSaveWithSuperfx() {// 动效生成器_保存时带有Superfx效果
        sendEvent("动效生成器_保存时带有Superfx效果", "1.3", false);
    }

    public static void trackTemplateClickPurchaseMonthly() {// 模板点击_内购页_月订阅购买成功
        sendEvent("模板点击_内购页_月订阅购买成功", "1.1", false);
    }

    public static void trackGptExpandStartClick() {
        sendEvent("GPT扩写_点击开始扩写","1.8", false);
    }

    public static void trackMotionGeneratorSaveWithImageFlow() {// 动效生成器_保存时带有图片流动效果
        sendEvent("动效生成器_保存时带有图片流动效果", "1.3", false);
    }

    public static void trackDailyCheckInNotEnoughPurchase() {// 每日签到_数量不够_内购进入
        sendEvent("每日签到_数量不够_内购进入", "1.7", false);
    }

    public static void trackGptExpandFailed() {
        sendEvent("GPT扩写_生成失败","1.8", false);
    }

    public static void trackMotionGeneratorBack() {// 动效生成器_返回
        sendEvent("动效生成器_返回", "1.3", false);
    }

    public static void trackDailyCheckInNotEnoughShown() {// 每日签到_数量不够_弹出
        sendEvent("每日签到_数量不够_弹出", "1.7", false);
    }

    public static void trackGptExpandSucceeded() {
        sendEvent("GPT扩写_生成成功","1.8", false);
    }

    public static void trackMotionGeneratorPurchasePage() {// 动效生成器_进入内购
        sendEvent("动效生成器_进入内购", "1.3", false);
    }

    public static void trackDailyCheckInWaitClose() {// 每日签到_请等一下_关闭
        sendEvent("每日签到_请等一下_关闭", "1.7", false);
    }

    /**
     * The reverse also holds. Whichever of the gray and non-gray trackers runs first claims the
     * shared key "GPT扩写_灰度", and the other stays silent while the flag is true.
     */
    public static void trackGptExpandNonGrayUser() {
        trackEventIfEnabled("GPT扩写_灰度", "GPT扩写_非灰度人数", "1.8", false);
    }

    public static void trackMotionGeneratorPurchaseYearly() {// 动效生成器_进入内购_年会员购买成功
        sendEvent("动效生成器_进入内购_年会员购买成功", "1.3", false);
    }

    public static void trackDailyCheckInWaitPurchase() {// 每日签到_请等一下_内购进入
        sendEvent("每日签到_请等一下_内购进入", "1.7", false);
    }

    /**
     * The purchase-page event and its yearly and monthly success events share the same prefix. A
     * maintainer can count them as a funnel only if the names stay identical.
     */
    public static void trackGenerativeEffectPurchasePage() {// Generative功能_编辑页_选中效果_内购页
        sendEvent("Generative功能_编辑页_选中效果_内购页", "1.1", false);
    }

    public static void trackMotionGeneratorPurchaseMonthly() {// 动效生成器_进入内购_月会员购买成功
        sendEvent("动效生成器_进入内购_月会员购买成功", "1.3", false);
    }

    public static void trackDailyCheckInWaitShown() {// 每日签到_请等一下_弹出
        sendEvent("每日签到_请等一下_弹出", "1.7", false);
    }

    public static void trackGenerativeEffectPurchaseYearly() {
        sendEvent("Generative功能_编辑页_选中效果_内购页_年订阅购买成功","1.1", false);
    }

    public static void trackMotionGeneratorFirstEdit() {// 动效生成器_首次编辑页次数
        sendEvent("动效生成器_首次编辑页次数", "1.3", false);
    }

    public static void trackDailyCheckInWaitWatchAd() {// 每日签到_请等一下_继续看广告
        sendEvent("每日签到_请等一下_继续看广告", "1.7", false);
    }

    public static void trackGenerativeEffectPurchaseMonthly() {
        sendEvent("Generative功能_编辑页_选中效果_内购页_月订阅购买成功","1.1", false);
    }

    public static void trackRemoveWatermarkPurchasePage() {// 去水印_内购页总
        sendEvent("去水印_内购页总", "1.2", false);
    }

    public static void trackRatingDialogClose() {// 激励性评星弹窗_关闭
        sendEvent("激励性评星弹窗_关闭", "1.7", false);
    }

    public static void trackPix2PixCreateClick() {
        sendEvent("Pix2Pix功能_create点击", "1.7", false);
    }

    public static void trackRemoveWatermarkPurchaseYearly() {// 去水印_内购页总_年订阅购买成功
        sendEvent("去水印_内购页总_年订阅购买成功", "1.2", false);
    }

    public static void trackRatingDialogRate() {// 激励性评星弹窗_去评星
        sendEvent("激励性评星弹窗_去评星", "1.7", false);
    }

    public static void trackPix2PixCreateClickInpaint() {//这里写Pix2Pix功能_create点击_inpaint
        sendEvent("Pix2Pix功能_create点击_inpaint", "1.5", false);
    }

    public static void trackRemoveWatermarkPurchaseMonthly() {// 去水印_内购页总_月订阅购买成功
        sendEvent("去水印_内购页总_月订阅购买成功", "1.2", false);
    }

    public static void trackRatingDialogShown() {// 激励性评星弹窗_弹出
        sendEvent("激励性评星弹窗_弹出", "1.7", false);
    }

    /**
     * styleName is appended straight after "效果" with no separator. For example, "Oil" gives
     * "Pix2Pix功能_create点击_效果Oil". A dot in styleName becomes an underscore in sendEvent, and a
     * null styleName appends "null".
     */
    public static void trackPix2PixCreateClickEffect(String styleName) {
        sendEvent(("Pix2Pix功能_create点击_效果"+styleName), "1.7", false);
    }

    public static void trackRemoveWatermarkResultPagePurchase() {//去水印_完成页水印_内购页
        sendEvent("去水印_完成页水印_内购页", "1.2", false);
    }

    public static void trackRatingDialogRated() {// 激励性评星弹窗_评星完成
        sendEvent("激励性评星弹窗_评星完成", "1.7", false);
    }

    public static void trackPix2PixImageEdit() {//这里写Pix2Pix功能_图片编辑
        sendEvent("Pix2Pix功能_图片编辑", "1.7", false);
    }

    public static void trackRemoveWatermarkEditPagePurchase() {//这里去水印_编辑页水印_内购页
        sendEvent("去水印_编辑页水印_内购页", "1.2", false);
    }

    public static void trackGenerateMotionYearly() {// 生成动效_年订阅
        sendEvent("生成动效_年订阅", "1.6", false);
    }

    public static void trackPix2PixImageEditDone() {//这里写Pix2Pix功能_图片编辑_完成
        sendEvent("Pix2Pix功能_图片编辑_完成", "1.7", false);
    }

    /**
     * serviceType follows an underscore. For example, "SD" yields "咒语生成器_AI绘画_完成_SD". A null value
     * becomes the text "null" through string concatenation.
     */
    public static void trackPromptGeneratorPaintingDone(String serviceType) {
        sendEvent("咒语生成器_AI绘画_完成_"+ serviceType, "1.6", false);
    }

    public static void trackGenerateMotionMonthly() {// 生成动效_月订阅
        sendEvent("生成动效_月订阅", "1.6", false);
    }

    public static void trackPix2PixHomeClick() {// Pix2Pix功能_首页点击
        sendEvent("Pix2Pix功能_首页点击", "1.7", false);
    }

    public static void trackPromptGeneratorNaiYearly() {// 咒语生成器_NAI_年订阅
        sendEvent("咒语生成器_NAI_年订阅", "1.6", false);
    }

    public static void trackGenerateMotionPurchasePage() {// 生成动效_进入内购
        sendEvent("生成动效_进入内购", "1.6", false);
    }

    /**
     * These three long names differ only in their final segment. Any grouping by prefix on the
     * analytics side depends on the shared leading text staying unchanged.
     */
    public static void trackXlMultiResultSingleSave() {//多张完成页，点击单张，完成页，保存
        sendEvent("XL灰测_XL文生图_编辑页_多张图片完成页_点击单张_进入单张完成页_保存", "2.0", false);
    }

    public static void trackPromptGeneratorNaiMonthly() {// 咒语生成器_NAI_月订阅
        sendEvent("咒语生成器_NAI_月订阅", "1.6", false);
    }

    /**
     * The account-state events only report a state the caller has already determined. The tracker
     * does no checking of its own.
     */
    public static void trackUserMainlandPhoneVerified() {// 用户_中国大陆_手机已认证
        sendEvent("用户_中国大陆_手机已认证", "1.6", false);
    }

    public static void trackXlMultiResultSingleDrawAgain() {//多张完成页，点击单张，完成页，再画一张
        sendEvent("XL灰测_XL文生图_编辑页_多张图片完成页_点击单张_进入单张完成页_再画一张", "2.0", false);
    }

    public static void trackPromptGeneratorNaiPurchasePage() {// 咒语生成器_NAI_进入内购
        sendEvent("咒语生成器_NAI_进入内购", "1.6", false);
    }

    public static void trackUserCurrentlySuspended() {// 用户_当前停用
        sendEvent("用户_当前停用", "1.6", false);
    }

    public static void trackXlMultiResultSingleContinueEdit() {//多张完成页，点击单张，完成页，继续编辑
        sendEvent("XL灰测_XL文生图_编辑页_多张图片完成页_点击单张_进入单张完成页_继续编辑", "2.0", false);
    }

    public static void trackPromptGeneratorSdYearly() {// 咒语生成器_SD_年订阅
        sendEvent("咒语生成器_SD_年订阅", "1.6", false);
    }

    public static void trackUserPreviouslySuspended() {// 用户_曾停用
        sendEvent("用户_曾停用", "1.6", false);
    }

    // Sends the event only when the preference flag check passes, then stores the flag
    public static void trackEventIfEnabled(String switchPreference, String eventName,String versionName, boolean accountId) {
        // The flag is read under switchPreference, which is separate from eventName. Several
        // different events can therefore share one key and suppress each other.
        if(!PreferenceHelper.getInstance().getBoolean(switchPreference)){
            // sendEvent runs before the flag is stored, so an exception from the preference write
            // would come after the event was already handed off.
            sendEvent(eventName,versionName, accountId);
            // The flag is stored whether or not sendEvent logged anything. If AnalyticsLogger was
            // not yet initialised, the early return still counts as this event's one chance while
            // the flag stays true.
            PreferenceHelper.getInstance().putBoolean(switchPreference,true);
        }
    }



    public static void trackPromptGeneratorSdMonthly() {// 咒语生成器_SD_月订阅
        sendEvent("咒语生成器_SD_月订阅", "1.6", false);
    }

    public static void trackLoginDialogShown() {// 登录弹窗_弹出
        sendEvent("登录弹窗_弹出", "2.9", false);
    }

    /**
     * Convenience form for one-shot events whose preference key equals the event name, used by the
     * GPT expand filled and survey trackers.
     */
    public static void trackSameEvent(String evnet, String versionName, boolean accountId) {
        // The same string goes in as both key and name. For example, "GPT扩写_填写完毕" is checked, sent
        // and then stored under "GPT扩写_填写完毕".
        trackEventIfEnabled(evnet,evnet,versionName, accountId);
    }

    public static void trackPromptGeneratorSdPurchasePage() {// 咒语生成器_SD_进入内购
        sendEvent("咒语生成器_SD_进入内购", "1.6", false);
    }

    public static void trackLoginDialogSucceeded() {// 登录弹窗_成功登录
        sendEvent("登录弹窗_成功登录", "2.9", false);
    }

    /**
     * Always returns the object created at class load, never null.
     */
    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static void trackImageToImageSubmit() {// 图生图_提交任务
        sendEvent("图生图_提交任务", "2.9", false);
    }

    public static void trackLoginDialogClick() {// 登录弹窗_点击登录
        sendEvent("登录弹窗_点击登录", "2.9", false);
    }

    public static void trackImgEditPageImageEdit() {// img功能_编辑页_图片编辑
        sendEvent("img功能_编辑页_图片编辑", "1.2", false);
    }

    public static void trackImageToImageSubmitFailed() {// 图生图_提交失败
        sendEvent("图生图_提交失败", "2.9", false);
    }

    /**
     * The CPU-level events are split by level and, for levels 2 and 3, by memory above 4G or at
     * most 4G. The caller chooses the bucket.
     */
    public static void trackCpuLevel0() {// 硬件_CPU分级0
        sendEvent("硬件_CPU分级0", "1.3", false);
    }

    public static void trackImgEditPageImageEditDone() {// img功能_编辑页_图片编辑_完成
        sendEvent("img功能_编辑页_图片编辑_完成", "1.2", false);
    }

    public static void trackImageToImageSubmitSucceeded() {// 图生图_提交成功
        sendEvent("图生图_提交成功", "2.9", false);
    }

    public static void trackCpuLevel1() {// 硬件_CPU分级1
        sendEvent("硬件_CPU分级1", "1.3", false);
    }

    /**
     * awardId is appended with no separator. For example, "x12" gives "DreamStyleId_没找到的x12", and
     * null yields a trailing "null".
     */
    public static void trackDreamStyleIdNotFound(String awardId) {
        sendEvent(("DreamStyleId_没找到的"+awardId),"2.6", false);
    }

    /**
     * The event name sent is "img功能_编辑页_提交", with a lower-case "img" unlike the trailing comment.
     * The analytics side sees the string passed here.
     */
    public static void trackImgEditPageSubmit() {// IMG功能_编辑页_提交
        sendEvent("img功能_编辑页_提交", "1.2", false);
    }

    public static void trackResultPageSaveSucceeded() {// 完成页_保存成功
        sendEvent("完成页_保存成功", "1.2", false);
    }

    public static void trackCpuLevel2MemoryAbove4G() {// 硬件_CPU分级2_内存大于4G
        sendEvent("硬件_CPU分级2_内存大于4G", "1.3", false);
    }

    public static void trackDreamPurchasePage() {// Dream功能_内购页
        sendEvent("Dream功能_内购页", "1.3", false);
    }

    public static void trackResultPageSaveClick() {// 完成页_点击保存
        sendEvent("完成页_点击保存", "1.2", false);
    }

    public static void trackCpuLevel2MemoryAtMost4G() {// 硬件_CPU分级2_内存小于等于4G
        sendEvent("硬件_CPU分级2_内存小于等于4G", "1.3", false);
    }

    public static void trackDreamPurchasePageProCard() {
        sendEvent("Dream功能_内购页_pro卡", "1.3", false);
    }

    public static void trackResultPageContinueToMotion() {// 完成页_点击继续改图_生成动效
        sendEvent("完成页_点击继续改图_生成动效", "1.3", false);
    }

    public static void trackCpuLevel3MemoryAbove4G() {// 硬件_CPU分级3_内存大于4G
        sendEvent("硬件_CPU分级3_内存大于4G", "1.3", false);
    }

    public static void trackDreamProCard1500Purchased() {
        sendEvent("Dream功能_内购页_pro卡_1500积分购买成功", "1.3", false);
    }

    /**
     * Download failure is a single event. The duration methods below cover successful downloads
     * split into time buckets.
     */
    public static void trackDownloadFailed() {
        sendEvent("下载失败", "1.2", false);
    }

    public static void trackResultPageEnter() {// 完成页_进入
        sendEvent("完成页_进入", "1.2", false);
    }

    public static void trackCpuLevel3MemoryAtMost4G() {// 硬件_CPU分级3_内存小于等于4G
        sendEvent("硬件_CPU分级3_内存小于等于4G", "1.3", false);
    }

    public static void trackDreamProCard3000Purchased() {
        sendEvent("Dream功能_内购页_pro卡_3000积分购买成功", "1.3", false);
    }

    /**
     * The timing is not measured here. The caller times the download, picks the bucket, and the
     * bounds exist only inside the name text.
     */
    public static void trackDownloadDone0To10s() {
        sendEvent("下载完成_0-10秒", "1.2", false);
    }

    public static void trackExportCodePurchasePage() {// 导出代码_内购页
        sendEvent("导出代码_内购页", "1.2", false);
    }

    public static void trackCpuLevel4() {// 硬件_CPU分级4
        sendEvent("硬件_CPU分级4", "1.3", false);
    }

    public static void trackDreamProCard300Purchased() {
        sendEvent("Dream功能_内购页_pro卡_300积分购买成功", "1.3", false);
    }

    public static void trackDownloadDone11To20s() {
        sendEvent("下载完成_11-20秒", "1.2", false);
    }

    public static void trackExportCodePurchaseYearly() {// 导出代码_内购页_年订阅购买成功
        sendEvent("导出代码_内购页_年订阅购买成功", "1.2", false);
    }

    public static void trackCpuLevelNegative() {// 硬件_CPU分级-1
        sendEvent("硬件_CPU分级-1", "1.3", false);
    }

    public static void trackDreamPurchasePageMember() {// Dream功能_内购页_会员
        sendEvent("Dream功能_内购页_会员", "1.3", false);
    }

    public static void trackDownloadDone21To30s() {
        sendEvent("下载完成_21-30秒", "1.2", false);
    }

    public static void trackExportCodePurchaseMonthly() {// 导出代码_内购页_月订阅购买成功
        sendEvent("导出代码_内购页_月订阅购买成功", "1.2", false);
    }

    public static void trackCheckInVipChoice() {// 签到_VIP选择
        sendEvent("签到_VIP选择", "1.2", false);
    }

    public static void trackDreamCompareCreate() {
        sendEvent("Dream功能_前后对比_创建", "1.5", false);
    }

    public static void trackDownloadDone31To60s() {
        sendEvent("下载完成_31-60秒", "1.2", false);
    }

    public static void trackAppHomeDreamClick() {// 应用主页_dream功能点击
        sendEvent("应用主页_dream功能点击", "1.0", false);
    }

    /**
     * The two check-in events for non-VIP users record different steps, one a choice and one a
     * claim, under separate names.
     */
    public static void trackCheckInNonVipTwoCards() {
        sendEvent("签到_非VIP选择2张卡", "1.2", false);
    }

    public static void trackDreamCompareExport() {
        sendEvent("Dream功能_前后对比_导出", "1.5", false);
    }

    public static void trackDownloadDoneOver3Min() {
        sendEvent("下载完成_3分钟以上", "1.2", false);
    }

    public static void trackAppHomePurchasePage() {//应用主页_内购页
        sendEvent("应用主页_内购页", "1.1", false);
    }

    public static void trackCheckInNonVipFourCardsClaimed() {
        sendEvent("签到_非VIP选择4张卡_成功领取", "1.2", false);
    }

    public static void trackDreamCompareClick() {
        sendEvent("Dream功能_前后对比_点击", "1.5", false);
    }

    public static void trackDownloadDone61sTo3Min() {
        sendEvent("下载完成_61-3分钟", "1.2", false);
    }

    public static void trackAppHomePurchaseYearly() {// 应用主页_内购页_年订阅购买成功
        sendEvent("应用主页_内购页_年订阅购买成功", "1.1", false);
    }

    public static void trackSettingsPurchasePage() {// 设置页_内购页
        sendEvent("设置页_内购页", "1.2", false);
    }

    public static void trackDreamResultSave() {
        sendEvent("Dream功能_完成页_保存", "1.0", false);
    }

    public static void trackModelDownloadDialogSucceeded() {// 下载模型弹窗_下载成功
        sendEvent("下载模型弹窗_下载成功", "2.3", false);
    }

    public static void trackAppHomePurchaseMonthly() {// 应用主页_内购页_月订阅购买成功
        sendEvent("应用主页_内购页_月订阅购买成功", "1.1", false);
    }

    public static void trackViolationSuspensionLiftedShown() {// 违规停用_恢复停用_弹出
        sendEvent("违规停用_恢复停用_弹出", "1.6", false);
    }

    public static void trackDreamResultCloseWatermark() {
        sendEvent("Dream功能_完成页_关闭水印", "1.0", false);
    }

    public static void trackModelDownloadDialogShown() {//下载模型弹窗_弹出
        sendEvent("下载模型弹窗_弹出", "2.3", false);
    }

    public static void trackMainPurchasePageYearly() {// 总内购页_年订阅购买成功
        sendEvent("总内购页_年订阅购买成功", "1.1", false);
    }

    public static void trackViolationTemporarySuspensionShown() {
        sendEvent("违规停用_暂时停用_弹出", "1.6", false);
    }

    public static void trackDreamResultShare() {
        sendEvent("Dream功能_完成页_分享", "1.0", false);
    }

    public static void trackModelDownloadDialogClick() {// 下载模型弹窗_点击下载
        sendEvent("下载模型弹窗_点击下载", "2.3", false);
    }

    public static void trackMainPurchasePageMonthly() {// 总内购页_月订阅购买成功
        sendEvent("总内购页_月订阅购买成功", "1.1", false);
    }

    public static void trackMaskAreaClear() {
        sendEvent("遮罩区域_清空", "1.6", false);
    }

    public static void trackDreamResultUpscaleFailed() {
        sendEvent("Dream功能_完成页_超分失败", "1.7", false);
    }

    public static void trackMainEditImageToImage() {
        sendEvent("主编辑页_以图画图", "1.2", false);
    }

    public static void trackMainPurchasePageEnter() {// 总内购页进入
        sendEvent("总内购页进入", "1.1", false);
    }

    public static void trackSplashPurchasePage() {
        sendEvent("闪屏内购_内购页", "1.1", false);
    }

    public static void trackDreamResultUpscaleSucceeded() {
        sendEvent("Dream功能_完成页_超分成功", "1.7", false);
    }

    public static void trackMainEditImageToImageAdd() {// 主编辑页_以图画图_添加
        sendEvent("主编辑页_以图画图_添加", "1.2", false);
    }

    /**
     * Same pattern as the download buckets. The caller measures from submission to receiving a url
     * and calls the one method whose name matches the elapsed time.
     */
    public static void trackTaskUrl0To10s() {// 提交任务至得到url_0-10秒
        sendEvent("提交任务至得到url_0-10秒", "1.2", false);
    }

    public static void trackSplashPurchaseYearly() {
        sendEvent("闪屏内购_内购页_年订阅购买成功", "1.1", false);
    }

    public static void trackDreamPurchaseYearly() {
        sendEvent("Dream功能_年订阅购买成功", "1.3", false);
    }

    public static void trackMainEditRatio16x9() {// 主编辑页_尺寸16比9
        sendEvent("主编辑页_尺寸16比9", "1.2", false);
    }

    public static void trackTaskUrl11To20s() {// 提交任务至得到url_11-20秒
        sendEvent("提交任务至得到url_11-20秒", "1.2", false);
    }

    public static void trackSplashPurchaseMonthly() {
        sendEvent("闪屏内购_内购页_月订阅购买成功", "1.1", false);
    }

    public static void trackDreamPurchaseMonthly() {
        sendEvent("Dream功能_月订阅购买成功", "1.3", false);
    }

    public static void trackMainEditRatio1x1() {
        sendEvent("主编辑页_尺寸1比1", "1.2", false);
    }

    public static void trackTaskUrl21To30s() {// 提交任务至得到url_21-30秒
        sendEvent("提交任务至得到url_21-30秒", "1.2", false);
    }

    public static void trackHomeAiQrCodeClick() {// 首页_AI二维码_点击
        sendEvent("首页_AI二维码_点击", "2.0", false);
    }

    public static void trackDreamEditCreateClick() {
        sendEvent("Dream功能_编辑页_create点击", "1.4", false);
    }

    public static void trackMainEditRatio3x4() {
        sendEvent("主编辑页_尺寸3比4", "1.2", false);
    }

    public static void trackTaskUrl31To60s() {// 提交任务至得到url_31-60秒
        sendEvent("提交任务至得到url_31-60秒", "1.2", false);
    }

    public static void trackHomeAiPortraitClick() {
        sendEvent("首页_AI写真集_点击", "2.0", false);
    }

    /**
     * option follows an underscore, and this one uses version "1.1" while
     * trackDreamEditCreateClick uses "1.4". For example, option "fast" gives
     * "Dream功能_编辑页_create点击_fast".
     */
    public static void trackDreamEditCreateClickOption(String option) {
        sendEvent("Dream功能_编辑页_create点击_"+ option,"1.1", false);
    }

    public static void trackMainEditRatio4x3() {
        sendEvent("主编辑页_尺寸4比3", "1.2", false);
    }

    public static void trackTaskUrlOver3Min() {
        sendEvent("提交任务至得到url_3分钟以上", "1.2", false);
    }

    public static void trackHomeAiLabClick() {
        sendEvent("首页_AI实验室_点击", "2.7", false);
    }

    public static void trackDreamEditCreatePurchasePage() {
        sendEvent("Dream功能_编辑页_create点击_内购页", "1.1", false);
    }

    public static void trackMainEditRatio9x16() {
        sendEvent("主编辑页_尺寸9比16", "1.2", false);
    }

    public static void trackTaskUrl61sTo3Min() {// 提交任务至得到url_61-3分钟
        sendEvent("提交任务至得到url_61-3分钟", "1.2", false);
    }

    public static void trackHomeAiExpandClick() {
        sendEvent("首页_AI扩图_点击", "2.7", false);
    }

    public static void trackDreamEditCreatePurchaseYearly() {
        sendEvent("Dream功能_编辑页_create点击_内购页_年订阅购买成功", "1.1", false);
    }

    public static void trackMainEditSubmit() {
        sendEvent("主编辑页_提交", "1.2", false);
    }

    public static void trackUploadFailure(int type, String message) {
        // type 0 selects the text-to-image prefix. For example, type 0 with "timeout" sends
        // "文生图_提交失败原因_timeout".
        if(type == 0){
            sendEvent("文生图_提交失败原因_" + message,"2.9", false);
        } else if(type == 1){
            sendEvent("图生图_提交失败原因_" + message,"2.9", false);
        }
    }

    public static void trackHomeDreamClick() {
        sendEvent("首页_dream点击", "1.2", false);
    }

    public static void trackDreamEditCreatePurchaseMonthly() {
        sendEvent("Dream功能_编辑页_create点击_内购页_月订阅购买成功", "1.1", false);
    }

    /**
     * %s takes selection as it is, and null formats as "null". For example, selection "A" gives "主编辑页_选择A提交".
     */
    public static void trackMainEditSelectionSubmit(String selection) {
        sendEvent((String.format("主编辑页_选择%s提交", selection)), "1.2", false);
    }

    public static void trackTextToImageSubmit() {// 文生图_提交任务
        sendEvent("文生图_提交任务", "2.9", false);
    }

    public static void trackHomeImageToImageClick() {// 首页_以图画图点击
        sendEvent("首页_以图画图点击", "1.2", false);
    }

    public static void trackDreamEditPurchasePage() {// Dream功能_编辑页_内购页
        sendEvent("Dream功能_编辑页_内购页", "1.2", false);
    }

    public static void trackMembershipExpiredPurchase() {// 会员到期_内购进入
        sendEvent("会员到期_内购进入", "1.7", false);
    }

    public static void trackTextToImageSubmitFailed() {// 文生图_提交失败
        sendEvent("文生图_提交失败", "2.9", false);
    }

    public static void trackHomeMotionGeneratorClick() {// 首页_动效生成器_点击
        sendEvent("首页_动效生成器_点击", "1.6", false);
    }

    public static void trackDreamEditPromptGeneratorDone() {//Dream功能_编辑页_咒语生成器_完成
        sendEvent("Dream功能_编辑页_咒语生成器_完成", "1.6", false);
    }

    public static void trackMembershipExpiredShown() {// 会员到期_弹出
        sendEvent("会员到期_弹出", "1.7", false);
    }

    public static void trackTextToImageSubmitSucceeded() {// 文生图_提交成功
        sendEvent("文生图_提交成功", "2.9", false);
    }

    public static void trackHomeImageEditorClick() {// 首页_图像编辑器_点击
        sendEvent("首页_图像编辑器_点击", "1.6", false);
    }

    public static void trackDreamEditInputRefresh() {// Dream功能_编辑页_输入框文案刷新
        sendEvent("Dream功能_编辑页_输入框文案刷新", "1.4", false);
    }

    /**
     * value sits between two fixed parts. For example, "dream" gives "前后对比_dream_导出", and a value
     * containing dots has them turned into underscores before logging.
     */
    public static void trackCompareExport(String value) {
        sendEvent("前后对比_"+value+"_导出","1.5", false);
    }

    public static void trackLegacyPoseControlDrawAgain() {// 旧版本姿势控制_工程文件_再画一张
        sendEvent("旧版本姿势控制_工程文件_再画一张", "1.9", false);
    }

    public static void trackHomeCheckInClick() {// 首页_签到点击
        sendEvent("首页_签到点击", "1.2", false);
    }

    public static void trackGdprPrivacyOptionClick() {// GDPR_隐私权选项点击
        sendEvent("GDPR_隐私权选项点击","2.6", false);
    }

    public static void trackPlusPageRandomCountPurchasePage() {
        sendEvent("加号页_随机次数_内购页", "1.2", false);
    }

    public static void trackSmartFullImagePurchasePage() {//智能全图_内购进入
        sendEvent("智能全图_内购进入", "1.5", false);
    }

    public static void trackHomeLineArtStudioClick() {// 首页_线稿工作室_点击
        sendEvent("首页_线稿工作室_点击", "1.9", false);
    }

    /**
     * Replaces any Context set earlier with no null check, so passing null clears the field.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public static void trackTextTaskSubmitted() {
        sendEvent("文生图_任务_提交成功","2.0", false);
    }

    public static void trackImageTaskSubmitted() {
        sendEvent("图生图_任务_提交成功","2.0", false);
    }

    public static void trackTextTaskFailed() {
        sendEvent("文生图_任务_提交失败","2.0", false);
    }

    public static void trackImageTaskFailed() {
        sendEvent("图生图_任务_提交失败","2.0", false);
    }

    /**
     * taskType is written in decimal between underscores. For example, taskType 1 with reason
     * "busy" gives "任务_提交失败_1_busy".
     */
    public static void trackTaskFailReason(int taskType, String reason) {
        sendEvent("任务_提交失败_" + taskType + "_" + reason,"2.0", false);
    }

    /**
     * The query-time buckets are also chosen by the caller. Each method only fixes the name, from
     * within 10s up to over 180s.
     */
    public static void trackQueryWithin10s() {
        sendEvent("任务_出图_10s内","2.0", false);
    }

    public static void trackQueryWithin20s() {
        sendEvent("任务_出图_20s内","2.0", false);
    }

    public static void trackQueryWithin30s() {
        sendEvent("任务_出图_30s内","2.0", false);
    }

    public static void trackQueryWithin60s() {
        sendEvent("任务_出图_60s内","2.0", false);
    }

    public static void trackQueryWithin180s() {
        sendEvent("任务_出图_180s内","2.0", false);
    }

    public static void trackQueryOver180s() {
        sendEvent("任务_出图_180s以上","2.0", false);
    }

    // Events of the screens that call them by these names: the event name is the method's.
    public static void track(String eventName, String version, boolean accountId) {
        // Forwards all three arguments unchanged. Unlike the fixed trackers, it and logEvent let a
        // caller pass accountId true and reach the logEventWithParam branch.
        sendEvent(eventName, version, accountId);
    }

    /**
     * Behaves exactly like track. Both names exist so callers can use either; the resulting event
     * is identical.
     */
    public static void logEvent(String eventName, String version, boolean accountId) {
        sendEvent(eventName, version, accountId);
    }

    /**
     * The ratio events are split by ordinal position. The mapping of position to an actual ratio
     * lives with the caller, not here.
     */
    public static void logCanvasRatioFifth() {
        sendEvent("canvas_ratio_fifth", "2.0", false);
    }

    public static void logCanvasRatioFirst() {
        sendEvent("canvas_ratio_first", "2.0", false);
    }

    public static void logCanvasRatioFourth() {
        sendEvent("canvas_ratio_fourth", "2.0", false);
    }

    public static void logCanvasRatioSecond() {
        sendEvent("canvas_ratio_second", "2.0", false);
    }

    public static void logCanvasRatioThird() {
        sendEvent("canvas_ratio_third", "2.0", false);
    }

    public static void logControlImageCrop() {
        sendEvent("control_image_crop", "2.0", false);
    }

    public static void logCreateCancel() {
        sendEvent("create_cancel", "2.0", false);
    }

    public static void logEditCodeClick() {
        sendEvent("edit_code_click", "2.0", false);
    }

    /**
     * Sends the same name, "generate_click", as trackGenerateClick. Both calls land in one event
     * and cannot be told apart afterwards.
     */
    public static void logGenerateClick() {
        sendEvent("generate_click", "2.0", false);
    }

    public static void logImageToImageCrop() {
        sendEvent("image_to_image_crop", "2.0", false);
    }

    public static void logIncantationUsed() {
        sendEvent("incantation_used", "2.0", false);
    }

    public static void logManageSubscriptionClick() {
        sendEvent("manage_subscription_click", "2.0", false);
    }

    public static void logPreviewClick() {
        sendEvent("preview_click", "2.0", false);
    }

    public static void logRandomPrompt() {
        sendEvent("random_prompt", "2.0", false);
    }

    public static void logSaveClick() {
        sendEvent("save_click", "2.0", false);
    }

    public static void logSubmit() {
        sendEvent("submit", "2.0", false);
    }

    public static void logUploadTipUpload() {
        sendEvent("upload_tip_upload", "2.0", false);
    }

    public static void trackAdSignInSuccess() {
        sendEvent("ad_sign_in_success", "2.0", false);
    }

    /**
     * The canvas index is encoded in the method name. Callers with an index outside 0 to 4 have no
     * matching method here.
     */
    public static void trackCanvas0() {
        sendEvent("canvas_0", "2.0", false);
    }

    public static void trackCanvas1() {
        sendEvent("canvas_1", "2.0", false);
    }

    public static void trackCanvas2() {
        sendEvent("canvas_2", "2.0", false);
    }

    public static void trackCanvas3() {
        sendEvent("canvas_3", "2.0", false);
    }

    public static void trackCanvas4() {
        sendEvent("canvas_4", "2.0", false);
    }

    public static void trackCreateClick() {
        sendEvent("create_click", "2.0", false);
    }

    public static void trackCreateConfirm() {
        sendEvent("create_confirm", "2.0", false);
    }

    /**
     * Uses the literal names "event_a", "event_b" and "event_f" as written.
     */
    public static void trackEventA() {
        sendEvent("event_a", "2.0", false);
    }

    public static void trackEventB() {
        sendEvent("event_b", "2.0", false);
    }

    public static void trackEventF() {
        sendEvent("event_f", "2.0", false);
    }

    public static void trackFreeSignInClick() {
        sendEvent("free_sign_in_click", "2.0", false);
    }

    /**
     * Identical in effect to logGenerateClick, since both send "generate_click" with version
     * "2.0".
     */
    public static void trackGenerateClick() {
        sendEvent("generate_click", "2.0", false);
    }

    public static void trackImageCropped() {
        sendEvent("image_cropped", "2.0", false);
    }

    public static void trackImageSaved() {
        sendEvent("image_saved", "2.0", false);
    }

    public static void trackImageSelected() {
        sendEvent("image_selected", "2.0", false);
    }

    public static void trackImg2ImgSubmit() {
        sendEvent("img_2_img_submit", "2.0", false);
    }

    public static void trackPromptSubmit() {
        sendEvent("prompt_submit", "2.0", false);
    }

    public static void trackRestorePrompt() {
        sendEvent("restore_prompt", "2.0", false);
    }

    public static void trackShopEntry() {
        sendEvent("shop_entry", "2.0", false);
    }

    public static void trackSignInPromptShown() {
        sendEvent("sign_in_prompt_shown", "2.0", false);
    }

    public static void trackSignInStarted() {
        sendEvent("sign_in_started", "2.0", false);
    }

    public static void trackSignInSucceeded() {
        sendEvent("sign_in_succeeded", "2.0", false);
    }

    public static void trackSignInVipClick() {
        sendEvent("sign_in_vip_click", "2.0", false);
    }

    public static void trackSignInVipShow() {
        sendEvent("sign_in_vip_show", "2.0", false);
    }

    public static void trackStatusReset() {
        sendEvent("status_reset", "2.0", false);
    }

    public static void trackStopServiceDialogShown() {
        sendEvent("stop_service_dialog_shown", "2.0", false);
    }

    public static void trackUploadClick() {
        sendEvent("upload_click", "2.0", false);
    }

    public static void trackUserResearchPreparing() {
        sendEvent("user_research_preparing", "2.0", false);
    }

    public static void trackVideoExportClick() {
        sendEvent("video_export_click", "2.0", false);
    }

    public static void trackVideoExportSuccess() {
        sendEvent("video_export_success", "2.0", false);
    }

    public static void trackVipSignInClick() {
        sendEvent("vip_sign_in_click", "2.0", false);
    }

    public static void trackWaitingCancel() {
        sendEvent("waiting_cancel", "2.0", false);
    }

    /**
     * value follows an underscore. For example, "anime" gives "generate_style_anime", and "v1.5"
     * ends up as "generate_style_v1_5" after sendEvent replaces the dot.
     */
    public static void logGenerateStyle(String value) {
        sendEvent("generate_style_" + value, "2.0", false);
    }

    public static void logIncantation(String value) {
        sendEvent("incantation_" + value, "2.0", false);
    }

    public static void logSaveArtBlock(String value) {
        sendEvent("save_art_block_" + value, "2.0", false);
    }

    public static void logSubmitPrompt(String value) {
        sendEvent("submit_prompt_" + value, "2.0", false);
    }

    /**
     * value is an Object, so concatenation uses its toString. For example, Integer 3 gives
     * "template_save_3", and null gives "template_save_null".
     */
    public static void logTemplateSave(Object value) {
        sendEvent("template_save_" + value, "2.0", false);
    }

    public static void trackPromptValue(String value) {
        sendEvent("prompt_value_" + value, "2.0", false);
    }

    public static void trackStyleCreate(String value) {
        sendEvent("style_create_" + value, "2.0", false);
    }

    public static void trackStyleUsed(String value) {
        sendEvent("style_used_" + value, "2.0", false);
    }

    public static void trackVideoExportTemplate(String value) {
        sendEvent("video_export_template_" + value, "2.0", false);
    }

    // ---- the editors (AI lab, prompt AI, motion photo) ----
    public static void onPromptApplied() {
        // The editor events share the "editor_" prefix so they can be grouped apart from the other
        // "2.0" events.
        sendEvent("editor_on_prompt_applied","2.0", false);
    }

    public static void trackMovePicEnterNew() {
        sendEvent("editor_track_move_pic_enter_new","2.0", false);
    }

    public static void trackMovePicEnterWithParams() {
        sendEvent("editor_track_move_pic_enter_with_params","2.0", false);
    }

    /**
     * Like logTemplateSave, this takes an Object converted through toString. For example, Integer
     * 7 gives "editor_save_prompt_7".
     */
    public static void savePrompt(Object value) {
        sendEvent("editor_save_prompt_" + value,"2.0", false);
    }

    /**
     * Sink for every tracker. It gates on logger initialisation, normalises the name, dispatches
     * on accountId and swallows any exception, so a failure inside analytics never reaches the
     * caller.
     */
    public static void sendEvent(String eventName, String version,boolean accountId) {
        // Events sent before AnalyticsLogger.initialized becomes true are dropped, not queued.
        // Calls made early in startup are lost.
        if (!AnalyticsLogger.initialized) {
            return;
        }
        // The try block wraps both the name rewrite and the logger call, so any exception from
        // either is caught below.
        try {
            // TextUtils.isEmpty is true for null and for a zero-length string. Those values skip
            // the replace, which avoids a NullPointerException, and reach the logger unchanged.
            if (!TextUtils.isEmpty(eventName)) {
                // Every "." in the name becomes "_". For example, "a.b.c" becomes "a_b_c". The
                // version argument is not touched, so "1.8" stays "1.8".
                eventName = eventName.replace(".", "_");
            }
            // Among the methods in this class, only the generic forwarders track and logEvent, and
            // trackEventIfEnabled when called with true, can reach this branch. Every fixed
            // tracker passes false.
            if (accountId) {
                // Passes two empty strings ahead of the event name and version, so no caller data
                // fills those two positions.
                AnalyticsLogger.logEventWithParam("","", eventName,version);
            } else {
                // Path taken by every fixed tracker, carrying only the normalised event name and
                // the version label.
                AnalyticsLogger.logEventWithValue(eventName,  version);
            }
        } catch (Exception e) {
            // The stack trace is printed and the method returns normally. A caller such as
            // trackEventIfEnabled goes on to store its flag even when logging threw here.
            e.printStackTrace();
        }

    }
}
