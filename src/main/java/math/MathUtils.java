package math;

/**
 * Small geometry helpers of the views.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** (a - b)² plus the other axis' squared offset: the squared distance of two points. */
    public static float squaredDistance(float a, float b, float otherSquared) {
        float d = a - b;
        return d * d + otherSquared;
    }

    /** Maps value from 0..range onto -offset..scale-offset, e.g. (x, width, 2, 1) gives x in -1..1. */
    public static float map(float value, float range, float scale, float offset) {
        return value / range * scale - offset;
    }
}
