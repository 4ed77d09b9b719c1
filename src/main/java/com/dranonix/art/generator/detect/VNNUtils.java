package com.dranonix.art.generator.detect;

import com.dranonix.art.generator.detect.data.PTFace;
import com.dranonix.art.generator.detect.data.PTFaceArr;
import com.duowan.vnnlib.VNN;

/** Turns the face SDK's detection result into the app's face list. */
public final class VNNUtils {

    private VNNUtils() {
    }

    /** One VNN280 face per detected face (landmarks and rectangle as the SDK gives them); null for no result. */
    public static PTFaceArr vnnArr2FaceArr(VNN.VNN_FaceFrameDataArr frameData) {
        if (frameData == null) return null;
        int count = Math.min(frameData.facesNum, frameData.facesArr.length);
        if (count <= 0) return PTFaceArr.empty();
        PTFace[] faces = new PTFace[count];
        for (int i = 0; i < count; i++) {
            VNN.VNN_FaceFrameData face = frameData.facesArr[i];
            faces[i] = new PTFace(PTFace.DETECT_TYPE_VNN280, face.faceLandmarks, face.faceRect, null);
        }
        return new PTFaceArr(count, faces);
    }
}
