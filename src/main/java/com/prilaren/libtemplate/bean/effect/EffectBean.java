/*
 * Describes one effect over a frame range: a type, start and end frames, numeric and string
 * parameters, and a nested parameter object. Start and end times are computed from the frames
 * through FrameTimeConverter on each call rather than stored, so they follow later frame setters.
 * JsonIgnore keeps these derived times out of what Jackson writes.
 */
package com.prilaren.libtemplate.bean.effect;

import com.fasterxml.jackson.annotation.JsonIgnore;

import utils.FrameTimeConverter;

public class EffectBean {

    private int type;
    private int startFrame;
    private int endFrame;

    private float[] params;
    private String[] stringParams;

    private EffectParamsBean effectParams;

    @JsonIgnore
    public long getEndTime() {
        return FrameTimeConverter.frameToTime(getEndFrame());
    }

    @JsonIgnore
    public long getStartTime() {
        return FrameTimeConverter.frameToTime(getStartFrame());
    }

    public EffectParamsBean getEffectParams() {
        return effectParams;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public float[] getParams() {
        return params;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public String[] getStringParams() {
        return stringParams;
    }

    public int getType() {
        return type;
    }

    public void setEffectParams(EffectParamsBean effectParams) {
        this.effectParams = effectParams;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public void setParams(float[] params) {
        this.params = params;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setStringParams(String[] stringParams) {
        this.stringParams = stringParams;
    }

    public void setType(int type) {
        this.type = type;
    }

}
