package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.lexicon.LexiconUseState;

/** The prompt the lexicon screen last built, for the editor that opened it. */
public class LexiconStateManager {
    private static final LexiconStateManager INSTANCE = new LexiconStateManager();

    private LexiconUseState state;

    public static LexiconStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized LexiconUseState getState() {
        return state;
    }

    public synchronized void setState(LexiconUseState state) {
        this.state = state;
    }
}
