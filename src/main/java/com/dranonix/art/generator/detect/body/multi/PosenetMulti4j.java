/*
 * Runs a TensorFlow Lite multi-person pose model and turns its output into Person objects with
 * seventeen keypoints each. The model bytes are read through EncryptShaderUtil from a model/tf
 * folder under DetectModelHelper.filesDir. The interpreter is built lazily on the first estimate
 * call, on GPU, NNAPI or CPU as the device field says, and falls back from GPU to CPU if building
 * fails. A bitmap is centred on a 337 by 337 canvas and scaled to floats before inference.
 * MultiDecodePose then decodes the output tensors into maps whose coordinates are multiplied by
 * 337. close frees the interpreter and delegate, and a later estimate call rebuilds them.
 */
package com.dranonix.art.generator.detect.body.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.prilaren.utils.EncryptShaderUtil;

import com.dranonix.art.generator.helper.DetectModelHelper;

import com.dranonix.art.generator.detect.body.Device;

import java.io.File;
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
 * Implements AutoCloseable so try-with-resources can free the native interpreter and the GPU
 * delegate.
 */
public class PosenetMulti4j implements AutoCloseable {

    private Device device;
    private Context context;
    private String filename;

    /**
     * Only stores the settings; the model is not loaded until the first estimateMultiPose call, so
     * a model that cannot be loaded shows up there as an empty result.
     */
    public PosenetMulti4j(Context context, String filename, Device device) {
        this.context = context;
        this.filename = filename;
        this.device = device;
    }

    /**
     * Input resolution for neural network.
     */
    public static final int INPUT_WIDTH = 337;
    public static final int INPUT_HEIGHT = 337;

    private static final String TAG = "PosenetMulti4j";

    /** TF Lite interpreter that runs the model. */
    private Interpreter interpreter;

    /**
     * Held so close can free it; it is set only when the GPU path is taken.
     */
    private GpuDelegate gpuDelegate;

    /**
     * Duration of the last inference, in nanoseconds.
     */
    private long lastInferenceTimeNanos = -1;

    /** Number of threads used by the interpreter. */
    private int NUM_LITE_THREADS = 4;

    /**
     * A detected person with its key points and confidence score.
     */
    public static class Person {
        /** Key points of the person. */
        public List<KeyPoint> keyPoints;

        /** Confidence score for the estimated pose. */
        public float score = 0F;

        public List<KeyPoint> getKeyPoints() {
            return keyPoints;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Returns false only when both shoulders lie outside the 0..337 input area.
     * @param person
     * @return
     */
    private boolean checkInsideShoulder(Person person) {
        // Both flags start false, so a person with a missing shoulder keypoint counts as inside. A
        // coordinate equal to 337 is also inside, because the test uses > rather than >=. Example:
        // left shoulder at (-3, 100) and right at (400, 50) gives false, while left at (-3, 100)
        // and right at (200, 50) gives true.
        boolean leftOutside = false;
        boolean rightOutside = false;
        List<KeyPoint> keyPoints = person.getKeyPoints();

        for (KeyPoint keyPoint : keyPoints) {
            if (keyPoint.bodyPart == BodyPart.LEFT_SHOULDER) {
                if (keyPoint.position.x < 0 || keyPoint.position.x > INPUT_WIDTH ||
                    keyPoint.position.y < 0 || keyPoint.position.y > INPUT_HEIGHT) {
                    leftOutside = true;
                }
            }
            if (keyPoint.bodyPart == BodyPart.RIGHT_SHOULDER) {
                if (keyPoint.position.x < 0 || keyPoint.position.x > INPUT_WIDTH ||
                        keyPoint.position.y < 0 || keyPoint.position.y > INPUT_HEIGHT) {

                    rightOutside = true;
                }
            }
            // Checked inside the loop, so the scan stops as soon as both shoulders are known to be
            // outside.
            if (leftOutside && rightOutside) {
                return false;
            }
        }
        return true;
    }

    /** Represents a part of a body. */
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

    /** Position of a keypoint in the image */
    public static class Position {
        /** X coordinate. */
        public int x;

        /** Y coordinate. */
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
     * Defaults to NOSE at (0, 0) with score 0; the estimate methods overwrite all three values.
     */
    public static class KeyPoint {
        /** Corresponding BodyPart of the keypoint. */
        public BodyPart bodyPart = BodyPart.NOSE;

        /** Position of the keypoint. */
        public Position position = new Position(0, 0);

        /** Confidence score of the keypoint. */
        public float score = 0.0F;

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
     * Load TF Lite model.
     */
    private Interpreter getInterpreter() {
        // Returns the cached interpreter, so a device change through setDevice takes effect only
        // after close has cleared it.
        if (interpreter != null) {
            return interpreter;
        }
        try {
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(NUM_LITE_THREADS);
            if (device.equals(Device.GPU)) {
                gpuDelegate = new GpuDelegate();
                options.addDelegate(gpuDelegate);
            } else if (device.equals(Device.NNAPI)) {
                options.setUseNNAPI(true);
            }

            // Errors from loadModelFile, including an unreadable file, land in the catch below
            // instead of reaching the caller.
            interpreter = new Interpreter(loadModelFile(filename, context), options);
        } catch (Throwable e) {
            e.printStackTrace();
            // After a GPU failure, the device is switched to CPU for good and the build is retried
            // once. A CPU or NNAPI failure leaves interpreter null, which both estimate methods
            // turn into an empty list. Because the field stays null, the next call tries to load
            // the model again.
            if (device.equals(Device.GPU)) {
                device = Device.CPU;
                return getInterpreter();
            }
        }
        return interpreter;
    }

    private FloatBuffer initInputArray(Bitmap bitmap) {
        // Centres the bitmap on the 337 by 337 canvas. A 300 by 200 bitmap gets offsets of 18
        // across and 68 down. A bitmap wider than 337 gets a negative offset and is
        // centre-cropped: 400 wide gives -31, so canvas column 0 samples bitmap column 31. Odd
        // differences round toward zero.
        int bitmapOffsetH = (INPUT_HEIGHT - bitmap.getHeight()) / 2;
        int bitmapOffsetW = (INPUT_WIDTH - bitmap.getWidth()) / 2;

        int[] pixelsArr = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(
            pixelsArr,
            0, bitmap.getWidth(),
            0, 0, bitmap.getWidth(), bitmap.getHeight()
        );

        float[] bitmapArr = new float[3 * INPUT_HEIGHT * INPUT_WIDTH];
        int bitmapArrCounter = 0;

        for (int y = 0; y < INPUT_HEIGHT; y++) {
            for (int x = 0; x < INPUT_WIDTH; x++) {
                int bitmapY = y - bitmapOffsetH;
                int bitmapX = x - bitmapOffsetW;
                // Canvas cells outside the bitmap are filled with -1 in all three channels, the
                // same value a black pixel gets.
                if (bitmapY >= 0 && bitmapY < bitmap.getHeight() && bitmapX >= 0 && bitmapX < bitmap.getWidth()) {
                    //有效的位置，去采样
                    int rgb = pixelsArr[bitmapX + bitmapY * bitmap.getWidth()];
                    // Writes red, green and blue in that order for each pixel, row by row, mapping
                    // each 0..255 channel to -1..1: 0 gives -1, 255 gives 1, and 128 gives about
                    // 0.004.
                    bitmapArr[bitmapArrCounter++] = ((float) ((rgb >> 16) & 0xFF) - 127.5F) / 127.5F;
                    bitmapArr[bitmapArrCounter++] = ((float) ((rgb >> 8) & 0xFF) - 127.5F) / 127.5F;
                    bitmapArr[bitmapArrCounter++] = ((float) (rgb & 0xFF) - 127.5F) / 127.5F;
                }else {
                    //无效的位置，补空
                    bitmapArr[bitmapArrCounter++] = ((float) (0) - 127.5F) / 127.5F;
                    bitmapArr[bitmapArrCounter++] = ((float) (0) - 127.5F) / 127.5F;
                    bitmapArr[bitmapArrCounter++] = ((float) (0) - 127.5F) / 127.5F;
                }
            }
        }

        // 确保使用合适的字节顺序
        int dataCapacity = 4 * 3 * INPUT_HEIGHT * INPUT_WIDTH;
        // Capacity is 4 bytes per float times 3 × 337 × 337 = 340707 floats, which is 1362828
        // bytes. rewind resets the position to 0 after the put, so the whole array is read from
        // the start.
        FloatBuffer inputData = ByteBuffer.allocateDirect(dataCapacity).order(ByteOrder.nativeOrder()).asFloatBuffer();
        inputData.put(bitmapArr);
        inputData.rewind();

        return inputData;
    }

    private Map<Integer, Object> initOutputMap(Interpreter interpreter) {
        // One 4-dimensional output array per output tensor, shaped like the tensor
        Map<Integer, Object> outputMap = new HashMap<>();
        // Every output tensor must be four-dimensional; a shape with fewer dimensions throws
        // ArrayIndexOutOfBoundsException here. The map is keyed by output index, as
        // runForMultipleInputsOutputs expects.
        for (int i = 0; i < interpreter.getOutputTensorCount(); i++) {
            int[] shape = interpreter.getOutputTensor(i).shape();
            int dim0 = shape[0];
            int dim1 = shape[1];
            int dim2 = shape[2];
            int dim3 = shape[3];
            float[][][][] output = new float[dim0][dim1][dim2][dim3];
            outputMap.put(i, output);
        }
        return outputMap;
    }

    private ByteBuffer loadModelFile(String modelFileName, Context context) throws IOException {
        byte[] modelBytes = EncryptShaderUtil.instance.getBinFromFullPath(DetectModelHelper.filesDir + "/model/tf" + File.separator +  modelFileName);

        // The bytes are copied into a direct buffer in native order and rewound, so the
        // interpreter sees the model from offset 0.
        ByteBuffer buffer = ByteBuffer.allocateDirect(modelBytes.length);
        buffer.clear();
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(modelBytes, 0, modelBytes.length);
        buffer.rewind();

        return buffer;
    }

    /**
     * Returns value within [0,1].
     */
    private float sigmoid(final float x) {
        return 1.0F / ((float) Math.exp(-x) + 1.0F);
    }

    @Override public void close() throws Exception {

        // The interpreter is closed before the GPU delegate it was built with, and both fields are
        // cleared so a later estimate call builds fresh ones.
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
        if (gpuDelegate != null) {
            gpuDelegate.close();
            gpuDelegate = null;
        }
    }

    public List<Person> estimateMultiPose(FloatBuffer data) {
        // In this overload the caller supplies the prepared input, which is passed to the model
        // unchanged, and the result keeps only people for whom checkInsideShoulder is true.
        if (getInterpreter() == null) {
            return new ArrayList<>();
        }
        Object[] inputArray = {data};
        Map<Integer, Object> outputMap = initOutputMap(getInterpreter());
        long startTime = SystemClock.elapsedRealtimeNanos();
        getInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);
        // Measures only the model run, not decoding or conversion.
        lastInferenceTimeNanos = SystemClock.elapsedRealtimeNanos() - startTime;
        List<Map<String, Object>> poseList = new MultiDecodePose().decodePose(outputMap);
        // 转换成Person
        List<Person> person = new ArrayList<>();
        for (Map<String, Object> stringObjectMap : poseList) {
            // The decoder must supply a keypoint for every BodyPart, keyed 0 to 16 in enum order.
            // A missing index makes pointMap null.
            HashMap<Integer, Map<String, Object>> map = (HashMap<Integer, Map<String, Object>>) stringObjectMap.get("keypoints");
            KeyPoint tempKeyPoint;

            Person tempPerson = new Person();

            int size = map.size();
            List<KeyPoint> tempKeypoints = new ArrayList<>(size);
            // The overall score and every keypoint value must be stored as boxed Float; unboxing
            // any other number type throws ClassCastException.
            float score = (float) stringObjectMap.get("score");
            final BodyPart[] bodyParts = BodyPart.values();
            for (int i = 0; i < bodyParts.length; i++) {
                Map<String, Object> pointMap = map.get(i);
                tempKeyPoint = new KeyPoint();
                tempKeyPoint.bodyPart = bodyParts[i];
                // Decoder coordinates are multiplied by 337 and truncated toward zero: 0.5 gives
                // 168, and -0.002 gives 0. A point just outside the canvas edge can therefore
                // still count as inside for checkInsideShoulder.
                tempKeyPoint.position.x = (int) (((float) pointMap.get("x")) * INPUT_WIDTH);
                tempKeyPoint.position.y= (int) (((float) pointMap.get("y")) * INPUT_HEIGHT);
                tempKeyPoint.score = ((float) pointMap.get("score"));
                tempKeypoints.add(tempKeyPoint);
            }
            tempPerson.keyPoints = tempKeypoints;
            tempPerson.score = score;
            if (checkInsideShoulder(tempPerson)) {
                person.add(tempPerson);
            }
        }

        return person;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Prepares the input with initInputArray, then follows the same run, decode and conversion
     * steps as the FloatBuffer overload.
     */
    public List<Person> estimateMultiPose(Bitmap bitmap) {
        if (getInterpreter() == null) {
            return new ArrayList<>();
        }
        FloatBuffer floatBuffer = initInputArray(bitmap);
        Object[] inputArray = {floatBuffer};
        Map<Integer, Object> outputMap = initOutputMap(getInterpreter());
        long startTime = SystemClock.elapsedRealtimeNanos();
        getInterpreter().runForMultipleInputsOutputs(inputArray, outputMap);
        lastInferenceTimeNanos = SystemClock.elapsedRealtimeNanos() - startTime;
        MultiDecodePose multiDecodePose = new MultiDecodePose();
        SystemClock.elapsedRealtimeNanos();
        List<Map<String, Object>> poseList = multiDecodePose.decodePose(outputMap);

        // 转换成Person
        List<Person> person = new ArrayList<>();
        for (Map<String, Object> stringObjectMap : poseList) {
            HashMap<Integer, Map<String, Object>> map = (HashMap<Integer, Map<String, Object>>) stringObjectMap.get("keypoints");
            KeyPoint tempKeyPoint;

            Person tempPerson = new Person();

            int size = map.size();
            List<KeyPoint> tempKeypoints = new ArrayList<>(size);
            float score = (float) stringObjectMap.get("score");
            final BodyPart[] bodyParts = BodyPart.values();
            for (int i = 0; i < bodyParts.length; i++) {

                Map<String, Object> pointMap = map.get(i);
                tempKeyPoint = new KeyPoint();
                tempKeyPoint.bodyPart = bodyParts[i];
                tempKeyPoint.position.x = (int) (((float) pointMap.get("x")) * INPUT_WIDTH);
                tempKeyPoint.position.y= (int) (((float) pointMap.get("y")) * INPUT_HEIGHT);

                tempKeyPoint.score = ((float) pointMap.get("score"));
                tempKeypoints.add(tempKeyPoint);
            }
            tempPerson.keyPoints = tempKeypoints;
            tempPerson.score = score;
            // No shoulder check is applied here, so people whose shoulders both fall outside the
            // canvas are still returned.
            person.add(tempPerson);
        }

        return person;
    }
}
