/*
 * Describes one favorited pose: its id, its aspect type and its display name, with -1 meaning
 * unset for both ints. The JSON and thumbnail paths are derived from poseId through PosePaths on
 * each call and are marked JsonIgnore. The no-arg and id constructors name the pose with
 * genDefaultPoseName, so AppContext.context must be set before either of them runs.
 */
package com.dranonix.art.generator.bean.favorPose;

import app.context.AppContext;
import com.dranonix.unidream.ai.drawing.R;

import pose.PosePaths;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FavorPoseProfile {

    public FavorPoseProfile() {
        this.poseId = -1;
        this.aspectType = -1;
        this.poseName = genDefaultPoseName();
    }

    /**
     * The name is the localized untitled text followed by a two-digit month and a two-digit day
     * joined by a dot. If formatting throws, only the untitled text is used. Needs AppContext.context
     * to be set.
     */
    public static String genDefaultPoseName() {
        String dateStr = "";
        try {
            dateStr = new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
        return AppContext.context.getResources().getString(R.string.untitled) + dateStr;
    }

    public int getAspectType() {
        return aspectType;
    }

    public int getPoseId() {
        return poseId;
    }

    @JsonIgnore
    public String getPoseJsonPath() {
        return PosePaths.jsonPath(poseId);
    }

    public String getPoseName() {
        return poseName;
    }

    @JsonIgnore
    public String getPoseThumbnailPath() {
        return PosePaths.thumbnailPath(poseId);
    }

    public void setAspectType(int aspectType) {
        this.aspectType = aspectType;
    }

    public void setPoseId(int poseId) {
        this.poseId = poseId;
    }

    public void setPoseName(String poseName) {
        this.poseName = poseName;
    }

    public FavorPoseProfile(int poseId, int aspectType) {
        this.poseId = poseId;
        this.aspectType = aspectType;
        this.poseName = genDefaultPoseName();
    }

    /**
     * Null gives id -1, aspect -1 and an empty name; this constructor never calls
     * genDefaultPoseName, so it needs no context.
     */
    public FavorPoseProfile(FavorPoseProfile favorPoseProfile) {
        this.poseId = -1;
        this.aspectType = -1;
        this.poseName = "";
        if(favorPoseProfile == null) return;

        this.poseId = favorPoseProfile.poseId;
        this.aspectType = favorPoseProfile.aspectType;
        this.poseName = favorPoseProfile.getPoseName();
    }

    /**
     * The initializers run before every constructor body, and each constructor body sets all three
     * fields again.
     */
    private int poseId = -1;
    private int aspectType = -1;
    private String poseName = "";
}
