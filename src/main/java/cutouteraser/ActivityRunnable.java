package cutouteraser;

import android.opengl.GLES20;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;

import shader.EraseProgram;

/**
 * Work of the cutout eraser's touch layer on the render thread. 5: the picture was zoomed, so the
 * erase program's brush is scaled to stay the same size on screen.
 */
public class ActivityRunnable implements Runnable {
    public final CutoutEraserActivity activity;
    public final int action;

    public ActivityRunnable(CutoutEraserActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        EraseProgram program = activity.eraseProgram;
        if (action == 5 && program != null) {
            program.scale = activity.surfaceView.getScaleX();
            GLES20.glUseProgram(program.program);
            GLES20.glUniform1f(program.scaledRadiusHandle, program.radius / program.scale);
        }
    }
}
