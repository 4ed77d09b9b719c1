package resource;

import assets.AssetPaths;

import java.io.File;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.utils.StoragePaths;

/**
 * Where the gradient fills of the text tools live: the full image under the local dir
 * "fill/gradient" once downloaded, under "collage/fill/gradient/" on the asset host, the
 * thumbnails under its "thumb/" folder. TextureResources does the same for texture fills.
 */
public class GradientResources {
    public static final GradientResources instance = new GradientResources("fill/gradient");

    public final String folder;

    protected GradientResources(String folder) {
        this.folder = folder;
    }

    public String getImagePath(FillItem item) {
        return StoragePaths.getInstance().getDir(folder) + item.img;
    }

    public String getImageUrl(FillItem item) {
        return "collage/" + folder + "/" + item.img;
    }

    public boolean checkDownloaded(FillItem item) {
        return new File(getImagePath(item)).exists();
    }

    /** 0 while the full image is not on disk, 1 once it is. */
    public int getFileState(FillItem item) {
        return checkDownloaded(item) ? 1 : 0;
    }

    public static String getThumbUrl(String thumb) {
        return thumbUrl("fill/gradient", thumb);
    }

    protected static String thumbUrl(String folder, String thumb) {
        return AssetPaths.getUrl("collage/" + folder + "/thumb/" + thumb);
    }
}
