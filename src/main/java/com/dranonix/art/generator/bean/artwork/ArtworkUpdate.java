package com.dranonix.art.generator.bean.artwork;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import assets.AssetPaths;

/**
 * The "what's new" pages of the artwork config: each page names a template (contentType 0), a
 * topic (1) or a function (3) by id, and may show a video.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtworkUpdate {
    public List<Content> contents = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        public String id;
        public int contentType;
        /** File name of the page's video; empty for a page with a picture. */
        public String video;

        @JsonIgnore
        public boolean isVideoDisplay() {
            return !TextUtils.isEmpty(video);
        }

        @JsonIgnore
        public String getVideoUrl() {
            return AssetPaths.getUrl("artwork" + File.separator + "Update" + File.separator + video);
        }

        @JsonIgnore
        public String getVideoLocationPath() {
            return AppContext.context.getFilesDir() + File.separator + "homePageArtwork" + File.separator
                    + "artwork" + File.separator + "Update" + File.separator + video;
        }
    }
}
