/*
 * Holds one topic page read from the artwork config: its localized title, the template ids it
 * lists and its banners. The display helpers pick the text or banner file for the app's language
 * key. getArtworkList turns the template ids into Artwork objects through the shared
 * ArtworkHomeViewModel, so its result depends on which artworks that model can find when it is
 * called.
 */
package com.dranonix.art.generator.bean.artwork;

import android.content.Context;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import assets.AssetPaths;

/**
 * A topic page of the artwork config: a title, the templates it lists (by template id) and the
 * banners at its top.
 */
public class ArtworkTopic implements Serializable {
    public static final String TOPIC_ID_POSTERS = "posters";
    public static final String TOPIC_ID_LINEART = "lineart";
    public static final String TOPIC_QR_CODE = "qrcode";
    public static final String TOPIC_AI_PROFILE = "ai_profile";

    /** Functions a banner or a tools entry opens the editors with. */
    public static final String BANNER_FUNC_POSE_CONTROL = "poseControl";
    public static final String BANNER_FUNC_SKETCH_BEAUTIFY = "sketchBeautify";
    public static final String BANNER_FUNC_LINE_ART_TO_3D = "lineartTo3D";
    public static final String BANNER_FUNC_LINEART_TO_2D = "lineartTo2D";
    public static final String BANNER_FUNC_DRAFT_TO_LINE_ART = "draftToLineart";
    public static final String BANNER_FUNC_GENERATE_LINEART = "generateLineart";
    public static final String BANNER_FUNC_POSTER = "poster";

    /** Width/height of the topic banners. */
    public static float bannerAspect = 2f;

    /**
     * Only getters are shown for these fields. name, templateIds and a banner's image may be null;
     * getDisplayName, getArtworkList and getDisplayBannerUrl each check for that before use.
     */
    private String topicId;
    private LocalizedName name;
    private List<String> templateIds;
    private List<Banner> banners;

    /**
     * A banner at the topic's top: a per-language image file name and the function id it opens,
     * one of the BANNER_FUNC_* values.
     */
    public static class Banner implements Serializable {
        private LocalizedName banner;
        private String func;

        public LocalizedName getBanner() {
            return banner;
        }

        public String getFunc() {
            return func;
        }

        public String getDisplayBannerUrl(Context context) {
            // A banner without an image gives null, not an empty URL, so callers must handle null.
            if (banner == null) return null;
            // Takes the file name for the app's language key from R.string.language_key and turns
            // it into a full asset URL through AssetPaths.resolve.
            return AssetPaths.resolve(banner.getName(context.getString(R.string.language_key)));
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public LocalizedName getName() {
        return name;
    }

    public List<String> getTemplateIds() {
        return templateIds;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getDisplayName(Context context) {
        // A missing name gives an empty string rather than null.
        return name == null ? "" : name.getName(context.getString(R.string.language_key));
    }

    /**
     * The topic's templates that the artwork config holds, in the topic's order.
     */
    @JsonIgnore
    public List<Artwork> getArtworkList() {
        // The @JsonIgnore above keeps this computed list out of any JSON written from the topic.
        List<Artwork> artworks = new ArrayList<>();
        // With no ids the result is an empty list that can still be changed, not null.
        if (templateIds == null) return artworks;
        for (String templateId : templateIds) {
            // Each id is looked up in the shared view model, and ids it cannot find are skipped,
            // so the list can be shorter than templateIds. For example, ids [a, b, c] with only a
            // and c known give [a, c]. A repeated id adds the same artwork twice.
            Artwork artwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(templateId);
            if (artwork != null) {
                artworks.add(artwork);
            }
        }
        return artworks;
    }
}
