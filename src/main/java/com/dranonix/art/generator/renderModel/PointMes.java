package com.dranonix.art.generator.renderModel;

/**
 * What a touch hit: a skeleton (skeletonId) and, for a key point, its index (pointIdx). -1 means
 * none.
 */
public class PointMes {
    public long skeletonId = -1L;
    public int pointIdx = -1;

    public PointMes() {
    }

    public PointMes(long skeletonId, int pointIdx) {
        this.skeletonId = skeletonId;
        this.pointIdx = pointIdx;
    }

    public boolean exists() {
        return skeletonId != -1L;
    }

    public boolean isPoint() {
        return exists() && pointIdx >= 0;
    }

    /** Whether two hits are the same; two nulls are. */
    public static boolean equals(PointMes a, PointMes b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PointMes)) {
            return false;
        }
        PointMes other = (PointMes) o;
        return skeletonId == other.skeletonId && pointIdx == other.pointIdx;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(skeletonId) * 31 + pointIdx;
    }
}
