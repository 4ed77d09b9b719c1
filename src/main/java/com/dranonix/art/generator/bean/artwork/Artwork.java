/*
 * Holds one artwork template as deserialized by Jackson and derives from its raw fields what the
 * app asks about it: its generation mode, localized display text, asset URLs and local file paths,
 * whether it may be shown in the current region, and whether it needs a paid unlock. Most
 * classification methods read only entryType, hyperMode, templateId or the ipAdapter style code,
 * so changing one of those fields changes several answers at once. Several methods call
 * process-wide singletons (config, billing, view-model holders) or AppContext.context, so those
 * must be ready before such methods run. The nested Qrcode and PhotographyConfig classes carry
 * per-template sub-settings deserialized alongside.
 */
package com.dranonix.art.generator.bean.artwork;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import app.context.AppContext;
import com.dranonix.art.generator.bean.MultiLanguageText;
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.IpAdapter;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.helper.ArtworkPaths;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.vm.AiStyleViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;



import assets.AssetPaths;

public class Artwork {

    /**
     * Compared with case-sensitive equals in isAiExpandEntry, so the id must match exactly.
     */
    private static final String AI_EXPAND_ENTRY_TEMPLATE_ID = "img2img_template_aiexpand_entry";

    /**
     * hyperMode的取值：
     * Lineart
     * Scribble(涂鸦)
     * Doodle(涂鸦)
     * Pose(姿势)
     */
    public static final String HYPER_MODE_LINEART = "Lineart";
    /**
     * The is...Artwork checks compare these values case-insensitively, but getReferenceMode uses
     * case-sensitive equals. For example, a hyperMode of lineart passes isLineartArtwork but gets
     * the generic image label from getReferenceMode.
     */
    public static final String HYPER_MODE_SCRIBBLE = "Scribble";
    public static final String HYPER_MODE_DOODLE = "Doodle";
    public static final String HYPER_MODE_POSE = "Pose";

    /**
     * Read by needHatDetect through List.contains, which uses exact equals, so a null or
     * differently cased templateId yields false.
     */
    private static final List<String> templatesNeedHatDetect = Arrays.asList(
            "img2img_template_chirstmas_photography_2"
    );

    /**
     * Template ids checked by isChristmasCabinTemplate. Arrays.asList returns a fixed-size list,
     * so ids are added by editing this literal; calling add at runtime throws
     * UnsupportedOperationException.
     */
    private static final List<String> christmasCabinTemplate = Arrays.asList(
            // 圣诞小屋模版的templateId
            "img2img_template_mvtemplate_26",
            "img2img_template_mvtemplate_25",
            "img2img_template_mvtemplate_27"
    );

    /**
     * getId turns this into a number only when the text left after removing a known prefix is an
     * integer. It is also matched exactly against the constants and lists above.
     */
    private String templateId;
    public String minSupportVersionGP;
    public String minSupportVersionCN;
    private String thumb;
    private String thumbVideo;
    private String entryType;
    private String preview;
    private String previewBefore;
    private String previewAfter;
    private String ratio;
    private String style;
    /**
     * Keeps 0.6 when the JSON has no denoising key, unlike the int settings below, which default
     * to 0.
     */
    private float denoising = 0.6f;
    private int sortValue;
    private int clipSkip;
    private int samplingStep;
    private int cfgScale;

    /**
     * Maps a language code to a display name. getDisplayName also accepts the keys zh-Hans and
     * zh-Hant for the app codes zh and zhTW.
     */
    private Map<String, String> name;
    /**
     * This localized map comes from the JSON key displayPrompt, while the JSON key prompt fills
     * positivePrompt below. The two names are easy to mix up when editing the config.
     */
    @JsonProperty("displayPrompt")
    private Map<String, String> prompt;
    private String hyperMode;
    /**
     * vip comes from isPro and seaPro from isSEAPro; needVip decides when seaPro counts.
     */
    @JsonProperty("isPro")
    private boolean vip;
    @JsonProperty("isSEAPro")
    private boolean seaPro;
    @JsonProperty("isWallpaper")
    public boolean wallpaper;
    /**
     * Defaults to 1 when the JSON omits the key.
     */
    private float controlWeight = 1;
    private String negativePrompt;

    /**
     * Plain prompt text. getUsePrompt falls back to it only when the localized map exists but has
     * no usable English entry.
     */
    @JsonProperty("prompt")
    private String positivePrompt;

    private String keywordCategoryId;
    private String colorStyleId;
    private String aiPhotographStyleId;

    private int creativeCollageId;
    /**
     * isMvTemplate looks for the text mvtemplate in this field, not in templateId.
     */
    private String creativeTemplateId;

    /**
     * getPostControlGuessMode turns this number into the phrase it returns.
     */
    private int controlGuessMode;
    private int enhanceMode;
    private Qrcode qrcode;
    private int sampleMode;

    /**
     * A non-null value here alone makes isArtPhotographyArtwork true. It also takes over the
     * region rule in canShow and the album-tips decision in isShowAlbumTips.
     */
    @JsonProperty("photography")
    private PhotographyConfig photographyConfig;
    /**
     * Its presence alone makes isAiHairArtwork true; its contents are not inspected.
     */
    public AiHairParams aiHairParams;
    /**
     * Its style number drives the head-icon, greeting, name-to-head-icon and interior checks.
     * Without it those checks see -1 and all return false.
     */
    private IpAdapter ipAdapter;

    public void setSeaPro(boolean seaPro) {
        this.seaPro = seaPro;
    }

    public String artTemplateThumb;
    /**
     * When non-null, it replaces preview as the source of the preview lists, even if it is empty.
     */
    public List<String> thumbList;
    public String origin;

    /**
     * Maps known style labels, compared case-insensitively, to backend style ids; for example
     * Photography gives SD_Photographic and hand-drawn gives hand_drawn. Any other label,
     * including null, is returned unchanged.
     */
    @JsonIgnore
    public String getStyleId() {
        if ("anime".equalsIgnoreCase(style)) {
            return "NAI_None";
        } else if ("photography".equalsIgnoreCase(style)) {
            return "SD_Photographic";
        } else if ("mixed style".equalsIgnoreCase(style)) {
            return "Proto_None";
        } else if ("3d cg".equalsIgnoreCase(style)) {
            return "sd_3dcg";
        } else if ("R&M".equalsIgnoreCase(style)) {
            return "R_M";
        } else if ("Retro Azure".equalsIgnoreCase(style)) {
            return "Fresh_Bobotea_STYLE";
        } else if ("石膏白模".equalsIgnoreCase(style)) {
            return "gypsum";
        } else if ("hand-drawn".equalsIgnoreCase(style)) {
            return "hand_drawn";
        } else {
            return style;
        }
    }

    /**
     * Removes either prefix and parses the rest, so img2img_template_42 gives 42. An empty id
     * gives 0, and so does a remainder that is not an int, such as mvtemplate_26 from
     * img2img_template_mvtemplate_26 or a number beyond int range. A result of 0 therefore cannot
     * tell a failed parse from a real id 0.
     */
    @JsonIgnore
    public int getId() {
        if (TextUtils.isEmpty(templateId)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(templateId
                        .replace("text2img_template_", "")
                        .replace("img2img_template_", ""));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Passes skipDreamStyle as false, so the DreamStyle label fallback applies.
     */
    @JsonIgnore
    public String getDisplayName(String language) {
        return getDisplayName(language, false);
    }

    /**
     * Scans every key rather than doing one lookup, so that the app codes zh and zhTW can match
     * zh-Hans and zh-Hant. If several keys match, the last one in the map's iteration order wins.
     * Without a match it falls back to en, then (unless skipped) to the style's prompt value, and
     * finally to an empty string, so the result is never null.
     */
    @JsonIgnore
    public String getDisplayName(String language, boolean skipDreamStyle) {
        if (TextUtils.isEmpty(language)) {
            return "";
        }

        String displayName = null;
        if (this.name != null && !this.name.isEmpty()) {
            // name != null 的情况

            Iterator<String> iterator = this.name.keySet().iterator();
            while (iterator.hasNext()) {
                String lang = iterator.next();
                if (language.equals(lang)) {
                    displayName = this.name.get(lang);
                } else if ("zh".equals(language) && "zh-Hans".equals(lang)) {
                    displayName = this.name.get(lang);
                } else if ("zhTW".equals(language) && "zh-Hant".equals(lang)) {
                    displayName = this.name.get(lang);
                }
            }

            // Also reached when a matched key holds null. A matched empty string is not null, so
            // it skips the en fallback and goes straight to the DreamStyle step.
            if (displayName == null) {
                displayName = this.name.get("en");
            }

        }

        /*
         * 名字为空且未要求跳过时，使用DreamStyle里的标签展示
         */
        if (TextUtils.isEmpty(displayName) && !skipDreamStyle) {
            // Only a non-empty prompt value from the resolved style replaces the name; a null item
            // or an empty value leaves it empty.
            DreamStyleItem dreamStyleItem = ConfigManager2.getInstance()
                    .getStyleOfArtwork(this);
            if (dreamStyleItem != null && !TextUtils.isEmpty(dreamStyleItem.getPromptValue())) {
                displayName = dreamStyleItem.getPromptValue();
            }
        }

        if (TextUtils.isEmpty(displayName)) {
            displayName = "";
        }
        return displayName;
    }

    /**
     * Uses the same language matching as getDisplayName, keyed by the language_key string
     * resource, but has no DreamStyle fallback and never returns null.
     */
    @JsonIgnore
    public String getDisplayPrompt(Context context) {
        String displayPrompt = null;
        String language = context.getString(R.string.language_key);
        if (TextUtils.isEmpty(language)) {
            return "";
        } else if (this.prompt != null && !this.prompt.isEmpty()) {
            Iterator<String> iterator = this.prompt.keySet().iterator();
            while (iterator.hasNext()) {
                String lang = iterator.next();
                if (language.equals(lang)) {
                    displayPrompt = this.prompt.get(lang);
                } else if ("zh".equals(language) && "zh-Hans".equals(lang)) {
                    displayPrompt = this.prompt.get(lang);
                } else if ("zhTW".equals(language) && "zh-Hant".equals(lang)) {
                    displayPrompt = this.prompt.get(lang);
                }
            }
            if (displayPrompt == null) {
                displayPrompt = this.prompt.get("en");
            }
        } else {
            return "";
        }

        if (TextUtils.isEmpty(displayPrompt)) {
            displayPrompt = "";
        }

        // Brackets are removed only when both < and > are present, and only then is each * turned
        // into a comma. For example, a <cat*dog> becomes a cat,dog, while a*b with no brackets
        // stays as it is.
        if (displayPrompt.contains("<") && displayPrompt.contains(">")) {
            displayPrompt = displayPrompt.replace("<", "");
            displayPrompt = displayPrompt.replace(">", "");

            displayPrompt = displayPrompt.replace("*", ",");
        }
        return displayPrompt;
    }

    @JsonIgnore
    public boolean isAiProfileArtwork() {
        if ("photograph".equalsIgnoreCase(entryType)) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isAiQrCodeArtwork() {
        if ("qrcode".equalsIgnoreCase(entryType)) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty entryType counts as text-to-image; any non-empty value, even an unknown one,
     * does not.
     */
    @JsonIgnore
    public boolean isTxt2ImgArtwork() {
        return TextUtils.isEmpty(entryType);
    }

    /**
     * Scribble entries count as image-to-image as well, so this and isScribbleArtwork can both be
     * true for one artwork.
     */
    @JsonIgnore
    public boolean isImage2ImageArtwork() {
        return "img2img".equalsIgnoreCase(entryType)
                || "scribble".equalsIgnoreCase(entryType);
    }

    public boolean isScribbleArtwork() {
        if ("scribble".equalsIgnoreCase(entryType)) {
            return true;
        }
        return "Scribble".equalsIgnoreCase(hyperMode);
    }

    @JsonIgnore
    public boolean isAiHairArtwork() {
        return aiHairParams != null;
    }

    @JsonIgnore
    public boolean isAiExpandEntry() {
        return AI_EXPAND_ENTRY_TEMPLATE_ID.equals(templateId);
    }

    /**
     * Narrower than isHeadIconTemplate: only style code 1, without codes 3 and 4.
     */
    @JsonIgnore
    public boolean isHeadIcon() {
        return getIpAdapterStyleCode() == 1;
    }

    // 是否是头像类模版
    @JsonIgnore
    public boolean isHeadIconTemplate() {
        // The style code is read once and tested against 1, 3 and 4. canShow uses this grouping to
        // choose the head-icon region rule before it separates out codes 3 and 4.
        int styleCode = getIpAdapterStyleCode();
        return styleCode == 1
                || styleCode == 3
                || styleCode == 4;
    }

    // 是否是SF头像类模版
    @JsonIgnore
    public boolean isSfHeadIconTemplate() {
        return getIpAdapterStyleCode() == 3;
    }

    // 是否是SF祝福模版
    @JsonIgnore
    public boolean isSfGreeting() {
        return getIpAdapterStyleCode() == 4;
    }

    // 是否是名字转头像功能
    @JsonIgnore
    public boolean isName2HeadIconTemplate() {
        return getIpAdapterStyleCode() == 5;
    }

    @JsonIgnore
    public boolean isInteriorDesignArtwork() {
        return getIpAdapterStyleCode() == 6;
    }

    /**
     * Unlike isImage2ImageArtwork, this excludes scribble entries and any img2img entry that has a
     * hyperMode set.
     */
    @JsonIgnore
    public boolean isSimpleImage2ImageArtwork() {
        return "img2img".equalsIgnoreCase(entryType)
                && TextUtils.isEmpty(hyperMode);
    }

    @JsonIgnore
    public boolean isArtPhotographyArtwork() {
        return photographyConfig != null;
    }

    /**
     * 判断是否是AI 草图转绘模板
     * @return true if 草图转绘模板
     */
    @JsonIgnore
    public boolean isLineartArtwork() {
        return HYPER_MODE_LINEART.equalsIgnoreCase(hyperMode);
    }

    // 是否是涂鸦模版
    @JsonIgnore
    public boolean isDoodleArtwork() {
        return HYPER_MODE_DOODLE.equalsIgnoreCase(hyperMode);
    }

    @JsonIgnore
    public boolean isPoseArtwork() {
        return HYPER_MODE_POSE.equalsIgnoreCase(hyperMode);
    }

    // 是否属于dreamEdit模式
    @JsonIgnore
    public boolean isDreamEditArtwork() {
        return true;
    }

    /**
     * True when any one of the four gendered prompt fields in the ipAdapter is non-empty; a
     * missing ipAdapter means no gender detection.
     */
    @JsonIgnore
    public boolean needGenderDetect() {
        IpAdapter ip = this.ipAdapter;
        if (ip == null) return false;
        return !TextUtils.isEmpty(ip.promptFemale)
                || !TextUtils.isEmpty(ip.promptMale)
                || !TextUtils.isEmpty(ip.negativePromptFemale)
                || !TextUtils.isEmpty(ip.negativePromptMale);
    }

    // 是否需要帽子检测
    @JsonIgnore
    public boolean needHatDetect() {
        return templatesNeedHatDetect.contains(templateId);
    }

    public boolean isChristmasCabinTemplate() {
        return christmasCabinTemplate.contains(templateId);
    }

    /**
     * Tests the same single id that templatesNeedHatDetect holds, so the two agree only while that
     * list keeps exactly this one id.
     */
    @JsonIgnore
    public boolean isXmasHatArtwork() {
        return "img2img_template_chirstmas_photography_2".equals(templateId);
    }

    /**
     * A substring test, so any creativeTemplateId containing mvtemplate anywhere matches; null or
     * empty gives false.
     */
    @JsonIgnore
    public boolean isMvTemplate() {
        return !TextUtils.isEmpty(creativeTemplateId) && creativeTemplateId.contains("mvtemplate");
    }

    /**
     * Each call asks ConfigManager2 to resolve the style again; nothing is cached on the artwork.
     */
    @JsonIgnore
    public boolean isSDXLArtwork() {
        DreamStyleItem item = ConfigManager2.getInstance().getStyleOfArtwork(this);
        if (item != null && item.isSdxlStyle()) {
            return true;
        }
        return false;
    }

    public boolean isComfyUI() {
        DreamStyleItem item = ConfigManager2.getInstance().getStyleOfArtwork(this);
        return item != null && item.isComfyUIStyle();
    }

    /**
     * 是否能够预览
     * @return true when 能够预览
     */
    @JsonIgnore
    public boolean canShow() {
        // 逻辑1：发现类模版<地区算法>
        if (photographyConfig != null) {
            // The rules run in order and the first one that applies decides. With a photography
            // config, displayArea 1 shows the artwork only in the CN region and 2 only outside it.
            // Any other value, including the default 3, falls through to the head-icon rule.
            int displayArea = photographyConfig.getDisplayArea();
            if (displayArea == 1) {
                return DeviceUtils.isCnRegion();
            }
            if (displayArea == 2) {
                return !DeviceUtils.isCnRegion();
            }
        }

        // 逻辑2：头像类模版<地区算法>
        if (ipAdapter != null && isHeadIconTemplate()) {
            // Codes 3 and 4 show where the region is CN or restricted, and code 1 shows in the
            // opposite case. For example, a CN device sees code 3 and 4 templates but not code 1.
            if (isSfHeadIconTemplate() || isSfGreeting()) {
                // SF头像类与祝福类的判断与普通头像类相反
                return DeviceUtils.isCnRegion() || DeviceUtils.isRegionRestricted();
            }

            return !DeviceUtils.isCnRegion() && !DeviceUtils.isRegionRestricted();
        }

        // Artworks that match neither region rule are shown everywhere.
        return true;
    }

    /**
     * Both image names must be non-empty; if either is missing, the before/after pair is not
     * offered.
     */
    @JsonIgnore
    public boolean isBeforeAfterArtwork() {
        if (TextUtils.isEmpty(previewBefore) || TextUtils.isEmpty(previewAfter)) {
            return false;
        }
        return true;
    }

    /**
     * Builds artwork/After/<name> with .jpg replaced by .webp before AssetPaths turns it into a
     * URL, so cat.jpg gives artwork/After/cat.webp. String.replace changes every .jpg in the name,
     * not just the suffix.
     */
    @JsonIgnore
    public String getImageAfterUrl() {
        if (TextUtils.isEmpty(previewAfter)) {
            return "";
        }
        return AssetPaths.getUrl("artwork" + File.separator
                + "After" + File.separator + previewAfter.replace(".jpg", ".webp"));
    }

    @JsonIgnore
    public int getImageAspectType() {
        return RatioHelper.ratioTypeCodeOfColonSplitRatioStr(ratio);
    }

    @JsonIgnore
    public String getImageBeforeUrl() {
        if (TextUtils.isEmpty(previewBefore)) {
            return "";
        }
        return AssetPaths.getUrl("artwork" + File.separator
                + "Before" + File.separator + previewBefore.replace(".jpg", ".webp"));
    }

    /**
     * Returns -1 when there is no ipAdapter. That value matches none of the codes 1 to 6 tested
     * above, so every style-based check is false.
     */
    @JsonIgnore
    public int getIpAdapterStyleCode() {
        if (ipAdapter == null) {
            return -1;
        }
        return ipAdapter.style;
    }

    /**
     * Image-to-image is tested first, so a scribble entry gets the img2img label. Anything that is
     * neither img2img nor profile, including unknown entryTypes, gets the txt2img label.
     */
    @JsonIgnore
    public String getModeName() {
        Context context = AppContext.context;
        if (isImage2ImageArtwork()) {
            return context.getString(R.string.Artwork_tempaltes_img2img);
        } else if (isAiProfileArtwork()) {
            return context.getString(R.string.Artwork_tempaltes_ai_profile);
        } else {
            return context.getString(R.string.Artwork_tempaltes_txt2img);
        }
    }

    /**
     * Scribble and Doodle share one label. Because equals is case-sensitive here, only the exact
     * constant spellings get a specific label and other values fall to the generic image label.
     */
    @JsonIgnore
    public String getReferenceMode() {
        Context context = AppContext.context;
        if (isImage2ImageArtwork()) {
            if (!TextUtils.isEmpty(hyperMode)
                    && HYPER_MODE_LINEART.equals(hyperMode)) {
                return context.getString(R.string.Artwork_tempaltes_lineart);
            } else if (!TextUtils.isEmpty(hyperMode)
                    && HYPER_MODE_SCRIBBLE.equals(hyperMode)) {
                return context.getString(R.string.Artwork_tempaltes_doodle);
            } else if (!TextUtils.isEmpty(hyperMode)
                    && HYPER_MODE_POSE.equals(hyperMode)) {
                return context.getString(R.string.Artwork_tempaltes_pose);
            } else if (!TextUtils.isEmpty(hyperMode)
                    && HYPER_MODE_DOODLE.equals(hyperMode)) {
                return context.getString(R.string.Artwork_tempaltes_doodle);
            } else {
                return context.getString(R.string.complete_newpage_information_image);
            }
        } else if (isAiProfileArtwork()) {
            return context.getString(R.string.Artwork_tempaltes_ai_profile);
        } else {
            return context.getString(R.string.complete_newpage_information_none);
        }
    }

    /**
     * When param1 exists, this returns a new IpAdapter that holds only param1 and, if present,
     * param2, each as returned by copyParam. Fields such as style and the gendered prompts are not
     * set on it. Otherwise the template's own ipAdapter is returned, which may be null.
     */
    @JsonIgnore
    public IpAdapter getIpAdapterForStyle() {
        if (ipAdapter != null && ipAdapter.getParam1() != null) {
            IpAdapter ip = new IpAdapter();
            ip.setParam1(ipAdapter.getParam1().copyParam());
            if (ipAdapter.getParam2() != null) {
                ip.setParam2(ipAdapter.getParam2().copyParam());
            }
            return ip;
        }
        return ipAdapter;
    }

    public boolean isSeaPro() {
        return seaPro;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * seaPro counts only while the app-wide SEA-pro switch is on. For example, vip=false with
     * seaPro=true needs VIP only when isSeaProEnabled returns true.
     */
    @JsonIgnore
    public boolean needVip() {
        if (AppStateHolder.getInstance().isSeaProEnabled()) {
            return vip || seaPro;
        } else {
            return vip;
        }
    }

    /**
     * Wallpapers never show the icon. A template that needs VIP shows it unless the AI lab is
     * unlocked by either flag. When it is unlocked, or no VIP is needed, billing decides: profile
     * artworks hide the icon if profile use is allowed or the user is VIP, and all others hide it
     * if the entitlement for this artwork's unlock key is held.
     */
    @JsonIgnore
    public boolean needShowVipIcon() {
        if (wallpaper) {
            return false;
        }
        if (needVip()) {
            // Because || short-circuits, the LiveData value is read only when isUnlocked returns
            // false.
            boolean unlocked = AILabViewModelHolder.getInstance().isUnlocked() ||
                    AILabViewModelHolder.getInstance().unlockLiveData.getValue();
            if(!unlocked){
                return true;
            }
        }


        if (isAiProfileArtwork()) {
            return !BillingManager2.Companion.canUseAiProfile()
                    && !app.billing.BillingManager.isVip();
        }
        return !BillingManager2.Companion.isEntitled(BillingManager.INSTANCE.getUnlockKey(this));
    }

    public String getPreviewBefore() {
        return previewBefore;
    }

    public String getPreviewAfter() {
        return previewAfter;
    }

    public float getDenoising() {
        return denoising;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public int getClipSkip() {
        return clipSkip;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getPrompt() {
        return prompt;
    }

    public int getControlGuessMode() {
        return controlGuessMode;
    }

    /**
     * Codes 1 and 2 map to fixed English phrases; 0, and any other value, map to Balanced.
     */
    @JsonIgnore
    public String getPostControlGuessMode() {
        if (controlGuessMode == 1) {
            return "My prompt is more important";
        } else if (controlGuessMode == 2) {
            return "ControlNet is more important";
        } else {
            return "Balanced";
        }
    }

    public String getHyperMode() {
        return hyperMode;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbVideo() {
        return thumbVideo;
    }

    /**
     * The video file name is used as it is, without the .jpg-to-.webp rewrite applied to images.
     */
    @JsonIgnore
    public String getThumbVideoUrl() {
        if (TextUtils.isEmpty(thumbVideo)) {
            return "";
        }
        return AssetPaths.getUrl("artwork" + File.separator
                + "ThumbVideo" + File.separator + thumbVideo);
    }

    /**
     * Uses the same artwork/ThumbVideo tail as getThumbVideoUrl, placed under
     * filesDir/homePageArtwork. For example, clip.mp4 gives
     * <filesDir>/homePageArtwork/artwork/ThumbVideo/clip.mp4.
     */
    @JsonIgnore
    public String getThumbVideoLocalPath() {
        if (TextUtils.isEmpty(thumbVideo)) {
            return "";
        }
        return AppContext.context.getFilesDir() + File.separator +
                "homePageArtwork" + File.separator
                + "artwork" + File.separator + "ThumbVideo" + File.separator + thumbVideo;
    }

    /**
     * Goes through ArtworkPaths rather than AssetPaths, and normalises the name with
     * formatRelativePath, which also appends .webp when it is missing.
     */
    @JsonIgnore
    public String getUserDownloadImageUrl() {
        if (!TextUtils.isEmpty(preview)) {
            return ArtworkPaths.getPreviewUrl(formatRelativePath(preview));
        }
        return "";
    }

    /**
     * Returns an empty string instead of null when there is no video.
     */
    public String getDisplayThumbVideo() {
        if (!TextUtils.isEmpty(thumbVideo)) {
            return thumbVideo;
        } else {
            return "";
        }
    }

    /**
     * 取不到英文的话，使用positivePrompt，都没有则为空
     *
     * @return 对应的prompt
     */
    @JsonIgnore
    public String getUsePrompt() {
        // positivePrompt is consulted only when the map is non-empty but its en entry is missing
        // or empty. A null or empty map returns an empty string even if positivePrompt is set.
        String usePrompt = "";
        if (prompt != null && !prompt.isEmpty()) {
            usePrompt = prompt.get("en");
            if (TextUtils.isEmpty(usePrompt)) {
                if (TextUtils.isEmpty(getPositivePrompt())) {
                    usePrompt = "";
                } else {
                    usePrompt = getPositivePrompt();
                }
            } else {
                usePrompt = prompt.get("en");
            }
        }

        return usePrompt;
    }

    public String getPositivePrompt() {
        return positivePrompt;
    }

    public String getPreview() {
        return preview;
    }

    public String getRatio() {
        return ratio;
    }

    public String getStyle() {
        return style;
    }

    public boolean hasThumbVideo() {
        return !TextUtils.isEmpty(thumbVideo);
    }

    public PhotographyConfig getPhotographyConfig() {
        return photographyConfig;
    }

    public IpAdapter getIpAdapter() {
        return ipAdapter;
    }

    @JsonIgnore
    public String getUserDownloadImagePath() {
        if (!TextUtils.isEmpty(preview)) {
            return ArtworkPaths.getPreviewPath(formatRelativePath(preview));
        }
        return "";
    }

    /**
     * Builds the URL through AssetPaths under artwork/Preview; getUserDownloadImageUrl builds its
     * URL for the same preview through ArtworkPaths instead.
     */
    @JsonIgnore
    public String getPreviewUrl() {
        if (!TextUtils.isEmpty(preview)) {
            return AssetPaths.getUrl("artwork" + File.separator
                    + "Preview" + File.separator + preview.replace(".jpg", ".webp"));
        } else {
            return "";
        }
    }

    @JsonIgnore
    public String getThumbUrl() {
        // The appended suffix is stored back into thumb, so getThumb and toString show it after
        // the first call. For example, thumb cat becomes cat.webp and the URL tail becomes
        // artwork/Thumb/cat.webp.
        if (!TextUtils.isEmpty(thumb)) {
            // 没有扩展名时补上.webp，避免重复调用时多次追加
            if (!thumb.contains(".jpg") && !thumb.contains(".webp")) {
                thumb += ".webp";
            }
            return AssetPaths.getUrl("artwork" + File.separator
                    + "Thumb" + File.separator + thumb.replace(".jpg", ".webp"));
        } else {
            return "";
        }
    }

    /**
     * A non-null thumbList wins over preview even when it is empty, which gives an empty list. The
     * single preview image, if any, is used only when there is no thumbList.
     */
    @JsonIgnore
    public List<String> getPreviewImageUrlList() {
        List<String> previewList = new ArrayList<>();
        if (this.thumbList != null) {
            for (String thumb : this.thumbList) {
                previewList.add(ArtworkPaths.getThumbUrl(formatRelativePath(thumb)));
            }
        } else if (!TextUtils.isEmpty(preview)) {
            previewList.add(ArtworkPaths.getPreviewUrl(formatRelativePath(preview)));
        }
        return previewList;
    }

    /**
     * Makes the same choice as getPreviewImageUrlList but returns local paths, so the two lists
     * line up index by index.
     */
    @JsonIgnore
    public List<String> getPreviewImageLocalPathList() {
        List<String> previewList = new ArrayList<>();
        if (this.thumbList != null) {
            for (String thumb : this.thumbList) {
                previewList.add(ArtworkPaths.getThumbPath(formatRelativePath(thumb)));
            }
        } else if (!TextUtils.isEmpty(preview)) {
            previewList.add(ArtworkPaths.getPreviewPath(formatRelativePath(preview)));
        }
        return previewList;
    }

    /**
     * Rewrites .jpg to .webp and then appends .webp if it is still absent, so b.jpg gives b.webp
     * and a.png gives a.png.webp. A null path throws NullPointerException, which is why callers
     * check preview for emptiness first.
     */
    private static String formatRelativePath(String path) {
        String newPath = path.replace(".jpg", ".webp");
        if (!newPath.contains(".webp")) {
            newPath += ".webp";
        }

        return newPath;
    }

    /**
     * With a photography config, only its own flag decides. Without one, head-icon templates
     * (style codes 1, 3 and 4) show the tips.
     */
    public boolean isShowAlbumTips() {
        if (photographyConfig != null) {
            return photographyConfig.showAlbumTips;
        } else {
            return isHeadIconTemplate();
        }
    }

    public String getColorStyleId() {
        return colorStyleId;
    }

    public String getAiPhotographStyleId() {
        return aiPhotographStyleId;
    }

    /**
     * Profile artworks look up aiPhotographStyleId in AiStyleViewModel and return that style's
     * localized name, or an empty string when it is not found. All others return the raw style
     * label, which getStyleId would map.
     */
    @JsonIgnore
    public String getDisplayStyle() {
        if (isAiProfileArtwork()) {
            AiProfileStyle style = AiStyleViewModel.getInstance().findStyleById(aiPhotographStyleId);
            if (style != null){
                return style.getName().getName(AppContext.context.getString(R.string.language_key));
            }
            return "";
        }
        return style;
    }

    public Qrcode getQrcode() {
        return qrcode;
    }

    /**
     * Requires both ipAdapter style code 4 and a creativeTemplateId containing mvtemplate.
     */
    @JsonIgnore
    public boolean shouldBeExportedAsVideoAndGif() {
        return isSfGreeting() && isMvTemplate();
    }

    // 是否需要在点击Unlock按钮时弹出挽留弹窗
    @JsonIgnore
    public boolean shouldShowRetainDialog() {
        // No resolved style means no dialog; otherwise the style's shouldPopUnlockArtwork flag
        // decides.
        DreamStyleItem item = ConfigManager2.getInstance().getStyleOfArtwork(this);
        if (item == null) {
            return false;
        }
        return item.shouldPopUnlockArtwork;
    }

    /**
     * Leaves out several fields, among them ipAdapter, photographyConfig, thumbList and
     * creativeTemplateId, so two artworks that print the same text can still behave differently.
     */
    @Override
    public String toString() {
        return "Artwork{" +
                "templateId='" + templateId + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumbVideo='" + thumbVideo + '\'' +
                ", entryType='" + entryType + '\'' +
                ", preview='" + preview + '\'' +
                ", previewBefore='" + previewBefore + '\'' +
                ", previewAfter='" + previewAfter + '\'' +
                ", ratio='" + ratio + '\'' +
                ", style='" + style + '\'' +
                ", denoising=" + denoising +
                ", sortValue=" + sortValue +
                ", clipSkip=" + clipSkip +
                ", name=" + name +
                ", prompt=" + prompt +
                ", controlGuessMode=" + controlGuessMode +
                ", hyperMode='" + hyperMode + '\'' +
                ", vip=" + vip +
                ", isSEAPro=" + seaPro +
                ", controlWeight=" + controlWeight +
                ", negativePrompt='" + negativePrompt + '\'' +
                ", positivePrompt='" + positivePrompt + '\'' +
                ", keywordCategoryId='" + keywordCategoryId + '\'' +
                ", colorStyleId='" + colorStyleId + '\'' +
                ", aiPhotographStyleId='" + aiPhotographStyleId + '\'' +
                ", creativeCollageId=" + creativeCollageId +
                ", qrcode=" + qrcode +
                '}';
    }

    public void setCreativeCollageId(int creativeCollageId) {
        this.creativeCollageId = creativeCollageId;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setMinSupportVersionGP(String minSupportVersionGP) {
        this.minSupportVersionGP = minSupportVersionGP;
    }

    public String getMinSupportVersionGP() {
        return minSupportVersionGP;
    }

    public void setSamplingStep(int samplingStep) {
        this.samplingStep = samplingStep;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setKeywordCategoryId(String keywordCategoryId) {
        this.keywordCategoryId = keywordCategoryId;
    }

    public String getKeywordCategoryId() {
        return keywordCategoryId;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    public int getSamplingStep() {
        return samplingStep;
    }

    public float getControlWeight() {
        return controlWeight;
    }

    public void setIpAdapter(IpAdapter ipAdapter) {
        this.ipAdapter = ipAdapter;
    }

    public void setPhotographyConfig(PhotographyConfig photographyConfig) {
        this.photographyConfig = photographyConfig;
    }

    public void setAiPhotographStyleId(String aiPhotographStyleId) {
        this.aiPhotographStyleId = aiPhotographStyleId;
    }

    public void setColorStyleId(String colorStyleId) {
        this.colorStyleId = colorStyleId;
    }

    public int getCfgScale() {
        return cfgScale;
    }

    public void setCfgScale(int cfgScale) {
        this.cfgScale = cfgScale;
    }

    public String getCreativeTemplateId() {
        return creativeTemplateId;
    }

    public void setCreativeTemplateId(String creativeTemplateId) {
        this.creativeTemplateId = creativeTemplateId;
    }

    public int getCreativeCollageId() {
        return creativeCollageId;
    }

    public void setSampleMode(int sampleMode) {
        this.sampleMode = sampleMode;
    }

    public int getSampleMode() {
        return sampleMode;
    }

    public void setQrcode(Qrcode qrcode) {
        this.qrcode = qrcode;
    }

    public void setEnhanceMode(int enhanceMode) {
        this.enhanceMode = enhanceMode;
    }

    public int getEnhanceMode() {
        return enhanceMode;
    }

    /**
     * Holds the prompt, seed and weight for a QR-code artwork, reached through getQrcode.
     * isAiQrCodeArtwork depends on entryType, not on whether this object is set.
     */
    public static class Qrcode {
        private String prompt;
        private int seed;
        private float weight;

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setSeed(int seed) {
            this.seed = seed;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public float getWeight() {
            return weight;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getSeed() {
            return seed;
        }

        @Override
        public String toString() {
            return "Qrcode{" +
                    "prompt='" + prompt + '\'' +
                    ", seed=" + seed +
                    ", weight=" + weight +
                    '}';
        }
    }

    /**
     * Comes from the JSON key photography. Its presence alone marks the artwork as art
     * photography, and displayArea and showAlbumTips feed canShow and isShowAlbumTips.
     */
    public static class PhotographyConfig {

        private boolean shouldPostProcess;
        private MultiLanguageText albumTipsInfo;
        private String postProcessResId;

        /**
         * These defaults, -1 and 0, stay in place when the JSON omits the keys.
         */
        private int cutoutMode = -1;
        private int promptMode = 0;

        /**
         * The snake_case JSON keys map onto these camelCase fields. cn2DepthResolution defaults to
         * -1 when absent, and the other depth and inpaint numbers default to 0.
         */
        @JsonProperty("cn2_depth_resolution")
        private int cn2DepthResolution = -1;
        @JsonProperty("cn2_depth_mode")
        private int cn2DepthMode;
        @JsonProperty("cn2_depth_weight")
        private float cn2DepthWeight;

        @JsonProperty("cn1_inpaint_mode")
        private int cn1InpaintMode;
        @JsonProperty("cn1_inpaint_weight")
        private float cn1InpaintWeight;

        private boolean showAlbumTips;

        /**
         * The default 3 matches neither 1 nor 2 in canShow, so an omitted displayArea leaves
         * region filtering to the head-icon rule.
         */
        private int displayArea = 3;

        public boolean isShowAlbumTips() {
            return showAlbumTips;
        }

        public void setShowAlbumTips(boolean showAlbumTips) {
            this.showAlbumTips = showAlbumTips;
        }

        public MultiLanguageText getAlbumTipsInfo() {
            return albumTipsInfo;
        }

        public void setAlbumTipsInfo(MultiLanguageText albumTipsInfo) {
            this.albumTipsInfo = albumTipsInfo;
        }

        public String getPostProcessResId() {
            return postProcessResId;
        }

        public void setPostProcessResId(String postProcessResId) {
            this.postProcessResId = postProcessResId;
        }

        public boolean isShouldPostProcess() {
            return shouldPostProcess;
        }

        public void setShouldPostProcess(boolean shouldPostProcess) {
            this.shouldPostProcess = shouldPostProcess;
        }

        public void setCutoutMode(int cutoutMode) {
            this.cutoutMode = cutoutMode;
        }

        public int getCutoutMode() {
            return cutoutMode;
        }

        public void setCn2DepthMode(int cn2DepthMode) {
            this.cn2DepthMode = cn2DepthMode;
        }

        public int getCn2DepthMode() {
            return cn2DepthMode;
        }

        public void setCn2DepthWeight(float cn2DepthWeight) {
            this.cn2DepthWeight = cn2DepthWeight;
        }

        public float getCn2DepthWeight() {
            return cn2DepthWeight;
        }

        public void setCn2DepthResolution(int cn2DepthResolution) {
            this.cn2DepthResolution = cn2DepthResolution;
        }

        public int getCn2DepthResolution() {
            return cn2DepthResolution;
        }

        public int getCn1InpaintMode() {
            return cn1InpaintMode;
        }

        public float getCn1InpaintWeight() {
            return cn1InpaintWeight;
        }

        public void setCn1InpaintMode(int cn1InpaintMode) {
            this.cn1InpaintMode = cn1InpaintMode;
        }

        public void setCn1InpaintWeight(float cn1InpaintWeight) {
            this.cn1InpaintWeight = cn1InpaintWeight;
        }

        public int getPromptMode() {
            return promptMode;
        }

        public void setPromptMode(int promptMode) {
            this.promptMode = promptMode;
        }

        public void setDisplayArea(int displayArea) {
            this.displayArea = displayArea;
        }

        /**
         * 1: 展示地区算法 2: 展示非地区算法
         *
         * @return 展示区域的编码
         */
        public int getDisplayArea() {
            return displayArea;
        }
    }
}
