/*
 * Undoable edit that swaps the editor's arrow path list between two snapshots: execute applies the
 * new list and undo puts back the original.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;

import java.util.ArrayList;
import java.util.List;

import edit.EffectEditor;

public class AddPathOp extends BaseOp {
    public final List<ArrowPath> oriArrowPathList;
    public final List<ArrowPath> newArrowPathList;

    public AddPathOp(List<ArrowPath> oriArrowPathList, List<ArrowPath> newArrowPathList) {
        // Both lists are copied shallowly, so the caller may keep editing its own lists, while the
        // ArrowPath elements stay shared.
        this.oriArrowPathList = new ArrayList<ArrowPath>(oriArrowPathList);
        this.newArrowPathList = new ArrayList<ArrowPath>(newArrowPathList);
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        editor.setArrowPaths(newArrowPathList);
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {
        editor.setArrowPaths(oriArrowPathList);
    }
}
