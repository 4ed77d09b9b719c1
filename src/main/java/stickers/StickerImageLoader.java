package stickers;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import assets.AssetPaths;

/**
 * The collage stickers on this device. Custom stickers are the image files in the local folder
 * "sticker/custom" (item names "custom/&lt;file&gt;", so StickerItem.getImagePath finds them), oldest
 * first; a downloaded sticker shows its local thumbnail, any other its thumbnail on the asset host.
 */
public class StickerImageLoader {
    public static final StickerImageLoader instance = new StickerImageLoader();

    public static final String CUSTOM_FOLDER = "custom";

    public List<StickerItem> loadStickers() {
        List<StickerItem> stickers = new ArrayList<>();
        File[] files = new File(StoragePaths.getInstance().getDir("sticker/" + CUSTOM_FOLDER)).listFiles(File::isFile);
        if (files == null) {
            return stickers;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            stickers.add(new StickerItem(CUSTOM_FOLDER + "/" + file.getName()));
        }
        return stickers;
    }

    /** 1 when the sticker's image is on this device, else 0. */
    public int getState(StickerItem item) {
        return new File(item.getImagePath()).exists() ? 1 : 0;
    }

    public void loadSticker(StickerItem item, ImageView view) {
        Object source;
        if (item.isCustom) {
            source = new File(item.getImagePath());
        } else if (new File(item.getThumbPath()).exists()) {
            source = new File(item.getThumbPath());
        } else {
            source = AssetPaths.getUrl("collage/stickers/thumb/" + item.name);
        }
        Glide.with(view).load(source).into(view);
    }
}
