package paths;

import com.dranonix.art.generator.utils.StoragePaths;

/** Where exported templates are written. */
public final class PathConfig {
    private PathConfig() {
    }

    /** A new file in the export folder: a GIF when gif, else an MP4 video. */
    public static String getTemplateExportAbsPath(boolean gif) {
        return StoragePaths.getInstance().getExportDir() + "template_" + System.currentTimeMillis()
                + (gif ? ".gif" : ".mp4");
    }
}
