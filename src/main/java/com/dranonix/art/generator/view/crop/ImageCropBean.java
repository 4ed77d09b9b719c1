package com.dranonix.art.generator.view.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dranonix.art.generator.bean.CropImageResultBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * An image picked for a task and how it was cropped: the source file and its size, the cropped
 * copy, the crop's aspect type (the app's ratio code; -1 keeps the source ratio), the crop view's
 * rectangle, matrix and scale, the width-to-height ratio of the result, and the denoising strength
 * chosen with it.
 */
public class ImageCropBean implements Serializable {
    public String imagePath;
    public String imageCropPath;
    public int imageW;
    public int imageH;
    public boolean isGif;
    public RectF saveRect;
    /** The crop view's matrix values (Matrix.getValues). */
    public float[] matrix;
    public float scale = 1f;
    public int aspectType;
    public float denoising;
    public float actualRatio;

    /**
     * The fields Java serialization (a draft in an intent) writes by default: all but saveRect,
     * whose RectF is not Serializable and goes as its four edges (writeObject). The JSON of the
     * crop result and of the stored drafts keeps saveRect as it is.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("imagePath", String.class),
            new ObjectStreamField("imageCropPath", String.class),
            new ObjectStreamField("imageW", int.class),
            new ObjectStreamField("imageH", int.class),
            new ObjectStreamField("isGif", boolean.class),
            new ObjectStreamField("matrix", float[].class),
            new ObjectStreamField("scale", float.class),
            new ObjectStreamField("aspectType", int.class),
            new ObjectStreamField("denoising", float.class),
            new ObjectStreamField("actualRatio", float.class),
    };

    public ImageCropBean() {
    }

    public ImageCropBean(String imagePath, int aspectType) {
        this.imagePath = imagePath;
        this.imageCropPath = imagePath;
        this.aspectType = aspectType;
    }

    public ImageCropBean(CropImageResultBean result) {
        this.imagePath = result.getImagePath();
        this.imageCropPath = result.getCropImagePath();
        this.aspectType = result.getCropRatio();
        this.imageW = result.getCropImageWidth();
        this.imageH = result.getCropImageHeight();
        this.matrix = result.getMatrix();
        if (imageW > 0 && imageH > 0) {
            actualRatio = imageW / (float) imageH;
        }
    }

    public ImageCropBean(String imagePath, int imageW, int imageH, boolean isGif, RectF saveRect,
                         Matrix matrix, float scale, int aspectType, String imageCropPath) {
        this.imagePath = imagePath;
        this.imageW = imageW;
        this.imageH = imageH;
        this.isGif = isGif;
        this.saveRect = saveRect;
        this.matrix = new float[9];
        matrix.getValues(this.matrix);
        this.scale = scale;
        this.aspectType = aspectType;
        this.imageCropPath = imageCropPath;
        if (saveRect != null && saveRect.height() > 0) {
            actualRatio = saveRect.width() / saveRect.height();
        }
    }

    public int getAspect() {
        return aspectType;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(saveRect != null);
        if (saveRect != null) {
            out.writeFloat(saveRect.left);
            out.writeFloat(saveRect.top);
            out.writeFloat(saveRect.right);
            out.writeFloat(saveRect.bottom);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            saveRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        }
    }

    /** A picture was picked (its file or its cropped copy). */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(imageCropPath);
    }
}
