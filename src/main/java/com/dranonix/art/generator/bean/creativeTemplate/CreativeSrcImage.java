/*
 * Holds a source image for a creative template: its path, boxed face-detection values, a cutout
 * image path and a type code, all plain mutable fields.
 */
package com.dranonix.art.generator.bean.creativeTemplate;

public class CreativeSrcImage {

    /**
     * The four codes are distinct, 0 to 3, so any one of them can sit in type without clashing.
     */
    public static final int CUTOUT_TYPE_OBJECT = 0;
    public static final int CUTOUT_TYPE_ANIM = 1;
    public static final int IMAGE_FORM_TYPE_OTHER_AI_DRAFT = 2;
    public static final int IMAGE_FORM_TYPE_OTHER_ALBUM = 3;

    private String srcImagePath;
    /**
     * getFaceDetect hands out this same array, so writes through it change this object.
     */
    private Float[] faceDetect;
    private String cutoutImagePath;
    private int type = CUTOUT_TYPE_OBJECT;

    /**
     * Leaves both paths and faceDetect null, with type at CUTOUT_TYPE_OBJECT.
     */
    public CreativeSrcImage() {
    }

    public String getCutoutImagePath() {
        return cutoutImagePath;
    }

    public Float[] getFaceDetect() {
        return faceDetect;
    }

    public String getSrcImagePath() {
        return srcImagePath;
    }

    public int getType() {
        return type;
    }

    public void setCutoutImagePath(String cutoutImagePath) {
        this.cutoutImagePath = cutoutImagePath;
    }

    public void setFaceDetect(Float[] faceDetect) {
        this.faceDetect = faceDetect;
    }

    public void setSrcImagePath(String srcImagePath) {
        this.srcImagePath = srcImagePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CreativeSrcImage(String srcImagePath, Float[] faceDetect, String cutoutImagePath, int type) {
        this.srcImagePath = srcImagePath;
        this.faceDetect = faceDetect;
        this.cutoutImagePath = cutoutImagePath;
        this.type = type;
    }
}
