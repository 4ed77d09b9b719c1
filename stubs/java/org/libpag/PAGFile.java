package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libpag's PAGFile (native renderer, not usable on a desktop JVM): a loaded
 * animation file; its frames are not decoded.
 */
public class PAGFile extends PAGComposition {
    private final Map<Integer, PAGImage> images = new HashMap<>();

    /** null when the file is missing, as libpag does. */
    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile() : null;
    }

    /** null when the asset is missing, as libpag does. */
    public static PAGFile Load(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        images.put(editableIndex, image);
    }
}
