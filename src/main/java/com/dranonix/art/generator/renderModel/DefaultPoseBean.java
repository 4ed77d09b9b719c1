package com.dranonix.art.generator.renderModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A pose file of the assets (default and preset poses): the canvas size and one pixel
 * coordinate pair (x, y) per key point.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultPoseBean {
    public int width;
    public int height;
    public float[][] keypoints;
}
