/*
 * Holds the result of building a prompt with the lexicon; every field is final and set once by the
 * constructor.
 */
package com.dranonix.art.generator.bean.lexicon;

import java.util.ArrayList;
import java.util.List;

/** The prompt the lexicon built: its type, mode (1 NAI, else SD), the options chosen and the text. */
public class LexiconUseState {
    private final LexiconType lexiconType;
    private final int mode;
    private final List<LexiconOption> lexiconOptions;
    private final String displayText;

    public LexiconUseState(LexiconType lexiconType, int mode, List<LexiconOption> lexiconOptions, String displayText) {
        this.lexiconType = lexiconType;
        this.mode = mode;
        // A null option list becomes an empty one, so getLexiconOptions never returns null and
        // callers can iterate without a check; a non-null list is kept as passed, not copied.
        this.lexiconOptions = lexiconOptions == null ? new ArrayList<>() : lexiconOptions;
        this.displayText = displayText;
    }

    public LexiconType getLexiconType() {
        return lexiconType;
    }

    public int getMode() {
        return mode;
    }

    public List<LexiconOption> getLexiconOptions() {
        return lexiconOptions;
    }

    public String getDisplayText() {
        return displayText;
    }
}
