package com.dranonix.art.generator.bean.config.dream;

import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import assets.AssetPaths;

/**
 * One drawing style of the style config (text to image, image to image, colour themes): the
 * request values it puts into a task and the texts and pictures the style lists show.
 */
public class DreamStyleItem implements Serializable, Cloneable {
    /** Id of the style that colours a lineart drawing. */
    public static final String STYLE_LINEART = "lineart";
    /** Id of the style that adds nothing to the prompt. */
    public static final String STYLE_NO_STYLE = "NO_STYLE";
    /** Style mode of the SDXL model (AiDreamProject.mode 5). */
    public static final int MODE_SDXL = 5;
    private static final String THUMB_DIR = "thumbnail/dream_style/";

    public int id;
    public String stylesId;
    public int mode;
    /** Style name shown to the user, per language; its English value is tracked. */
    public Map<String, String> prompt;
    /** Text that the style adds to the prompt; empty for styles that add nothing. */
    public String text;
    public String defaultPrompt;
    public String stylePrompt;
    public String negativePrompt;
    public List<String> blockedWords;
    public int clipSkip = 1;
    public float cfgScale = 7.0f;
    public int samplingStep = 20;
    public int ef = 1;
    public String postStyleId;
    public String preActionId;
    public String tileMode;
    public String imageName;
    public String templateId;
    public int watermarkType;
    public boolean shouldPopUnlockArtwork;
    public boolean newStyleDream;
    public boolean comfyUI;
    public LocalizedName descMessage;
    public LocalizedName albumTip;
    public float[] similarValues;
    public List<String> composeStyleIds;
    public ControlNetParams controlNetParams;
    public IpAdapter ipAdapter;

    /** Extra prompt words of a legacy style, put after the user's prompt. */
    public String loraPrompt;
    /** Where the image-to-text prompt goes: AIGCTaskConstant.DREAM_ART_IMAGE2TEXT_MODE_*. */
    public int img2textMode;
    /** Results of this style carry the hidden AI-generated mark. */
    public boolean implicitWaterMark = true;

    public String p2pLoraPrompt;
    public String p2pNegPrompt;
    public String p2pGroupNegEmbedding;
    public String p2pGroupNegPrompt;
    public String p2pGroupPosEmbedding;

    /** The control-net settings a style carries: one entry per control image. */
    public static class ControlNetParams implements Serializable {
        public List<ControlNetParam> params;
    }

    public static class ControlNetParam implements Serializable {
        public int model;
        public float weight;
        public int guessMode;
    }

    public static DreamStyleItem createNoStyleItem() {
        DreamStyleItem item = new DreamStyleItem();
        item.stylesId = STYLE_NO_STYLE;
        item.text = "";
        item.prompt = new HashMap<>();
        item.prompt.put(LocalizedName.DEFAULT_LANGUAGE, "No Style");
        return item;
    }

    /** The colour theme used when the config has none: it keeps the drawing's own colours. */
    public static DreamStyleItem createEmptyHueStyle() {
        DreamStyleItem item = createNoStyleItem();
        item.stylesId = "hue_none";
        return item;
    }

    /**
     * A copy whose lists and maps can be changed without touching the config's item.
     */
    public DreamStyleItem copyDreamStyleItem() {
        try {
            DreamStyleItem copy = (DreamStyleItem) super.clone();
            if (prompt != null) copy.prompt = new HashMap<>(prompt);
            if (blockedWords != null) copy.blockedWords = new ArrayList<>(blockedWords);
            if (composeStyleIds != null) copy.composeStyleIds = new ArrayList<>(composeStyleIds);
            if (similarValues != null) copy.similarValues = similarValues.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getStylesId() {
        return stylesId;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public String getStylePrompt() {
        return stylePrompt;
    }

    public float[] getSimilarValues() {
        return similarValues;
    }

    @JsonIgnore
    public String getPromptValue() {
        return localized(prompt, AppContext.context.getString(R.string.language_key));
    }

    @JsonIgnore
    public String getPromptEnValue() {
        return localized(prompt, LocalizedName.DEFAULT_LANGUAGE);
    }

    @JsonIgnore
    public String getAlbumTip() {
        return albumTip == null ? null : albumTip.getName(AppContext.context.getString(R.string.language_key));
    }

    @JsonIgnore
    public String getDisplayDescMessage() {
        return descMessage == null ? null : descMessage.getName(AppContext.context.getString(R.string.language_key));
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(getDisplayDescMessage());
    }

    @JsonIgnore
    public String getImageUrl() {
        return TextUtils.isEmpty(imageName) ? null : AssetPaths.resolve(THUMB_DIR + imageName);
    }

    @JsonIgnore
    public String getTileModeString() {
        return tileMode;
    }

    @JsonIgnore
    public boolean isSdxlStyle() {
        return mode == MODE_SDXL;
    }

    @JsonIgnore
    public boolean isComfyUIStyle() {
        return comfyUI;
    }

    public boolean isNewStyleDream() {
        return newStyleDream;
    }

    public boolean canAddImplicitWaterMark() {
        return implicitWaterMark;
    }

    /** A style with a pre-action reshapes the source first, so the result's ratio is not the source's. */
    @JsonIgnore
    public boolean srcRatioNotMatchDstRatio() {
        return !TextUtils.isEmpty(preActionId);
    }

    private static String localized(Map<String, String> texts, String languageKey) {
        if (texts == null) return "";
        String value = texts.get(languageKey);
        if (TextUtils.isEmpty(value)) value = texts.get(LocalizedName.DEFAULT_LANGUAGE);
        return value == null ? "" : value;
    }
}
