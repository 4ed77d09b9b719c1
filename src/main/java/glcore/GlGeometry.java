package glcore;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-screen quad the cutout eraser draws with (a triangle strip, x,y per vertex) and its
 * texture coordinates, with the identity matrix and the display matrix.
 */
public final class GlGeometry {
    public static final FloatBuffer vertexBuffer = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    public static final FloatBuffer texCoordBuffer = buffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    public static final float[] identityMatrix = new float[16];
    public static final float[] displayMatrix = new float[16];

    static {
        Matrix.setIdentityM(identityMatrix, 0);
        Matrix.setIdentityM(displayMatrix, 0);
    }

    private GlGeometry() {
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
