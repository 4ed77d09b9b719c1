/*
 * Undoable edit that swaps the editor's anchor point list between two snapshots: execute applies
 * the new list and undo restores the original.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import edit.EffectEditor;

public class AddAnchorOp extends BaseOp {
    public final List<PointF> oriAnchorPoints;
    public final List<PointF> newAnchorPoints;

    public AddAnchorOp(List<PointF> oriAnchorPoints, List<PointF> newAnchorPoints) {
        // Shallow copies, so later edits to the caller's lists leave these snapshots unchanged,
        // while the PointF objects stay shared.
        this.oriAnchorPoints = new ArrayList<PointF>(oriAnchorPoints);
        this.newAnchorPoints = new ArrayList<PointF>(newAnchorPoints);
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        editor.setAnchorPoints(newAnchorPoints);
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {
        editor.setAnchorPoints(oriAnchorPoints);
    }
}
