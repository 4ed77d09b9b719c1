/*
 * A bean of five float fields with getters and setters. Because every field is a primitive, clone
 * gives a fully independent copy, and equals and hashCode both use the same five fields.
 */
package com.weltetec.artblocks.param;

import java.util.Objects;

/**
 * One slider parameter of a generative-art block: start and end value, the step interval and the
 * step count, and the slider position the editor sets. Saved with the block in the project JSON.
 */
public class ArtBlockParamConfig implements Cloneable {
    private float start;
    private float value;
    private float interval;
    private float count;
    private float sliderValue;

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getSliderValue() {
        return sliderValue;
    }

    public void setSliderValue(float sliderValue) {
        this.sliderValue = sliderValue;
    }

    @Override
    public ArtBlockParamConfig clone() {
        try {
            // super.clone copies each float field. The class implements Cloneable, so the catch is
            // not expected to run, and if it did it would end in an AssertionError.
            return (ArtBlockParamConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArtBlockParamConfig)) return false;
        ArtBlockParamConfig that = (ArtBlockParamConfig) o;
        // Every field is compared with exact float equality, so 0.5 and 0.50001 count as
        // different.
        return start == that.start && value == that.value && interval == that.interval
                && count == that.count && sliderValue == that.sliderValue;
    }

    @Override
    public int hashCode() {
        // The hash covers the same five fields that equals compares, each one boxed.
        return Objects.hash(start, value, interval, count, sliderValue);
    }
}
