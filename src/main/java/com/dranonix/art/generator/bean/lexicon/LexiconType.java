package com.dranonix.art.generator.bean.lexicon;

import java.io.Serializable;

/** A kind of prompt the lexicon builds (e.g. "NAI.Type.Boy"), with its shown name. */
public class LexiconType implements Serializable {
    private String id;
    private String displayPrompt;

    public LexiconType() {
    }

    public LexiconType(String id, String displayPrompt) {
        this.id = id;
        this.displayPrompt = displayPrompt;
    }

    public String getId() {
        return id;
    }

    public String getDisplayPrompt() {
        return displayPrompt;
    }
}
