/*
 * Holds one shared MoveNet4j in static state and turns its keypoints into flat float arrays.
 * initGPU or initCPU must run before either detect method, because both dereference moveNet4j
 * directly. The init methods do nothing once an instance exists, so switching device needs
 * release() first. detect(Bitmap) scales the image to fit the 192 square, runs the Bitmap
 * overload, and maps points back to source pixels together with a shoulder midpoint.
 * detect(ByteBuffer, …) converts RGBA bytes to float input, runs the FloatBuffer overload, and
 * moves low-confidence hips and ankles. Both methods overwrite the static width and height.
 */
package com.dranonix.art.generator.detect.body.single;

import android.content.Context;
import android.graphics.Bitmap;

import com.dranonix.art.generator.detect.body.single.MoveNet4j.BodyPart;
import com.dranonix.art.generator.detect.body.single.MoveNet4j.KeyPoint;
import com.dranonix.art.generator.detect.body.single.MoveNet4j.Person;
import com.dranonix.art.generator.detect.body.single.MoveNet4j.Position;
import com.dranonix.art.generator.utils.BitmapUtils;
import perf.DevicePerformance;

import com.dranonix.art.generator.detect.body.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class MoveNetUtil {
    private static final String TAG = "MoveNetUtil";

    public static MoveNet4j moveNet4j;
    public static String modelPath = "model/tf/36999883aea7aae3.dat";
    /**
     * Each detect call overwrites these with the size of the image it last received.
     */
    public static int width, height;       // 图像的宽高
    public static boolean debug = false;
    public static final String ERROR_KEY_MESSAGE = "TfLiteGpuDelegate Invoke";

    private static void init(Context context, Device device) {
        try {
            if(moveNet4j != null) {
                moveNet4j.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so a replacement is created even if closing the old instance
            // throws. Devices at performance tier 2 or below are forced to CPU whatever device was
            // asked for.
            moveNet4j = new MoveNet4j(context, modelPath, !isSupportGPU() ? Device.CPU : device);
        }
    }

    public static void initGPU(Context context) {
        if (moveNet4j == null) {
            init(context, Device.GPU);
        }
    }
    public static void initCPU(Context context) {
        if (moveNet4j == null) {
            init(context, Device.CPU);
        }
    }

    /**
     * Reads 4 bytes per pixel as R, G, B and an ignored fourth byte. It uses absolute get(index),
     * so the buffer position does not matter after position(0).
     */
    private static FloatBuffer initInputArray(ByteBuffer original, int w, int h) {
        float[] normalizedRgb = new float[w * h * 3];
        int pixel = 0;
        original.position(0);
        // The pixel count comes from the backing array length / 4, and indices at or past w*h are
        // skipped. Extra bytes are therefore ignored, while a shorter buffer leaves zeros at the
        // tail.
        for (int index = 0; index < original.array().length / 4; index++) {
            if (index >= w * h) {
                continue;
            }
            int r = original.get(index * 4) & 0xFF;
            int g = original.get(index * 4 + 1) & 0xFF;
            int b = original.get(index * 4 + 2) & 0xFF;

            normalizedRgb[pixel++] = (r - 0.0f) / 1.0f;
            normalizedRgb[pixel++] = (g - 0.0f) / 1.0f;
            normalizedRgb[pixel++] = (b - 0.0f) / 1.0f;
        }

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * w * h * 3);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuffer.asFloatBuffer();
        buffer.position(0);
        buffer.put(normalizedRgb);
        buffer.rewind();
        return buffer;
    }

    /**
     * Fits the image inside the square while keeping its aspect ratio. For example, 1920×1080
     * gives 192/1920 = 0.1 < 192/1080 ≈ 0.178, so newW = 192 and newH = 192 × 1080 / 1920 = 108,
     * and MoveNet4j pads it vertically.
     */
    public static float[] detect(Bitmap source) {


        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        width = bitmapWidth;
        height = bitmapHeight;
        // Scale to fit inside the model input while keeping the aspect ratio
        int newW, newH;
        if ((float) MoveNet4j.INPUT_WIDTH / (float) bitmapWidth
                < (float) MoveNet4j.INPUT_HEIGHT / (float) bitmapHeight) {
            newW = MoveNet4j.INPUT_WIDTH;
            newH = newW * bitmapHeight / bitmapWidth;
        } else {
            newH = MoveNet4j.INPUT_HEIGHT;
            newW = newH * bitmapWidth / bitmapHeight;
        }

        Bitmap bitmap = BitmapUtils.resizeBitmap(source, newW, newH, false);

        // The layout is [person count, x0, y0 … x16, y16, shoulder-mid x, shoulder-mid y], which
        // is 37 floats for one person.
        float[] faceMesh = new float[1 + (BodyPart.values().length + 1) * 2];
        List<Person> multiPose = moveNet4j.estimateMultiPose(bitmap);
        int index = 1;
        for (Person person : multiPose) {
            List<Float> scoreList = new ArrayList<>();

            List<KeyPoint> keyPoints = person.getKeyPoints();
            for (KeyPoint keyPoint : keyPoints) {
                scoreList.add(keyPoint.getScore());
                // Removes the centring padding and scales back to source pixels. In the 1920×1080
                // example, y = 96 maps to (96 − 42) × 1080 / 108 = 540.
                faceMesh[index++] = ((float)keyPoint.getPosition().getX() - (MoveNet4j.INPUT_WIDTH - newW) / 2f) * bitmapWidth / newW;
                faceMesh[index++] = ((float)keyPoint.getPosition().getY() - (MoveNet4j.INPUT_HEIGHT - newH) / 2f) * bitmapHeight / newH;
            }
            // 计算肩部平均值
            float x1 = (((float)person.getKeyPoints().get(5).getPosition().getX() - (MoveNet4j.INPUT_WIDTH - newW) / 2f) * bitmapWidth) / newW;
            float y1 = (((float)person.getKeyPoints().get(5).getPosition().getY() - (MoveNet4j.INPUT_HEIGHT - newH) / 2f) * bitmapHeight) / newH;
            float x2 = (((float)person.getKeyPoints().get(6).getPosition().getX() - (MoveNet4j.INPUT_WIDTH - newW) / 2f) * bitmapWidth) / newW;
            float y2 = (((float)person.getKeyPoints().get(6).getPosition().getY() - (MoveNet4j.INPUT_HEIGHT - newH) / 2f) * bitmapHeight) / newH;
            faceMesh[index++] = (x1 + x2) / 2f;
            faceMesh[index++] = (y1 + y2) / 2f;
        }
        // Is 1 when the interpreter ran, or 0 when it could not be created, in which case every
        // coordinate stays 0.
        faceMesh[0] = (float) multiPose.size();
        // Both the resized copy and the caller's source bitmap are recycled, so the caller must
        // not use source after this call.
        if (!bitmap.isRecycled()) bitmap.recycle();
        if (!source.isRecycled()) source.recycle();
        return faceMesh;
    }

    public static float[] detect(ByteBuffer byteBuffer, int mWidth, int mHeight) {
        // The array holds 35 floats with no shoulder midpoint. When no person survives the
        // shoulder check it is returned all zeros, with count 0.
        float[] faceMesh = new float[1 + BodyPart.values().length * 2];
        width = mWidth;
        height = mHeight;
        List<Person> multiPose = moveNet4j.estimateMultiPose(initInputArray(byteBuffer, mWidth, mHeight));
        if (multiPose.isEmpty()) return faceMesh;

        int index = 1;
        List<KeyPoint> keyPoints = multiPose.get(0).getKeyPoints();
        // KeyPoint 11 LEFT_HIP
        // KeyPoint 12 RIGHT_HIP
        // KeyPoint 15 LEFT_ANKLE
        // KeyPoint 16 RIGHT_ANKLE
        Position leftAnklePosition = keyPoints.get(15).getPosition();
        Position rightAnklePosition = keyPoints.get(16).getPosition();
        Position leftHipPosition = keyPoints.get(11).getPosition();
        Position rightHipPosition = keyPoints.get(12).getPosition();
        // A low-score ankle, or a pair of hips whose average score is below 0.05, is moved to y =
        // mHeight. For example, hip scores 0.02 and 0.06 average to 0.04, so both hips move. The
        // KeyPoint positions are changed in place before being copied out.
        if (keyPoints.get(15).getScore() < 0.05f) {
           leftAnklePosition.y = mHeight;
        }
        if (keyPoints.get(16).getScore() < 0.05f) {
            rightAnklePosition.y = mHeight;
        }
        if ((keyPoints.get(11).getScore() + keyPoints.get(12).getScore()) / 2 < 0.05f) {
            leftHipPosition.y = mHeight;
            rightHipPosition.y = mHeight;
        }
        for (KeyPoint keyPoint : keyPoints) {
            // Coordinates stay in the model's input space, scaled by INPUT_SIZE rather than mWidth
            // or mHeight. Callers therefore get sensible values only when the frame size matches
            // the model input.
            faceMesh[index++] = keyPoint.getPosition().getX();
            faceMesh[index++] = keyPoint.getPosition().getY();
        }
        faceMesh[0] = 1;
        return faceMesh;
    }

    private static boolean isSupportGPU() {
        // Tiers 3 and above count as GPU-capable, and init uses this to override a GPU request.
        return DevicePerformance.getTier() > 2;
    }
    /**
     * Closes and nulls the shared instance so a later initGPU or initCPU creates a fresh one.
     * Exceptions from close are printed and not rethrown.
     */
    public static void release() {
        if(moveNet4j != null) {
            try {
                moveNet4j.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
            moveNet4j = null;
        }
    }
}
