package org.libpag;

import java.io.File;

/** Stand-in for libpag's PAGImage: an image file to put into a PAG layer. */
public class PAGImage {
    private PAGImage() {
    }

    /** null when there is no such file, as libpag does for an image it can't decode. */
    public static PAGImage FromPath(String path) {
        return path != null && new File(path).isFile() ? new PAGImage() : null;
    }
}
