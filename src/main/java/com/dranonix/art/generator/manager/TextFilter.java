package com.dranonix.art.generator.manager;

import android.text.TextUtils;

import com.dranonix.art.generator.utils.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import assets.AssetPaths;

/**
 * Removes blocked words from prompts before a task is sent. The word lists come from the server
 * (config/text_filter.json: filter type to words; type 0 applies to every task); until they are
 * loaded nothing is removed.
 */
public class TextFilter {
    private static final String REMOTE_PATH = "config/text_filter.json";
    private static final TextFilter INSTANCE = new TextFilter();
    private volatile Map<Integer, List<String>> words = Collections.emptyMap();

    public static TextFilter getInstance() {
        return INSTANCE;
    }

    public void load() {
        ConfigManager2.getInstance().fetchRemoteString(AssetPaths.getUrl(REMOTE_PATH), json -> {
            Map<Integer, List<String>> loaded = JsonUtils.fromJson(json, new TypeReference<HashMap<Integer, List<String>>>() {
            });
            if (loaded != null) words = loaded;
        });
    }

    /** The prompt without the words blocked for this filter type (whole words, any case). */
    public String filter(String prompt, int type) {
        if (TextUtils.isEmpty(prompt)) return prompt == null ? "" : prompt;
        String result = prompt;
        for (int key : new int[]{0, type}) {
            List<String> list = words.get(key);
            if (list == null) continue;
            for (String word : list) {
                if (TextUtils.isEmpty(word)) continue;
                result = Pattern.compile("(?i)\\b" + Pattern.quote(word) + "\\b").matcher(result).replaceAll("");
            }
        }
        return result;
    }

    public String filterText(String prompt, int type) {
        return filter(prompt, type);
    }
}
