/*
 * Static process-wide switches; BaseLayer logs render timings when debugRenderSpeed is true.
 */
package app.layer;

public class DebugFlags {
    public static boolean debugLayout = false;

    // 渲染调试：输出渲染耗时
    public static boolean debugRenderSpeed = false;
}
