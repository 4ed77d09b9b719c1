package resource;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.io.File;
import java.util.function.Consumer;

import assets.AssetPaths;

/**
 * The fonts of the text tools. A font's file comes from the asset host ("collage/font/" and the
 * item's file name) and is kept in the local "font" folder under the font's name (|, / and \ as _).
 */
public class FontManager {
    public static final FontManager instance = new FontManager();

    private FontManager() {
    }

    public String getFontPath(String name) {
        return StoragePaths.getInstance().getDir("font") + name.replace("|", "_").replace("/", "_").replace("\\", "_");
    }

    /** 1 when the font's file is on this device, else 0. */
    public int getState(String name) {
        return name != null && !name.isEmpty() && new File(getFontPath(name)).exists() ? 1 : 0;
    }

    /** The font's typeface; null while its file is not on this device. */
    public Typeface getTypeface(String name) {
        return getState(name) == 1 ? Typeface.createFromFile(getFontPath(name)) : null;
    }

    /** Downloads the font's file; on the main thread, sets the item's state and hands it to done. */
    public void download(TextFontItem item, Consumer<DownloadStatus> done) {
        Handler main = new Handler(Looper.getMainLooper());
        DownloadManager.getInstance().download(null, AssetPaths.getUrl("collage/font/" + item.file), getFontPath(item.name),
                (key, current, total, status) -> {
                    if (status == DownloadStatus.ING) {
                        return;
                    }
                    main.post(() -> {
                        item.downloadState = status;
                        done.accept(status);
                    });
                });
    }
}
