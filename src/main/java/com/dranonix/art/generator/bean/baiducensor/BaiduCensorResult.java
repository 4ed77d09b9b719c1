package com.dranonix.art.generator.bean.baiducensor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The text censor's answer (CensorClient): its conclusion (1 compliant, 2 not) and, for a text
 * that is not, the hits with the words that made it so.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaiduCensorResult {
    public int conclusionType;
    public String conclusion;
    public List<Item> data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        public String msg;
        public List<Hit> hits;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hit {
        public List<String> words;
    }

    /** The prompt without the words the censor named, its remaining parts joined by ", ". */
    public String deleteIllegalWords(String prompt) {
        if (prompt == null || data == null) {
            return prompt;
        }
        String result = prompt;
        for (Item item : data) {
            if (item == null || item.hits == null) {
                continue;
            }
            for (Hit hit : item.hits) {
                if (hit == null || hit.words == null) {
                    continue;
                }
                for (String word : hit.words) {
                    if (word != null && !word.isEmpty()) {
                        result = result.replace(word, "");
                    }
                }
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String part : result.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append(", ");
                }
                joined.append(trimmed);
            }
        }
        return joined.toString();
    }
}
