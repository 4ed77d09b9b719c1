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
}
