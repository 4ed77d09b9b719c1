/*
 * Describes one lexicon option: an id, display texts keyed by language, its prompts, a priority
 * that defaults to 3 and a miss flag kept out of JSON. The display text is looked up for the app's
 * current language with an English fallback. The thumbnail path is built from the English text,
 * and isBelongPrompt matches a text against every language.
 */
package com.dranonix.art.generator.bean.lexicon;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import assets.AssetPaths;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class LexiconOption implements Serializable {

    private String optionId;
    private Map<String, String> displayPrompt;
    private List<LexiconPrompt> prompts;
    private int priority = DEFAULT_PRIORITY;
    @JsonIgnore
    private boolean isMissOption;

    public Map<String, String> getDisplayPrompt() {
        return displayPrompt;
    }

    /**
     * Reads the language key from resources and uses en when the key is empty. If that language's
     * text is empty it falls back to the en text. A null context, a null map or no text at all
     * gives an empty string. Example: key fr with only an en entry returns the en text.
     */
    @JsonIgnore
    public String getDisplayPromptValue() {
        Context context = AppContext.context;
        if (null != context) {
            String lang = context.getString(R.string.language_key);
            if (null != displayPrompt) {
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                String localized = displayPrompt.get(lang);
                if (!TextUtils.isEmpty(localized)) {
                    return localized;
                } else {
                    //用默认语言兜底
                    localized = displayPrompt.get("en");
                    if (!TextUtils.isEmpty(localized)) {
                        return localized;
                    }
                }
            }
        }
        return "";
    }

    @JsonIgnore
    public String getImageThumbnailPath() {
        // Example: the English text Black & White becomes Black_&_White, then loses &_ to give
        // Black_White, and resolves lexicon/thumbnail/sd_prompt_black_white.webp. Spaces are
        // replaced first so that the &_ step can match.
        Map<String, String> displayPrompt = getDisplayPrompt();
        if (displayPrompt == null) return "";
        String enPrompt = displayPrompt.get("en");
        if (TextUtils.isEmpty(enPrompt)) return "";
        String pureStr = enPrompt.replace(" ", "_")
                .replace("&_", "");
        String path = "lexicon/thumbnail/" + "sd_prompt_" + pureStr + ".webp";
        return AssetPaths.resolve(path.toLowerCase());
    }

    public String getOptionId() {
        return optionId;
    }

    public int getPriority() {
        return priority;
    }

    public List<LexiconPrompt> getPrompts() {
        return prompts;
    }

    /**
     * Exact, case-sensitive match against each language's text.
     */
    @JsonIgnore
    public boolean isBelongPrompt(String promptText) {
        if (TextUtils.isEmpty(promptText)) {
            return false;
        }
        if (displayPrompt == null) {
            return false;
        }
        Set<String> languageList = displayPrompt.keySet();
        for (String language : languageList) {
            if (promptText.equals(displayPrompt.get(language))) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public boolean isMissOption() {
        return isMissOption;
    }

    public void setDisplayPrompt(Map<String, String> displayPrompt) {
        this.displayPrompt = displayPrompt;
    }

    @JsonIgnore
    public void setMissOption(boolean missOption) {
        isMissOption = missOption;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPrompts(List<LexiconPrompt> prompts) {
        this.prompts = prompts;
    }

    private static final int DEFAULT_PRIORITY = 3;
}
