package exporter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;

import com.prilaren.vavcomposition.export.ExportConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import templatesource.RenderTemplate;
import templatesource.TemplateDataSource;
import templatesource.TemplateSource;

/**
 * Stand-in for the template video engine's exporter (a GL renderer and video encoder, not part of
 * this tree). It lays the template's pictures out over its length, one after another, each
 * slowly zooming in over the template's canvas and cross-fading into the next, and writes them with
 * the template's music as an MP4 (Mp4Encoder) to the config's output path; the listener hears
 * the progress and the outcome on the main thread.
 */
public class TemplateExporter {
    private static final int MAX_FPS = 15;
    private static final float FADE = 0.25f;

    private RenderTemplate template;
    private ExportConfig config;
    private ExportListener listener;

    public void setSources(TemplateDataSource dataSource, TemplateSource source) {
        template = dataSource.template;
    }

    public void export(ExportConfig config, ExportListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void start() {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean done = render(main);
            main.post(() -> listener.onExportFinished(config,
                    new ExportResult(done ? ExportResult.CODE_SUCCESS : ExportResult.CODE_FAILED),
                    done ? Uri.fromFile(new File(config.outputPath)) : null));
        }).start();
    }

    private boolean render(Handler main) {
        if (template == null || template.clipPaths.isEmpty()) {
            return false;
        }
        int width = template.canvasSize[0] & ~1;
        int height = Math.round(width / config.aspectRatio) & ~1;
        List<int[]> clips = new ArrayList<>();
        for (String path : template.clipPaths) {
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (picture == null) {
                return false;
            }
            clips.add(cover(picture, width, height));
        }
        int fps = (int) Math.min(MAX_FPS, config.frameRate);
        long frames = Math.max(1, config.durationUs * fps / 1_000_000L);
        try {
            Mp4Encoder encoder = new Mp4Encoder(new File(config.outputPath), fps);
            int[] frame = new int[width * height];
            for (long i = 0; i < frames; i++) {
                float at = (float) i / frames * clips.size();
                int clip = Math.min(clips.size() - 1, (int) at);
                float t = at - clip;
                draw(clips.get(clip), frame, width, height, 1f + 0.1f * t, 1f);
                if (t > 1 - FADE && clip + 1 < clips.size()) {
                    draw(clips.get(clip + 1), frame, width, height, 1f, (t - (1 - FADE)) / FADE);
                }
                encoder.addFrame(Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888));
                long progress = i + 1;
                main.post(() -> listener.onProgress(progress, frames));
            }
            if (template.musicPath != null && new File(template.musicPath).isFile()) {
                encoder.addMusic(new File(template.musicPath));
            }
            encoder.finish();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The picture's pixels scaled to cover width x height, its middle kept. */
    private static int[] cover(Bitmap picture, int width, int height) {
        int[] source = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(source, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        float scale = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
        int[] covered = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = Math.min(picture.getHeight() - 1, (int) ((y - height / 2f) / scale + picture.getHeight() / 2f));
            for (int x = 0; x < width; x++) {
                int sx = Math.min(picture.getWidth() - 1, (int) ((x - width / 2f) / scale + picture.getWidth() / 2f));
                covered[y * width + x] = source[Math.max(0, sy) * picture.getWidth() + Math.max(0, sx)];
            }
        }
        return covered;
    }

    /** Draws clip zoomed by zoom about the middle over frame, at opacity alpha (0 to 1). */
    private static void draw(int[] clip, int[] frame, int width, int height, float zoom, float alpha) {
        for (int y = 0; y < height; y++) {
            int sy = (int) ((y - height / 2f) / zoom + height / 2f);
            for (int x = 0; x < width; x++) {
                int sx = (int) ((x - width / 2f) / zoom + width / 2f);
                int c = clip[sy * width + sx];
                int i = y * width + x;
                frame[i] = alpha >= 1f ? c : ColorUtils.blendARGB(frame[i], c, alpha);
            }
        }
    }
}
