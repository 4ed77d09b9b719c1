package egl;

import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over a view's Surface, drawn with the given context.
 */
public class WindowSurface {
    public final GlContextConfig core;
    public EGLSurface eglSurface;
    public Surface surface;
    private final boolean releaseSurface;

    /** releaseSurface: release() also releases the Surface. */
    public WindowSurface(GlContextConfig core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = core.createWindowSurface(surface);
    }

    public boolean swapBuffers() {
        return core.swapBuffers(eglSurface);
    }

    public void release() {
        core.releaseSurface(eglSurface);
        eglSurface = null;
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
