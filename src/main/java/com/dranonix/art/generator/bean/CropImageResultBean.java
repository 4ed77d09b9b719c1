/*
 * Carries the outcome of a crop: the cropped file path and its size, the source image path, a
 * float matrix and a ratio code. A static helper turns the crop view's ratio enum into that code.
 */
package com.dranonix.art.generator.bean;

import com.dranonix.art.generator.view.cropview.cropview.CropControlView;

public class CropImageResultBean  {
    private String cropImagePath;
    /**
     * Both dimensions default to 0 until they are set.
     */
    private int cropImageWidth, cropImageHeight;
    private String imagePath;
    /**
     * The getter and setter pass this array by reference, so a caller who edits it changes the
     * bean's copy too.
     */
    private float[] matrix;
    //0 1:1, 1 9:16, 2 16:9, 3 4:3, 4 3:4
    private int cropRatio;

    /**
     * Compares by identity against five ratios. Any other value, including null, falls through to
     * 0, so a result of 0 cannot tell 1:1 apart from an unmatched ratio.
     */
    public static int getRatioForCropActivityType(CropControlView.CropRatio aspectRatio){
        if (aspectRatio == CropControlView.CropRatio._1_1){
            return 0;
        }else if (aspectRatio == CropControlView.CropRatio._9_16){
            return 1;
        }else if (aspectRatio == CropControlView.CropRatio._16_9){
            return 2;
        }else if (aspectRatio == CropControlView.CropRatio._4_3){
            return 3;
        }else if (aspectRatio == CropControlView.CropRatio._3_4){
            return 4;
        }else {
            return 0;
        }
    }

    public int getCropImageHeight() {
        return cropImageHeight;
    }

    public String getCropImagePath() {
        return cropImagePath;
    }

    public int getCropImageWidth() {
        return cropImageWidth;
    }

    public int getCropRatio() {
        return cropRatio;
    }

    public String getImagePath() {
        return imagePath;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void setCropImageHeight(int cropImageHeight) {
        this.cropImageHeight = cropImageHeight;
    }

    public void setCropImagePath(String cropImagePath) {
        this.cropImagePath = cropImagePath;
    }

    public void setCropImageWidth(int cropImageWidth) {
        this.cropImageWidth = cropImageWidth;
    }

    public void setCropRatio(int cropRatio) {
        this.cropRatio = cropRatio;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }
}
