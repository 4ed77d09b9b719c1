package com.dranonix.art.generator.bean.config.ailab;

import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import assets.AssetPaths;

/**
 * One function of the AI lab grid: the entrance key that opens it, its name, its preview video
 * and whether it is for subscribers or costs points.
 */
public class AILabFuncBean implements Serializable {
    public String entrance;
    public LocalizedName name;
    /** Preview video file per language. */
    public LocalizedName video;
    public boolean pro;
    public int points;

    public String getEntrance() {
        return entrance;
    }

    public boolean getPro() {
        return pro;
    }

    public int needPoints() {
        return points;
    }

    @JsonIgnore
    public String getDisplayName() {
        return name == null ? "" : name.getName(AppContext.context.getString(R.string.language_key));
    }

    @JsonIgnore
    public String getLocalizedVideoName() {
        return video == null ? null : video.getName(AppContext.context.getString(R.string.language_key));
    }

    @JsonIgnore
    public String getVideoUrl() {
        String name = getLocalizedVideoName();
        return TextUtils.isEmpty(name) ? null : AssetPaths.resolve("ailab/" + name);
    }

    @JsonIgnore
    public String getVideoLocalPath() {
        String name = getLocalizedVideoName();
        return StoragePaths.getInstance().getDir("ailab") + name;
    }
}
