/*
 * Groups several PTFace objects with a separate faceCount and flattens them into a faceInfo float
 * array: the count, then 216 floats per face (a 4-float rect followed by 212 landmark floats, the
 * 106-point size). Methods build this layout from a faceInfo array or a SerializableMap, copy or
 * truncate faces, convert every face to 280 points, and export it raw, scaled by width and height,
 * or mapped to a flipped [-1,1] range. The isTemp flag survives only the SerializableMap round
 * trip; the other factories leave it at its default.
 */
package com.dranonix.art.generator.detect.data;

import android.graphics.RectF;

import com.dranonix.art.generator.utils.ArrayConverter;

import java.util.Arrays;

/**
 * 多人脸信息
 *
 */
public class PTFaceArr {

    /**
     * Defaults to true, so faces from limitTo, convertToFaceVNN280, createByFaceInfo and the
     * constructor are marked temporary.
     */
    public boolean                            isTemp = true;
    /**
     * The constructor does not check this against faces.length; some methods loop over faceCount
     * and others over faces.length.
     */
    public final int                          faceCount;
    public final PTFace[]                     faces;

    public PTFaceArr(int faceCount, PTFace[] faces) {
        this.faceCount = faceCount;
        this.faces = faces;
    }

    public static PTFaceArr empty() {
        return new PTFaceArr(0, new PTFace[0]);
    }

    /**
     * Keeps the first faces in order: with 3 faces and maxFaceCount 1, only faces[0] remains, in a
     * new array.
     */
    public static PTFaceArr limitTo(PTFaceArr faceArr, int maxFaceCount) {
        int faceCount = Math.min(faceArr.faceCount, maxFaceCount);
        PTFace[] faces = Arrays.copyOf(faceArr.faces, faceCount);
        return new PTFaceArr(faceCount, faces);
    }

    public static PTFaceArr createFromSerializableMap(SerializableMap serializableMap) {
        // The count is read separately from the faces array, and defaults to 0 when absent.
        int faceCount = serializableMap.getInt("faceCount", 0);
        SerializableMap[] faceMaps = serializableMap.getSerializableMapArray("faces");
        PTFace[] face;
        if (faceMaps == null) {
            face = new PTFace[0];
        } else {
            face = new PTFace[faceMaps.length];
            for (int i = 0; i < faceMaps.length; i++) {
                face[i] = parseFace(faceMaps[i]);
            }
        }
        boolean isTemp = serializableMap.getBoolean("isTemp");
        PTFaceArr faceArr = new PTFaceArr(faceCount, face);
        faceArr.isTemp = isTemp;
        return faceArr;
    }

    /**
     * Returns a new set whose faces are all 280-point copies; isTemp resets to its default.
     */
    public static PTFaceArr convertToFaceVNN280(PTFaceArr faceArr){
        int faceCount = faceArr.faceCount;
        PTFace[] faces = new PTFace[faceCount];
        for (int i = 0; i < faceCount; i++) {
            faces[i] = faceArr.faces[i].toFaceVNN280();
        }
        return new PTFaceArr(faceCount, faces);
    }

    /**  使用faceInfo数组初始化*/
    public static PTFaceArr createByFaceInfo(float[] faceInfo) {
        // One count slot plus 216 floats per face: two faces give 1 + 2 * 216 = 433 floats, and
        // 433 % 216 == 1.
        assert faceInfo.length % 216 == 1;
        int faceCount = (int)faceInfo[0];
        PTFace[] faces = new PTFace[faceCount];
        for (int j = 0; j < faceCount; j++) {
            float[] landmark = new float[212];
            float[] faceRect = new float[4];
            float[] confidences = new float[106];
            // Face j's rect sits at 216j+1..216j+4 and its landmarks start just after; for j = 1
            // that is rect 217..220 and landmarks 221..432.
            System.arraycopy(faceInfo, 216 * j + 5, landmark, 0, 212);
            System.arraycopy(faceInfo, 216 * j + 1, faceRect, 0, 4);
            // faceInfo carries no confidences, so each point is given 1.0.
            Arrays.fill(confidences, 1.0f);
            faces[j] = new PTFace(PTFace.DETECT_TYPE_ST106, landmark, faceRect, confidences);

        }
        return new PTFaceArr(faceCount, faces);
    }

    /**  按矩形转换所有人脸的landmark*/
    public void convertByRect(RectF rectF) {
        if (faceCount <= 0) {
            return;
        }
        for (PTFace face : faces) {
            face.convertByRect(rectF);
        }
    }

    /**
     * Copies face index into caller buffers, which need room for 212 landmark floats and 4 rect
     * floats; passing null skips that buffer. Returns false without touching either buffer when
     * index is out of range.
     */
    public boolean extractSingleFacePoints(int index, float[] faceLandmarkPointBuff, float[] faceRectBuff){
        if (index < 0 || index >= faceCount) {
            return false;
        }
        PTFace ptFace = faces[index];
        if (faceRectBuff != null) {
            System.arraycopy(ptFace.faceRect, 0, faceRectBuff, 0, 4);
        }
        if (faceLandmarkPointBuff !=  null) {
            System.arraycopy(ptFace.landmarks, 0, faceLandmarkPointBuff, 0, 212);
        }
        return true;
    }


    /**  返回按宽高缩放后的faceInfo数组*/
    public float[] getFaceInfo(float w, float h) {
        float[] faceInfo = getFaceInfo();
        // Starts at 1 to skip the count. The rect's 4 floats keep the landmark pairs aligned, so
        // every odd index is an x scaled by w and every even index a y scaled by h. With no faces
        // the array has length 1 and nothing is scaled.
        for (int i = 1; i < faceInfo.length - 1; i += 2) {
            faceInfo[i] *= w;
            faceInfo[i + 1] *= h;
        }
        return faceInfo;
    }

    /**  获取老式faceInfo*/
    public float[] getOldFaceInfo() {
        float[] faceInfo =  getFaceInfo();
        for (int i = 1; i < faceInfo.length - 1; i += 2) {
            // Maps [0,1] to [-1,1] and flips y: x = 0.25 becomes -0.5, and y = 0.25 becomes 2 *
            // 0.75 - 1 = 0.5.
            faceInfo[i] = 2 * faceInfo[i] - 1;
            faceInfo[i + 1] = 2 * (1 - faceInfo[i + 1]) - 1;
        }
        return faceInfo;
    }

    /** faceInfo数组: 人脸数, 然后每个人脸的rect(4)和landmarks(212)*/
    public float[] getFaceInfo() {
        // Returns a fresh array on each call, so the two scaling methods can modify it freely.
        int buffSize = 1 + 216 * faceCount;
        float[] buffer = new float[buffSize];
        buffer[0] = faceCount;
        for (int i = 0; i < faces.length; i++) {
            PTFace ptFace = faces[i];
            System.arraycopy(ptFace.faceRect, 0, buffer, 1 + i * 216, 4);
            System.arraycopy(ptFace.landmarks, 0, buffer, 1 + i * 216 + 4, 212);
        }
        return buffer;
    }

    public SerializableMap toSerializableMap() {
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.putInt("faceCount", faceCount);
        // ArrayConverter turns each face into its own map through serializeFace.
        serializableMap.putSerializableMapArray(
                "faces", ArrayConverter.convert(faces, SerializableMap.class, PTFaceArr::serializeFace));
        serializableMap.put("isTemp", isTemp);
        return serializableMap;
    }

    private static SerializableMap serializeFace(PTFace ptFace) {
        return ptFace.toSerializableMap();
    }

    private static PTFace parseFace(SerializableMap serializableMap) {
        return PTFace.createFromSerializableMap(serializableMap);
    }


}
