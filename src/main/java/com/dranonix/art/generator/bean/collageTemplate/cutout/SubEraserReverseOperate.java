/*
 * Eraser undo record with operateType 3, keeping references to the before and after framebuffers
 * and their texture ids.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import gl.FrameBuffer;

public class SubEraserReverseOperate extends SubEraserBaseOperate{
    public SubEraserReverseOperate(FrameBuffer oldFrameBuffer, FrameBuffer frameBuffer, int oldTextureId, int textureId) {
        this.operateType = 3;
        this.oldFrameBuffer = oldFrameBuffer;
        this.frameBuffer = frameBuffer;
        this.oldTextureId = oldTextureId;
        this.textureId = textureId;
    }
}
