package com.duowan.vnnlib;

/**
 * Stand-in for the VNN face SDK's data types (native SDK, not served here): the image handed to
 * a detector and the face data it fills in.
 */
public class VNN {
    public static class VNN_Image {
        public int width;
        public int height;
        public byte[] data;
        public long ori_fmt;
        public int pix_fmt;
        public int mode_fmt;
    }

    public static class VNN_FaceFrameData {
        public int faceLandmarksNum;
        public float[] faceLandmarks;
        public float[] faceRect;
    }

    public static class VNN_FaceFrameDataArr {
        public int facesNum;
        public VNN_FaceFrameData[] facesArr = new VNN_FaceFrameData[0];
    }
}
