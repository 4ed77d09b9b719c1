package templatesource;

import com.dranonix.art.generator.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the template video engine's template: its canvas (w, h), its length in seconds, its
 * music (a 16-bit PCM WAV) and the pictures it shows one after another (clipPaths, filled by the
 * app). A template's folder holds template.json ({"canvasSize": [w, h], "duration": s,
 * "music": "file.wav"}) and the music.
 */
public class RenderTemplate {
    public int[] canvasSize = new int[2];
    public float duration;
    public String musicPath;
    public final List<String> clipPaths = new ArrayList<>();

    /** The template in folder dir; null when it holds none. */
    public static RenderTemplate load(String dir) {
        File file = new File(dir, "template.json");
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(FileUtils.readString(file.getPath()));
            RenderTemplate template = new RenderTemplate();
            JSONArray size = json.getJSONArray("canvasSize");
            template.canvasSize[0] = size.getInt(0);
            template.canvasSize[1] = size.getInt(1);
            template.duration = (float) json.getDouble("duration");
            String music = json.optString("music", "");
            if (!music.isEmpty()) {
                template.musicPath = new File(dir, music).getPath();
            }
            return template;
        } catch (Exception e) {
            return null;
        }
    }
}
