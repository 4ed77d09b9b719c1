/*
 * Eraser undo record with operateType 2, keeping references to the before and after framebuffers
 * and their texture ids.
 */
package com.dranonix.art.generator.bean.collageTemplate.cutout;

import gl.FrameBuffer;

public class SubEraserRestoreOperate extends SubEraserBaseOperate{
    public SubEraserRestoreOperate(FrameBuffer oldFrameBuffer , FrameBuffer frameBuffer , int oldTextureId , int textureId) {
        this.operateType = 2;
        this.oldFrameBuffer = oldFrameBuffer;
        this.frameBuffer = frameBuffer;
        this.oldTextureId = oldTextureId;
        this.textureId = textureId;
    }
}
