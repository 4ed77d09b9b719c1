/*
 * Wraps one lazily created VNNHelper behind a process-wide singleton to detect faces in raw frame
 * bytes. detectFace creates the models on first use, runs them on the frame and converts the
 * helper's face data into a PTFaceArr. detectFace and destroyDetectors share the instance lock, so
 * release waits for any detection in progress. Once released, the detector cannot be used again:
 * released is never reset, and every later detectFace returns null.
 */
package com.dranonix.art.generator.detect;


import app.context.AppContext;
import com.duowan.vnnlib.VNN;
import com.duowan.vnnlib.VNNHelper;
import com.dranonix.art.generator.detect.data.PTFaceArr;

public class FaceDetector {
    private static final String TAG = "FaceDetector";
    private volatile boolean released = false;
    private VNNHelper vnnHelper;

    private FaceDetector() { }

    public synchronized void init() {}

    private synchronized void destroyDetectors() {
        if (vnnHelper != null) {
            vnnHelper.destroyVNN(0);
            vnnHelper = null;
        }
    }

    public synchronized PTFaceArr detectFace(byte[] data, int width, int height) {
        if (released) {
            return null;
        }

        try {
            if (vnnHelper == null) {
                vnnHelper = new VNNHelper(AppContext.context);
                vnnHelper.createModels(0);
            }

            VNN.VNN_Image image = new VNN.VNN_Image();
            image.width = width;
            image.height = height;
            image.data = data;
            image.ori_fmt = 0L;
            image.pix_fmt = 6;
            image.mode_fmt = 1;
            // Any exception from creating the models or applying them is logged and turns into a
            // null result.
            vnnHelper.apply(0, image, null);
            PTFaceArr arr = VNNUtils.vnnArr2FaceArr(vnnHelper.faceDetectionFrameData);
            if (arr != null) {
                arr.isTemp = false;
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        destroyDetectors();
    }


    public static FaceDetector getInstance() {
        return Singleton.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe.
     */
    public static class Singleton {
        private static final FaceDetector instance = new FaceDetector();

        private Singleton() { }

    }

}
