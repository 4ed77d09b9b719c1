/*
 * Shared base for undoable edits that are applied to and reverted on an EffectEditor.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import edit.EffectEditor;

public abstract class BaseOp implements UndoAble{
    public abstract void execute(EffectEditor editor) throws Exception;
    public abstract void undo(EffectEditor editor) throws Exception;
}
