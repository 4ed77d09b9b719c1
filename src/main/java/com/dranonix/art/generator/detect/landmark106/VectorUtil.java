/*
 * Two-dimensional PointF vector helpers that return new PointF objects or scalars. Zero tests use
 * an absolute tolerance of 1e-6, so near-zero vectors normalize to (0,0) instead of dividing. The
 * angle helpers take the acos of a clamped cosine for the size of the angle and use the cross
 * product's sign for its direction, and the 0..2pi variant wraps negative results.
 */
package com.dranonix.art.generator.detect.landmark106;

import android.graphics.PointF;

public class VectorUtil {

    private static boolean EqualZero(float a) {
        // True when |a| < 1e-6.
        if (Math.abs(a) - 0.0f < 1e-6f) {
            return true;
        } else {
            return false;
        }
    }


    public static float sep_radians_2_pi_between_vec(PointF v1, PointF v2) {
        float radians = sep_radians_pi_between_vec(v1, v2);
        // Wraps the signed angle into [0, 2pi), e.g. -pi/2 becomes 3pi/2.
        if ((double)radians < 0) {
            return (float)(radians + 2 * Math.PI);
        }
        else {
            return radians;
        }
    }


    public static float sep_radians_pi_between_vec(PointF v1, PointF v2) {
        float v1_length = sep_vec_distance(v1);
        float v2_length = sep_vec_distance(v2);

        float cosValue = sep_vec_dot(v2, v1) / (v1_length * v2_length);
        // Clamping keeps rounding just past plus or minus 1 from turning acos into NaN. A
        // zero-length vector still divides by zero and gives NaN.
        float radian = (float)Math.acos(Math.max(-1.0f, Math.min(1.0f, cosValue)));
        float crossValue = sep_vec_cross(v1, v2);
        // A positive cross product keeps the angle positive, so v1 = (1,0) and v2 = (0,1) give
        // +pi/2, and the swapped order gives -pi/2.
        if (crossValue < 0) {
            radian *= -1;
        }
        return radian;
    }


    public static PointF sep_vec_add(PointF v1, PointF v2) {
        return new PointF(v1.x + v2.x, v1.y + v2.y);
    }


    /**
     * Adds the scalar to both components.
     */
    public static PointF sep_vec_add_f(PointF v1, float v2) {
        return new PointF(v1.x + v2, v1.y + v2);
    }


    public static float sep_vec_cross(PointF v1, PointF v2) {
        return v1.x * v2.y - v1.y * v2.x;
    }


    public static float sep_vec_distance(PointF v) {
        return (float)Math.sqrt(sep_vec_distance_square(v));
    }


    public static float sep_vec_distance_square(PointF v) {
        return (float)(Math.pow(v.x, 2) + Math.pow(v.y, 2));
    }


    public static PointF sep_vec_div(PointF v1, PointF v2) {
        EqualZero(v2.x);
        EqualZero(v2.y);

        // Float division by a zero component gives infinity or NaN; no exception is thrown.
        return new PointF(v1.x / v2.x, v1.y / v2.y);
    }


    public static PointF sep_vec_div_f(PointF v1, float v2) {
        return new PointF(v1.x / v2, v1.y / v2);
    }


    public static float sep_vec_dot(PointF v1, PointF v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }


    public static boolean sep_vec_is_zero(PointF v) {
        if (EqualZero(v.x) && EqualZero(v.y)) {
            return true;
        }else {
            return false;
        }
    }


    public static PointF sep_vec_mul(PointF v1, PointF v2) {
        return new PointF(v1.x * v2.x, v1.y * v2.y);
    }


    public static PointF sep_vec_mul_f(PointF v1, float v2) {
        return new PointF(v1.x * v2, v1.y * v2);
    }


    public static PointF sep_vec_normalize(PointF v) {
        float length;
        // A near-zero vector returns (0,0) instead of being divided by a tiny length.
        if (sep_vec_is_zero(v)) {
            return new PointF();
        }
        length = sep_vec_distance(v);
        return new PointF(v.x / length, v.y / length);
    }


    public static PointF sep_vec_sub(PointF v1, PointF v2) {
        return new PointF(v1.x - v2.x, v1.y - v2.y);
    }


    public static PointF sep_vec_sub_f(PointF v1, float v2) {
        return new PointF(v1.x - v2, v1.y - v2);
    }
}
