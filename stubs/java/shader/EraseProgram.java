package shader;

/**
 * Stand-in for the cutout eraser's erase program (a GL shader that brushes the mask; the renderer is
 * not rebuilt here). It compiles nothing: its program and handles are -1, so GL ignores them, and it
 * keeps the brush the eraser sets (radius, mode, zoom). The mask itself is brushed on a bitmap by
 * eraser.CutoutEraserHelper.
 */
public class EraseProgram {
    public int program = -1;
    public int textureHandle = -1;
    public int maskTextureHandle = -1;
    public int vertexMatrixHandle = -1;
    public int textureMatrixHandle = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int maskTexCoordHandle = -1;
    public int strengthHandle = -1;
    public int smoothHandle = -1;
    public int ratioHandle = -1;
    public int smartModeHandle = -1;
    public int scaledRadiusHandle = -1;
    /** The brush radius, a part of the picture's width. */
    public float radius;
    /** 0 erases, 1 restores. */
    public int mode;
    /** The picture's zoom on screen. */
    public float scale = 1f;

    public void setup() {
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
