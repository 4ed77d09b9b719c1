package com.dranonix.art.generator.repository.taskData;

/**
 * What kind of drawing a task makes (TaskData.taskType). TaskDataBuilder sets it for each kind of
 * task it builds; the drafts, the request handlers and the download stages read it.
 */
public final class TaskType {
    /** Text to image (the default). */
    public static final int TXT_TO_IMG = 0;
    /** Image to image from an uploaded picture. */
    public static final int IMG_TO_IMG = 1;
    /** Inpaint: the masked part of a picture is drawn again in a style (pix to pix). */
    public static final int PIX_TO_PIX = 2;
    /** Face redraw: a control-net task on the face of an uploaded picture. */
    public static final int FACE_REDRAW = 3;
    /** Lineart colouring: optimize the lines, then colour them. */
    public static final int LINEART = 4;
    /** QR-code art. */
    public static final int QR_CODE = 5;
    /** Art photography template: needs the render library for its post-render step. */
    public static final int ART_PHOTOGRAPHY = 6;
    /** Head icon (avatar) template. */
    public static final int HEAD_ICON = 7;
    /** Head icon drawn from a name. */
    public static final int SF_NAME_TO_HEAD_ICON = 8;
    /** Style transfer from a reference image (IP adapter). */
    public static final int IP_ADAPTER = 9;
    /** Hairstyle and hair colour template. */
    public static final int AI_HAIR = 10;
    /** Interior design template. */
    public static final int INTERIOR_DESIGN = 11;
    /** Christmas hat template. */
    public static final int XMAS_HAT = 12;
    /** Drawing from a scribble. */
    public static final int SCRIBBLE = 13;
    /** Pix to pix edit: a whole picture changed by an effect of the AI lab. */
    public static final int PIX_TO_PIX_EDIT = 14;
    /** Pix to pix effect opened from a photo template (clothes, sky, background). */
    public static final int ART_TEMPLATE_PIX = 15;
    /** Object removal. */
    public static final int REMOVE_OBJECT = 16;
    /** Hires: a result drawn again at a higher resolution. */
    public static final int HIRES = 17;
    /** Greeting card template. */
    public static final int SF_GREETING = 18;
    /** Full-body template. */
    public static final int SF_BODY = 19;
    /** Head icon from a cropped head. */
    public static final int HEAD_CROP = 20;

    private TaskType() {
    }

    public static boolean isHeadIconType(int taskType) {
        return taskType == HEAD_ICON || taskType == SF_NAME_TO_HEAD_ICON || taskType == HEAD_CROP
                || taskType == SF_GREETING || taskType == SF_BODY;
    }

    /**
     * Kinds whose result keeps the uploaded picture's own width/height ratio instead of a preset.
     */
    public static boolean isFreeCropDraft(int taskType) {
        return taskType == PIX_TO_PIX || taskType == PIX_TO_PIX_EDIT || taskType == ART_TEMPLATE_PIX
                || taskType == REMOVE_OBJECT || taskType == AI_HAIR || taskType == INTERIOR_DESIGN;
    }
}
