package com.dranonix.art.generator.render.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.callback.ResultCallback;
import com.dranonix.art.generator.manager.ProjectManager2;
import com.weltetec.artblocks.param.ArtBlockParamConfig;

/**
 * Stand-in for the generative-art GL renderer (the shader engine that draws a project's blocks on
 * a surface is not in this tree). It draws a plain picture of the project: colour blocks ("Over
 * Color", "Mix Color") give the background's two colours, each taken from the block's name and
 * parameter; position blocks draw rows of discs whose count and size follow their parameters; the
 * user's move and zoom (setTransform) apply; the time moves the discs. Pictures are handed to the
 * callers as bitmaps; nothing is drawn on the surface.
 */
public class ArtRenderer {
    public int viewWidth;
    public int viewHeight;
    public int canvasWidth = 1080;
    public int canvasHeight = 1080;

    private final View view;
    private GenerativeProject project;
    private String shaderCode;
    private final Matrix transform = new Matrix();
    private Runnable onReady;

    public ArtRenderer(View view) {
        this.view = view;
    }

    public void init() {
        start();
    }

    public void prepare() {
        start();
    }

    public void start() {
        viewWidth = Math.max(1, view.getWidth());
        viewHeight = Math.max(1, view.getHeight());
        if (onReady != null) {
            onReady.run();
        }
    }

    public void setOnReadyListener(Runnable onReady) {
        this.onReady = onReady;
    }

    public synchronized void setProject(GenerativeProject project) {
        this.project = project;
    }

    public void updateProject(GenerativeProject project, boolean modifyProject, Runnable onUpdated) {
        setProject(project);
        if (onUpdated != null) {
            onUpdated.run();
        }
    }

    /** Loads the project and hands back its shader code. */
    public void loadProject(GenerativeProject project, boolean play, ResultCallback<String> onLoaded) {
        setProject(project);
        if (onLoaded != null) {
            onLoaded.onResult(ProjectManager2.getInstance().getGlslCode());
        }
    }

    public void setShaderCode(String code, Runnable onCompiled) {
        shaderCode = code;
        if (onCompiled != null) {
            onCompiled.run();
        }
    }

    public synchronized void setTransform(Matrix matrix) {
        transform.set(matrix);
    }

    /** The renderer's GL context, which render tasks share. */
    public Object getGlContext() {
        return this;
    }

    public void captureFrame(ResultCallback<Bitmap> callback) {
        callback.onResult(renderFrame(0, canvasWidth, canvasHeight));
    }

    public void captureBitmap(ResultCallback<Bitmap> callback) {
        captureFrame(callback);
    }

    /** The picture at a time (microseconds) and size. */
    public synchronized Bitmap renderFrame(long timeUs, int width, int height) {
        return draw(project, shaderCode, transform, timeUs, width, height);
    }

    public static Bitmap draw(GenerativeProject project, String code, Matrix transform, long timeUs, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = Color.BLACK;
        int bottom = code == null ? Color.DKGRAY : 0xFF000000 | code.hashCode();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (project != null) {
            for (GenerativeArtBlock block : project.artBlocks) {
                if (!"Position".equals(block.category)) {
                    int color = 0xFF000000 | (block.artBlockName.hashCode() * 31 + Math.round(value(block) * 40));
                    top = bottom;
                    bottom = color;
                }
            }
        }
        for (int y = 0; y < height; y += 4) {
            paint.setColor(ColorUtils.blendARGB(top, bottom, y / (float) height));
            canvas.drawRect(0, y, width, y + 4, paint);
        }
        if (transform != null) {
            canvas.concat(transform);
        }
        if (project != null) {
            int row = 0;
            for (GenerativeArtBlock block : project.artBlocks) {
                if (!"Position".equals(block.category)) {
                    continue;
                }
                int count = 3 + Math.round(value(block));
                float radius = Math.min(width, height) / (4f * count);
                paint.setColor(Color.WHITE);
                for (int i = 0; i < count; i++) {
                    float x = (width * (i + 0.5f) / count + timeUs / 20000f) % width;
                    float y = height * (row + 1) / 3f + (float) Math.sin(i + timeUs / 500000.0) * radius;
                    canvas.drawCircle(x, y, radius, paint);
                }
                row = (row + 1) % 2;
            }
        }
        return bitmap;
    }

    private static float value(GenerativeArtBlock block) {
        float sum = 0;
        for (ArtBlockParamConfig config : block.paramConfigs) {
            sum += config.getSliderValue();
        }
        return sum;
    }

    public void release() {
        onReady = null;
    }
}
