package com.dranonix.art.generator.effectmovepic.model.aieffect;

import java.util.HashMap;

/**
 * A text given per language in the config files, as a JSON object from language key to text:
 * {"en": "Oil painting", "zh": "油画"}. A key that has no text falls back to English.
 */
public class LocalizedName extends HashMap<String, String> {
    public static final String DEFAULT_LANGUAGE = "en";

    public LocalizedName() {
    }

    /**
     * One text for every language, such as a string resource that is already localized.
     */
    public LocalizedName(String text) {
        put(DEFAULT_LANGUAGE, text);
    }

    public String getName(String languageKey) {
        String text = languageKey == null ? null : get(languageKey);
        if (text == null || text.isEmpty()) {
            text = get(DEFAULT_LANGUAGE);
        }
        return text;
    }
}
