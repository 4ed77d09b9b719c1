/*
 * Describes one fill choice and resolves where its image lives, branching on the int type against
 * the FillType constants. Texture and gradient fills hand path, url and thumbnail lookups to
 * TextureResources and GradientResources, passing this item or its thumb name, while pattern fills
 * build paths from img and thumb directly. type, color and downloadState are skipped by Jackson,
 * so a deserialised item keeps type 0 until code sets it.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;


import com.dranonix.art.generator.utils.download.DownloadStatus;

import app.context.AppContext;


import resource.GradientResources;
import resource.TextureResources;

import java.io.IOException;
import java.io.Serializable;

import assets.AssetPaths;

import com.dranonix.art.generator.utils.StoragePaths;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FillItem implements Serializable {

    @FillType
    @JsonIgnore
    public int type;

    public boolean pro;
    public String thumb;
    public String img;

    @JsonIgnore
    public int color;
    @JsonIgnore
    public DownloadStatus downloadState;

    /**
     * Returns an empty string for any type other than texture, pattern or gradient, e.g. TYPE_NONE
     * or TYPE_COLOR_PANEL.
     */
    public String getImagePath() {
        String imagePath = "";
        if (type == FillType.TYPE_TEXTURE) {
            imagePath = TextureResources.instance.getImagePath(this);
        } else if (type == FillType.TYPE_PATTERN) {
            // The local fill/pattern dir from StoragePaths is joined to img with no separator
            // added here.
            imagePath = StoragePaths.getInstance().getDir("fill/pattern") + img;
        } else if (type == FillType.TYPE_GRADIENT) {
            imagePath = GradientResources.instance.getImagePath(this);
        }
        return imagePath;
    }

    public String getImageUrl() {
        String imageUrl = "";
        if (type == FillType.TYPE_TEXTURE) {
            imageUrl = TextureResources.instance.getImageUrl(this);
        } else if (type == FillType.TYPE_PATTERN) {
            imageUrl = new StringBuilder().append("collage/fill/pattern/").append(img).toString();
        } else if (type == FillType.TYPE_GRADIENT) {
            imageUrl = GradientResources.instance.getImageUrl(this);
        }
        return imageUrl;
    }

    public String getThumbUrl() {
        String thumbUrl = "";
        if (type == FillType.TYPE_TEXTURE) {
            thumbUrl = TextureResources.getThumbUrl(thumb);
        } else if (type == FillType.TYPE_PATTERN) {
            thumbUrl = "collage/fill/pattern/thumb/" + thumb;
            // use the bundled asset if present, else the remote url
            try {
                // Only the open's success matters: the stream is closed at once, and the relative
                // path then gets the android_asset file prefix.
                AppContext.context.getAssets().open(thumbUrl).close();
                thumbUrl = "file:///android_asset/" + thumbUrl;
            } catch (IOException e) {
                e.printStackTrace();
                thumbUrl = AssetPaths.getUrl(thumbUrl);
            }
        } else if (type == FillType.TYPE_GRADIENT) {
            thumbUrl = GradientResources.getThumbUrl(thumb);
        }
        return thumbUrl;
    }


}
