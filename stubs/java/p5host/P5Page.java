package p5host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * Stand-in for the p5.js page that the code-art screens load into a WebView (ExportHelper builds
 * it; the sketch and the p5.js runtime run in the WebView, which is not here). It reads the
 * template the page's script carries (its TEMPLATE line, with the canvas size) and draws a plain picture from
 * it: the palette's first colour as background, then one ring of discs per parameter, their count,
 * size and place taken from the parameter's value and the random seed, moved along with the frame
 * number. The start command and the tests hand its thumbnail to the page's JavaScript interface,
 * as the page's saveThumbPicData() would.
 */
public final class P5Page {
    /** The line of the page's script that holds the template: {@code var TEMPLATE = {...};}. */
    public static final String TEMPLATE_LINE = "var TEMPLATE = ";

    private P5Page() {
    }

    /** The frame of the page drawn at the given size. */
    public static Bitmap draw(String html, int width, int height, int frame) {
        JSONObject template = templateOf(html);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        JSONArray colors = template.optJSONArray("colors");
        int[] palette = new int[colors == null || colors.length() == 0 ? 1 : colors.length()];
        palette[0] = Color.DKGRAY;
        for (int i = 0; colors != null && i < colors.length(); i++) {
            palette[i] = Color.parseColor(colors.optString(i, "#444444"));
        }
        canvas.drawColor(palette[0]);
        Random random = new Random(template.optInt("randomSeed"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        JSONArray params = template.optJSONArray("params");
        int rings = params == null ? 0 : params.length();
        for (int p = 0; p < Math.max(1, rings); p++) {
            double value = params == null || rings == 0 ? 5 : params.optJSONObject(p).optDouble("value", 5);
            int count = 3 + (int) Math.abs(value) % 12;
            float radius = Math.min(width, height) * (0.03f + 0.02f * (float) (Math.abs(value) % 5));
            for (int i = 0; i < count; i++) {
                paint.setColor(palette[(p + i + 1) % palette.length]);
                float x = (random.nextFloat() * width + frame * 4 * (p + 1)) % width;
                float y = random.nextFloat() * height;
                canvas.drawCircle(x, y, radius, paint);
            }
        }
        return bitmap;
    }

    /** What the page's saveThumbPicData() hands its interface: the canvas as a PNG data URL. */
    public static String thumbnailDataUrl(String html) {
        JSONObject template = templateOf(html);
        Bitmap bitmap = draw(html, template.optInt("canvasWidth", 512), template.optInt("canvasHeight", 512),
                template.optInt("exportImageFrameIndex"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static JSONObject templateOf(String html) {
        try {
            int start = html.indexOf(TEMPLATE_LINE) + TEMPLATE_LINE.length();
            return new JSONObject(html.substring(start, html.indexOf(";\n", start)));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
