/*
 * Keeps the subject that was clicked until SwitchSubjectDialog is confirmed. Only confirming hands
 * it to the collection editor's selectType.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.bean.lexicon.LexiconType;
import com.dranonix.art.generator.dialog.SwitchSubjectDialog;

/** Confirmed subject switch in the collection editor: shows the clicked subject's words. */
public class LexiconCollectionTypeSwitchListener implements SwitchSubjectDialog.OnConfirmListener {
    private final DreamLexiconCollectionActivity activity;
    private final LexiconType type;

    public LexiconCollectionTypeSwitchListener(DreamLexiconCollectionActivity activity, LexiconType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        activity.selectType(type);
    }
}
