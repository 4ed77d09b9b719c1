package com.dranonix.art.generator.manager;

import java.io.File;

import assets.AssetPaths;

public class BeforeAfterCompareThumb {

    private static final BeforeAfterCompareThumb instance = new BeforeAfterCompareThumb();

    /**
     * For example, "intro" resolves "BeforeAfterCompare/thumb/intro.webp". ".webp" is appended
     * only when it appears nowhere in the name.
     */
    public static String getThumbPath(String name) {
        String thumbFolderName = "BeforeAfterCompare" + File.separator + "thumb" + File.separator;
        String thumbPath = thumbFolderName + name;
        if (!name.contains(".webp")) {
            thumbPath = thumbPath + ".webp";
        }
        thumbPath = AssetPaths.resolve(thumbPath);
        return thumbPath;
    }
}
