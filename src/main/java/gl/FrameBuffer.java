package gl;

import android.opengl.GLES20;

/**
 * An offscreen GL target: a texture attached to a frame buffer object. ids holds
 * {width, texture, height, frame buffer}; prepare makes them on the GL thread (again when the size
 * changes) and release deletes them.
 */
public class FrameBuffer {
    public int[] ids;

    public void prepare(int width, int height) {
        if (ids != null && ids[0] == width && ids[2] == height) {
            return;
        }
        release();
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int[] frame = new int[1];
        GLES20.glGenFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        ids = new int[] {width, texture[0], height, frame[0]};
    }

    public void release() {
        if (ids == null) {
            return;
        }
        GLES20.glDeleteTextures(1, new int[] {ids[1]}, 0);
        GLES20.glDeleteFramebuffers(1, new int[] {ids[3]}, 0);
        ids = null;
    }
}
