/*
 * Turns the raw PoseNet tensors into at most five people's poses, greedily from the strongest
 * heatmap peaks. decodePose stores the sigmoid scores, offsets, grid size and stride in fields,
 * and the private helpers read them, so decodePose must fill them before any helper runs, and one
 * instance serves one decode at a time. Each pose starts at a root keypoint and climbs the
 * skeleton to keypoint 0 with the backward displacements. It then walks back down to every
 * keypoint with the forward ones.
 */
package com.dranonix.art.generator.detect.body.multi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Decodes the poses of several people from PoseNet's four outputs: the keypoint heatmaps (logits,
 * [1][h][w][17]), the offsets ([1][h][w][34], y then x), and the forward and backward displacements
 * along the skeleton's 16 edges ([1][h][w][32], y then x). Each pose is a map with "score" and
 * "keypoints" (keypoint index in BodyPart order to a map of "x", "y" as 0..1 of the input and
 * "score").
 */
public class MultiDecodePose {

    private static final int NUM_KEYPOINTS = 17;
    private static final int MAX_POSES = 5;
    private static final float SCORE_THRESHOLD = 0.5f;
    /**
     * Distance in input pixels, compared squared (400), under which the same keypoint of two poses
     * counts as one.
     */
    private static final float NMS_RADIUS = 20f;
    /**
     * Radius 1 makes the peak test look at the 3x3 block of cells around a candidate, and fewer
     * cells at the grid's edges.
     */
    private static final int LOCAL_MAXIMUM_RADIUS = 1;
    private static final int OFFSET_REFINE_STEPS = 2;

    /** The skeleton's edges, parent to child, by BodyPart index. */
    private static final int[][] EDGES = {
            {0, 1}, {1, 3}, {0, 2}, {2, 4}, {0, 5}, {5, 7}, {7, 9}, {5, 11}, {11, 13}, {13, 15},
            {0, 6}, {6, 8}, {8, 10}, {6, 12}, {12, 14}, {14, 16}
    };

    /**
     * Sigmoid of the heatmaps, indexed [y][x][keypoint]; like offsets, height, width and
     * outputStride, it is set anew by each decodePose call for the helpers to read.
     */
    private float[][][] scores;
    private float[][][] offsets;
    private int height;
    private int width;
    private float outputStride;

    public List<Map<String, Object>> decodePose(Map<Integer, Object> outputMap) {
        float[][][] heatmaps = ((float[][][][]) outputMap.get(0))[0];
        offsets = ((float[][][][]) outputMap.get(1))[0];
        float[][][] displacementsFwd = ((float[][][][]) outputMap.get(2))[0];
        float[][][] displacementsBwd = ((float[][][][]) outputMap.get(3))[0];
        height = heatmaps.length;
        width = heatmaps[0].length;
        // Input pixels per grid step, from the grid's rows: an input 257 rows high on a 9-row grid
        // gives 256 / 8 = 32; max(1, …) keeps a one-row grid from dividing by zero.
        outputStride = (PosenetMulti4j.INPUT_HEIGHT - 1f) / Math.max(1, height - 1);
        scores = new float[height][width][NUM_KEYPOINTS];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < NUM_KEYPOINTS; k++) {
                    // The logistic function turns each logit into a 0..1 score, so a logit of 0
                    // gives 0.5, just enough for SCORE_THRESHOLD.
                    scores[y][x][k] = (float) (1.0 / (1.0 + Math.exp(-heatmaps[y][x][k])));
                }
            }
        }

        // Highest score first; each entry holds score, keypoint, row and column.
        PriorityQueue<float[]> queue = new PriorityQueue<>((a, b) -> Float.compare(b[0], a[0]));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < NUM_KEYPOINTS; k++) {
                    // Neighbours must not be strictly higher, so equal scores side by side each
                    // become candidates; the NMS test below drops the repeats.
                    if (scores[y][x][k] >= SCORE_THRESHOLD && isLocalMaximum(k, y, x)) {
                        queue.add(new float[]{scores[y][x][k], k, y, x});
                    }
                }
            }
        }

        List<float[][]> poses = new ArrayList<>();
        List<Map<String, Object>> result = new ArrayList<>();
        // Stops at five poses or when the candidates run out, so the list may be empty.
        while (poses.size() < MAX_POSES && !queue.isEmpty()) {
            float[] root = queue.poll();
            int part = (int) root[1];
            float[] rootPoint = imagePoint((int) root[2], (int) root[3], part);
            // A root lying within NMS_RADIUS of the same keypoint of a pose already taken belongs
            // to that person and is skipped.
            if (withinNmsRadius(poses, rootPoint, part)) {
                continue;
            }
            // per keypoint: y, x, score, set
            float[][] keypoints = new float[NUM_KEYPOINTS][];
            keypoints[part] = new float[]{rootPoint[0], rootPoint[1], root[0]};
            // Reverse edge order climbs from child to parent because each chain's edges are listed
            // parent-first, so from keypoint 9 the steps reach 7, then 5, then 0.
            for (int edge = EDGES.length - 1; edge >= 0; edge--) {
                int source = EDGES[edge][1];
                int target = EDGES[edge][0];
                if (keypoints[source] != null && keypoints[target] == null) {
                    keypoints[target] = traverse(edge, keypoints[source], target, displacementsBwd);
                }
            }
            // Forward order always meets a parent before its children, so starting from 0 this
            // pass fills every one of the 17 keypoints, which the score sum below needs because it
            // reads each entry.
            for (int edge = 0; edge < EDGES.length; edge++) {
                int source = EDGES[edge][0];
                int target = EDGES[edge][1];
                if (keypoints[source] != null && keypoints[target] == null) {
                    keypoints[target] = traverse(edge, keypoints[source], target, displacementsFwd);
                }
            }
            // Mean over all 17 keypoints, counting only those not within NMS_RADIUS of an earlier
            // pose: 15 free keypoints at 0.6 give 9 / 17 ≈ 0.53.
            float poseScore = 0;
            for (int k = 0; k < NUM_KEYPOINTS; k++) {
                if (!withinNmsRadius(poses, keypoints[k], k)) {
                    poseScore += keypoints[k][2];
                }
            }
            poses.add(keypoints);
            result.add(toPoseMap(keypoints, poseScore / NUM_KEYPOINTS));
        }
        return result;
    }

    private boolean isLocalMaximum(int k, int y, int x) {
        float score = scores[y][x][k];
        for (int yy = Math.max(y - LOCAL_MAXIMUM_RADIUS, 0); yy < Math.min(y + LOCAL_MAXIMUM_RADIUS + 1, height); yy++) {
            for (int xx = Math.max(x - LOCAL_MAXIMUM_RADIUS, 0); xx < Math.min(x + LOCAL_MAXIMUM_RADIUS + 1, width); xx++) {
                if (scores[yy][xx][k] > score) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Keypoint k's position in input pixels (y, x) from grid cell (y, x) and its offset. */
    private float[] imagePoint(int y, int x, int k) {
        // Offsets hold y in channel k and x in channel k + 17.
        return new float[]{y * outputStride + offsets[y][x][k], x * outputStride + offsets[y][x][k + NUM_KEYPOINTS]};
    }

    /**
     * Snaps an input-pixel point to the closest grid cell, clamped to the grid: y = 100 with
     * stride 32 rounds 3.125 to row 3, and a point beyond the edge lands on the last row or
     * column.
     */
    private int[] nearestCell(float[] point) {
        int y = Math.round(point[0] / outputStride);
        int x = Math.round(point[1] / outputStride);
        return new int[]{Math.min(Math.max(y, 0), height - 1), Math.min(Math.max(x, 0), width - 1)};
    }

    /** Follows edge from the source keypoint along the displacements, then refines the target by its offsets. */
    private float[] traverse(int edge, float[] source, int target, float[][][] displacements) {
        // Displacements hold y at channel edge and x at channel edge + 16.
        int[] cell = nearestCell(source);
        float[] point = {source[0] + displacements[cell[0]][cell[1]][edge],
                source[1] + displacements[cell[0]][cell[1]][edge + EDGES.length]};
        // Each step snaps to a cell and takes the target keypoint's own offset position there,
        // pulling the displaced guess onto the target's heatmap.
        for (int i = 0; i < OFFSET_REFINE_STEPS; i++) {
            cell = nearestCell(point);
            point = imagePoint(cell[0], cell[1], target);
        }
        cell = nearestCell(point);
        // The score is the target's heatmap score at the cell of the final point.
        return new float[]{point[0], point[1], scores[cell[0]][cell[1]][target]};
    }

    /**
     * Returns false while no pose is stored yet, so the first root always passes.
     */
    private boolean withinNmsRadius(List<float[][]> poses, float[] point, int k) {
        for (float[][] pose : poses) {
            float dy = pose[k][0] - point[0];
            float dx = pose[k][1] - point[1];
            if (dy * dy + dx * dx <= NMS_RADIUS * NMS_RADIUS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keypoint y and x go from input pixels to fractions of the input's height and width; the
     * scores stay as sigmoid values.
     */
    private Map<String, Object> toPoseMap(float[][] keypoints, float score) {
        HashMap<Integer, Map<String, Object>> keypointMap = new HashMap<>();
        for (int k = 0; k < NUM_KEYPOINTS; k++) {
            Map<String, Object> point = new HashMap<>();
            point.put("x", keypoints[k][1] / PosenetMulti4j.INPUT_WIDTH);
            point.put("y", keypoints[k][0] / PosenetMulti4j.INPUT_HEIGHT);
            point.put("score", keypoints[k][2]);
            keypointMap.put(k, point);
        }
        Map<String, Object> pose = new HashMap<>();
        pose.put("keypoints", keypointMap);
        pose.put("score", score);
        return pose;
    }
}
