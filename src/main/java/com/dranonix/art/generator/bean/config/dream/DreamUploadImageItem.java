/*
 * Describes one image-upload choice of the editor by a type code, an int text id, an int drawable
 * id and a cover image path, with a public flag marking choices new to the user. Everything but
 * isNew is read and written through getters and setters. The class is Serializable, so instances
 * can be serialized as a whole.
 */
package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;

public class DreamUploadImageItem implements Serializable {

    /**
     * Codes for type; neither the constructors nor setType check a value against them.
     */
    public static final int DREAM_UPLOAD_IMAGE_TYPE_NONE = 0;
    public static final int DREAM_UPLOAD_IMAGE_TYPE_POSTURE = 1;
    public static final int DREAM_UPLOAD_IMAGE_TYPE_IMAGE_TO_IMAGE = 2;
    public static final int DREAM_UPLOAD_IMAGE_TYPE_PRELIMINARY_SKETCH = 3;
    public static final int DREAM_UPLOAD_IMAGE_TYPE_PRELIMINARY_LINEART = 4;

    private int type;
    private int textId;
    private int imageDrawable;
    private String coverImagePath;
    /** The upload type is new to the user: the editor points it out. */
    public boolean isNew;

    /**
     * Leaves isNew false.
     */
    public DreamUploadImageItem(int type, int textId, int imageDrawable, String coverImagePath) {
        this.type = type;
        this.textId = textId;
        this.imageDrawable = imageDrawable;
        this.coverImagePath = coverImagePath;
    }

    /** A type new to the user, pointed out in the editor (the face and style references). */
    public DreamUploadImageItem(int type, int textId, int imageDrawable, String coverImagePath, boolean isNew) {
        this(type, textId, imageDrawable, coverImagePath);
        this.isNew = isNew;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    /**
     * Returns the int held in textId, not a string.
     */
    public int getText() {
        return textId;
    }

    public int getType() {
        return type;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setText(int textId) {
        this.textId = textId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
