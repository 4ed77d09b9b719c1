package com.dranonix.art.generator.bean.lexicon;

import java.io.Serializable;
import java.util.List;

/** One group of words of the lexicon (e.g. hair, eyes), with its shown name and its options by id. */
public class LexiconSort implements Serializable {
    private String id;
    private String displayPrompt;
    private List<String> optionIds;

    public String getId() {
        return id;
    }

    public String getDisplayPrompt() {
        return displayPrompt;
    }

    public List<String> getOptionIds() {
        return optionIds;
    }
}
