/*
 * Runs a TensorFlow Lite single-pose model. It builds an Interpreter on first use from model bytes
 * supplied by EncryptShaderUtil, feeds it a 192×192 RGB float tensor, and turns the first output
 * tensor into one Person with 17 keypoints in input-pixel coordinates. Both estimateMultiPose
 * overloads go through getInterpreter, which caches the interpreter and falls back from GPU to CPU
 * if creating it throws. The Bitmap overload centres the image in the square itself, while the
 * FloatBuffer overload takes input that is already prepared and drops the person when both
 * shoulders lie outside the square. close() releases the interpreter and delegate, and the next
 * estimate builds them again.
 */
package com.dranonix.art.generator.detect.body.single;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import com.dranonix.art.generator.detect.body.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;

/**
 * A light-weight Java class for running inferences of TensorFlow Lite MoveNet.
 */
public class MoveNet4j implements AutoCloseable {
    /**
     * These fields are mutable and not final, but INPUT_WIDTH and INPUT_HEIGHT copy INPUT_SIZE
     * once at class initialisation, so changing INPUT_SIZE later leaves them at 192.
     */
    public static int INPUT_SIZE = 192;
    public static int INPUT_WIDTH = INPUT_SIZE;
    public static int INPUT_HEIGHT = INPUT_SIZE;
    private static final String TAG = "MoveNet4j";

    private Context context;
    private String filename;
    private Device device;

    private Interpreter interpreter;
    /**
     * Only the Bitmap overload of estimateMultiPose updates this, with the wall-clock nanoseconds
     * of the last run call; it stays -1 until that overload has run once.
     */
    private long lastInferenceTimeNanos = -1;

    /**
     * Passed to setNumThreads whatever the device, so it also applies when a GPU or NNAPI delegate
     * is chosen.
     */
    private int NUM_LITE_THREADS = 4;
    private GpuDelegate gpuDelegate = null;

    /**
     * The declaration order must match the model's output rows: a keypoint's ordinal is its row
     * index, and MoveNetUtil reads shoulders, hips and ankles by position (5, 6, 11, 12, 15, 16).
     */
    public enum BodyPart {
        NOSE,
        LEFT_EYE,
        RIGHT_EYE,
        LEFT_EAR,
        RIGHT_EAR,
        LEFT_SHOULDER,
        RIGHT_SHOULDER,
        LEFT_ELBOW,
        RIGHT_ELBOW,
        LEFT_WRIST,
        RIGHT_WRIST,
        LEFT_HIP,
        RIGHT_HIP,
        LEFT_KNEE,
        RIGHT_KNEE,
        LEFT_ANKLE,
        RIGHT_ANKLE
    }

    public MoveNet4j(Context context, String filename, Device device) {
        this.context = context;
        this.filename = filename;
        this.device = device;
    }

    /**
     * A class represents a position of a keypoint.
     */
    public static class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /**
     * A key point is a part of person that we would like to locate.
     *
     * A key point is composed of an id and its location.
     */
    public static class KeyPoint {
        public BodyPart bodyPart = BodyPart.NOSE;
        public Position position = new Position(0, 0);
        public float score = 0.0f;

        public BodyPart getBodyPart() {
            return bodyPart;
        }

        public Position getPosition() {
            return position;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Person is a class contains a pose estimation results.
     */
    public static class Person {
        public List<KeyPoint> keyPoints;
        public float score = 0.0f;

        public List<KeyPoint> getKeyPoints() {
            return keyPoints;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Returns false only when both the left and the right shoulder lie outside the closed range
     * 0..INPUT_WIDTH by 0..INPUT_HEIGHT. One shoulder outside still counts as inside. The loop
     * returns early once both flags are set.
     */
    private boolean checkInsideShoulder(Person person) {
        boolean referToLeft = false;        // 左肩是否在重绘区域外
        boolean referToRight = false;       // 右肩是否在重绘区域外
        for (KeyPoint point : person.getKeyPoints()) {
            if (point.bodyPart == BodyPart.LEFT_SHOULDER) {
                Position position = point.position;
                if (position.x < 0 || position.x > INPUT_WIDTH
                    || position.y < 0 || position.y > INPUT_HEIGHT) {
                    referToLeft = true;
                }
            }
            if (point.bodyPart == BodyPart.RIGHT_SHOULDER) {
                Position position = point.position;
                if (position.x < 0 || (position.x > INPUT_WIDTH)
                    || position.y < 0 || (position.y > INPUT_HEIGHT)) {
                    referToRight = true;
                }
            }
            if (referToLeft && referToRight) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lazily creates and caches the interpreter, so every later call in an estimate returns the
     * same instance. A null result means creation failed on CPU or NNAPI, and both estimate
     * overloads then return an empty list.
     */
    private Interpreter getInterpreter() {
        if (interpreter != null) {
            return interpreter;
        }
        try {
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(NUM_LITE_THREADS);
            // GPU attaches a delegate, which is kept so that close() can release it. NNAPI sets a
            // flag, and CPU adds nothing beyond the thread count.
            if (device.equals(Device.GPU)) {
                gpuDelegate = new GpuDelegate();
                options.addDelegate(gpuDelegate);
            } else if (device.equals(Device.NNAPI)) {
                options.setUseNNAPI(true);
            }
            interpreter = new Interpreter(loadModelFile(filename, context), options);
        } catch (Throwable e) {
            Log.e(TAG, "getInterpreter: " + e.getMessage());
            // Fall back to the CPU when the GPU delegate cannot be used
            if (device.equals(Device.GPU)) {
                // The recursion ends after one retry because the device is now CPU. The switch is
                // permanent and visible through getDevice().
                device = Device.CPU;
                return getInterpreter();
            }
        }
        return interpreter;
    }

    /**
     * Centres the bitmap in the square input and pads the rest with zeros. For example, a 192×108
     * bitmap gives offset (192-108)/2 = 42, so rows 0–41 and 150–191 are black. A bitmap larger
     * than 192 gives a negative offset, and its edges are cropped.
     */
    private FloatBuffer initInputArray(Bitmap bitmap) {
        int offset = (INPUT_HEIGHT - bitmap.getHeight()) / 2;
        int offset2 = (INPUT_WIDTH - bitmap.getWidth()) / 2;

        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        final float[] normalizedRgb = new float[INPUT_WIDTH * INPUT_HEIGHT * 3];
        int pixel = 0;
        for (int i = 0; i < INPUT_HEIGHT; i++) {
            for (int j = 0; j < INPUT_WIDTH; j++) {
                int x = j - offset2;
                int y = i - offset;
                if (x < 0 || x >= bitmap.getWidth() || y < 0 || y >= bitmap.getHeight()) {
                    normalizedRgb[pixel++] = 0f;
                    normalizedRgb[pixel++] = 0f;
                    normalizedRgb[pixel++] = 0f;
                    continue;
                }
                final int val = data[x + y * bitmap.getWidth()];

                // Channels are written in R, G, B order as raw 0–255 values. Subtracting 0 and
                // dividing by 1 leaves them unchanged, and alpha is dropped.
                normalizedRgb[pixel++] = (((val >> 16) & 0xFF) - 0.0f) / 1f;
                normalizedRgb[pixel++] = (((val >> 8) & 0xFF) - 0.0f) / 1f;
                normalizedRgb[pixel++] = ((val & 0xFF) - 0.0f) / 1f;
            }
        }

        // Uses 4 bytes per float in native order. Rewinding after put makes the interpreter read
        // from the first value.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * INPUT_HEIGHT * INPUT_WIDTH * 3);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuffer.asFloatBuffer();
        buffer.put(normalizedRgb);
        buffer.rewind();
        return buffer;
    }

    /**
     * Allocates one float array per output tensor from its reported shape, which assumes every
     * output has rank 4. The map keys are output indices, as runForMultipleInputsOutputs expects.
     */
    private Map<Integer, Object> initOutputMap(Interpreter interpreter) {
        Map<Integer, Object> outputMap = new HashMap<>();

        // 1 * 1 * 17 * 3
        for (int i = 0; i < interpreter.getOutputTensorCount(); i++) {
            int[] shape = interpreter.getOutputTensor(i).shape();
            float[][][][] output = new float[shape[0]][shape[1]][shape[2]][shape[3]];
            outputMap.put(i, output);
        }

        return outputMap;
    }

    /**
     * Copies the model bytes into a direct, native-ordered buffer and rewinds it so the
     * interpreter reads the model from offset 0.
     */
    private ByteBuffer loadModelFile(String MODEL_FILE, Context context)
            throws IOException {
        final byte[] bytes = EncryptShaderUtil.instance.getBinFromAsset(MODEL_FILE);    // 加载本地模型
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.clear();
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(bytes, 0, bytes.length);
        byteBuffer.rewind();
        return byteBuffer;

    }

    @Override
    public void close() throws Exception {
        // The interpreter is closed before the GPU delegate attached to it. Nulling both lets
        // getInterpreter rebuild them on the next estimate.
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
        if (gpuDelegate != null) {
            gpuDelegate.close();
            gpuDelegate = null;
        }
    }

    /**
     * Run pose estimation on a bitmap.
     *
     * @param bitmap Input image
     * @return A list of persons
     */
    public List<Person> estimateMultiPose(Bitmap bitmap) {
        // Returns exactly one person with score 0, or an empty list when no interpreter can be
        // created. Unlike the FloatBuffer overload, no
        // shoulder check is applied here.
        if (getInterpreter() == null) {
            return new ArrayList<>();
        }
        Object[] inputArray = {initInputArray(bitmap)};
        Map<Integer, Object> outputMap = initOutputMap(getInterpreter());

        long inferenceStartNanos = SystemClock.elapsedRealtimeNanos();
        getInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);
        lastInferenceTimeNanos = SystemClock.elapsedRealtimeNanos() - inferenceStartNanos;

        // Takes batch 0 and instance 0, which leaves 17 rows of three values each.
        float[][] multiPose = ((float[][][][]) outputMap.get(0))[0][0];

        List<Person> persons = new ArrayList<>();

        Person person = new Person();
        // Keypoints
        List<KeyPoint> keypointList = new ArrayList<>(BodyPart.values().length);
        for (int idx = 0; idx < BodyPart.values().length; idx++) {
            KeyPoint keypoint = new KeyPoint();
            keypoint.bodyPart = BodyPart.values()[idx];
            // Row columns are [y, x, score] and normalised to the input square. For example, x =
            // 0.5 gives (int)(192 × 0.5) = 96, and the int cast truncates toward zero.
            keypoint.position.x = (int) (INPUT_WIDTH * multiPose[idx][1]);
            keypoint.position.y = (int) (INPUT_HEIGHT * multiPose[idx][0]);
            keypoint.score = multiPose[idx][2];
            keypointList.add(keypoint);
        }
        person.keyPoints = keypointList;
        person.score = 0;
        persons.add(person);

        return persons;
    }
    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
    private ByteBuffer loadModelFile(String MODEL_FILE, boolean load, Context context)
            throws IOException {
        final byte[] bytes = EncryptShaderUtil.instance.getBinFromAsset(MODEL_FILE);    // 加载本地模型
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.clear();
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(bytes, 0, bytes.length);
        byteBuffer.rewind();
        return byteBuffer;

    }
    /**
     * Run pose estimation on prepared input data.
     *
     * @param inputArray Input FloatBuffer
     * @return A list of persons, empty when both shoulders lie outside the input area
     */
    public List<Person> estimateMultiPose(FloatBuffer inputArray) {
        if (getInterpreter() == null) {
            return new ArrayList<>();
        }
        Object[] input = {inputArray};
        Map<Integer, Object> outputMap = initOutputMap(getInterpreter());

        getInterpreter().runForMultipleInputsOutputs(input, outputMap);

        float[][] multiPose = ((float[][][][]) outputMap.get(0))[0][0];

        List<Person> persons = new ArrayList<>();

        Person person = new Person();
        // Keypoints
        List<KeyPoint> keypointList = new ArrayList<>(BodyPart.values().length);
        for (int idx = 0; idx < BodyPart.values().length; idx++) {
            KeyPoint keypoint = new KeyPoint();
            keypoint.bodyPart = BodyPart.values()[idx];
            keypoint.position.x = (int) (INPUT_WIDTH * multiPose[idx][1]);
            keypoint.position.y = (int) (INPUT_HEIGHT * multiPose[idx][0]);
            keypoint.score = multiPose[idx][2];
            keypointList.add(keypoint);
        }
        person.keyPoints = keypointList;
        person.score = 0;
        // Here the person is discarded and the empty list is returned, so callers must handle zero
        // persons.
        if (!checkInsideShoulder(person)) {
            return persons;
        }
        persons.add(person);

        return persons;
    }
}
