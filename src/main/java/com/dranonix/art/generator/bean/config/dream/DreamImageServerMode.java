/*
 * Names the image server modes by integer code and tells which of them open the face editor.
 */
package com.dranonix.art.generator.bean.config.dream;

public enum DreamImageServerMode {

    PROTOGEN(0),
    CHILLOUT(4),
    GUOFENG(3),
    ANYTHING(1);

    private int mode;

    DreamImageServerMode(int mode) {
        this.mode = mode;
    }

    /**
     * Codes other than 0, 3 and 4 fall back to ANYTHING, so fromMode(2) gives ANYTHING.
     */
    public static DreamImageServerMode fromMode(int mode) {
        switch (mode) {
            case 0:
                return PROTOGEN;
            case 3:
                return GUOFENG;
            case 4:
                return CHILLOUT;
            default:
                return ANYTHING;
        }
    }

    public static boolean isFaceEditorType(DreamImageServerMode type) {
        return type == PROTOGEN || type == CHILLOUT || type == GUOFENG;
    }
}
