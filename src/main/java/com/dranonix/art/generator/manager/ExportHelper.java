/*
 * Turns p5.js templates into runnable HTML and into exported files. A template's JSON, with the
 * canvas size added, is wrapped with setup() and its draw code by buildTemplateCode;
 * buildExportCode prefixes the frame variables, and buildHtml adds the p5 script and two bridge
 * functions. The exports render that same HTML frame by frame through frame(), which draws through
 * P5Page and adds the watermark when asked. They write a PNG, GIF or MP4 under a timestamped name
 * and report the path, or null, on the UI thread. The template list is loaded lazily and shared,
 * so callers get clones to edit.
 */
package com.dranonix.art.generator.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.callback.ResultCallback;
import com.dranonix.art.generator.http.client.ServerSetting;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.VideoExporter;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.view.util.ImageLayoutUtils;
import p5host.P5Page;

/**
 * The code-art (p5.js) templates: the list shipped in assets/config/p5js_templates.json, the page
 * that runs a template's sketch in a WebView (p5.js from the asset host, the sketch, and the calls
 * the screens make: saveThumbPicData() hands the canvas to the JavaScript interface
 * "saveThumbDataManager", callAnimation() restarts the loop), parameter edits, and the exports of a
 * template or of edited code as a picture, a GIF (GifEncoder) or an MP4 (VideoExporter) in the
 * save folder. The page's frames come from the WebView's page (p5host.P5Page stands in for it).
 */
public class ExportHelper {
    private static final ExportHelper INSTANCE = new ExportHelper();
    private static final String TEMPLATES_ASSET = "config/p5js_templates.json";
    /**
     * Captures the first two numeric arguments of createCanvas, with optional decimals. Calls that
     * pass variables, such as createCanvas(W, H), do not match.
     */
    private static final Pattern CANVAS = Pattern.compile("createCanvas\\(\\s*(\\d+(?:\\.\\d+)?)\\s*,\\s*(\\d+(?:\\.\\d+)?)");

    /**
     * Stays null until getTemplates first runs; after that it is never null, and an unreadable
     * asset leaves it empty.
     */
    private List<P5JSTemplate> templates;
    private String editingCode;

    public static ExportHelper getInstance() {
        return INSTANCE;
    }

    /** The shipped templates, read once. */
    public synchronized List<P5JSTemplate> getTemplates() {
        if (templates == null) {
            templates = ConfigManager2.getInstance().loadAssetConfig(TEMPLATES_ASSET,
                    new TypeReference<List<P5JSTemplate>>() {
                    });
            if (templates == null) {
                templates = new ArrayList<>();
            }
        }
        return templates;
    }

    public void prepare() {
        getTemplates();
    }

    /** A copy of the named template, or null. */
    public P5JSTemplate getTemplate(String name) {
        for (P5JSTemplate template : getTemplates()) {
            // Matches on the template's id field, skipping templates without one.
            if (template.id != null && template.id.equals(name)) {
                // The result is a clone, so seeds, colours and parameter values the caller changes
                // never reach the shared list.
                return copy(template);
            }
        }
        return null;
    }

    /** A copy of one template picked at random, with a new seed; null when there is none. */
    public P5JSTemplate randomTemplate() {
        List<P5JSTemplate> list = getTemplates();
        if (list.isEmpty()) {
            return null;
        }
        P5JSTemplate template = copy(list.get(new Random().nextInt(list.size())));
        if (template != null) {
            // The new seed is in 0..9999, the same range randomize uses.
            template.randomSeed = new Random().nextInt(10000);
        }
        return template;
    }

    /** A template saved as JSON (a draft's project file). */
    public P5JSTemplate loadTemplate(String path) {
        return JsonUtils.fromJson(FileUtils.readString(path), P5JSTemplate.class);
    }

    private static P5JSTemplate copy(P5JSTemplate template) {
        try {
            return template.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** The fonts a template's sketch names: the shipped sketches draw no text, so none. */
    public static List<String> getFontNames(P5JSTemplate template) {
        return new ArrayList<>();
    }

    /** Fonts come with the app (assets/font); nothing is fetched. */
    public void loadFonts(List<String> fontNames) {
    }

    /** Sets the palette from colour ints, stored as "#RRGGBB". */
    public static void setColors(P5JSTemplate template, List colors) {
        if (template == null || colors == null) {
            return;
        }
        List<String> hex = new ArrayList<>();
        for (Object color : colors) {
            // Numbers are taken as ARGB ints; anything else goes through its string form to
            // Color.parseColor, which throws on a string it cannot parse.
            int c = color instanceof Number ? ((Number) color).intValue() : Color.parseColor(String.valueOf(color));
            // The mask drops alpha, so 0xFF336699 becomes "#336699".
            hex.add(String.format(Locale.US, "#%06X", 0xFFFFFF & c));
        }
        template.colors = hex;
    }

    /** What a random pick changes: the seed, the palette's order and every parameter. */
    public List<String> getRandomConfig(P5JSTemplate template) {
        List<String> names = new ArrayList<>();
        names.add("seed");
        names.add("colors");
        if (template != null && template.params != null) {
            for (P5JSTemplate.P5JSTemplateElement element : template.params) {
                names.add(element.paramName);
            }
        }
        return names;
    }

    /** Gives the named parts of the template new random values within their ranges. */
    public static void randomize(P5JSTemplate template, List<String> config) {
        if (template == null || config == null) {
            return;
        }
        Random random = new Random();
        if (config.contains("seed")) {
            template.randomSeed = random.nextInt(10000);
        }
        if (config.contains("colors") && template.colors != null) {
            // Shuffles the template's own list in place, so only the palette's order changes.
            java.util.Collections.shuffle(template.colors, random);
        }
        for (P5JSTemplate.P5JSTemplateElement element : template.params == null
                ? new ArrayList<P5JSTemplate.P5JSTemplateElement>() : template.params) {
            // Parameters that are not named in config, or whose max is not above their min, keep
            // their values.
            if (!config.contains(element.paramName) || element.max <= element.min) {
                continue;
            }
            // Picks a value in [min, max). With valueType 1 it is rounded to an int: min 2, max 5
            // and a draw of 0.5 give 3.5, which rounds to 4.
            float value = element.min + random.nextFloat() * (element.max - element.min);
            element.value = element.valueType == 1 ? (Object) Math.round(value) : (Object) value;
        }
    }

    //region page
    /** The sketch of a template at a canvas size, as the page runs it. */
    public String buildTemplateCode(P5JSTemplate template, int width, int height, boolean framed, boolean export) {
        // The serialized template becomes the TEMPLATE object. Inserting at index 1 puts the
        // canvas fields right after the opening brace, for example
        // {"canvasWidth":512,"canvasHeight":512,"framed":false,"id":...}.
        StringBuilder json = new StringBuilder(TextUtils.isEmpty(JsonUtils.toJson(template)) ? "{}" : JsonUtils.toJson(template));
        json.insert(1, "\"canvasWidth\":" + width + ",\"canvasHeight\":" + height + ",\"framed\":" + framed + ",");
        // setup() seeds p5's random from TEMPLATE.randomSeed, so the same seed redraws the same
        // picture. noLoop() is left out only for an animated template on a live page; exports and
        // still templates stop after the first draw. Without code, draw() fills the canvas with
        // the first palette colour.
        return P5Page.TEMPLATE_LINE + json + ";\n"
                + "var W = " + width + ", H = " + height + ";\n"
                + "function setup() { createCanvas(" + width + ", " + height + "); randomSeed(TEMPLATE.randomSeed);"
                + (template.animated && !export ? "" : " noLoop();") + " }\n"
                + (template.code == null ? "function draw() { background(TEMPLATE.colors[0]); }" : template.code) + "\n";
    }

    public String buildHtml(P5JSTemplate template, int width, int height) {
        return buildHtml(buildTemplateCode(template, width, height, false, false));
    }

    /** The preview page: the template without its animation loop. */
    public String buildPreviewHtml(P5JSTemplate template, int width, int height) {
        // Passing export as true adds noLoop(), so even an animated template shows a single frame
        // here.
        return buildHtml(buildTemplateCode(template, width, height, false, true));
    }

    /** A page running the given sketch code. */
    public String buildHtml(String code) {
        // The sketch code goes in unescaped. saveThumbPicData() calls a JavaScript interface named
        // saveThumbDataManager, which createWebView does not register, so the screen must add it
        // to the WebView first.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;background:#000;overflow:hidden}</style>"
                + "<script src=\"" + ServerSetting.assetUrl() + "p5js/p5.min.js\"></script></head><body><script>\n"
                + code
                + "function saveThumbPicData() { saveThumbDataManager.saveThumbPicData(document.querySelector('canvas').toDataURL('image/png')); }\n"
                + "function callAnimation() { loop(); }\n"
                + "</script></body></html>";
    }

    /** The code set to draw frameCount frames from frameIndex on (a still picture draws one). */
    public String buildExportCode(String code, int frameCount, int frameIndex, boolean animated) {
        // A still export always gets one frame, whatever frameCount is. For example, an animated
        // GIF at resolution 2 for 4 s gets 30 × 4 = 120.
        return "var EXPORT_FRAMES = " + (animated ? frameCount : 1) + ", EXPORT_FRAME_INDEX = " + frameIndex + ";\n" + code;
    }

    public String getEditingCode() {
        return editingCode;
    }

    /** The code of the code editor's page, as the save page exports it. */
    public void setEditingCode(String code) {
        editingCode = code;
    }

    /**
     * Only the first createCanvas call counts: "createCanvas(800, 600.5)" gives 800 here and 600.5
     * from getCanvasHeight. Null code or no match falls back to 1080.
     */
    public float getCanvasWidth(String code) {
        Matcher m = code == null ? null : CANVAS.matcher(code);
        return m != null && m.find() ? Float.parseFloat(m.group(1)) : 1080f;
    }

    public float getCanvasHeight(String code) {
        Matcher m = code == null ? null : CANVAS.matcher(code);
        return m != null && m.find() ? Float.parseFloat(m.group(2)) : 1080f;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static WebView createWebView(String html, int width, int height, ViewGroup parent) {
        WebView webView = new WebView(parent.getContext());
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // The WebView is attached to the parent at exactly the requested pixel size before the
        // page loads.
        parent.addView(webView, new ViewGroup.LayoutParams(width, height));
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        return webView;
    }

    public static WebView createTemplateWebView(P5JSTemplate template, int width, int height, ViewGroup parent) {
        return createWebView(INSTANCE.buildHtml(template, width, height), width, height, parent);
    }

    public static WebView createCodeWebView(String html, int width, int height, ViewGroup parent) {
        return createWebView(html, width, height, parent);
    }
    //endregion

    //region export
    /** 300 px at 15 fps for resolution 1, 512 px at 30 fps for 2, else 200 px at 15 fps. */
    private static int gifSize(int resolution) {
        return resolution == 1 ? 300 : resolution == 2 ? 512 : 200;
    }

    private static int gifFps(int resolution) {
        return resolution == 2 ? 30 : 15;
    }

    /**
     * The frame count is fps times seconds: resolution 1 for 5 s gives 15 × 5 = 75.
     */
    public static int getGifFrameCount(int resolution, int duration) {
        return gifFps(resolution) * duration;
    }

    private static String exportPath(String suffix) {
        // The name carries the current time in milliseconds, so two exports of the same type in
        // the same millisecond would use the same path.
        return StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + suffix;
    }

    /** A frame of the page, the watermark drawn on when asked. */
    private static Bitmap frame(String html, int width, int height, int index, boolean watermark) {
        Bitmap bitmap = P5Page.draw(html, width, height, index);
        return watermark ? ImageLayoutUtils.addWatermark(bitmap, true) : bitmap;
    }

    public static void exportTemplateGif(Context context, P5JSTemplate template, int resolution, int duration, View container,
                                         boolean framed, boolean watermark, ResultCallback<String> callback) {
        int size = gifSize(resolution);
        // Template GIFs are square, and the seed and frame index come from the template. A
        // non-animated template is still cut to one frame by buildExportCode.
        String html = INSTANCE.buildHtml(INSTANCE.buildExportCode(INSTANCE.buildTemplateCode(template, size, size, framed, true),
                getGifFrameCount(resolution, duration), template.exportImageFrameIndex, template.animated));
        exportGif(html, size, size, resolution, duration, template.animated, watermark, callback);
    }

    public static void exportCodeGif(Context context, float ratio, String html, int resolution, int duration, View container,
                                     boolean framed, boolean watermark, ResultCallback<String> callback) {
        int size = gifSize(resolution);
        // The height is the width divided by ratio, rounded and at least 1. For example, 512 at
        // ratio 0.75 gives 683.
        exportGif(html, size, Math.max(1, Math.round(size / ratio)), resolution, duration, true, watermark, callback);
    }

    private static void exportGif(String html, int width, int height, int resolution, int duration, boolean animated,
                                  boolean watermark, ResultCallback<String> callback) {
        ThreadUtils.runInBackground(() -> {
            String path = exportPath(".gif");
            int frames = animated ? getGifFrameCount(resolution, duration) : 1;
            try (OutputStream out = new FileOutputStream(path)) {
                // The last argument is the GIF loop count, and 0 repeats forever.
                GifEncoder encoder = new GifEncoder(out, width, height, 0);
                // Integer division sets the delay: 15 fps gives 66 ms and 30 fps gives 33 ms.
                ImageOptions options = new ImageOptions().setDelay(1000 / gifFps(resolution), TimeUnit.MILLISECONDS);
                for (int i = 0; i < frames; i++) {
                    Bitmap bitmap = frame(html, width, height, i, watermark);
                    // getPixels fills the array row by row with a stride of width, so each frame
                    // bitmap must be at least width × height.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    encoder.addImage(pixels, width, options);
                }
                encoder.finishEncoding();
            } catch (Exception e) {
                FileUtils.deleteFile(path);
                path = null;
            }
            // path is reassigned in the catch, so a final copy is needed for the lambda.
            String result = path;
            ThreadUtils.runOnUiThread(() -> callback.onResult(result));
        });
    }

    /** Video sizes: the shorter side is 360, 540 or 720 px for resolution 0, 1, 2. */
    public static void exportTemplateVideo(Context context, P5JSTemplate template, int resolution, int duration, View container,
                                           boolean framed, boolean watermark, ResultCallback<String> callback) {
        // The size only sets the canvas inside the page. exportVideo passes ratio 1 and the
        // resolution, and the exporter picks the output size from them.
        int size = resolution == 2 ? 720 : resolution == 1 ? 540 : 360;
        String html = INSTANCE.buildHtml(INSTANCE.buildExportCode(INSTANCE.buildTemplateCode(template, size, size, framed, true),
                duration * 30, template.exportImageFrameIndex, template.animated));
        exportVideo(html, 1f, resolution, duration, watermark, callback);
    }

    public static void exportCodeVideo(Context context, float ratio, String html, int resolution, int duration, View container,
                                       boolean framed, boolean watermark, ResultCallback<String> callback) {
        exportVideo(html, ratio, resolution, duration, watermark, callback);
    }

    private static void exportVideo(String html, float ratio, int resolution, int duration, boolean watermark,
                                    ResultCallback<String> callback) {
        String path = exportPath(".mp4");
        ExportConfig task = ExportConfig.Factory.create(resolution, ratio, path, false, "", "",
                duration * 1000L * 1000L, 30f, false);
        VideoExporter exporter = new VideoExporter();
        // The exporter asks for frames by timestamp, converted to a 30 fps index: 0.5 s is 500000
        // × 30 / 1000000 = 15.
        exporter.init((timeUs, width, height) -> frame(html, width, height, (int) (timeUs * 30 / 1000000L), watermark), null);
        exporter.start(task, new VideoExporter.ExportCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFinished(String outputPath) {
                // Both the finished path and an error, which reports null, reach the callback on
                // the UI thread.
                ThreadUtils.runOnUiThread(() -> callback.onResult(outputPath));
            }

            @Override
            public void onError(String message) {
                ThreadUtils.runOnUiThread(() -> callback.onResult(null));
            }
        });
    }

    /** Saves the template's picture (its export frame) at the given size, to the share folder if asked. */
    public static void exportTemplateImage(Context context, P5JSTemplate template, int width, int height, View container,
                                           boolean framed, boolean watermark, boolean toShare, ResultCallback<String> callback) {
        String html = INSTANCE.buildHtml(INSTANCE.buildExportCode(INSTANCE.buildTemplateCode(template, width, height, framed, true),
                0, template.exportImageFrameIndex, false));
        exportCodeImage(context, html, width, height, container, framed, watermark, toShare, callback);
    }

    public static void exportCodeImage(Context context, String html, int width, int height, View container,
                                       boolean framed, boolean watermark, boolean toShare, ResultCallback<String> callback) {
        ThreadUtils.runInBackground(() -> {
            String path = toShare
                    ? StoragePaths.getInstance().getShareDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png"
                    : exportPath(".png");
            // Renders frame 0 of the page and saves it as a PNG at quality 100; a failed save
            // reports null.
            boolean saved = FileUtils.saveBitmap(frame(html, width, height, 0, watermark), path, 100, Bitmap.CompressFormat.PNG);
            ThreadUtils.runOnUiThread(() -> callback.onResult(saved ? path : null));
        });
    }
    //endregion
}
