/*
 * Undo record for an automatic cutout step, with operateType 2. The constructor copies the point
 * lists and writes both bitmaps to uniquely named files in the ".temp" directory. It keeps only
 * the file paths, so each record holds no Bitmap objects.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.dranonix.art.generator.utils.BitmapFiles;

import java.util.ArrayList;
import java.util.List;

public class SubCutoutAutoOperate extends SubCutoutBaseOperate{
    public SubCutoutAutoOperate(Bitmap oldBitmap, Bitmap newBitmap, List<List<Point>> pointFullList
    ) {
        this.operateType = 2;
        // Copies the outer list, so later changes to the caller's list do not alter this record.
        // The inner point lists are still shared.
        this.pointFullList = new ArrayList<>();
        this.pointFullList.addAll(pointFullList);
        this.oldBitmapPath = BitmapFiles.getDirectory(".temp") + "cutout-o-" + BitmapFiles.createUniqueName();
        this.newBitmapPath = BitmapFiles.getDirectory(".temp") + "cutout-n-" + BitmapFiles.createUniqueName();
        // The files are written on the calling thread during construction, so building a record
        // costs two bitmap saves.
        BitmapFiles.saveBitmap(oldBitmap, oldBitmapPath);
        BitmapFiles.saveBitmap(newBitmap, newBitmapPath);
    }
}
