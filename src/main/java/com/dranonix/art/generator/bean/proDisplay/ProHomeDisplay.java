/*
 * Home screen section data read through getters only: a type, an id, a localized title and a list
 * of image entries. Each ImageConfig adds a localized name, a tag, artwork and function ids, and
 * image and thumbnail file names that its getters turn into relative thumbnail/pro paths.
 */
package com.dranonix.art.generator.bean.proDisplay;

import android.text.TextUtils;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.io.File;
import java.util.List;

public class ProHomeDisplay {

    /**
     * No setters or constructor: the fields stay 0 or null unless reflection fills them.
     */
    private int type;
    private LocalizedName title;
    private List<ImageConfig> imageList;
    private int id;

    public int getType() {
        return type;
    }

    public LocalizedName getTitle() {
        return title;
    }

    /**
     * The list is returned as held, null when unset, so callers that edit it edit this object.
     */
    public List<ImageConfig> getImageList() {
        return imageList;
    }

    public int getId() {
        return id;
    }


    public static class ImageConfig {
        private LocalizedName name;
        private String tag;
        private String imageName;
        private String imageThumbnailName;
        private String artworkId;
        private String funcId;

        public LocalizedName getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getImageName() {
            return imageName;
        }

        public String getImageThumbnailName() {
            return imageThumbnailName;
        }

        public String getArtworkId() {
            return artworkId;
        }

        public String getFuncId() {
            return funcId;
        }

        /**
         * Unlike ImageStyleDisplay, this returns a relative path, does not call
         * AssetPaths.getUrl and keeps the extension: "x.jpg" gives "thumbnail/pro/x.jpg".
         */
        public String getImageThumbUrl() {
            return TextUtils.isEmpty(imageThumbnailName) ? "" : "thumbnail" + File.separator + "pro" + File.separator + imageThumbnailName;
        }

        public String getImageUrl() {
            // Same rule from imageName: null or empty gives "", "a.webp" gives
            // "thumbnail/pro/a.webp".
            return TextUtils.isEmpty(imageName) ? "" : "thumbnail" + File.separator + "pro" + File.separator + imageName;
        }
    }
}
