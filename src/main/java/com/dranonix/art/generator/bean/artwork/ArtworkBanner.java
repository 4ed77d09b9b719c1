/*
 * Describes a banner read from JSON: a function name, a preview template id under the key "ptId",
 * a pro flag and one image file name per language. It turns these into a localized asset path that
 * depends on the user's VIP status.
 */
package com.dranonix.art.generator.bean.artwork;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.Map;

import app.billing.BillingManager;

import assets.AssetPaths;

public class ArtworkBanner {

    private String func;
    @JsonProperty("ptId")
    private String previewTemplateId;

    @JsonProperty("isPro")
    private boolean isPro;
    private Map<String, String> image;

    public String getFunc() {
        return func;
    }

    public Map<String, String> getImage() {
        return image;
    }

    public String getPreviewTemplateId() {
        return previewTemplateId;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPreviewTemplateId(String previewTemplateId) {
        this.previewTemplateId = previewTemplateId;
    }


    /**
     * Picks a file name in this order: "zh" on a Chinese device, then the language named by the
     * language_key string resource, then "en". Empty values are skipped, and "" is returned when
     * nothing fits or image is null.
     */
    public String getDisplayImage(Context context) {
        String language = context.getString(R.string.language_key);
        if (image != null) {
            if (DeviceUtils.isChinese() && !TextUtils.isEmpty(image.get("zh"))) {
                return image.get("zh");
            } else if (!TextUtils.isEmpty(image.get(language))) {
                return image.get(language);
            } else if (!TextUtils.isEmpty(image.get("en"))) {
                return image.get("en");
            }
        }
        return "";
    }

    /**
     * Non-VIP users get a "vip_"-prefixed variant of a pro banner, so "a.webp" becomes
     * thumbnail/artwork_banner/vip_a.webp with a slash separator, resolved through AssetPaths.
     */
    public String getDisplayImageUrl(Context context) {
        String display = getDisplayImage(context);
        if (TextUtils.isEmpty(display)) {
            return "";
        }
        if (isPro && !BillingManager.isVip()) {
            return AssetPaths.getPath("thumbnail" + File.separator + "artwork_banner" + File.separator + "vip_" + display);
        } else {
            return AssetPaths.getPath("thumbnail" + File.separator + "artwork_banner" + File.separator + display);
        }
    }
}
