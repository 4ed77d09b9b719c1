/*
 * Undoable speed change that writes curSpeed into the editor's freeze state on execute and
 * oriSpeed on undo, without touching its changed flag.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import edit.EffectEditor;

public class ChangeSpeedOp extends BaseOp {
    public float oriSpeed;
    public float curSpeed;

    public ChangeSpeedOp(float oriSpeed, float curSpeed) {
        this.oriSpeed = oriSpeed;
        this.curSpeed = curSpeed;
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        float applySpeed = curSpeed;
        editor.freezeState.speed = applySpeed;
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {
        float applySpeed = oriSpeed;
        editor.freezeState.speed = applySpeed;
    }
}
