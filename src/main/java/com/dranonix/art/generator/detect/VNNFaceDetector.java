/*
 * Finds face landmarks and face rectangles with the VNN library, using a single VNNHelper created
 * on demand. detect starts from face data already in srcOriginFaces and crops an enlarged region
 * around each face. It runs VNN on that crop and maps the points back to screen coordinates. When
 * VNN finds nothing, it converts the input's 106 points to 280 instead, and the result is a flat
 * float array normalized by screen size. detectFaceBoard runs VNN on a whole bitmap and returns
 * only rectangles. The public methods are synchronized because they share vnnHelper, and after
 * release detect returns null and detectFaceBoard an empty list.
 */
package com.dranonix.art.generator.detect;


import app.context.AppContext;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.duowan.vnnlib.VNN;
import com.duowan.vnnlib.VNNHelper;
import com.dranonix.art.generator.detect.landmark106.FaceUtils;
import com.dranonix.art.generator.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class VNNFaceDetector {

    private static final String TAG = "VNNFaceDetector";

    // output landmark order -> VNN landmark index
    private static final int[] idxArr = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
            30, 31, 32, 33, 34, 35, 36, 37,
            42, 43, 44, 45, 46,
            51, 52, 53, 54,
            58, 59, 60, 61, 62,
            66, 67, 69, 70, 71,
            73, 74, 75, 77, 78, 79, 81, 41, 40, 39, 38, 50, 49, 48, 47, 68, 72, 102, 76, 80, 103,
            55, 65,
            56, 64,
            57, 63,
            82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101,
            102, 103
    };

    /**
     * Created by init or on first detection, and set to null only by release. Every use happens
     * inside a synchronized method or a private method called from one.
     */
    private VNNHelper vnnHelper;

    /**
     * Once set it is never cleared, not even by init, so detection stays off for this instance.
     */
    private volatile boolean released = false;

    private void destroyVNNFaceDetector() {
        if (this.vnnHelper != null) {
            this.vnnHelper.destroyVNN(0);
            this.vnnHelper = null;
        }
    }

    /**
     * Grows the rect [x1,y1,x2,y2] at startIndex in place, clamping each edge to 0..1. Each side
     * moves out by width×0.055, the top by height×0.20625 (0.55×0.375) and the bottom by
     * height×0.0375. For example, (0.2,0.2,0.6,0.6) becomes about (0.178,0.1175,0.622,0.615).
     */
    private static void enlargeFaceRect(float[] landmarks106, int startIndex) {
        float width = landmarks106[startIndex + 2] - landmarks106[startIndex];
        float height = landmarks106[startIndex + 3] - landmarks106[startIndex + 1];
        float offsetY = height * 0.375f;
        float offsetX = width * 0.11f * 0.5f;
        float newX1 = Math.max(landmarks106[startIndex] - offsetX, 0);
        float newX2 = Math.min(landmarks106[startIndex + 2] + offsetX, 1);
        float newY1 = Math.max(landmarks106[startIndex + 1] - 0.55f * offsetY, 0);
        float newY2 = Math.min(landmarks106[startIndex + 3] + offsetY * 0.1f, 1);
        landmarks106[startIndex] = newX1;
        landmarks106[startIndex + 1] = newY1;
        landmarks106[startIndex + 2] = newX2;
        landmarks106[startIndex + 3] = newY2;
    }

    /**
     * Returns null below 104 points. Slots 0-105 hold the points reordered through idxArr. VNN
     * points from 104 onward follow from slot 106, each shifted by two slots, and the last four
     * floats are the enlarged face rect. With exactly 104 points the array holds 216 floats: 212
     * landmark values, then the rect at 212-215.
     */
    private static float[] resolveFaceData(VNN.VNN_FaceFrameData faceFrameData) {
        if (faceFrameData.faceLandmarksNum < 104) {
            return null;
        }
        int faceSize = faceFrameData.faceLandmarksNum;
        float[] faceLandmarks106 = new float[2 * faceSize + 8];
        for (int i = 0; i < 106; i++) {
            int idx = idxArr[i];
            faceLandmarks106[2 * i] = faceFrameData.faceLandmarks[2 * idx];
            faceLandmarks106[2 * i + 1] = faceFrameData.faceLandmarks[2 * idx + 1];
        }
        if (faceFrameData.faceLandmarksNum > 104) {
            for (int i = 104; i < faceFrameData.faceLandmarksNum; i++) {
                faceLandmarks106[2 * i + 4] = faceFrameData.faceLandmarks[2 * i];
                faceLandmarks106[2 * i + 1 + 4] = faceFrameData.faceLandmarks[2 * i + 1];
            }
        }
        faceLandmarks106[2 * faceSize + 4] = faceFrameData.faceRect[0];
        faceLandmarks106[2 * faceSize + 1 + 4] = faceFrameData.faceRect[1];
        faceLandmarks106[2 * faceSize + 2 + 4] = faceFrameData.faceRect[2];
        faceLandmarks106[2 * faceSize + 3 + 4] = faceFrameData.faceRect[3];
        enlargeFaceRect(faceLandmarks106, 2 * faceSize + 4);
        return faceLandmarks106;
    }

    /**
     * VNN人脸关键点检测(扩大人脸矩形范围)
     *
     * @param bitmap 原图
     */
    private float[] vnnFaceLandmarkDetection(Bitmap bitmap, boolean needDispose) {
        try {
            VNN.VNN_Image inputImage = new VNN.VNN_Image();
            inputImage.width = bitmap.getWidth();
            inputImage.height = bitmap.getHeight();
            // The pixels are copied into a byte array here, and the bitmap is not read again after
            // this line.
            inputImage.data = BitmapUtils.toPixelBytes(bitmap);
            inputImage.ori_fmt = 0;
            inputImage.pix_fmt = 6;
            inputImage.mode_fmt = 1;
            if (vnnHelper == null) {
                vnnHelper = new VNNHelper(AppContext.context);
                vnnHelper.createModels(0);
            }
            // apply stores its results in vnnHelper.faceDetectionFrameData rather than returning
            // them, so they are read straight away while detect still holds the instance lock.
            vnnHelper.apply(0, inputImage, null);
            VNN.VNN_FaceFrameDataArr faceDetectionFrameDataArr = vnnHelper.faceDetectionFrameData;

            if (needDispose) {
                BitmapUtils.recycleBitmap(bitmap);
            }
            if (faceDetectionFrameDataArr.facesNum == 0) {
                return null;
            }
            // first detect face
            VNN.VNN_FaceFrameData faceFrameData = faceDetectionFrameDataArr.facesArr[0];
            return resolveFaceData(faceFrameData);
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 关键点检测
     *
     * @param source         the picture, screenWidth x screenHeight
     * @param screenWidth    屏幕宽度
     * @param screenHeight   屏幕高度
     * @param srcOriginFaces 人脸信息
     */
    public synchronized float[] detect(Bitmap source, int screenWidth, int screenHeight, float[] srcOriginFaces) {
        if (released) return null;
        try {
            // srcOriginFaces[0] holds the face count. A null or empty input, or a count of zero or
            // less, returns null before any work.
            if (null == srcOriginFaces || srcOriginFaces.length <= 0 || srcOriginFaces[0] <= 0) {
                return null;
            }
            final int faceNum = (int) srcOriginFaces[0];
            // zip[0] holds the face count, followed by 560 values per face
            float[] zip = new float[faceNum * 280 * 2 + 1];
            zip[0] = 0;
            RectF[] faceRects = LandmarkUtil.extractMultiFaceRects(srcOriginFaces);
            for (int i = 0; i < faceNum; ++i) {
                // Faces beyond the rects LandmarkUtil extracted are skipped. Their slots stay
                // zero, and zip[0] counts only the faces that were filled.
                if (i >= faceRects.length) break;
                float[] faceInfo = new float[212];
                // 0-105 是 未拉伸人脸矩形框的fine landmark的坐标
                LandmarkUtil.extractSingleFacePoints(srcOriginFaces, i, faceInfo, null);

                //拉伸人脸矩形框
                RectF faceRect = faceRects[i];
                // The crop box is in screen pixels: 25% of the face width is added on each side,
                // 80% of the height above and 25% below. For example, rect (0.4,0.4,0.6,0.6) on a
                // 1000×1000 screen gives x=350, y=240, right=650 and bottom=650, so the crop is
                // 300×410.
                float left = faceRect.left - faceRect.width() * 0.25f;
                float top = faceRect.top - faceRect.height() * 0.8f;
                int right = (int) ((faceRect.right + faceRect.width() * 0.25f) * screenWidth);
                int bottom = (int) ((faceRect.bottom + faceRect.height() * 0.25f) * screenHeight);
                int a = (int) (left * screenWidth);
                int b = (int) (top * screenHeight);

                // The box is clamped to the screen. The Math.max with x+1 keeps the width at least
                // one pixel unless x already equals screenWidth, and the height works the same
                // way.
                int x = Math.min(screenWidth, Math.max(0, a));
                int y = Math.min(screenHeight, Math.max(0, b));
                int faceWidth = Math.min(screenWidth, Math.max(x + 1, right)) - x;
                int faceHeight = Math.min(screenHeight, Math.max(y + 1, bottom)) - y;

                Bitmap sourceBitmap = BitmapUtils.crop(source, x, y, faceWidth, faceHeight, false);
                // 基于拉伸人脸矩形框做landmark检测
                float[] faceLandmark238Arr = vnnFaceLandmarkDetection(sourceBitmap, true);
                if (faceLandmark238Arr != null) {
                    // 将拉伸人脸矩形框上的fineLandmarks 转换到未拉伸人脸矩形框上
                    for (int j = 0; j < faceLandmark238Arr.length; j += 2) {
                        faceLandmark238Arr[j] *= faceWidth;
                        faceLandmark238Arr[j + 1] *= faceHeight;
                        faceLandmark238Arr[j] += x;
                        faceLandmark238Arr[j + 1] += y;
                    }
                } else {
                    //兜底，用未拉伸人脸矩形框做landmark检测
                    faceLandmark238Arr = new float[280 * 2];
                    LandmarkUtil.normalizeLandmarks(faceInfo, screenWidth, screenHeight);
                    FaceUtils.convert106to280(faceInfo, faceLandmark238Arr);
                }
                // Exactly 560 floats (280 points) are copied per face, starting at offset 560·i+1.
                // The source must hold at least that many, or arraycopy throws and the catch makes
                // detect return null.
                System.arraycopy(faceLandmark238Arr, 0, zip, 560 * i + 1, 560);
                zip[0]++;
            }

            // Converts screen pixels into 0..1 fractions: odd indices are x values divided by
            // screenWidth, and even indices from 2 are y values divided by screenHeight. zip has
            // faceNum×560+1 entries, so i runs up to faceNum×280, the last index touched is
            // faceNum×560, and the count in zip[0] is never divided.
            int numberOfPoints = zip.length / 2;
            for (int i = 1; i <= numberOfPoints; i++) {
                zip[2 * i] /= screenHeight;
                zip[2 * i - 1] /= screenWidth;
            }

            return zip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns each face rect exactly as VNN reports it, without enlargement. The list is never
     * null: it comes back empty after release, when no faces are found, or when an Exception is
     * thrown.
     */
    public synchronized List<RectF> detectFaceBoard(Bitmap bitmap, boolean needDispose) {
        List<RectF> list = new ArrayList<>();
        if (released) return list;
        try {
            VNN.VNN_Image inputImage = new VNN.VNN_Image();
            inputImage.width = bitmap.getWidth();
            inputImage.height = bitmap.getHeight();
            inputImage.data = BitmapUtils.toPixelBytes(bitmap);
            inputImage.ori_fmt = 0;
            inputImage.pix_fmt = 6;
            inputImage.mode_fmt = 1;
            if (vnnHelper == null) {
                vnnHelper = new VNNHelper(AppContext.context);
                vnnHelper.createModels(0);
            }
            vnnHelper.apply(0, inputImage, null);
            VNN.VNN_FaceFrameDataArr faceDetectionFrameDataArr = vnnHelper.faceDetectionFrameData;
            // The bitmap is recycled only after apply has consumed the pixel copy.
            if (needDispose) {
                BitmapUtils.recycleBitmap(bitmap);
            }
            if (faceDetectionFrameDataArr == null || faceDetectionFrameDataArr.facesNum <= 0 || faceDetectionFrameDataArr.facesArr == null) {
                return list;
            }
            // all detect face
            for (VNN.VNN_FaceFrameData faceFrameData : faceDetectionFrameDataArr.facesArr) {
                // Null entries are skipped, so the list can hold fewer rects than the array has
                // entries.
                if (faceFrameData == null || faceFrameData.faceRect == null) {
                    continue;
                }
                list.add(new RectF(faceFrameData.faceRect[0], faceFrameData.faceRect[1], faceFrameData.faceRect[2], faceFrameData.faceRect[3]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Creates the helper and its models right away. Without this call, the detection methods
     * create them on first use.
     */
    public synchronized void init() {
        this.vnnHelper = new VNNHelper(AppContext.context);
        this.vnnHelper.createModels(0);
    }

    /**
     * The flag check turns later calls into no-ops. destroyVNNFaceDetector calls destroyVNN and
     * sets the helper to null.
     */
    public synchronized void release() {
        if (released) return;
        released = true;
        destroyVNNFaceDetector();
    }
}
