/*
 * Static 2D and 3D geometry helpers over Android PointF/RectF and OpenCV Point/Rect/Size, covering
 * vector arithmetic, distances, angles, rotations, interpolation and column-major matrix products.
 * The class has no fields, so calls share no state and need no order. Each method returns a fresh
 * object or value, except normalizeF3, which scales its argument array in place. Several helpers
 * build on others: direct and move_to_point divide by getTwoPointsDistance, the bisector methods
 * chain radian_between_vec_positive, rotate_vec and normalize, and projection combines dot and
 * mul2x1.
 */
package com.dranonix.art.generator.detect.landmark106;

import android.graphics.PointF;
import android.graphics.RectF;

import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;

public class MathUtil {

    public static PointF add2(PointF p1, PointF p2) {
        PointF pointF = new PointF();
        pointF.x = p1.x + p2.x;
        pointF.y = p1.y + p2.y;
        return pointF;
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Degrees are converted to radians first, so 60 gives cos(pi/3) = 0.5.
     */
    public static double cosX(int degrees) {
        return Math.cos(degrees * Math.PI / 180.0D);
    }

    /**
     * Standard 3D cross product; (1,0,0) x (0,1,0) gives (0,0,1).
     */
    public static float[] cross(float[] a, float[] b) {
        return new float[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
    }

    /**
     * Unit vector from 'from' toward 'to', e.g. (0,0) to (3,4) has distance 5 and gives (0.6,
     * 0.8); coincident points divide by zero and yield NaN components.
     */
    public static float[] direct(PointF from, PointF to) {
        float distance = getTwoPointsDistance(from, to);
        return new float[] { (to.x - from.x) / distance, (to.y - from.y) / distance };
    }

    public static float distance_point2line(PointF point, PointF lineStart, PointF lineEnd) {
        float startX = lineStart.x;
        float pointX = point.x;
        float endY = lineEnd.y;
        float pointY = point.y;
        // The numerator is the absolute cross product of (end - point) and (start - point), and
        // dividing by the line length gives the perpendicular distance to the infinite line, not
        // the segment. For point (0,1) and line (0,0)-(2,0), the numerator is |0 - (-1 * 2)| = 2
        // and the length is 2, so the distance is 1.
        double numerator = Math.abs((endY - pointY) * (startX - pointX) - (lineStart.y - pointY) * (lineEnd.x - pointX));
        double dxSquare = Math.pow(lineStart.x - lineEnd.x, 2.0D);
        return (float)(numerator / Math.sqrt(Math.pow(lineStart.y - lineEnd.y, 2.0D) + dxSquare));
    }

    public static float distance_point2line_left_ios(PointF point, PointF lineStart, PointF lineEnd) {
        // Signs the distance by the negated point_on_side result. Point (0,1) against line
        // (0,0)-(2,0) has side 1, so it returns -1; points on the line return 0.
        return distance_point2line(point, lineStart, lineEnd) * -point_on_side(point, lineStart, lineEnd);
    }

    public static PointF div2(PointF p1, PointF p2) {
        PointF pointF = new PointF();
        pointF.x = p1.x / p2.x;
        pointF.y = p1.y / p2.y;
        return pointF;
    }

    public static float dot(PointF v1, PointF v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }

    public static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1];
    }

    public static float dot3(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /**
     * Absolute tolerance of 1e-5, regardless of the magnitude of the inputs.
     */
    public static boolean floatNotEquals(float a, float b) {
        return (Math.abs(a - b) > 1.0E-5F);
    }

    public static Point getCenterPoint(Point point1, Point point2) {
        double x = (point1.x + point2.x) * 0.5D;
        double y = (point1.y + point2.y) * 0.5D;
        return new Point(x, y);
    }

    public static float getTwoPointsDistance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float)Math.sqrt((dx * dx + dy * dy));
    }

    public static float getTwoPointsDistance(float[] p1, float[] p2) {
        float dx = p1[0] - p2[0];
        float dy = p1[1] - p2[1];
        return (float)Math.sqrt((dx * dx + dy * dy));
    }

    public static float getTwoPointsDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float)Math.sqrt((dx * dx + dy * dy));
    }

    public static PointF get_bisector_vec(PointF v1, PointF v2) {
        float radian = radian_between_vec_positive(v1, v2);
        double d = radian;
        // use the signed angle in (-pi, pi] so the bisector lies on the shorter side
        if (d > 3.141592653589793D)
            radian = (float)(d - 6.283185307179586D);
        // Example: v1 = (1,0), v2 = (0,-1) gives a positive angle of 3pi/2, which becomes -pi/2,
        // so v1 is rotated by -pi/4 to about (0.707, -0.707).
        return normalize(rotate_vec(v1, radian / 2.0F));
    }

    public static PointF get_bisector_vec_positive(PointF v1, PointF v2) {
        // A zero vector on either side returns (0,0). Otherwise v1 is rotated by half the
        // non-negative angle, so for v1 = (1,0), v2 = (0,-1) the rotation is 3pi/4, giving about
        // (-0.707, 0.707), the bisector of the larger side.
        if (v1.x == 0.0F && v1.y == 0.0F) {
            v1 = new PointF(0.0F, 0.0F);
        } else if (v2.x == 0.0F && v2.y == 0.0F) {
            v1 = new PointF(0.0F, 0.0F);
        } else {
            v1 = normalize(rotate_vec(v1, radian_between_vec_positive(v1, v2) / 2.0F));
        }
        return v1;
    }

    public static PointF get_orthogonal_vec(PointF v) {
        // Rotates by -90 degrees in standard axes: (1,0) becomes (0,-1).
        return new PointF(v.y, -v.x);
    }

    public static float length(float[] values) {
        int index = 0;
        int count;
        double sum;
        // Euclidean norm of an array of any length; an empty array gives 0.
        for (count = values.length, sum = 0.0D; index < count; ++index) {
            float value = values[index];
            sum += value * value;
        }
        return (float)Math.sqrt(sum);
    }

    public static float linearstep(float edge0, float edge1, float value) {
        // Maps value linearly onto 0..1 between the edges and clamps, e.g. edges 2 and 6 with
        // value 3 give 0.25. Equal edges divide by zero.
        return clamp((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
    }

    public static Size makeRectWithAspectRatioInsideSize(Size size, RectF rect) {
        double width = size.width;
        double height = size.height;
        // Returns the largest size with size's aspect ratio that fits in rect. Size 200x100 (ratio
        // 2) in a 100x100 rect is wider, so it returns 100x50.
        float aspectRatio = (float)(width / height);
        if (aspectRatio > rect.width() / rect.height())
            return new Size(rect.width(), rect.width() / aspectRatio);
        return new Size(rect.height() * aspectRatio, rect.height());
    }

    public static float mix(float from, float to, float t) {
        return from + t * (to - from);
    }

    public static PointF mix2(float fromX, float fromY, float toX, float toY, float t) {
        PointF pointF = new PointF();
        pointF.x = fromX + t * (toX - fromX);
        pointF.y = fromY + t * (toY - fromY);
        return pointF;
    }

    public static PointF mix2(PointF from, PointF to, float t) {
        PointF pointF = new PointF();
        pointF.x = from.x + t * (to.x - from.x);
        pointF.y = from.y + t * (to.y - from.y);
        return pointF;
    }

    public static PointF move_to_line(PointF point, PointF lineStart, PointF lineEnd, float distance) {
        PointF pointF = new PointF();
        // The offset (sin a, -cos a) is the line direction rotated by -90 degrees. For a line
        // along +x, the point moves by (0, -distance).
        float radian = (float)Math.atan2(lineEnd.y - lineStart.y, lineEnd.x - lineStart.x);
        pointF.x = point.x + ((float)Math.sin(radian) * distance);
        pointF.y = point.y - distance * (float)Math.cos(radian);
        return pointF;
    }

    public static PointF move_to_line_ios(PointF point, PointF lineStart, PointF lineEnd, float distance) {
        PointF pointF = new PointF();
        // Same perpendicular offset as move_to_line with the opposite sign; a line along +x moves
        // the point by (0, +distance).
        float radian = (float)Math.atan2(lineEnd.y - lineStart.y, lineEnd.x - lineStart.x);
        pointF.x = point.x - ((float)Math.sin(radian) * distance);
        pointF.y = point.y + distance * (float)Math.cos(radian);
        return pointF;
    }

    public static PointF move_to_point(float fromX, float fromY, float toX, float toY, float distance) {
        float total = getTwoPointsDistance(fromX, fromY, toX, toY);
        // Interpolates by distance/total, so from (0,0) to (10,0) with distance 4 gives t = 0.4
        // and (4,0). A distance above total extrapolates past 'to', a negative one moves away, and
        // coincident points return a copy of 'from'.
        return (total == 0.0F) ? new PointF(fromX, fromY) : mix2(fromX, fromY, toX, toY, distance / total);
    }

    public static PointF move_to_point(PointF from, PointF to, float distance) {
        float total = getTwoPointsDistance(from, to);
        return (total == 0.0F) ? new PointF(from.x, from.y) : mix2(from, to, distance / total);
    }

    public static PointF move_with_radian(PointF point, float radian, float distance) {
        PointF pointF = new PointF();
        pointF.x = (float)(Math.cos(radian) * distance + point.x);
        pointF.y = (float)(Math.sin(radian) * distance + point.y);
        return pointF;
    }

    public static PointF mul2(PointF p1, PointF p2) {
        PointF pointF = new PointF();
        pointF.x = p1.x * p2.x;
        pointF.y = p1.y * p2.y;
        return pointF;
    }

    public static PointF mul2x1(PointF p, float factor) {
        PointF pointF = new PointF();
        pointF.x = p.x * factor;
        pointF.y = p.y * factor;
        return pointF;
    }

    public static PointF normalize(PointF v) {
        // No zero check, so a zero vector gives 0/0 and NaN components.
        double length = Math.pow(v.x, 2.0D);
        double y = v.y;
        length = Math.sqrt(length + Math.pow(y, 2.0D));
        return new PointF((float)(v.x / length), (float)(v.y / length));
    }

    /**
     * Divides the caller's array in place and returns that same array; a zero vector yields NaN
     * entries.
     */
    public static float[] normalizeF3(float[] v) {
        double sum = Math.pow(v[0], 2.0D) + Math.pow(v[1], 2.0D);
        float length = (float)Math.sqrt(sum + Math.pow(v[2], 2.0D));
        v[0] = v[0] / length;
        v[1] = v[1] / length;
        v[2] = v[2] / length;
        return v;
    }

    public static PointF parallelPoint(PointF point, float[] direction, float distance) {
        return new PointF((distance * direction[0] + point.x), (distance * direction[1] + point.y));
    }

    public static PointF point_clamp(PointF point, Rect rect) {
        int left = rect.x;
        // Bounds include the right and bottom edges (x + width, y + height).
        float x = Math.min(Math.max(point.x, left), (left + rect.width));
        int top = rect.y;
        float y = Math.min(Math.max(point.y, top), (top + rect.height));
        return new PointF(x, y);
    }

    public static int point_on_side(PointF point, PointF lineStart, PointF lineEnd) {
        float endX = lineEnd.x;
        float startX = lineStart.x;
        float pointY = point.y;
        float startY = lineStart.y;
        float dy = lineEnd.y - startY;
        // Sign of the cross product of (end - start) and (point - start). For line (0,0)-(2,0) and
        // point (0,1), side = 2*1 - 0 = 2, so it returns 1.
        float side = (endX - startX) * (pointY - startY) - (point.x - startX) * dy;
        return (side > 0.0F) ? 1 : ((side < 0.0F) ? -1 : 0);
    }

    public static PointF projection(PointF v, PointF onto) {
        // Scales 'onto' by dot(v, onto)/|onto|^2; a zero 'onto' divides by zero.
        return mul2x1(onto, dot(v, onto) / dot(onto, onto));
    }

    public static float radian2(PointF from, PointF to) {
        return (float)Math.atan2(to.y - from.y, to.x - from.x);
    }

    public static float radian_between_vec(PointF v1, PointF v2) {
        // Unsigned angle in [0, pi]; the direction of rotation is lost.
        return (float)Math.acos(dot(normalize(v1), normalize(v2)));
    }

    public static float radian_between_vec_positive(PointF v1, PointF v2) {
        float angle1 = (float)Math.atan2(v1.y, v1.x);
        // The atan2 difference can be negative, so 2pi is added to keep the result non-negative.
        // v1 = (0,1) and v2 = (1,0) give -pi/2, which becomes 3pi/2.
        float diff = (float)Math.atan2(v2.y, v2.x) - angle1;
        float result = diff;
        if (diff < 0.0F)
            result = (float)(diff + 6.283185307179586D);
        return result;
    }

    public static PointF rotate_point(PointF point, PointF center, float radian) {
        double dx = (point.x - center.x);
        double cos = Math.cos(radian);
        double dy = (point.y - center.y);
        double sin = Math.sin(radian);
        // Standard rotation of the offset from center; rotating (1,0) about the origin by pi/2
        // gives (0,1).
        return new PointF((float)(center.x + (dx * cos - dy * sin)), (float)(center.y + (dx * sin + dy * cos)));
    }

    public static PointF rotate_vec(PointF v, float radian) {
        return new PointF((v.x * (float)Math.cos(radian) - v.y * (float)Math.sin(radian)), (v.x * (float)Math.sin(radian) + v.y * (float)Math.cos(radian)));
    }

    public static float range(float t, float start, float end) {
        return start + t * (end - start);
    }

    public static float[] simd_mul(float[] matrix, float[] vector) {
        // The matrix is n x n in column-major order, with n = vector.length and element (row, col)
        // at col*n + row. Matrix {1,2,3,4} with vector (1,1) gives (4,6).
        float[] result = new float[vector.length];
        for (int row = 0; row < vector.length; ++row) {
            for (int col = 0; col < vector.length; ++col)
                result[row] = result[row] + matrix[col * vector.length + row] * vector[col];
        }
        return result;
    }

    public static float[] simd_mul_matrix(float[] a, float[] b, int size) {
        // Computes a*b for size x size column-major matrices. The result has a.length entries, and
        // only the first size*size are written.
        float[] result = new float[a.length];
        int col = 0;
        while (col < size) {
            int row = 0;
            while (row < size) {
                float sum = 0.0F;
                int k = 0;
                while (k < size) {
                    sum += a[k * size + row] * b[col * size + k];
                    ++k;
                }
                result[col * size + row] = sum;
                ++row;
            }
            ++col;
        }
        return result;
    }

    public static double sinX(int degrees) {
        return Math.sin(degrees * Math.PI / 180.0D);
    }

    public static double sqrt(Point point) {
        double x = point.x;
        double y = point.y;
        // Euclidean length of the point taken as a vector from the origin.
        return Math.sqrt(x * x + y * y);
    }

    public static PointF sub2(PointF p1, PointF p2) {
        PointF pointF = new PointF();
        pointF.x = p1.x - p2.x;
        pointF.y = p1.y - p2.y;
        return pointF;
    }

    public static Point subtract(Point point1, Point point2) {
        return new Point(point1.x - point2.x, point1.y - point2.y);
    }

    public static double tanX(int degrees) {
        return Math.tan(degrees * Math.PI / 180.0D);
    }

    public MathUtil() {}
}
