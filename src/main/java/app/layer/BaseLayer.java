/*
 * Represents one layer in a layer tree: it keeps position, size, scale and render mode, and draws
 * into a RenderTarget through its own LayerRenderer. render() sizes the reused TransformState from
 * the target or the layer. renderWithMatrix() then obtains a frame buffer sized by the render mode
 * and passes it to renderAtPosition() for the draw. Afterwards it returns pooled buffers and
 * checks that the pool's allocation count is unchanged. Geometry setters ignore changes below a
 * small tolerance and report real changes upward through invalidateParent().
 */
package app.layer;

import android.util.Log;

import util.MathUtil.FloatUtils;

import geometry.TransformState;

import java.util.LinkedHashMap;
import java.util.Map;

import gl.GlUtil;

import render.RenderBuffer;
import render.RenderSize;
import render.RenderTarget;

import buffer.BufferManager;

import renderer.LayerRenderer;

public class BaseLayer implements Layer {
    protected final String tag = getClass().getSimpleName();// 保存日志Tag
    private final TransformState matrix = new TransformState(); // render函数复用的变换参数
    private final float[] tmpPosition = new float[2];

    public DeviceFeatures getLayerManager() {
        return manager;
    }

    /**
     * getSizeByMode uses computeSize on this object to turn float layer sizes into integer pixel
     * sizes.
     */
    private final DeviceFeatures manager;
    /**
     * One renderer per layer: renderAtPosition resets and reuses it, and destroy() tears it down.
     */
    private final LayerRenderer renderContext = new LayerRenderer();
    private final Map<String, Object> customProperties = new LinkedHashMap<>(); // 自定义属性映射

    protected BufferManager bufferPool; // 管理帧缓冲区

    /**
     * Used only in render mode 2, where its buffer replaces a pooled one. It must be set before a
     * mode 2 render or a getCustomSizeInfo call.
     */
    private CustomSizeExtraInfo customSizeInfo; // 定制尺寸信息 渲染模式2

    private boolean hasContent = false;
    private boolean hasFrameBuffer = false;

    @Override
    public float getAlpha() {
        return alpha;
    }

    public float getCenterX() {
        return LayerGeometry.getCenterX(this);
    }

    public float getCenterY() {
        return LayerGeometry.getCenterY(this);
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sends nothing when there is no parent or when the parent does not cache.
     */
    public final void invalidateParent() {
        Layer p = parent;
        if (p != null && p.isCacheEnabled()) {
            parent.invalidate();
        }
    }

    public boolean hasContent() {
        return hasContent;
    }

    public boolean hasFrameBuffer() {
        return hasFrameBuffer;
    }

    /**
     * obtainFrameBuffer calls this with the buffer it is about to return. This version binds the
     * buffer, calls GlUtil.bindFramebuffer(0), then unbinds.
     */
    protected void renderWithBuffer(BufferManager pool, RenderBuffer frameBuffer) {
        frameBuffer.bind();
        GlUtil.bindFramebuffer(0);
        frameBuffer.unbind();
    }

    /**
     * For a 1080x1920 target the transform gets origin (0,0) and size 1080x1920. With a null
     * target it takes the layer's own float width and height.
     */
    public final void render(RenderTarget target) {
        matrix.setOrigin(0, 0);
        if (target != null) {
            matrix.setSize(target.getWidth(), target.getHeight());
        } else {
            matrix.setSize(getWidth(), getHeight());
        }
        renderWithMatrix(target, matrix);
    }

    public final void renderWithMatrix(RenderTarget target, TransformState t) {
        // An invisible layer draws nothing, but when a target is given it still binds that target
        // around GlUtil.bindFramebuffer(0).
        if (!visible) {
            if (target != null) {
                target.bind();
            }
            GlUtil.bindFramebuffer(0);
            if (target != null) {
                target.unbind();
            }
            return;
        }

        long t0 = System.currentTimeMillis();

        int bufferCount = bufferPool.getAllocationCount(); // 渲染前后数量不一致说明有泄漏
        RenderBuffer frameBuffer = obtainFrameBuffer(bufferPool);
        if (frameBuffer == null) {
            return;
        }
        try {
            RenderSize innerSize = frameBuffer.getSize();
            // Draws the whole buffer as content rectangle (0,0,w,h) with no content rotation.
            // Translation, scale, rotation and pivot come from t; there is no inner rectangle, no
            // flip, full opacity and square off.
            renderAtPosition(target,
                    innerSize, 0, 0,
                    innerSize.getWidth(), innerSize.getHeight(), 0, t.getTranslateX(), t.getTranslateY(), t.getScaleX(), t.getScaleY(), t.getRotation(),
                    t.getOriginX(), t.getOriginY(),
                    0, 0, 0, 0, false, false, 1, false);
        } finally {
            // Released even if drawing throws, so the count check below stays meaningful. The
            // mode 2 custom buffer did not come from the pool and is not released into it.
            if (getRenderMode() != 2) {
                bufferPool.release(frameBuffer);
            }
        }

        if (DebugFlags.debugRenderSpeed) {
            long t1 = System.currentTimeMillis();
            Log.e(tag + " debugRenderSpeed",  "render: \t" + getDebugName() + "\t " + (t1 - t0));
        }
        if (bufferCount != bufferPool.getAllocationCount()) {
            throw new RuntimeException("??? " + bufferPool);
        }
    }

    private String debugName;

    public String getDebugName() {
        return debugName;
    }

    public void setDebugName(String name) {
        debugName = name;
    }

    /**
     * The c* values give the content rectangle and its rotation, and its center is derived: cx 0
     * with cw 400 gives 200. The viewport is the target size, or the layer size rounded when
     * target is null, so a 99.5-wide layer gets 100 pixels. Input comes from the renderer's own
     * getInputId(), and flush() runs only after input and output are set.
     */
    final void renderAtPosition(RenderTarget target, RenderSize renderSize, float cx, float cy, float cw, float ch, float cr, float tx, float ty, float sx, float sy,
                                float r, float centerX, float centerY, float inX, float inY, float inW, float inH, boolean flipX, boolean flipY, float opacity, boolean square) {

        long t0 = 0;
        if (DebugFlags.debugRenderSpeed) {
            t0 = System.currentTimeMillis();
        }

        long t1 = 0;

        renderContext.reset();
        renderContext.use();

        renderContext.setFlipX(flipX);
        renderContext.setFlipY(flipY);

        int targetW = target == null ? Math.round(getWidth()) : target.getWidth();
        int targetH = target == null ? Math.round(getHeight()) : target.getHeight();

        renderContext.setTransform(tx, ty, sx, sy, r, inX, inY, inW, inH,  centerX, centerY);
        renderContext.setGeometry(renderSize.getWidth(), renderSize.getHeight(), cx, cy, cw, ch, cr, cx + cw / 2, cy + ch / 2);
        renderContext.setAlpha(opacity);
        // On only when square is set and r is not a multiple of 90. r 45 gives 45 % 90 = 45, so it
        // turns on. r 180 gives 0, and r -90.005 leaves 0.005, which is under the 0.01 tolerance,
        // so both stay off.
        renderContext.setRotated(square && Math.abs(r % 90) > 0.01f);
        renderContext.setViewport(0, 0, targetW, targetH);

        if (DebugFlags.debugRenderSpeed) {
            t1 = System.currentTimeMillis();
        }

        renderContext.setInput(renderContext.getInputId(), renderSize);
        renderContext.setOutput(target);

        renderContext.flush();
        if (DebugFlags.debugRenderSpeed) {
            long t2 = System.currentTimeMillis();
            Log.e(tag, getDebugName() + " renderAtPos: " + (t2 - t0) + " " + (t2 - t1));
        }
    }

    private boolean needsLayout = true;

    public void setCenter(float x, float y) {
        LayerGeometry.setCenter(this, x, y);
    }

    /**
     * null clears the info. A non-null value whose buffer is not valid is rejected before it is
     * stored, and no invalidation is sent.
     */
    public void setCustomSizeInfo(CustomSizeExtraInfo extra) {
        if (extra != null && !extra.frameBuffer.isValid()) {
            throw new IllegalStateException("???");
        }
        customSizeInfo = extra;
    }

    private float scale = 1f; // 当前层整体的缩放

    public void setScale(float scale) {
        if (FloatUtils.approxEquals(scale, this.scale)) {
            return;
        }
        this.scale = scale;
        invalidate();
    }

    /**
     * x and y are set one after the other, so a single move can notify the parent twice.
     */
    public void setPosition(float x, float y) {
        LayerGeometry.setPosition(this, x, y);
    }

    public void setOffset(float w, float h) {
        LayerGeometry.setTranslation(this, w, h);
    }

    private float x; // 位置X坐标
    private float y; // 位置Y坐标
    private float width; // 宽度
    private float height; // 高度

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void setParent(ParentLayer parent) {
        this.parent = parent;
    }

    @Override
    public void setY(float y) {
        // Changes under 0.000001 are ignored. invalidate() itself only calls invalidateParent(),
        // so both branches reach the parent the same way.
        if (Math.abs(this.y - y) < 0.000001f) {
            return;
        }
        this.y = y;
        if (getRenderMode() == 1) {
            invalidate();
        } else {
            invalidateParent();
        }
    }

    @Override
    public final void invalidate() {
        invalidateParent();
    }

    @Override
    public void setX(float x) {
        if (Math.abs(this.x - x) < 0.000001f) {
            return;
        }
        this.x = x;
        if (getRenderMode() == 1) {
            invalidate();
        } else {
            invalidateParent();
        }
    }

    @Override
    public float getHeight() {
        return height;
    }

    ParentLayer parent;

    @Override
    public ParentLayer getParent() {
        return parent;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getX() {
        return x;
    }

    // 0：使用图层自身尺寸。1：使用父图层尺寸。2：固定返回1x1。
    @Override
    public final int[] getSizeByMode(int renderMode) {
        GlUtil.setRenderingEnabled(true);
        switch (renderMode) {
            case 1: {
                Layer p = getParent();
                if (p == null) {
                    // Mode 1 is sized from the parent, so a layer without a parent cannot use it.
                    throw new RuntimeException("???");
                }
                float containerWidth = p.getWidth();
                float containerHeight = p.getHeight();
                float realW = p.getWidth();
                float realH = p.getHeight();
                return manager.computeSize(containerWidth, containerHeight);
            }
            case 0: {
                float containerWidth = getWidth();
                float containerHeight = getHeight();
                float realW = getWidth();
                float realH = getHeight();
                return manager.computeSize(containerWidth, containerHeight);
            }
            case 2: {
                return new int[]{1, 1};
            }
            default:
                throw new RuntimeException("??? " + renderMode);
        }
    }

    protected boolean visible = true;
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public int[] getRenderSize() {
        return LayerGeometry.getSizeByRenderMode(this);
    }

    @Override
    public boolean isRenderable() {
        return LayerGeometry.hasVisibleSize(this);
    }

    private boolean enabled = true;

    private float scaleY; // Y缩放
    private float alpha; // 透明度
    private float scaleX; // X缩放
    private float opacity; // 不透明度
    private int renderMode = 0; // 渲染模式 0 1 2

    /**
     * bufferPool must not be null: every visible render reads its allocation count and obtains
     * buffers from it.
     */
    public BaseLayer(DeviceFeatures manager, BufferManager bufferPool) {
        this.manager = manager;
        this.bufferPool = bufferPool;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Reuses cacheBuffer when its size matches layer.getRenderSize(); otherwise the old buffer
     * goes back to the pool and a new one is obtained. For example, a 100x100 cache with a 200x100
     * render size is released and a 200x100 buffer is returned. A non-null but invalid cache is an
     * error.
     */
    private RenderBuffer ensureFrameBuffer(BufferManager pool, Layer layer, RenderBuffer cacheBuffer) {
        if (cacheBuffer != null && !cacheBuffer.isValid()) {
            throw new IllegalStateException("checkAndInitRenderCache: frame_bg.xml buffer init fail.");
        }
        int[] renderSize = layer.getRenderSize();
        int w = renderSize[0];
        int h = renderSize[1];

        if (cacheBuffer == null || cacheBuffer.getWidth() != w || cacheBuffer.getHeight() != h) {
            if (cacheBuffer != null) {
                pool.release(cacheBuffer);
            }
            cacheBuffer = pool.obtain(1, w, h, "checkAndInitRenderCache");

        }
        return cacheBuffer;
    }

    @Override
    public RenderBuffer obtainFrameBuffer(BufferManager pool) {
        if (getRenderMode() == 2) { // 定制尺寸
            renderWithBuffer(bufferPool, customSizeInfo.frameBuffer);
            return customSizeInfo.frameBuffer;
        } else {
            RenderBuffer buf = ensureFrameBuffer(bufferPool, this, null);
            if (buf == null) {
                return null;
            }

            renderWithBuffer(bufferPool, buf);
            return buf;
        }
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public CustomSizeExtraInfo getCustomSizeInfo() {
        // Throws if the buffer has become invalid. With no info set, the dereference throws
        // instead.
        if (!customSizeInfo.frameBuffer.isValid()) {
            throw new IllegalStateException("???");
        }
        return customSizeInfo;
    }

    @Override
    public void setHeight(float height) {
        // NaN is rejected up front because the tolerance check below is false for NaN and would
        // let it through.
        if (Float.isNaN(height)) {
            throw new RuntimeException("??? NaN");
        }

        if (Math.abs(this.height - height) < 0.000001f) {
            return;
        }

        this.height = height;
        needsLayout = true;
        invalidate();
    }

    @Override
    public void setWidth(float width) {
        if (Float.isNaN(width)) {
            throw new RuntimeException("??? NaN");
        }

        if (Math.abs(this.width - width) < 0.000001f) {
            return;
        }

        this.width = width;
        needsLayout = true;
        invalidate();
    }

    private boolean dirty = false;

    @Override
    public float getRotation() {
        return rotation;
    }

    private float rotation;

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public String toString() {
        return "Layer{" +
                "TAG='" + tag + '\'' +
                ", debugName='" + debugName + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", w=" + width +
                ", h=" + height +
                ", r=" + rotation +
                '}';
    }

    @Override
    public void destroy() {
        if (renderContext.isStarted()) {
            renderContext.flush();
        }
        renderContext.destroy();

        if (customSizeInfo != null) {
            // Only the reference is dropped; the buffer it holds is not released here.
            customSizeInfo = null;
        }
        invalidate();
    }
}
