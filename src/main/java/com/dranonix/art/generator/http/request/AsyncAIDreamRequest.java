/*
 * Request body for the main asynchronous generation call, holding prompt, sampling and
 * post-processing options plus account and device data. Field initializers set the defaults and
 * read platform, locale and VIP flag at creation, and callers then fill in the prompt and other
 * options on the instance. The copy constructor duplicates an existing request field by field, so
 * the copy can be changed without touching the original.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import locale.LocaleUtils;

public class AsyncAIDreamRequest {

    public String prompt;
    public int iter = 20;
    public int pf = DeviceUtils.isTablet() ? 3 : 2;
    /**
     * Device language and region joined by an underscore at creation; for example, "en" and "US"
     * give "en_US".
     */
    public String  locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getRegion();
    /**
     * Taken directly from BillingManager3 as an int, unlike the requests here that map
     * BillingManager.isVip() to 1 or 0.
     */
    public int vt= BillingManager3.INSTANCE.isVip();
    public String uuid;
    public int ct=1;
    public String np;
    public String promptStyle;
    public String promptImg;
    public int pattern;
    public float cfgScale = 7.0F;
    public float denoising = 0.75F;
    /**
     * These defaults are what the request carries for any option the caller leaves alone: 20
     * iterations, cfgScale 7.0, denoising 0.75, ratio -1 and one card consumed.
     */
    public int ratio = -1;
    public int mode;
    public int consumeCount = 1;
    public int proCardType = 1;
    public String tileMode = "";
    public List<GPPurchaseFrontendInfo> gpd;
    @JsonProperty(required = false, value = "ef")
    public int ef = 1;
    /**
     * The deprecated public fields are still serialized like any other, so their defaults (for
     * example sampler -1, controlWeight 1.0, nbt 0.4) stay in the body unless they are removed.
     */
    @JsonProperty(required = false, value = "sampler")
    @Deprecated
    public int sampler = -1;
    @JsonProperty(required = false, value = "controlMode")
    @Deprecated
    public int controlMode = -1;
    @JsonProperty(required = false, value = "controlWeight")
    @Deprecated
    public float controlWeight = 1.0F;
    /**
     * Serialized under the short name nbt, while the Java field is named normalBgThreshold.
     */
    @JsonProperty(required = false, value = "nbt")
    @Deprecated
    public float normalBgThreshold = 0.4F;
    public int restoreFaces = 0;
    @Deprecated
    public boolean faceEditor = false;
    @Deprecated
    public float faceEditorMargin = 1.6F;
    @Deprecated
    public float faceEditorConfidence = 0.97F;
    @Deprecated
    public float faceEditorStrength = 0.15F;
    @Deprecated
    public String faceEditorPrompt = null;
    public long seed = -1;
    public int clipSkip = 1;
    @Deprecated
    public String controlGuessMode = "Balanced";
    public List<String> blockedWords;
    public String imgTagUrl;
    public String style;
    public int adetailerUse = 0;
    public String adetailer;

     public float subSeedStrength = 0.0f;

     public String classificationInfo;

    public String controlNetParams;

    public String extraArgs;
    public float taggerThreshold = 0.5F;

    /**
     * Mapped to the JSON key "try", which cannot be a Java field name because it is a keyword.
     */
    @JsonProperty("try")
    public int tryChannel = 0;

    public Integer[] sceneIdList;

    /**
     * Leaves prompt, uuid, gpd and the other unset references null, so only the initializer
     * defaults apply.
     */
    public AsyncAIDreamRequest() {
    }

    @Override
    public String toString() {
        // Prints most fields, with adetailer set off on its own line by newline characters;
        // adetailerUse, subSeedStrength, classificationInfo, taggerThreshold, tryChannel and
        // sceneIdList are not printed.
        return "AsyncAIDreamRequest{" +
                "prompt='" + prompt + '\'' +
                ", iter=" + iter +
                ", pf=" + pf +
                ", locale='" + locale + '\'' +
                ", vt=" + vt +
                ", uuid='" + uuid + '\'' +
                ", gpd=" + gpd +
                ", ct=" + ct +
                ", np='" + np + '\'' +
                ", promptStyle='" + promptStyle + '\'' +
                ", promptImg='" + promptImg + '\'' +
                ", pattern=" + pattern +
                ", cfgScale=" + cfgScale +
                ", denoising=" + denoising +
                ", ratio=" + ratio +
                ", mode=" + mode +
                ", consumeCount=" + consumeCount +
                ", proCardType=" + proCardType +
                ", tileMode='" + tileMode + '\'' +
                ", ef=" + ef +
                ", sampler=" + sampler +
                ", controlMode=" + controlMode +
                ", controlWeight=" + controlWeight +
                ", normalBgThreshold=" + normalBgThreshold +
                ", restoreFaces=" + restoreFaces +
                ", faceEditor=" + faceEditor +
                ", faceEditorMargin=" + faceEditorMargin +
                ", faceEditorConfidence=" + faceEditorConfidence +
                ", faceEditorStrength=" + faceEditorStrength +
                ", faceEditorPrompt='" + faceEditorPrompt + '\'' + "\nadetaillar=" + adetailer + "\n" +
                " seed=" + seed +
                ", clipSkip=" + clipSkip +
                ", controlGuessMode='" + controlGuessMode + '\'' +
                ", blockedWords=" + blockedWords +
                ", imgTagUrl='" + imgTagUrl + '\'' +
                ", style='" + style + '\'' +
                ", extraArgs='" + extraArgs + '\'' +
                ", controlNetParams='" + controlNetParams + '\'' +
                '}';
    }

    /**
     * Copies every field from the given request. Field initializers have already run when this
     * body starts, so pf, locale and vt are read fresh and then replaced by the source's values.
     * The copy therefore keeps the platform, locale and VIP state of the original.
     */
    public AsyncAIDreamRequest(AsyncAIDreamRequest asyncAIDreamRequest){
        // With a null source the body returns early, and the instance keeps only the initializer
        // defaults, including freshly read pf, locale and vt.
        if(null == asyncAIDreamRequest){
            return;
        }
        // Reference fields such as sceneIdList and gpd are shared with the source, so changing
        // their contents affects both requests, while reassigning them affects only one.
        this.sceneIdList = asyncAIDreamRequest.sceneIdList;
        this.prompt =asyncAIDreamRequest.prompt;
        this.iter = asyncAIDreamRequest.iter;
        this.pf = asyncAIDreamRequest.pf;
        this.locale =asyncAIDreamRequest.locale;
        this.vt = asyncAIDreamRequest.vt;
        this.uuid = asyncAIDreamRequest.uuid;
        this.gpd = asyncAIDreamRequest.gpd;
        this.ct =asyncAIDreamRequest.ct;
        this.np = asyncAIDreamRequest.np;
        this.promptStyle = asyncAIDreamRequest.promptStyle;
        this.promptImg = asyncAIDreamRequest.promptImg;
        this.pattern =asyncAIDreamRequest.pattern;
        this.cfgScale = asyncAIDreamRequest.cfgScale;
        this.denoising = asyncAIDreamRequest.denoising;
        this.ratio =asyncAIDreamRequest.ratio;
        this.mode = asyncAIDreamRequest.mode;
        this.consumeCount = asyncAIDreamRequest.consumeCount;
        this.proCardType = asyncAIDreamRequest.proCardType;
        this.tileMode = asyncAIDreamRequest.tileMode;
        this.ef =asyncAIDreamRequest.ef;
        this.sampler = asyncAIDreamRequest.sampler;
        this.controlMode = asyncAIDreamRequest.controlMode;
        this.controlWeight = asyncAIDreamRequest.controlWeight;
        this.normalBgThreshold = asyncAIDreamRequest.normalBgThreshold;
        this.restoreFaces = asyncAIDreamRequest.restoreFaces;
        this.faceEditor = asyncAIDreamRequest.faceEditor;
        this.faceEditorMargin = asyncAIDreamRequest.faceEditorMargin;
        this.faceEditorConfidence = asyncAIDreamRequest.faceEditorConfidence;
        this.faceEditorStrength = asyncAIDreamRequest.faceEditorStrength;
        this.faceEditorPrompt = asyncAIDreamRequest.faceEditorPrompt;
        this.seed = asyncAIDreamRequest.seed;
        this.clipSkip = asyncAIDreamRequest.clipSkip;
        this.controlGuessMode = asyncAIDreamRequest.controlGuessMode;
        // blockedWords is the only list copied into a new ArrayList, so words added to or removed
        // from the copy leave the source unchanged; null stays null.
        this.blockedWords = null == asyncAIDreamRequest.blockedWords ? null : new ArrayList<>(asyncAIDreamRequest.blockedWords);
        this.imgTagUrl = asyncAIDreamRequest.imgTagUrl;
        this.style = asyncAIDreamRequest.style;
        this.adetailerUse = asyncAIDreamRequest.adetailerUse;
        this.adetailer = asyncAIDreamRequest.adetailer;

        this. subSeedStrength = asyncAIDreamRequest. subSeedStrength;
        this. controlNetParams = asyncAIDreamRequest. controlNetParams;

        this. extraArgs = asyncAIDreamRequest. extraArgs;
        this. taggerThreshold = asyncAIDreamRequest. taggerThreshold;
        // A field added to the class must also be assigned here, or copies will carry its default
        // instead of the source's value.
        this.tryChannel = asyncAIDreamRequest.tryChannel;
        this.classificationInfo = asyncAIDreamRequest.classificationInfo;
    }
}
