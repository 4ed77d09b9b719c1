/*
 * Runs OpenGL rendering for a TextureView on a dedicated HandlerThread. The view's surface
 * callbacks post numbered messages to RenderHandler: 0 creates the GL context and window surface,
 * and 3 reports the size to the renderer and then redraws or rebuilds the window surface. 4 draws
 * a frame from a SurfaceTexture, 1 releases the window surface, and 2 tears everything down and
 * quits the thread. The GL calls and renderer callbacks all run in handleMessage on that thread.
 * The handler reaches the view through a weak reference.
 */
package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.dranonix.art.generator.utils.ToastUtils;

import java.lang.ref.WeakReference;

import egl.WindowSurface;
import egl.GlContextConfig;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Created from the SurfaceTexture when it becomes available; the GL thread builds the window
     * surface on it.
     */
    public Surface surface;
    public Renderer renderer;
    public RenderHandler handler;


    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thread starts in the constructor and stops only when message 2 quits its looper.
        HandlerThread thread = new HandlerThread("GlThread");
        thread.start();

        this.handler = new RenderHandler(thread.getLooper(), this);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void sendTexture(SurfaceTexture surfaceTexture) {
        if (handler != null) {
            // Removing any queued draw before posting leaves at most one pending frame, so a slow
            // GL thread skips stale frames instead of building a backlog.
            handler.removeMessages(4);
            handler.sendMessage(handler.obtainMessage(4, surfaceTexture));
        }
    }

    /**
     * Set on the GL thread when message 0 is handled, so it is null before then.
     */
    public GlContextConfig getGLCore() {
        return handler.glCore;
    }

    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("VideoTextureView", "onSurfaceTextureAvailable: " + width + "," + height);
        // Message 0 is queued before message 3, and the looper handles them in order, so the
        // context exists before the surface is sized.
        surface = new Surface(surfaceTexture);

        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(0));
        }
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(3));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.handler != null) {
            try {
                handler.sendMessage(this.handler.obtainMessage(1));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        Log.e("VideoTextureView", "onSurfaceTextureDestroyed: ");
        // Returning false leaves the release of the SurfaceTexture to the app rather than to the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("VideoTextureView", "onSurfaceTextureSizeChanged: " + width + "," + height);
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(3));
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Called on the GL thread, not on the UI thread.
     */
    public interface Renderer {
        void onSurfaceChanged(int width, int height);
        void onContextCreated(GlContextConfig core);
        void onTextureReady(SurfaceTexture surface);
    }

    public static class RenderHandler extends Handler {
        public WindowSurface eglHelper;
        public GlContextConfig glCore;
        public SurfaceTexture surfaceTexture;
        public WeakReference<VideoTextureView> viewRef;

        public RenderHandler(Looper looper, VideoTextureView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions and errors are logged and swallowed, so one failing message does not end
            // the GL thread.
            try {

                switch (msg.what) {
                    // 创建 GL 上下文
                    case 0:
                        createContext();
                        break;
                    // 重建绘制表面
                    case 3:
                        recreateSurface();
                        break;
                    // 绘制一帧
                    case 4:
                        drawFrame((SurfaceTexture) msg.obj);
                        break;
                    // 销毁绘制表面
                    case 1:
                        destroySurface();
                        break;
                    // 释放全部资源并退出线程
                    case 2:
                        destroySurface();
                        if (glCore != null) {
                            glCore.release();
                            glCore = null;
                        }
                        // Quitting the looper ends the thread; messages posted to this handler
                        // after this are not handled.
                        Looper.myLooper().quit();
                        break;
                }
            } catch (Exception e) {
                Log.e("OPENGL-EXP", "handleMessage: " + e.getMessage());
            } catch (Error error) {
                Log.e("OPENGL-ERR", "handleMessage: " + error.getMessage());
            }
        }

        /**
         * Reuses an existing context and window surface, so a repeated message 0 only notifies the
         * renderer again. If the window surface cannot be built, the method returns without
         * telling the renderer.
         */
        public final void createContext() {
            VideoTextureView view = viewRef.get();

            if (view == null) {
                ToastUtils.show("create gl context fail because surfaceView weak ref is null", 0);
            } else {
                if (glCore == null) {
                    glCore = new GlContextConfig(null, 1);
                }

                if (eglHelper == null) {
                    try {
                        eglHelper = new WindowSurface(glCore, view.getSurface(), false);
                    } catch (Exception e) {
                        Log.e("VideoTextureView", "createContext: ", e);
                        return;
                    }
                    eglHelper.core.makeCurrent(eglHelper.eglSurface);
                }

                if (view.renderer != null) {
                    view.renderer.onContextCreated(glCore);
                }
            }
        }

        public final void drawFrame(SurfaceTexture surfaceTexture) {
            // With no window surface, nothing is drawn; with a window surface but no texture ever
            // supplied, the buffers are only swapped.
            if (eglHelper == null || (this.surfaceTexture == null && surfaceTexture == null)) {
                if (eglHelper != null) {
                    eglHelper.swapBuffers();
                }
            } else {
                VideoTextureView view = viewRef.get();
                if (view != null && view.renderer != null) {

                    // The first non-null texture is kept, so later redraws with null, such as
                    // those from recreateSurface, reuse it.
                    if (this.surfaceTexture == null) {
                        this.surfaceTexture = surfaceTexture;
                    }
                    if (surfaceTexture == null) {
                        surfaceTexture = this.surfaceTexture;
                    }
                    eglHelper.core.makeCurrent(eglHelper.eglSurface);
                    // The viewport is reset on every frame to the view's current size.
                    GLES20.glViewport(0, 0, view.getWidth(), view.getHeight());

                    view.renderer.onTextureReady(surfaceTexture);

                    eglHelper.swapBuffers();
                }
            }
        }

        public final void recreateSurface() {
            VideoTextureView view = viewRef.get();
            if (view == null) {
                ToastUtils.show("create gl context fail because surfaceView weak ref is null", 0);
            } else {
                if (view.renderer != null) {
                    view.renderer.onSurfaceChanged(view.getWidth(), view.getHeight());
                }

                // If the window surface was built on the view's current Surface, only a redraw is
                // done. Otherwise the old window surface is released and a new one is built on the
                // same GL context.
                if (eglHelper != null && eglHelper.surface == view.getSurface()) {

                    eglHelper.swapBuffers();
                    drawFrame(null);
                    drawFrame(null);

                } else {

                    if (eglHelper != null) {
                        eglHelper.release();
                        eglHelper = null;
                    }
                    try {
                        eglHelper = new WindowSurface(glCore, view.getSurface(), false);
                    } catch (Exception e) {
                        Log.e("VideoTextureView", "recreateGLSurface: ", e);
                        return;
                    }
                    drawFrame(null);

                }
            }
        }

        public final void destroySurface() {
            // Releases the Surface the window surface was made on, not the view's current one: the
            // texture may have become available again, with a new Surface, before this message.
            if (eglHelper != null && eglHelper.surface != null) {
                eglHelper.surface.release();
            }

            if (eglHelper != null) {
                eglHelper.release();
                eglHelper = null;
            }
        }
    }
}
