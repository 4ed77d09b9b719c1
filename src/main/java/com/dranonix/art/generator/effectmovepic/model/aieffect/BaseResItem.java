/*
 * Abstract base for timed resource blocks, holding an id, a source time range and a global time
 * range. Equality and hash code depend only on id, and equals also requires the same runtime
 * class.
 */
package com.dranonix.art.generator.effectmovepic.model.aieffect;

import java.util.Arrays;

import com.fasterxml.jackson.annotation.JsonIgnore;

//所有资源block基类
public abstract class BaseResItem implements Cloneable {
    private int id;
    public String debugName;
    public long srcStartTime;
    public long srcEndTime;
    public long glbBeginTime;
    public long glbEndTime;

    @JsonIgnore
    public long nextPlayTime;

    public BaseResItem() {
    }

    public BaseResItem(int id, long timeStamp) {
        this.id = id;
        this.glbBeginTime = timeStamp;
    }

    public BaseResItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public long getGlbBeginTime() {
        return glbBeginTime;
    }

    public long getGlbEndTime() {
        return glbEndTime;
    }

    public void setSrcStartTime(long srcStartTime) {
        this.srcStartTime = srcStartTime;
    }

    public long getSrcStartTime() {
        return srcStartTime;
    }

    public long getSrcEndTime() {
        return srcEndTime;
    }

    public final long getGlbDuration() {
        return glbEndTime - glbBeginTime;
    }

    public long getSrcDuration() {
        return srcEndTime - srcStartTime;
    }

    public void setDuration(long glbDuration) {
        // The end is derived from the current begin, so set glbBeginTime first: a begin of 1000
        // and a duration of 500 give an end of 1500.
        this.glbEndTime = this.glbBeginTime + glbDuration;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || this.getClass() != other.getClass()) return false;
        BaseResItem o = (BaseResItem) other;
        // Two different subclasses with the same id are unequal; hashCode uses only id, which
        // stays consistent with this.
        return this.id == o.id;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id});
    }
}
