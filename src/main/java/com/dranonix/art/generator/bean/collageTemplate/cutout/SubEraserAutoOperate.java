/*
 * Eraser undo record with operateType 4, holding the before and after framebuffers and texture ids
 * as given, without copying them.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import gl.FrameBuffer;

public class SubEraserAutoOperate extends SubEraserBaseOperate{
    public SubEraserAutoOperate(FrameBuffer oldFrameBuffer, FrameBuffer frameBuffer, int oldTextureId, int textureId) {
        this.operateType = 4;
        this.oldFrameBuffer = oldFrameBuffer;
        this.frameBuffer = frameBuffer;
        this.oldTextureId = oldTextureId;
        this.textureId = textureId;
    }
}
