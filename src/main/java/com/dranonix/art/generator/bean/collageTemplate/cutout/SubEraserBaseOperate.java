/*
 * Shared fields for eraser undo records; the operateType codes 1 to 4 are a separate set from the
 * cutout codes.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import gl.FrameBuffer;

public class SubEraserBaseOperate {
    public int operateType;
    public FrameBuffer oldFrameBuffer;
    public FrameBuffer frameBuffer;
    public int oldTextureId;
    public int textureId;
}
