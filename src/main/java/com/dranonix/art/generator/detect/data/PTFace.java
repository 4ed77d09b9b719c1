/*
 * Holds one detected face: landmark coordinates, an optional 4-float face rectangle and per-point
 * confidences, tagged with a detector type that fixes the point count (106, 240 or 280). Faces go
 * to and from a SerializableMap under the keys type, landmarks, faceRect and confidences.
 * toFaceVNN280 uses FaceUtils to rebuild any type in the 280-point layout, and convertByRect uses
 * LandmarkUtil to remap the landmarks in place.
 */
package com.dranonix.art.generator.detect.data;

import android.graphics.RectF;

import com.dranonix.art.generator.detect.LandmarkUtil;
import com.dranonix.art.generator.detect.landmark106.FaceUtils;

import java.util.Arrays;

/**
 * 单个人脸信息
 *
 */
public class PTFace {

    /**
     * Detector type codes; getPointCount maps each one to its landmark count, and any other value
     * counts as 106 points.
     */
    public static final int DETECT_TYPE_ST106 = 1;
    public static final int DETECT_TYPE_ST240 = 2;
    public static final int DETECT_TYPE_VNN280 = 3;
    //人脸基本信息
    public final int         type;
    /**
     * Holds 2 * pointCount floats as x,y pairs, the layout PTFaceArr's faceInfo scaling relies on.
     */
    public final float[]     landmarks;
    public final float[]     faceRect;
    public final float[]     confidences;
    public final int         pointCount;

    /**
     * The length checks are Java asserts, so they run only when assertions are enabled. The arrays
     * are stored as given, not copied, so later in-place edits are seen by the caller too.
     */
    public PTFace(int type, float[] landmarks, float[] faceRect, float[] confidences) {
        int pointCount = getPointCount(type);
        if (landmarks != null) {
            assert  landmarks.length == 2 *pointCount;
        }
        if (confidences != null) {
            assert  confidences.length == pointCount;
        }
        if (faceRect != null) {
            assert faceRect.length == 4;
        }
        this.type = type;
        this.landmarks = landmarks;
        this.faceRect = faceRect;
        this.confidences = confidences;
        this.pointCount = pointCount;
    }

    public static PTFace createFromSerializableMap(SerializableMap serializableMap) {
        // A map without a type is read as a 106-point face.
        int type = serializableMap.getInt("type", DETECT_TYPE_ST106);
        float[] landmarks = serializableMap.getFloatArray("landmarks");
        float[] faceRect = serializableMap.getFloatArray("faceRect");
        float[] confidences = serializableMap .getFloatArray("confidences");
        return new PTFace(type, landmarks, faceRect, confidences);
    }

    private static int getPointCount(int type) {
        switch (type) {
            case DETECT_TYPE_ST240:
                return 240;
            case DETECT_TYPE_VNN280:
                return 280;
            case DETECT_TYPE_ST106:
            default:
                return 106;
        }
    }

    /**
     * Builds a new 280-point face with arrays of its own, leaving this face unchanged. Confidences
     * start at 1.0 and only the source's own count is copied over: from a 106-point face, indices
     * 0..105 take its values and 106..279 stay 1.0. An unknown type leaves every point at zero.
     */
    public PTFace toFaceVNN280(){
        final int pointCount = 280;
        float[] points = new float[2 * pointCount];
        float[] confidences = new float[pointCount];
        Arrays.fill(confidences, 1.0f);
        switch (type) {
            case DETECT_TYPE_VNN280: {
                points = this.landmarks.clone();
                confidences = this.confidences.clone();
                break;
            }
            case DETECT_TYPE_ST106: {
                FaceUtils.convert106to280(this.landmarks, points);
                System.arraycopy(this.confidences,  0, confidences, 0, this.confidences.length);
                break;
            }
            case DETECT_TYPE_ST240: {
                FaceUtils.convert240to280(this.landmarks, points);
                System.arraycopy(this.confidences,  0, confidences, 0, this.confidences.length);
                break;
            }
            default:
        }
        return new PTFace(DETECT_TYPE_VNN280, points, this.faceRect.clone(), confidences);
    }

    public SerializableMap toSerializableMap() {
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.putInt("type", type);
        serializableMap.putFloatArray("landmarks", landmarks);
        serializableMap.putFloatArray("faceRect", faceRect);
        serializableMap.putFloatArray("confidences", confidences);
        return serializableMap;
    }

    /**
     * Rewrites the shared landmarks array in place; faceRect and confidences are left as they are.
     */
    public void convertByRect(RectF rectF) {
        LandmarkUtil.convertPointsByRect(landmarks, rectF);
    }

}
