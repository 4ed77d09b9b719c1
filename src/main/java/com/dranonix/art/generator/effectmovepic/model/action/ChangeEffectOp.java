/*
 * Undoable switch of the editor's AI effect: execute sets the new bean and undo restores the
 * original one.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;

import edit.EffectEditor;

public class ChangeEffectOp extends BaseOp {
    public final AIEffectBean oriAiEffectItem;
    public final AIEffectBean newAiEffectItem;

    public ChangeEffectOp(AIEffectBean oriAiEffectItem, AIEffectBean newAiEffectItem) {
        // Beans are kept by reference, not copied, so later changes to either bean show through on
        // execute or undo.
        this.oriAiEffectItem = oriAiEffectItem;
        this.newAiEffectItem = newAiEffectItem;
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        editor.setAiEffect(newAiEffectItem);
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {
        editor.setAiEffect(oriAiEffectItem);
    }
}
