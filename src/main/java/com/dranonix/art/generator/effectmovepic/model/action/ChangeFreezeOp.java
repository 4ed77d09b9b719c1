/*
 * Undoable change to the editor's freeze state that swaps both the freeze mode and the eraser path
 * lists between two snapshots. execute applies the new pair and undo the original pair, and each
 * marks the freeze state as changed.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import com.dranonix.art.generator.effectmovepic.model.movepic.motion.TouchPointF;

import java.util.ArrayList;
import java.util.List;

import edit.EffectEditor;

import state.FreezeState;

public class ChangeFreezeOp extends BaseOp {
    public List<List<TouchPointF>> oriFullEraserPathList;
    public List<List<TouchPointF>> newFullEraserPathList;
    public int oriFreezeMode;
    public int newFreezeMode;

    public ChangeFreezeOp(List<List<TouchPointF>> oriFullEraserPathList, List<List<TouchPointF>> newFullEraserPathList, int oriFreezeMode, int newFreezeMode) {
        // Only the outer list is copied, so the inner point lists stay shared with the caller.
        this.oriFullEraserPathList = new ArrayList<>(oriFullEraserPathList);
        this.newFullEraserPathList = new ArrayList<>(newFullEraserPathList);
        this.oriFreezeMode = oriFreezeMode;
        this.newFreezeMode = newFreezeMode;
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        List<List<TouchPointF>> fullEraserPathList = newFullEraserPathList;
        int modeValue = newFreezeMode;
        FreezeState freezeState = editor.freezeState;
        freezeState.changed = true;
        freezeState.freezeMode = modeValue;
        // Clearing and refilling keeps the same list object that freezeState already holds instead
        // of replacing it, so other holders of that list see the new paths.
        freezeState.fullEraserPathList.clear();
        freezeState.fullEraserPathList.addAll(fullEraserPathList);
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {
        List<List<TouchPointF>> fullEraserPathList = oriFullEraserPathList;
        int modeValue = oriFreezeMode;
        FreezeState freezeState = editor.freezeState;
        freezeState.changed = true;
        freezeState.freezeMode = modeValue;
        freezeState.fullEraserPathList.clear();
        freezeState.fullEraserPathList.addAll(fullEraserPathList);
    }
}
