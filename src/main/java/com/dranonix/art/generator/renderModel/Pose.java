package com.dranonix.art.generator.renderModel;

import java.util.ArrayList;
import java.util.List;

import preference.PreferenceHelper;

/**
 * A pose for the pose control image: its skeletons in drawing order and the canvas ratio ("3:4").
 * Ids are unique; the next id is kept in the preferences (loadConfig/saveConfig).
 */
public class Pose {
    private static final String KEY_NEXT_ID = "pose_next_id";
    private static int nextId = 1;

    public final List<Skeleton> skeletons = new ArrayList<>();
    private int id;
    public String ratio = "1:1";

    public Pose() {
        id = newId();
    }

    /** A copy with the same id and copies of the skeletons. */
    public Pose(Pose other) {
        id = other.id;
        ratio = other.ratio;
        for (Skeleton skeleton : other.skeletons) {
            skeletons.add(new Skeleton(skeleton));
        }
    }

    public static synchronized int newId() {
        return nextId++;
    }

    public static synchronized void loadConfig() {
        nextId = Math.max(nextId, PreferenceHelper.getInstance().getInteger(KEY_NEXT_ID, 1));
    }

    public static synchronized void saveConfig() {
        PreferenceHelper.getInstance().putInt(KEY_NEXT_ID, nextId);
    }

    public int getId() {
        return id;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public float getRatioValue() {
        return RatioHelper.valueOf(ratio);
    }

    public int size() {
        return skeletons.size();
    }

    public void addSkeleton(Skeleton skeleton) {
        skeletons.add(skeleton);
    }

    public void addSkeleton(int index, Skeleton skeleton) {
        skeletons.add(index, skeleton);
    }

    /** Inserts the other pose's skeletons (not copies) at index. */
    public void addPose(int index, Pose other) {
        skeletons.addAll(index, other.skeletons);
    }

    /** Adds the other pose's skeletons (not copies). */
    public void addPose(Pose other) {
        skeletons.addAll(other.skeletons);
    }

    /** The index of the skeleton with the same id, or -1. */
    public int findSkeleton(Skeleton skeleton) {
        if (skeleton != null) {
            for (int i = 0; i < skeletons.size(); i++) {
                if (skeletons.get(i).getId() == skeleton.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Removes the skeleton with the same id; returns where it was, or -1. */
    public int removeSkeleton(Skeleton skeleton) {
        int index = findSkeleton(skeleton);
        if (index >= 0) {
            skeletons.remove(index);
        }
        return index;
    }

    public Skeleton removeSkeletonAt(int index) {
        return skeletons.remove(index);
    }

    /** Gives every skeleton a new id, so a copied preset does not share ids with the document. */
    public void refreshSkeletonId() {
        for (Skeleton skeleton : skeletons) {
            skeleton.setId(Skeleton.newId());
        }
    }
}
