/*
 * Stores a pose as a width, a height, an aspect-ratio string and a list of skeletons, which
 * PoseBeanHelper turns into a render Pose.
 */
package com.dranonix.art.generator.bean.pose;

import com.dranonix.art.generator.renderModel.RatioHelper;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PoseBean {
    private String uuid;
    /**
     * Width and height start at 1 because PoseBeanHelper divides key-point coordinates by them; at
     * 1 the coordinates are taken as already in 0..1.
     */
    private int width = 1;
    private int height = 1;
    private String ratio;
    private List<SkeletonBean> skeletonBeans;

    public int getHeight() {
        return height;
    }



    public String getRatio() {
        return ratio;
    }

    /**
     * Converts the ratio string through RatioHelper; kept out of Jackson output so only the string
     * is stored.
     */
    @JsonIgnore
    public float getRatioValue() {
        return  RatioHelper.valueOf(ratio);
    }

    public List<SkeletonBean> getSkeletons() {
        return skeletonBeans;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSkeletons(List<SkeletonBean> skeletonBeans) {
        this.skeletonBeans = skeletonBeans;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWidth(int width) {
        this.width = width;
    }



}
