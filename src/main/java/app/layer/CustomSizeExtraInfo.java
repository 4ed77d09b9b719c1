/*
 * Carries what render mode 2 needs: the frame buffer whose size replaces the layer's own, plus
 * logical sizes and an inner rectangle with rotation. The copy constructor swaps in a new buffer
 * and keeps every logical value from an existing instance.
 */
package app.layer;

import render.RenderBuffer;

// 配合渲染模式2（定制尺寸）使用 frameBuffer定义尺寸
public class CustomSizeExtraInfo {
    public final RenderBuffer frameBuffer;

    public final float logicWidth;
    public final float logicHeight;

    public final float logicInnerX;
    public final float logicInnerY;
    public final float logicInnerWidth;
    public final float logicInnerHeight;
    public final float logicInnerRotation;

    /**
     * Unlike the other fields it is mutable, and the copy constructor overwrites its default with
     * old's value.
     */
    @Deprecated
    public boolean innerPosNotBasedLayerPos = true;

    /**
     * old must be non-null. fb is not checked here; BaseLayer.setCustomSizeInfo rejects an invalid
     * one.
     */
    public CustomSizeExtraInfo(RenderBuffer fb, CustomSizeExtraInfo old) {
        frameBuffer = fb;

        logicWidth = old.logicWidth;
        logicHeight = old.logicHeight;
        logicInnerX = old.logicInnerX;
        logicInnerY = old.logicInnerY;
        logicInnerWidth = old.logicInnerWidth;
        logicInnerHeight = old.logicInnerHeight;
        logicInnerRotation = old.logicInnerRotation;
        innerPosNotBasedLayerPos = old.innerPosNotBasedLayerPos;
    }

    @Override
    public String toString() {
        return "CustomSizeTypeExtraInfo{" +
                "fb=" + frameBuffer +
                ", logicW=" + logicWidth +
                ", logicH=" + logicHeight +
                ", logicInnerX=" + logicInnerX +
                ", logicInnerY=" + logicInnerY +
                ", logicInnerW=" + logicInnerWidth +
                ", logicInnerH=" + logicInnerHeight +
                ", logicInnerR=" + logicInnerRotation +
                ", innerPosNotBasedLayerPos=" + innerPosNotBasedLayerPos +
                '}';
    }
}
