package com.duowan.vnnlib;

import android.content.Context;

/**
 * Stand-in for the VNN face SDK's helper (a native face detector, not served here): it runs no
 * model, so every image it is given yields "no face found".
 */
public class VNNHelper {
    public VNN.VNN_FaceFrameDataArr faceDetectionFrameData = new VNN.VNN_FaceFrameDataArr();
    public VNNHelper(Context context) {
    }

    public void createModels(int modelType) {
    }

    /** Detects the faces of image into faceDetectionFrameData: none. */
    public void apply(int modelType, VNN.VNN_Image image, Object extra) {
        faceDetectionFrameData = new VNN.VNN_FaceFrameDataArr();
    }

    public void destroyVNN(int modelType) {
    }
}
