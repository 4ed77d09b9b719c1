package shader;

/**
 * Stand-in for the cutout eraser's display program (a GL shader that draws the cutout through its
 * mask; the renderer is not rebuilt here). It compiles nothing: its program and handles are -1, so
 * GL ignores them. The eraser shows the masked cutout as a bitmap (eraser.CutoutEraserHelper).
 */
public class DisplayProgram {
    public int program = -1;
    public int textureHandle = -1;
    public int maskTextureHandle = -1;
    public int vertexMatrixHandle = -1;
    public int textureMatrixHandle = -1;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int maskTexCoordHandle = -1;
}
