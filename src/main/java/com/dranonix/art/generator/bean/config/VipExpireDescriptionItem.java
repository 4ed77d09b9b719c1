/*
 * Content for the VIP-expired popup. Title, image and video are each a LocalizedName resolved with
 * the multi_language_key string, and the image and video names become remote URLs under other_res
 * via AssetPaths.
 */
package com.dranonix.art.generator.bean.config;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import app.context.AppContext;

import java.io.File;

import assets.AssetPaths;

// vip失效的弹窗介绍
public class VipExpireDescriptionItem {
    public LocalizedName title;
    public LocalizedName image;
    public LocalizedName video;

    public String getImage() {
        if (image != null && AppContext.context != null) {
            return image.getName(AppContext.context.getString(R.string.multi_language_key));
        }
        return "";
    }

    /**
     * Built even when getImage returns "", in which case the path handed to AssetPaths is just
     * "other_res/". getVideoUrl behaves the same way.
     */
    public String getImageUrl() {
        return AssetPaths.getUrl("other_res" + File.separator + getImage());
    }

    public String getTitle() {
        if (title != null && AppContext.context != null) {
            return title.getName(AppContext.context.getString(R.string.multi_language_key));
        }
        return "";
    }

    public String getVideo() {
        if (video != null && AppContext.context != null) {
            return video.getName(AppContext.context.getString(R.string.multi_language_key));
        }
        return "";
    }

    public String getVideoUrl() {
        return AssetPaths.getUrl("other_res" + File.separator + getVideo());
    }
}
