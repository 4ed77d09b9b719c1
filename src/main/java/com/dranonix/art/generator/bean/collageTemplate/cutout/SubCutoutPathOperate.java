/*
 * Undo record for a drawn cutout path, with operateType 1. It keeps the caller's point list
 * itself, without copying it.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import android.graphics.Point;

import java.util.List;

public class SubCutoutPathOperate extends SubCutoutBaseOperate {

    public SubCutoutPathOperate(List<Point> lastPointList) {
        this.operateType = 1;
        this.lastPointList = lastPointList;
    }
}
