package com.dranonix.art.generator.bean.ailab;

/**
 * The AI lab functions a hot artwork can open.
 */
public enum AILabType {
    QRCODE,
    AI_EXPAND,
    AI_CLOTHES,
    LINEART_3D,
    LINEART_COLORING,
    SKETCH,
    PHOTOGRAPHY,
    POSTER
}
