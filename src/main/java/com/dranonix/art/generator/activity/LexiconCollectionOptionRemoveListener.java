package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.view.adapter.LexiconOptionAdapter;

/** A picked word tapped in the collection editor's selection: it is unchecked in every sort. */
public class LexiconCollectionOptionRemoveListener implements LexiconOptionAdapter.OnOptionRemoveListener {
    private final DreamLexiconCollectionActivity activity;

    public LexiconCollectionOptionRemoveListener(DreamLexiconCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionRemove(LexiconOption option) {
        DreamLexiconCollectionActivity.removeOption(activity, option);
    }
}
