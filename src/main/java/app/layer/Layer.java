package app.layer;

import render.RenderBuffer;
import buffer.BufferManager;

/**
 * The render mode picks the size source: 0 uses the layer's own size, 1 the parent's size, and 2 a
 * fixed 1x1 (see BaseLayer.getSizeByMode).
 */
public interface Layer {
    float getAlpha();

    @Deprecated
    float getOpacity();

    void setParent(ParentLayer parent); // 建立层级结构

    void setY(float y); // 设置Y位置

    @Deprecated
    void invalidate(); // 通知父图层

    void setX(float x); // 设置X位置

    float getHeight(); // 获取当前高度

    ParentLayer getParent(); // 获取父图层（在图层树中）

    float getWidth(); // 图层自己的尺寸 获取当前宽度

    float getX(); // 获取X位置

    int[] getSizeByMode(int mode); // 根据渲染模式获取尺寸

    boolean isVisible(); // 图层可见性

    float getY(); // 获取Y位置

    int[] getRenderSize(); // 获取渲染尺寸

    boolean isRenderable(); // 图层是否可渲染

    /**
     * May return null when no buffer can be made, and callers check for that.
     */
    RenderBuffer obtainFrameBuffer(BufferManager pool); // 核心渲染（创建帧缓冲区）

    boolean isDirty();

    @Deprecated
    boolean isCacheEnabled(); // 是否启用了缓存

    CustomSizeExtraInfo getCustomSizeInfo(); // 获取自定义尺寸信息

    void setHeight(float height); // 设置高度

    void setWidth(float width); // 设置宽度

    @Deprecated
    float getScaleX();

    float getScaleY();

    float getRotation(); // 获取旋转角度

    int getRenderMode(); // 获取渲染模式 0 1 2

    void destroy(); // 图层销毁资源
}
