package com.dranonix.art.generator.bean.collageTemplate.sticker;

import com.dranonix.art.generator.utils.download.DownloadStatus;

import com.dranonix.art.generator.App;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import assets.AssetPaths;

import n2.b_2;

import com.dranonix.art.generator.utils.StoragePaths;

import w4.o_2;
import w4.r_2;

public class StickerGroup {
    private static final String TAG = "StickerGroup";
    @b_2(name = "c")
    public String category;
    @b_2(name = "sku")
    public String sku;
    @b_2(name = "pri")
    public String price = "0.99";
    @b_2(name = "tg")
    public List<String> tags;
    @b_2(name = "s")
    public int storeIndex;
    @b_2(name = "t")
    public int tabIndex;
    @b_2(name = "ln")
    public Map<String, String> localizedName;
    @b_2(name = "i")
    public List<StickerItem> items;
    @b_2(name = "st")
    public int state;
    @b_2(name = "sp")
    public String storePreview;
    @b_2(name = "tz")
    public String thumbzip;
    @b_2(name = "sd")
    public String storeDetail;
    @b_2(name = "ns")
    public boolean isNewSticker;
    @b_2(name = "pre")
    public String preview;
    @b_2(name = "sbg")
    public String storeBackground;
    @b_2(name = "tbg")
    public String tabBackground;


    @o_2
    public DownloadStatus downloadState;

    public StickerGroup() {
    }

    /**
     * Only the "zh" entry is read. A missing map, or a missing or empty entry, falls back to
     * category, which may be null.
     */
    @o_2
    public String getName() {
        if (localizedName == null) {
            return category;
        }
        String name = localizedName.get("zh");
        if (name == null || name.isEmpty()) {
            name = category;
        }

        return name;
    }

    /**
     * Prefers a bundled asset; opening and closing it only tests that it exists. Otherwise it
     * falls back to the relative store path.
     */
    public String getStorePreviewAssetsOrUrl() {
        if (this.storePreview == null) {
            return "";
        }
        String preview = "stickers/storePreview/" + this.storePreview;
        try {
            App.instance.getAssets().open(preview).close();
            return "file:///android_asset/" + preview;
        } catch (IOException iOException) {
            iOException.printStackTrace();
            return getStorePreviewUrl();
        }
    }


    /**
     * Relative path. Like the tab thumb and store detail paths, it is not passed through
     * AssetPaths.toUrl, unlike the zip URLs.
     */
    @o_2
    public String getStorePreviewUrl() {
        if (storePreview == null || storePreview.isEmpty()) return "";
        return "collage/stickers/storePreview/" + storePreview;
    }


    @o_2
    public String getStoreZipUrl() {
        if (category == null || category.isEmpty()) return "";
        return AssetPaths.toUrl("collage/stickers/zip/" + category + ".zip");
    }

    /**
     * Built from the same category key as getStoreZipUrl, so the download and its local file share
     * a name.
     */
    @o_2
    public String getStoreZipPath() {
        if (category == null || category.isEmpty()) return "";
        return StoragePaths.getInstance().getDir("sticker") + category + ".zip";
    }





    @o_2
    public String getTabThumbUrl(boolean isWebp) {
        if (preview == null || preview.isEmpty()) return "";
        // Replacement matches anywhere in the name, e.g. "cat.png" becomes "cat.webp".
        String filename = isWebp ? preview.replace(".jpg", ".webp").replace(".png", ".webp") : preview;
        return "collage/stickers/thumb/" + filename;
    }

    @o_2
    public String getThumbZipUrl() {
        if (thumbzip == null || thumbzip.isEmpty()) return "";
        return AssetPaths.toUrl("collage/stickers/thumbzip/" + thumbzip + ".zip");
    }

    @o_2
    public String getThumbZipPath() {
        if (thumbzip == null || thumbzip.isEmpty()) return "";
        return StoragePaths.getInstance().getDir("sticker/thumb") + thumbzip + ".zip";
    }

    @o_2
    public String getStoreDetailUrl() {
        if (storeDetail == null || storeDetail.isEmpty()) return "";
        return "collage/stickers/store/" + storeDetail;
    }

    /**
     * Hyphens and spaces become underscores and apostrophes are dropped, e.g. "Hip-Hop Girl's"
     * gives "Hip_Hop_Girls".
     */
    @o_2
    public String getFirebaseCategory() {
        if (category == null) {
            return "";
        }
        return category.replace("-", "_").replace(" ", "_").replace("'", "");
    }

    /**
     * Groups built from a category alone are treated as already downloaded.
     */
    public StickerGroup(String category) {
        this.category = category;
        downloadState = DownloadStatus.SUCCESS;
    }

    @o_2
    public boolean showAdUnlocked() {
        return false;
    }

    @o_2
    public boolean showIns() {
        return false;
    }

    @o_2
    public boolean isAdUnlocked() {
        return false;
    }

    @o_2
    public int getShowState() {
        return 0;
    }

    @o_2
    public long getWatchVideoAdRewardTime() {
        return 0;
    }

    @o_2
    public void setWatchVideoAdRewardTime(long v) {

    }

    @r_2
    private boolean getHasTriggerAdLimit() {
        return false;
    }

    @o_2
    public void updateShowState() {
    }
}
