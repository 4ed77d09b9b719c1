/*
 * Holds one lexicon prompt: the prompt text, the id of the option it belongs to and its display
 * texts keyed by language.
 */
package com.dranonix.art.generator.bean.lexicon;


import app.context.AppContext;
import android.content.Context;
import android.text.TextUtils;

import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;
import java.util.HashMap;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class LexiconPrompt implements Serializable {

    private String prompt;
    private String optionId;
    private HashMap<String, String> displayPrompt;

    public HashMap<String, String> getDisplayPrompt() {
        return displayPrompt;
    }

    /**
     * Looks up the current language key, using en when it is empty, and returns that language's
     * text. Unlike LexiconOption it does not fall back to the en text, so key fr with only an en
     * entry gives an empty string, as does a null context or map.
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
                }
            }
        }
        return "";
    }

    public String getOptionId() {
        return optionId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setDisplayPrompt(HashMap<String, String> displayPrompt) {
        this.displayPrompt = displayPrompt;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
