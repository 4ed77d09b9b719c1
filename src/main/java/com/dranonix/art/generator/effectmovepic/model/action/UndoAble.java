package com.dranonix.art.generator.effectmovepic.model.action;

import edit.EffectEditor;

/**
 * A change of the moving-picture editor that can be taken back: execute applies it (again, on a
 * redo), undo restores the state from before.
 */
public interface UndoAble {
    void execute(EffectEditor editor) throws Exception;

    void undo(EffectEditor editor) throws Exception;
}
