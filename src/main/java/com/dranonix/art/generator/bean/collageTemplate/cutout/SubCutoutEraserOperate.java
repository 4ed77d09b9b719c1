/*
 * Undo record for a cutout eraser step, with operateType 3. It copies the outer list of point
 * lists and saves the before and after bitmaps to unique ".temp" files, keeping only their paths.
 * The shared inner lists and the synchronous saves in the constructor work just as they do in the
 * auto cutout record.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.dranonix.art.generator.utils.BitmapFiles;

import java.util.ArrayList;
import java.util.List;

public class SubCutoutEraserOperate extends SubCutoutBaseOperate{
    public SubCutoutEraserOperate(Bitmap oldBitmap, Bitmap newBitmap, List<List<Point>> pointFullList) {
        this.operateType = 3;
        this.pointFullList = new ArrayList<>();
        this.pointFullList.addAll(pointFullList);
        this.oldBitmapPath = BitmapFiles.getDirectory(".temp") + "cutout-o-" + BitmapFiles.createUniqueName();
        this.newBitmapPath = BitmapFiles.getDirectory(".temp") + "cutout-n-" + BitmapFiles.createUniqueName();
        BitmapFiles.saveBitmap(oldBitmap, oldBitmapPath);
        BitmapFiles.saveBitmap(newBitmap, newBitmapPath);
    }
}
