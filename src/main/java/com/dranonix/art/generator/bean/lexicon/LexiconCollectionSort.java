/*
 * Pairs one lexicon sort with its options for the collection editor, adding a fold flag that can
 * change and a list of checked options that starts empty and that callers fill through its getter.
 */
package com.dranonix.art.generator.bean.lexicon;

import java.util.ArrayList;
import java.util.List;

/** A sort as the collection editor shows it: open or folded, its options and the ones checked. */
public class LexiconCollectionSort {
    private boolean expanded;
    private final LexiconSort lexiconSort;
    private final List<LexiconOption> lexiconOption;
    /**
     * Created empty for each instance and never replaced; callers add and remove checked options
     * on the returned list itself.
     */
    private final List<LexiconOption> lexiconOptionSelects = new ArrayList<>();

    public LexiconCollectionSort(boolean expanded, LexiconSort lexiconSort, List<LexiconOption> lexiconOption) {
        this.expanded = expanded;
        this.lexiconSort = lexiconSort;
        this.lexiconOption = lexiconOption;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public LexiconSort getLexiconSort() {
        return lexiconSort;
    }

    public List<LexiconOption> getLexiconOption() {
        return lexiconOption;
    }

    public List<LexiconOption> getLexiconOptionSelects() {
        return lexiconOptionSelects;
    }
}
