/*
 * Preset pose entry whose getJsonPath prefixes resource with config/preset_pose/, so resource
 * pose1.json yields config/preset_pose/pose1.json.
 */
package com.dranonix.art.generator.renderModel;

public class PresetPoseConfigBean {
    private static final String PRESET_POSE_DIR = "config/preset_pose/";
    public String resId;

    public String resource;

    public String thumbnail;

    public String getJsonPath() {
        return PRESET_POSE_DIR + resource;
    }
}
