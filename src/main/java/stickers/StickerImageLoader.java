package stickers;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ZipUtil;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import assets.AssetManager;
import assets.AssetPaths;

/**
 * The collage stickers. The sticker groups are listed in the bundled stickers/groups.json; a group
 * is added to the device by downloading its zip from the asset host and unpacking it into the local
 * "sticker" folder, where each sticker's image then lies (StickerItem.getImagePath). Custom stickers
 * are pictures the user added, kept in the same folder; their names are saved in order in
 * "sticker/custom.json".
 */
public class StickerImageLoader {
    public static final StickerImageLoader instance = new StickerImageLoader();

    private static final String GROUPS_ASSET = "stickers/groups.json";

    public final List<StickerItem> customStickers = new ArrayList<>();
    /** True when a listed group is marked new. */
    public boolean hasNewSticker;

    private List<StickerGroup> groups;
    private boolean customLoaded;

    public synchronized List<StickerGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
            try (InputStream in = AssetManager.instance.openAsset(GROUPS_ASSET)) {
                groups.addAll(JSON.parseArray(FileUtils.readStream(in), StickerGroup.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (StickerGroup group : groups) {
                hasNewSticker |= group.isNewSticker;
                if (group.items == null) {
                    continue;
                }
                for (StickerItem item : group.items) {
                    item.group = group;
                    item.category = group.category;
                }
            }
        }
        return groups;
    }

    /** The custom stickers whose pictures are still on the device, in their saved order. */
    public synchronized List<StickerItem> getCustomStickers() {
        if (!customLoaded) {
            customLoaded = true;
            String saved = FileUtils.readString(customListPath());
            List<String> names = saved == null ? null : JSON.parseArray(saved, String.class);
            if (names != null) {
                for (String name : names) {
                    StickerItem item = new StickerItem(name);
                    if (new File(item.getImagePath()).exists()) {
                        customStickers.add(item);
                    }
                }
            }
        }
        return customStickers;
    }

    public synchronized void saveCustomStickers() {
        List<String> names = new ArrayList<>();
        for (StickerItem item : customStickers) {
            names.add(item.name);
        }
        FileUtils.writeString(JSON.toJSONString(names), customListPath());
    }

    private static String customListPath() {
        return StoragePaths.getInstance().getDir("sticker") + "custom.json";
    }

    /** 1 when the sticker's image is on this device, else 0. */
    public int getState(StickerItem item) {
        return new File(item.getImagePath()).exists() ? 1 : 0;
    }

    /** 1 when every sticker of the group is on this device, else 0. */
    public int getState(StickerGroup group) {
        if (group.items == null) {
            return 0;
        }
        for (StickerItem item : group.items) {
            if (getState(item) == 0) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Adds a group to the device: downloads its zip and unpacks it into the sticker folder. On the
     * main thread, sets the group's state to SUCCESS or FAIL and hands it to done.
     */
    public void addGroup(StickerGroup group, Consumer<DownloadStatus> done) {
        Handler main = new Handler(Looper.getMainLooper());
        group.downloadState = DownloadStatus.ING;
        File zip = new File(group.getStoreZipPath());
        DownloadManager.getInstance().download(null, group.getStoreZipUrl(), zip.getPath(),
                (key, current, total, status) -> {
                    if (status == DownloadStatus.ING) {
                        return;
                    }
                    boolean added = status == DownloadStatus.SUCCESS
                            && ZipUtil.INSTANCE.unzip(zip, zip.getParentFile()) && getState(group) == 1;
                    zip.delete();
                    main.post(() -> {
                        group.downloadState = added ? DownloadStatus.SUCCESS : DownloadStatus.FAIL;
                        done.accept(group.downloadState);
                    });
                });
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
