package com.dranonix.art.generator.vm;

import android.graphics.RectF;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.Skeleton;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import edit.EditOperation;
import edit.PoseStore;
import edit.PoseUtils;

import history.SkeletonSwapAction;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The pose editor's document: the edited pose, the selection (a skeleton or one key point), the
 * preset pose being placed, the preset list and the undo and redo stacks.
 */
public class PoseEditViewModel extends ViewModel {
    private static final int HIT_RADIUS = DisplayUtils.dpToPx(16f);

    public final MutableLiveData<Pose> poseData = new MutableLiveData<>();
    public final MutableLiveData<Skeleton> selectedSkeleton = new MutableLiveData<>();
    public final MutableLiveData<PointMes> selectedPoint = new MutableLiveData<>();
    public final MutableLiveData<Pose> presetPose = new MutableLiveData<>();
    /** The pose that the preset panel switches away from (null when it adds a preset). */
    public final MutableLiveData<Pose> sourcePose = new MutableLiveData<>();
    public final MutableLiveData<List<Pose>> presetPoses = new MutableLiveData<>();
    public final MutableLiveData<LinkedList<EditOperation>> undoStack = new MutableLiveData<>(new LinkedList<>());
    public final MutableLiveData<LinkedList<EditOperation>> redoStack = new MutableLiveData<>(new LinkedList<>());

    private PoseEditUiViewModel uiState;
    private Pose initialState;

    public void setUiState(PoseEditUiViewModel uiState) {
        this.uiState = uiState;
    }

    /** Records an edit that is already done; a new edit drops what could be redone. */
    public void addAction(EditOperation action) {
        undoStack.getValue().add(action);
        redoStack.getValue().clear();
        undoStack.setValue(undoStack.getValue());
        redoStack.setValue(redoStack.getValue());
    }

    public boolean canUndo() {
        return !undoStack.getValue().isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.getValue().isEmpty();
    }

    public void undo() {
        EditOperation action = undoStack.getValue().removeLast();
        action.undo();
        redoStack.getValue().add(action);
        refresh();
    }

    public void redo() {
        EditOperation action = redoStack.getValue().removeLast();
        action.redo();
        undoStack.getValue().add(action);
        refresh();
    }

    private void refresh() {
        undoStack.setValue(undoStack.getValue());
        redoStack.setValue(redoStack.getValue());
        selectedSkeleton.setValue(selectedSkeleton.getValue());
        selectedPoint.setValue(selectedPoint.getValue());
        poseData.setValue(poseData.getValue());
    }

    /** Keeps a copy of the loaded pose, which discardChanges returns to. */
    public void saveInitialState() {
        initialState = new Pose(poseData.getValue());
    }

    public void discardChanges() {
        if (initialState == null) {
            return;
        }
        selectedSkeleton.setValue(null);
        selectedPoint.setValue(null);
        if (uiState != null) {
            uiState.skeletonMode.setValue(false);
            uiState.pointMode.setValue(false);
        }
        poseData.setValue(new Pose(initialState));
    }

    public void savePose() {
        PoseStore.savePose(poseData.getValue());
    }

    public int getSelectedSkeletonIndex() {
        Pose pose = poseData.getValue();
        return pose == null ? -1 : pose.findSkeleton(selectedSkeleton.getValue());
    }

    public void removeSelectedSkeleton() {
        Pose pose = poseData.getValue();
        if (pose == null) {
            return;
        }
        pose.removeSkeleton(selectedSkeleton.getValue());
        selectedSkeleton.setValue(null);
        poseData.setValue(pose);
    }

    /** One layer up (towards the end of the list, drawn last); recorded for undo. */
    public void moveSelectedSkeletonUp() {
        final Pose pose = poseData.getValue();
        int index = getSelectedSkeletonIndex();
        if (pose == null || index < 0) {
            return;
        }
        if (index == pose.skeletons.size() - 1) {
            ToastUtils.show(R.string.the_skeleton_has_reached_the_highest_level);
            return;
        }
        Collections.swap(pose.skeletons, index, index + 1);
        addAction(new SkeletonSwapAction(index, index + 1) {
            @Override
            public void swap(int index1, int index2) {
                Collections.swap(pose.skeletons, index1, index2);
            }
        });
        poseData.setValue(pose);
    }

    /** The key point of a hit. */
    public Point findPoint(PointMes pointMes) {
        Skeleton skeleton = PoseUtils.findSkeleton(poseData.getValue(), pointMes);
        if (skeleton == null || pointMes.pointIdx < 0 || pointMes.pointIdx >= skeleton.getPoints().length) {
            return null;
        }
        return skeleton.getPoints()[pointMes.pointIdx];
    }

    /**
     * What lies under (x, y) on a width x height canvas, the top layer first: a key point within
     * the hit radius, else a skeleton whose frame holds the position, else nothing.
     */
    public PointMes hitTest(float x, float y, int width, int height) {
        Pose pose = poseData.getValue();
        if (pose == null) {
            return new PointMes();
        }
        for (int i = pose.skeletons.size() - 1; i >= 0; i--) {
            Skeleton skeleton = pose.skeletons.get(i);
            Point[] points = skeleton.getPoints();
            for (int j = 0; j < points.length; j++) {
                if (points[j] == null) {
                    continue;
                }
                float[] p = PoseUtils.calcPointCoord(skeleton, points[j], width, height);
                if (Math.hypot(p[0] - x, p[1] - y) <= HIT_RADIUS) {
                    return new PointMes(skeleton.getId(), j);
                }
            }
        }
        for (int i = pose.skeletons.size() - 1; i >= 0; i--) {
            Skeleton skeleton = pose.skeletons.get(i);
            RectF frame = PoseUtils.calcSkeletonFrame(skeleton, width, height);
            // The frame stands turned by the skeleton's rotation about its centre.
            double rad = Math.toRadians(-skeleton.getRotation());
            float dx = x - frame.centerX();
            float dy = y - frame.centerY();
            float rx = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) + frame.centerX();
            float ry = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) + frame.centerY();
            if (frame.contains(rx, ry)) {
                return new PointMes(skeleton.getId(), -1);
            }
        }
        return new PointMes();
    }
}
