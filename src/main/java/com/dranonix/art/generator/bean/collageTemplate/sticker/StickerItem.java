/*
 * One sticker image inside a StickerGroup, read from JSON by short keys. It turns its file name
 * into a local image path, a local thumbnail path and a relative remote path. The filename
 * constructor builds a custom sticker that counts as already downloaded.
 */
package com.dranonix.art.generator.bean.collageTemplate.sticker;

import com.dranonix.art.generator.utils.download.DownloadStatus;

import com.alibaba.fastjson.annotation.JSONField;

import com.dranonix.art.generator.utils.StoragePaths;

public class StickerItem {
    @JSONField(name = "n")
    public String name;

    /**
     * Only the value 1 marks a pro sticker, so any other number is free.
     */
    @JSONField(name = "p")
    public int pro;

    @JSONField(name = "w")
    public boolean isWhite;

    @JSONField(name = "b")
    public String blendMode;

    public String category;

    public StickerGroup group;
    public boolean isCustom;

    /**
     * A parsed item counts as not downloaded until its state is set; custom items start as
     * SUCCESS.
     */
    public DownloadStatus downloadState = DownloadStatus.FAIL;


    public StickerItem() {
    }

    public String getImagePath() {
        // The image and the thumbnail share the file name but live in different storage folders.
        return StoragePaths.getInstance().getDir("sticker") + name;
    }

    public String getThumbPath() {
        return StoragePaths.getInstance().getDir("sticker/thumb") + name;
    }

    public String getImageUrl() {
        return "collage/stickers/" + name;
    }


    public boolean isPro() {
        return pro == 1;
    }

    /**
     * Builds a free, non-white sticker in category "custom", available at once without a download.
     */
    public StickerItem(String filename) {
        name = filename;
        pro = 0;
        isWhite = false;
        category = "custom";
        downloadState = DownloadStatus.SUCCESS;
        isCustom = true;
    }
}
