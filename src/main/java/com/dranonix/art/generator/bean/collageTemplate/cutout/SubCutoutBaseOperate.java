/*
 * Shared fields for cutout undo records; each subclass sets operateType and fills only the fields
 * it uses.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import android.graphics.Point;

import java.util.List;

public class SubCutoutBaseOperate {
    public List<Point> lastPointList;
    public List<List<Point>> pointFullList;
    public int operateType;
    public String oldBitmapPath;
    public String newBitmapPath;
}
