/*
 * Undoable edit that swaps the arrow path list and the anchor point list together: execute applies
 * the new lists and undo restores the originals. In both directions paths are set before anchors.
 */
package com.dranonix.art.generator.effectmovepic.model.action;

import android.graphics.PointF;

import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;

import java.util.ArrayList;
import java.util.List;

import edit.EffectEditor;

public class DoDeleteOp extends BaseOp {
    public List<ArrowPath> oriArrowPathList;
    public List<PointF> oriAnchorPoints;
    public List<ArrowPath> newArrowPathList;
    public List<PointF> newAnchorPoints;

    public DoDeleteOp(List<ArrowPath> oriArrowPathList, List<PointF> oriAnchorPoints, List<ArrowPath> newArrowPathList, List<PointF> newAnchorPoints) {
        // Each list is copied shallowly, so later edits to the caller's lists don't change these
        // snapshots, while the elements stay shared.
        this.oriArrowPathList = new ArrayList<ArrowPath>(oriArrowPathList);
        this.oriAnchorPoints = new ArrayList<PointF>(oriAnchorPoints);
        this.newArrowPathList = new ArrayList<ArrowPath>(newArrowPathList);
        this.newAnchorPoints = new ArrayList<PointF>(newAnchorPoints);
    }

    @Override
    public void execute(EffectEditor editor) throws Exception {
        editor.setArrowPaths(newArrowPathList);
        editor.setAnchorPoints(newAnchorPoints);
    }

    @Override
    public void undo(EffectEditor editor) throws Exception {

        editor.setArrowPaths(oriArrowPathList);
        editor.setAnchorPoints(oriAnchorPoints);
    }
}
