package image;

import android.util.Log;

import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;

/** A developer's entry of the debug menu: logs the reference pictures kept on the device. */
public final class ReferenceImage {
    public static final ReferenceImage instance = new ReferenceImage();

    private ReferenceImage() {
    }

    public void runDebugAction() {
        File[] files = new File(StoragePaths.getInstance().getDir("reference")).listFiles();
        Log.d("ReferenceImage", "reference pictures: " + (files == null ? 0 : files.length));
    }
}
