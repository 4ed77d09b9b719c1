package templatesource;

/** Stand-in for the template video engine's template: its canvas (w, h) and length in seconds. */
public class RenderTemplate {
    public int[] canvasSize = new int[2];
    public float duration;
}
