/*
 * Metadata for one sticker pack, read from JSON through fastjson's short keys. It builds the
 * bundled-asset, remote and local-storage locations of the pack's preview, zip files and
 * thumbnails. Zip URL and local zip path share the same category or thumbzip name, so each
 * download source pairs with its target file. The ad and unlock methods return fixed values.
 */
package com.dranonix.art.generator.bean.collageTemplate.sticker;

import com.dranonix.art.generator.utils.download.DownloadStatus;

import app.context.AppContext;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import assets.AssetPaths;

import com.alibaba.fastjson.annotation.JSONField;

import com.dranonix.art.generator.utils.StoragePaths;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

public class StickerGroup {
    private static final String TAG = "StickerGroup";
    @JSONField(name = "c")
    public String category;
    @JSONField(name = "sku")
    public String sku;
    @JSONField(name = "pri")
    public String price = "0.99";
    @JSONField(name = "tg")
    public List<String> tags;
    @JSONField(name = "s")
    public int storeIndex;
    @JSONField(name = "t")
    public int tabIndex;
    @JSONField(name = "ln")
    public Map<String, String> localizedName;
    @JSONField(name = "i")
    public List<StickerItem> items;
    @JSONField(name = "st")
    public int state;
    @JSONField(name = "sp")
    public String storePreview;
    @JSONField(name = "tz")
    public String thumbzip;
    @JSONField(name = "sd")
    public String storeDetail;
    @JSONField(name = "ns")
    public boolean isNewSticker;
    @JSONField(name = "pre")
    public String preview;
    @JSONField(name = "sbg")
    public String storeBackground;
    @JSONField(name = "tbg")
    public String tabBackground;


    /**
     * Jackson does not serialize this field. The String constructor sets it to SUCCESS, while the
     * no-arg constructor leaves it null.
     */
    @JsonIgnore
    public DownloadStatus downloadState;

    public StickerGroup() {
    }

    @JsonIgnore
    public String getName() {
        // A non-empty "zh" entry wins; a missing map, key or empty entry falls back to category.
        if (localizedName == null) {
            return category;
        }
        String name = localizedName.get("zh");
        if (name == null || name.isEmpty()) {
            name = category;
        }

        return name;
    }

    public String getStorePreviewAssetsOrUrl() {
        // Probes the bundled assets by opening and closing the file. On IOException it falls back
        // to the relative remote path from getStorePreviewUrl, and it returns "" when no preview
        // is set.
        if (this.storePreview == null) {
            return "";
        }
        String preview = "stickers/storePreview/" + this.storePreview;
        try {
            AppContext.context.getAssets().open(preview).close();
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
    @JsonIgnore
    public String getStorePreviewUrl() {
        if (storePreview == null || storePreview.isEmpty()) return "";
        return "collage/stickers/storePreview/" + storePreview;
    }


    @JsonIgnore
    public String getStoreZipUrl() {
        // Source and target of the same pack download: both are keyed by category and return ""
        // when it is empty.
        if (category == null || category.isEmpty()) return "";
        return AssetPaths.toUrl("collage/stickers/zip/" + category + ".zip");
    }

    @JsonIgnore
    public String getStoreZipPath() {
        if (category == null || category.isEmpty()) return "";
        return StoragePaths.getInstance().getDir("sticker") + category + ".zip";
    }





    @JsonIgnore
    public String getTabThumbUrl(boolean isWebp) {
        if (preview == null || preview.isEmpty()) return "";
        // Replaces every ".jpg" or ".png" in the name, so "cat.png" becomes "cat.webp"; with
        // isWebp false the name is used unchanged.
        String filename = isWebp ? preview.replace(".jpg", ".webp").replace(".png", ".webp") : preview;
        return "collage/stickers/thumb/" + filename;
    }

    @JsonIgnore
    public String getThumbZipUrl() {
        if (thumbzip == null || thumbzip.isEmpty()) return "";
        return AssetPaths.toUrl("collage/stickers/thumbzip/" + thumbzip + ".zip");
    }

    @JsonIgnore
    public String getThumbZipPath() {
        if (thumbzip == null || thumbzip.isEmpty()) return "";
        return StoragePaths.getInstance().getDir("sticker/thumb") + thumbzip + ".zip";
    }

    @JsonIgnore
    public String getStoreDetailUrl() {
        if (storeDetail == null || storeDetail.isEmpty()) return "";
        return "collage/stickers/store/" + storeDetail;
    }

    @JsonIgnore
    public String getFirebaseCategory() {
        if (category == null) {
            return "";
        }
        // Turns hyphens and spaces into underscores and drops apostrophes, so "Kid's Fun-Pack"
        // becomes "Kids_Fun_Pack".
        return category.replace("-", "_").replace(" ", "_").replace("'", "");
    }

    public StickerGroup(String category) {
        this.category = category;
        downloadState = DownloadStatus.SUCCESS;
    }

    /**
     * These ad and unlock hooks return constants. Every group reports not ad-unlocked, show state
     * 0 and reward time 0, and the setter and updateShowState do nothing.
     */
    @JsonIgnore
    public boolean showAdUnlocked() {
        return false;
    }

    @JsonIgnore
    public boolean showIns() {
        return false;
    }

    @JsonIgnore
    public boolean isAdUnlocked() {
        return false;
    }

    @JsonIgnore
    public int getShowState() {
        return 0;
    }

    @JsonIgnore
    public long getWatchVideoAdRewardTime() {
        return 0;
    }

    @JsonIgnore
    public void setWatchVideoAdRewardTime(long v) {

    }

    @JsonInclude
    private boolean getHasTriggerAdLimit() {
        return false;
    }

    @JsonIgnore
    public void updateShowState() {
    }
}
