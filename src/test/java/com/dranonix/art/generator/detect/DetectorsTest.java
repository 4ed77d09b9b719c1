package com.dranonix.art.generator.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranonix.art.generator.detect.body.multi.PosenetMulti4j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fn.Device;

/** The face and pose detectors on a picture drawn here, through the stand-ins of their engines. */
@RunWith(RobolectricTestRunner.class)
public class DetectorsTest {

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 180, 150));
        canvas.drawOval(50, 40, 150, 160, paint);
        return bitmap;
    }

    @Test
    public void faceLandmarksFallBackToTheGivenPointsWhenTheFaceSdkFindsNone() {
        Bitmap bitmap = picture(200, 200);
        // one face: rect x1,y1,x2,y2 (its widened crop is the whole picture), then 106 points along
        // its diagonal, all 0..1 of the picture
        float[] faceInfo = new float[1 + 216];
        faceInfo[0] = 1;
        faceInfo[1] = 0.1f;
        faceInfo[2] = 0.1f;
        faceInfo[3] = 0.9f;
        faceInfo[4] = 0.9f;
        for (int i = 0; i < 106; i++) {
            faceInfo[5 + 2 * i] = 0.1f + 0.8f * i / 105;
            faceInfo[6 + 2 * i] = 0.1f + 0.8f * i / 105;
        }
        VNNFaceDetector detector = new VNNFaceDetector();

        // the VNN stand-in runs no model: no face board, and landmarks come from the given points
        assertTrue(detector.detectFaceBoard(bitmap, false).isEmpty());
        float[] result = detector.detect(bitmap, 200, 200, faceInfo);

        assertEquals(1 + 560, result.length);
        assertEquals(1f, result[0], 0f);
        for (int i = 0; i < 280; i++) {
            int from = i % 106;
            assertEquals(faceInfo[5 + 2 * from], result[1 + 2 * i], 1e-5f);
            assertEquals(faceInfo[6 + 2 * from], result[2 + 2 * i], 1e-5f);
        }
        detector.release();
        assertEquals(null, detector.detect(bitmap, 200, 200, faceInfo));
    }

    @Test
    public void poseDetectionHasNoModelToRunAndFallsBackToTheCpu() {
        // the model file is one of the app's hidden assets: its reader's stand-in answers none
        PosenetMulti4j posenet = new PosenetMulti4j(RuntimeEnvironment.getApplication(), "sp1.dat", Device.GPU);

        assertThrows(NullPointerException.class, () -> posenet.estimateMultiPose(picture(300, 200)));
        assertEquals(Device.CPU, posenet.getDevice());
    }
}
