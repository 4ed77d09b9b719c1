/*
 * A pose editor screen where the user arranges posable skeletons on a canvas, swaps skeletons for
 * preset poses and picks an aspect ratio, then returns the chosen ratio and pose id to the caller.
 * The static start methods store launch parameters. onCreate wires views, LiveData observers and
 * touch handlers, then loads configuration and poses on a background thread and applies them on
 * the main thread. Button taps only post Boolean events into PoseEditUiViewModel. Observers of
 * those events and of PoseEditViewModel's pose, selection and history data do the edits, record
 * undoable actions and redraw. The skeleton, point and pose transformers hold the shared geometry
 * that touch handlers move and that observers read back to place frames and handles.
 */
package com.dranonix.art.generator.activity.poseEditor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.BillingManager;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.PresetPoseAdapter;
import com.dranonix.art.generator.adapter.RatioAdapter;
import com.dranonix.art.generator.dialog.TutorialVideoOverlay;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.renderModel.Skeleton;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.PoseEditUiViewModel;
import com.dranonix.art.generator.vm.PoseEditViewModel;

import databinding.ActivityPoseEditBinding;

import edit.PointTransformer;
import edit.PoseStore;
import edit.PoseTransformer;
import edit.PoseUtils;
import edit.SkeletonTransformer;

import com.dranonix.art.generator.event.VipStateEvent;

import gesture.ReferenceImage;

import history.PointChangeAction;
import history.RatioChangeAction;
import history.SkeletonAddAction;
import history.SkeletonChangeAction;
import history.SkeletonRemoveAction;
import history.SkeletonReplaceAction;
import history.SkeletonSwapAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import render.PoseRenderer;

import launch.FeatureGate;

public class PoseEditActivity extends AppCompatActivity {
    /**
     * Extra margin, in pixels, added on every side of the skeleton and preset-pose frames. At a
     * density of 3 it is 90 px, so a 200×400 px skeleton gets a 380×580 px frame.
     */
    private final static int framePadding = DisplayUtils.dpToPx(30f);
    private final static int topPanelOffset = DisplayUtils.dpToPx(130);
    private final static int bottomPanelOffset = DisplayUtils.dpToPx(187);
    /**
     * These are launch parameters set by the static start methods just before the activity is
     * started, and read again during loading. Being static, they keep their values between
     * launches. Each start method sets all three of them.
     */
    private static int initialRatioType = 4;
    /**
     * -1 means no stored pose is requested. PoseStore.loadPose receives it in loadPoseData.
     */
    private static int initialPoseId = -1;
    /**
     * A null key is passed straight to loadPresetPose; applyLoadedPose then uses the default pose
     * unless a stored pose was found.
     */
    private static String initialPoseKey;

    private ActivityPoseEditBinding viewBinding;
    private RatioAdapter ratioAdapter;
    private PresetPoseAdapter poseListAdapter;
    private PoseEditUiViewModel uiStateViewModel;
    private PoseEditViewModel poseViewModel;
    /**
     * The top and bottom slide animators share animatorListener and are always started or reversed
     * together by animatePanels.
     */
    private ObjectAnimator topSlideAnimator;
    private ObjectAnimator bottomSlideAnimator;
    private TutorialVideoOverlay guideDialog;
    private PoseRenderer poseRenderer;

    /**
     * Copy of the skeleton taken out of the document by switchPresetPose. pasteSkeleton re-inserts
     * it when the preset panel closes, and replacePoseSkeletons records it as the replaced
     * skeleton for undo. startAddPresetPose sets it to null.
     */
    private Skeleton switchedSkeleton;
    /**
     * Rotation of the switched-out skeleton when it was taken out, used to bind the one-skeleton
     * source pose with the same angle.
     */
    private float switchedRotation;
    /**
     * Rotation that the source pose was last bound with. onPresetSelected uses it to carry the
     * angle of the current preset back onto the source pose, and poseTouchListener keeps it in
     * step while no list item is selected.
     */
    private float lastRotation;
    /**
     * List index where preset skeletons are inserted or the switched skeleton is restored. It is
     * the old index of the switched skeleton, or the skeleton count in add mode, so an insert
     * appends.
     */
    private int removedSkeletonIndex;
    /**
     * Lower bound of the random shift given to each newly added default pose. See randomOffset for
     * the range.
     */
    private final static int randomOffsetMin = DisplayUtils.dpToPx(5f);

    /**
     * The ViewModelProvider is created on first get(), after the activity exists, and both view
     * models in onCreate come from this same provider.
     */
    public final LazyValue<ViewModelProvider> viewModelLazy = new LazyValue<>(() -> createViewModelOwner());

    // 动画是否正在进行
    private boolean animating = false;

    /**
     * Each transformer keeps its own bound target and canvas size. The selection observers rebind
     * skeletonTransformer and pointTransformer, and the preset flows rebind poseTransformer. Touch
     * handlers only call translate, scale and rotate on whatever is currently bound.
     */
    private final SkeletonTransformer skeletonTransformer = new SkeletonTransformer();
    private final PointTransformer pointTransformer = new PointTransformer();
    private final PoseTransformer poseTransformer = new PoseTransformer();
    /**
     * Scratch selection handed to poseCanvas.drawPose on every redraw. It is overwritten in place
     * instead of being allocated each time.
     */
    private final PointMes selectedPointMes = new PointMes();

    /**
     * One listener serves every toolbar and panel button; onToolClick tells them apart by
     * identity.
     */
    private final View.OnClickListener clickListener = v -> onToolClick(v);

    /**
     * Canvas gesture handling. A down event hit-tests and snapshots the current selection. Drags
     * and two-finger moves change the bound transformer live. A tap, reported to onTouchUp with
     * commit true, changes the selection. The end of a drag records an undo action that holds the
     * snapshot and the final state.
     */
    private final View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {
        private final ReferenceImage gesture = new ReferenceImage() {
            // Copies of the selected point or skeleton taken at touch down. They are the "before"
            // state of the undo action recorded when a drag ends.
            private Point dragPoint;
            private Skeleton dragSkeleton;
            private PointMes hitPointMes;
            // What the current touch hit. It is recomputed on every down event, and only one of
            // the three is non-null after mode filtering.
            private Skeleton hitSkeleton;
            private Pose hitPose;

            @Override
            protected void onTouchDown(float x, float y) {
                super.onTouchDown(x, y);
                int width = viewBinding.poseCanvas.getWidth();
                int height = viewBinding.poseCanvas.getHeight();
                // The hit test works in canvas pixel coordinates, so it needs the canvas size to
                // map the pose into view space.
                PointMes pointMes = poseViewModel.hitTest(x, y, width, height);
                hitSkeleton = null;
                hitPointMes = null;
                hitPose = null;
                // While a preset pose is on screen, any touch targets the preset pose as a whole,
                // and skeletons and points under the finger are ignored.
                if (uiStateViewModel.isPresetPoseActive()) {
                    hitPose = poseViewModel.presetPose.getValue();

                } else {
                    if (pointMes.isPoint()) {
                        hitPointMes = pointMes;
                    } else if (pointMes.exists()) {
                        hitSkeleton = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), pointMes);
                    }

                    // Point mode drops skeleton hits, so a touch either lands on a point or on
                    // nothing.
                    if (uiStateViewModel.pointMode.getValue()) {
                        hitSkeleton = null;
                    }

                    // Skeleton mode turns a point hit into a hit on the skeleton that owns the
                    // point, so touching any joint selects the whole skeleton.
                    if (uiStateViewModel.skeletonMode.getValue()) {
                        if (hitPointMes != null) {
                            hitSkeleton = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), hitPointMes);
                        }
                        hitPointMes = null;
                    }
                }
                // This snapshot is taken from the current selection, not the new hit. A drag moves
                // what is already selected, so its starting state is what undo must restore.
                Skeleton skeleton = poseViewModel.selectedSkeleton.getValue();
                PointMes pointMes_1 = poseViewModel.selectedPoint.getValue();
                Pose pose = poseViewModel.presetPose.getValue();

                if (skeleton != null) {
                    dragSkeleton = new Skeleton(skeleton);
                } else if (pointMes_1 != null) {
                    Skeleton skeleton_1 = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), pointMes_1);
                    dragPoint = new Point(skeleton_1.getPoints()[pointMes_1.pointIdx]);
                }
            }

            // A tap (commit true) applies the hit as the new selection. Tapping the selected point
            // again selects its skeleton, and tapping the selected skeleton again deselects it.
            // Any other touch end is the end of a drag, and it records one undo action from the
            // down-time snapshot to the current state. Both paths refresh the rendered preview.
            @Override
            protected void onTouchUp(float x, float y, boolean commit) {
                super.onTouchUp(x, y, commit);
                if (commit) {
                    if (hitPointMes != null) {
                        Skeleton skeleton = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), hitPointMes);
                        dragPoint = new Point(skeleton.getPoints()[hitPointMes.pointIdx]);
                        // Example: the first tap on a joint selects that point. A second tap on
                        // the same joint matches selectedPoint, so the owning skeleton becomes
                        // selected instead.
                        if (PointMes.equals(poseViewModel.selectedPoint.getValue(), hitPointMes)) {
                            hitPointMes = null;
                            hitSkeleton = skeleton;
                        }
                    } else if (hitSkeleton != null) {
                        dragSkeleton = new Skeleton(hitSkeleton);
                        if (hitSkeleton == poseViewModel.selectedSkeleton.getValue()) {
                            hitSkeleton = null;
                        }
                    }
                    // Each setValue runs the selection observers at once. They rebind the skeleton
                    // or point transformer and move the frame or handle before the pose is redrawn
                    // below.
                    poseViewModel.selectedPoint.setValue(hitPointMes);
                    poseViewModel.selectedSkeleton.setValue(hitSkeleton);
                    poseViewModel.presetPose.setValue(hitPose);

                    // Skeleton and point modes only apply to a single tap, so both are switched
                    // off once a selection has been made.
                    if (uiStateViewModel.pointMode.getValue()) {
                        uiStateViewModel.pointMode.setValue(false);
                    }
                    if (uiStateViewModel.skeletonMode.getValue()) {
                        uiStateViewModel.skeletonMode.setValue(false);
                    }

                    // Setting the same pose object again makes observers redraw the canvas with
                    // the new selection highlight.
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                } else {
                    final Skeleton currentSkeleton = poseViewModel.selectedSkeleton.getValue();
                    final PointMes pointMes = poseViewModel.selectedPoint.getValue();
                    final Pose pose = poseViewModel.presetPose.getValue();

                    // The after-state is a copy, and undo or redo writes a state back into the
                    // live skeleton object captured here, so the history keeps working on the same
                    // instance that stays in the pose.
                    if (currentSkeleton != null) {
                        poseViewModel.addAction(new SkeletonChangeAction(new Skeleton(dragSkeleton), new Skeleton(currentSkeleton)) {
                            @Override
                            public void applySkeleton(Skeleton skeleton) {
                                currentSkeleton.set(skeleton);
                            }
                        });

                    } else if (pointMes != null) {
                        // The point is looked up again through its PointMes when the action is
                        // applied, so undo works even if the point object has changed. It is
                        // skipped when the point can no longer be found.
                        final Point point = poseViewModel.findPoint(pointMes);
                        poseViewModel.addAction(new PointChangeAction(dragPoint, new Point(point)) {
                            @Override
                            public void applyPoint(Point point_1) {
                                Point point_2 = poseViewModel.findPoint(pointMes);
                                if (point_2 != null) {
                                    point_2.set(point_1);
                                }
                            }
                        });
                    }
                }

                // 更新姿势信息
                poseRenderer.updatePreview(new Pose(poseViewModel.poseData.getValue()), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
            }

            // If nothing is selected yet, the first drag event adopts the down-time hit as the
            // selection. Setting it through LiveData binds the matching transformer first, so the
            // same touch can drag an element without tapping it beforehand.
            @Override
            protected void onDrag(float x, float y, float dx, float dy) {
                super.onDrag(x, y, dx, dy);
                if (poseViewModel.selectedPoint.getValue() != null || poseViewModel.selectedSkeleton.getValue() != null || poseViewModel.presetPose.getValue() != null) {

                } else {
                    if (hitPointMes != null) {
                        Skeleton skeleton = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), hitPointMes);
                        if (skeleton != null) {
                            dragPoint = new Point(skeleton.getPoints()[hitPointMes.pointIdx]);
                        }
                    } else if (hitSkeleton != null) {
                        dragSkeleton = new Skeleton(hitSkeleton);
                    }
                    poseViewModel.selectedSkeleton.setValue(hitSkeleton);
                    poseViewModel.selectedPoint.setValue(hitPointMes);
                    poseViewModel.presetPose.setValue(hitPose);
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                }
                // Only the selected element moves. Skeletons and points are changed in place by
                // their transformer and then re-posted so the frame, handle and canvas follow. A
                // preset pose is re-posted so updateSelectedPose redraws its frame.
                final Skeleton skeleton = poseViewModel.selectedSkeleton.getValue();
                final PointMes pointMes = poseViewModel.selectedPoint.getValue();
                final Pose pose = poseViewModel.presetPose.getValue();
                if (skeleton != null) {

                    skeletonTransformer.translate(dx, dy);
                    poseViewModel.selectedSkeleton.setValue(skeleton);
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                } else if (pointMes != null) {
                    pointTransformer.translate(dx, dy);
                    poseViewModel.selectedPoint.setValue(pointMes);
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                } else if (pose != null) {
                    poseTransformer.translate(dx, dy);
                    poseViewModel.presetPose.setValue(pose);
                }
            }

            // For a two-finger gesture, x and y are passed as a translation, dx as a scale factor
            // and dy as a rotation. Skeletons and preset poses use all three. A single point can
            // only be translated.
            @Override
            protected void onMultiTouch(float x, float y, float dx, float dy) {
                super.onMultiTouch(x, y, dx, dy);
                final Skeleton skeleton = poseViewModel.selectedSkeleton.getValue();
                final PointMes pointMes = poseViewModel.selectedPoint.getValue();
                final Pose pose = poseViewModel.presetPose.getValue();
                if (skeleton != null) {
                    skeletonTransformer.translate(x, y);
                    skeletonTransformer.scale(dx);
                    skeletonTransformer.rotate(dy);
                    poseViewModel.selectedSkeleton.setValue(skeleton);
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                } else if (pointMes != null) {
                    pointTransformer.translate(x, y);
                    poseViewModel.selectedPoint.setValue(pointMes);
                    poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
                } else if (pose != null) {
                    poseTransformer.translate(x, y);
                    poseTransformer.scale(dx);
                    poseTransformer.rotate(dy);
                    poseViewModel.presetPose.setValue(pose);
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gesture.handleTouch(v, event);
        }
    };

    /**
     * Handle on the skeleton frame. It converts raw screen positions into canvas coordinates using
     * the canvas screen location taken at touch down, passes incremental deltas to dragHandle and
     * records one undo action when the finger lifts or the gesture is cancelled.
     */
    private final View.OnTouchListener skeletonTouchListener = new View.OnTouchListener() {
        private Skeleton startSkeleton;
        private float startX;
        private float startY;
        private final int[] location = new int[2];

        // Returning true on every event keeps this handle as the receiver of the whole gesture.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                PoseEditActivity.this.viewBinding.poseCanvas.getLocationOnScreen(this.location);
                this.startX = event.getRawX() - (float)this.location[0];
                this.startY = event.getRawY() - (float)this.location[1];
                // The copy of the selected skeleton made at touch down is the undo before-state.
                this.startSkeleton = new Skeleton(PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue());
            } else if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float nowX = event.getRawX() - (float)this.location[0];
                    float nowY = event.getRawY() - (float)this.location[1];

                    // The handle gets the previous position and the delta since the last move, not
                    // the delta since touch down. startX and startY move forward afterwards, so
                    // each move applies only its own step.
                    PoseEditActivity.this.skeletonTransformer.dragHandle(
                            this.startX, this.startY,
                            nowX - this.startX, nowY - this.startY);

                    PoseEditActivity.this.poseViewModel.selectedSkeleton.setValue(PoseEditActivity.this.skeletonTransformer.getSkeleton());
                    PoseEditActivity.this.poseViewModel.poseData.setValue(PoseEditActivity.this.poseViewModel.poseData.getValue());
                    this.startX = nowX;
                    this.startY = nowY;
                }
            } else {
                // Up and cancel both end the gesture, so a cancelled drag is recorded in history
                // like a completed one.
                final Skeleton currentSkeleton = PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue();
                PoseEditActivity.this.poseViewModel.addAction(new SkeletonChangeAction(new Skeleton(this.startSkeleton), new Skeleton(currentSkeleton)) {
                    @Override
                    public void applySkeleton(Skeleton skeleton) {
                        currentSkeleton.set(skeleton);
                    }
                });
                PoseEditActivity.this.poseRenderer.updatePreview(new Pose(PoseEditActivity.this.poseViewModel.poseData.getValue()), PoseEditActivity.this.viewBinding.poseCanvas.getWidth(), PoseEditActivity.this.viewBinding.poseCanvas.getHeight());
            }
            return true;
        }
    };

    /**
     * Handle on the preset-pose frame. It rotates or scales the preset through
     * poseTransformer.dragHandle with incremental canvas-relative deltas. No undo action is
     * recorded here, because the preset only enters the document through replacePoseSkeletons.
     */
    private final View.OnTouchListener poseTouchListener = new View.OnTouchListener() {
        private float startX;
        private float startY;
        private final int[] location = new int[2];

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                PoseEditActivity.this.viewBinding.poseCanvas.getLocationOnScreen(this.location);
                this.startX = event.getRawX() - (float)this.location[0];
                this.startY = event.getRawY() - (float)this.location[1];
            } else if (action == MotionEvent.ACTION_MOVE) {
                float nowX = event.getRawX() - (float)this.location[0];
                float nowY = event.getRawY() - (float)this.location[1];

                PoseEditActivity.this.poseTransformer.dragHandle(startX, startY, nowX - startX, nowY - startY);

                // With no list item selected, the preset on screen is the switched-out source
                // pose. Its current angle is saved in lastRotation so onPresetSelected can rebind
                // it later at this angle.
                if (PoseEditActivity.this.poseListAdapter.getSelectedItem() == null) {
                    PoseEditActivity.this.lastRotation = PoseEditActivity.this.poseTransformer.getRotation();
                }
                // Re-posting the same pose runs updateSelectedPose, which redraws the preset and
                // refits the frame to the transformer.
                PoseEditActivity.this.poseViewModel.presetPose.setValue(PoseEditActivity.this.poseViewModel.presetPose.getValue());
                this.startX = nowX;
                this.startY = nowY;
            }
            return true;
        }
    };

    /**
     * Both panel animators share this listener, so each callback runs twice per animation. The
     * checks only set visibilities and are safe to repeat.
     */
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // When the panel starts opening, the toolbar is hidden and the two masks that swallow
            // touches are shown, so the main editor cannot be used while presets are open.
            if (PoseEditActivity.this.uiStateViewModel.presetPanelVisible.getValue()) {
                PoseEditActivity.this.viewBinding.toolbar.setVisibility(View.INVISIBLE);
                PoseEditActivity.this.viewBinding.topMask.setVisibility(View.VISIBLE);
                PoseEditActivity.this.viewBinding.bottomMask.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clearing the flag lets animatePanels accept the next show or hide request.
            PoseEditActivity.this.animating = false;
            if (!PoseEditActivity.this.uiStateViewModel.presetPanelVisible.getValue()) {
                PoseEditActivity.this.viewBinding.toolbar.setVisibility(View.VISIBLE);
                PoseEditActivity.this.viewBinding.topMask.setVisibility(View.INVISIBLE);
                PoseEditActivity.this.viewBinding.bottomMask.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * Seeded with the current time; used only for the offset given to newly added default poses.
     */
    private final Random random = new Random(System.currentTimeMillis());

    /**
     * The Boolean event value is ignored. After a successful undo the preview is rendered from a
     * copy of the restored pose. With an empty history, only a toast is shown.
     */
    private void undo(Boolean value) {
        if (poseViewModel.canUndo()) {
            poseViewModel.undo();
            poseRenderer.updatePreview(new Pose(poseViewModel.poseData.getValue()), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
        } else {
            ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.dream_edit_no_more_action));
        }
    }

    private void redo(Boolean value) {
        if (poseViewModel.canRedo()) {
            poseViewModel.redo();
            poseRenderer.updatePreview(new Pose(poseViewModel.poseData.getValue()), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
        } else {
            ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.dream_edit_no_more_action));
        }
    }

    /**
     * Flips skeleton mode, then clears both selections. Their observers hide the frame and the
     * handle and redraw the pose with the mode's highlight.
     */
    private void toggleSkeletonMode(Boolean value) {
        uiStateViewModel.skeletonMode.setValue(!uiStateViewModel.skeletonMode.getValue());
        // The icon state is computed before the selection is cleared, so it can still show as
        // selected because a skeleton was selected a moment ago.
        viewBinding.skeletonModeIcon.setSelected(uiStateViewModel.skeletonMode.getValue() || poseViewModel.selectedSkeleton.getValue() != null);
        poseViewModel.selectedPoint.setValue(null);
        poseViewModel.selectedSkeleton.setValue(null);
    }

    private void togglePointMode(Boolean value) {
        uiStateViewModel.pointMode.setValue(!uiStateViewModel.pointMode.getValue());
        viewBinding.pointModeIcon.setSelected(uiStateViewModel.pointMode.getValue() || poseViewModel.selectedPoint.getValue() != null);
        poseViewModel.selectedPoint.setValue(null);
        poseViewModel.selectedSkeleton.setValue(null);
    }

    /**
     * Observer of skeletonMode. Switching it on turns point mode off through LiveData, which runs
     * updatePointModeButtons(false), so the two modes are never on together.
     */
    private void updateSkeletonModeButtons(Boolean active) {
        if (active) {
            viewBinding.skeletonModeIcon.setSelected(true);
            viewBinding.pointModeIcon.setSelected(false);
            uiStateViewModel.pointMode.setValue(false);
        } else {
            viewBinding.skeletonModeIcon.setSelected(poseViewModel.selectedSkeleton.getValue() != null);
        }
    }

    private void updatePointModeButtons(Boolean active) {
        if (active) {
            viewBinding.skeletonModeIcon.setSelected(false);
            viewBinding.pointModeIcon.setSelected(true);
            uiStateViewModel.skeletonMode.setValue(false);
        } else {
            viewBinding.pointModeIcon.setSelected(poseViewModel.selectedPoint.getValue() != null);
        }
    }

    /**
     * Cancel result: RESULT_OK with poseId -1, which tells the caller that nothing was saved. The
     * guard stops a second finish or a call after destroy.
     */
    private void cancelAndFinish() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("poseId", -1);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Observer of selectedSkeleton. It binds skeletonTransformer to the new skeleton, or to null
     * when the selection is cleared. For a skeleton it sizes, places and rotates the frame around
     * the skeleton's canvas bounds. With no skeleton it only redraws the pose.
     */
    private void showSkeletonFrame(Skeleton skeleton) {
        this.viewBinding.skeletonFrame.setVisibility(View.INVISIBLE);
        this.viewBinding.skeletonModeIcon.setSelected(uiStateViewModel.skeletonMode.getValue() || poseViewModel.selectedSkeleton.getValue() != null);

        // Binding comes first, so drags and handle moves that start after this selection act on
        // this skeleton.
        skeletonTransformer.bind(skeleton, this.viewBinding.poseCanvas.getWidth(), this.viewBinding.poseCanvas.getHeight());
        if (skeleton == null) {
            poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
        } else {
            RectF skeletonRectF = PoseUtils.calcSkeletonFrame(skeleton, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
            ViewGroup.LayoutParams frameLayoutParams = viewBinding.skeletonFrame.getLayoutParams();
            // The frame is the bounding rect plus framePadding on each side, shifted up and left
            // by the padding. Example: rect left 100, top 200, size 200×400 with 90 px padding
            // gives a 380×580 frame at (10, 110).
            frameLayoutParams.width = (int)skeletonRectF.width() + 2 * framePadding;
            frameLayoutParams.height = (int)skeletonRectF.height() + 2 * framePadding;
            viewBinding.skeletonFrame.setLayoutParams(frameLayoutParams);
            viewBinding.skeletonFrame.setTranslationX(skeletonRectF.left - (float)framePadding);
            viewBinding.skeletonFrame.setTranslationY(skeletonRectF.top - (float)framePadding);
            viewBinding.skeletonFrame.setRotation(skeleton.getRotation());

            viewBinding.skeletonFrame.setVisibility(View.VISIBLE);

            Pose pose = poseViewModel.poseData.getValue();
            int index = poseViewModel.getSelectedSkeletonIndex();
            // At the bottom layer the layer-down button is shown unselected, and at the top layer
            // the layer-up button.
            if (index == 0) {
                viewBinding.btnLayerDown.setSelected(false);
            }

            if (index == pose.skeletons.size() - 1) {
                viewBinding.btnLayerUp.setSelected(false);
            }
        }
    }

    /**
     * Called from the renderer's completion callback, so finishing is handed back to the main
     * thread.
     */
    private void finishCancelledLater() {
        ThreadUtils.runOnMain(() -> PoseEditActivity.this.cancelAndFinish());
    }

    /**
     * Rolls the pose back through discardChanges, renders that state, and only finishes with the
     * cancel result once rendering has completed.
     */
    private void discardAndExit(Boolean value) {
        poseViewModel.discardChanges();
        Pose pose = new Pose(poseViewModel.poseData.getValue());
        poseRenderer.renderThen(pose, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight(), ()->{finishCancelledLater();});
    }

    /**
     * Success result: the ratio type selected in the adapter and the id of the edited pose.
     */
    private void finishWithResult() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("aspectType", PoseEditActivity.this.ratioAdapter.getSelectedRatio());
            intent.putExtra("poseId", PoseEditActivity.this.poseViewModel.poseData.getValue().getId());
            setResult(RESULT_OK, intent);
            finish();
            hideLoading();
        }
    }

    private void finishWithResultLater() {
        ThreadUtils.runOnMain(() -> PoseEditActivity.this.finishWithResult());
    }

    /**
     * Saving needs at least one skeleton. A non-VIP user is sent to VipActivity instead. A VIP
     * user sees the loading overlay while the pose is saved and rendered, and the activity
     * finishes once rendering completes.
     */
    private void onSaveClicked(Boolean value) {
        Pose pose = this.poseViewModel.poseData.getValue();
        if (pose != null && pose.skeletons.size() != 0) {
            if (!BillingManager.isVip()) {
                VipActivity.start(PoseEditActivity.this, 26);
            } else {
                showLoading();
                poseViewModel.savePose();
                poseRenderer.renderThen(new Pose(poseViewModel.poseData.getValue()), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight(),
                        ()->{finishWithResultLater();});
            }
        } else {
            ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.please_add_one_pose_at_least));
        }
    }

    private void showGuideDialog(Boolean value) {
        this.guideDialog.show();
    }

    /**
     * The skeleton's index is read before removal because the remove action needs it to put the
     * skeleton back in the same place on undo.
     */
    private void deleteSelectedSkeleton(Boolean toggle) {
        final Pose pose = this.poseViewModel.poseData.getValue();
        if (pose == null) {
            return;
        }

        int index = pose.findSkeleton(this.poseViewModel.selectedSkeleton.getValue());
        // On redo, removing the skeleton also clears whichever selection pointed at it: the
        // skeleton itself, or a point that belongs to it.
        this.poseViewModel.addAction(new SkeletonRemoveAction(index, Collections.singletonList(this.poseViewModel.selectedSkeleton.getValue())) {
            @Override
            public void insertSkeletons(int index, List<Skeleton> skeletons) {
                pose.skeletons.addAll(index, skeletons);
            }

            @Override
            public void removeSkeletons(int index) {
                Skeleton skeleton = pose.removeSkeletonAt(index);
                if (skeleton == PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue()) {
                    PoseEditActivity.this.poseViewModel.selectedSkeleton.setValue(null);
                } else if (PoseEditActivity.this.poseViewModel.selectedPoint.getValue() != null && skeleton.getId() == PoseEditActivity.this.poseViewModel.selectedPoint.getValue().skeletonId) {
                    PoseEditActivity.this.poseViewModel.selectedPoint.setValue(null);
                }
            }
        });
        // The action is only recorded above. The skeleton is actually removed by the view model
        // here.
        this.poseViewModel.removeSelectedSkeleton();
    }

    private void clearPoseSelection(Boolean toggle) {
        this.poseViewModel.presetPose.setValue(null);
        this.poseListAdapter.clearSelection(); // 取消预设列表的选中状态
    }

    /**
     * Opens the preset panel in add mode. Selections and the switch state are cleared, and
     * removedSkeletonIndex is set to the skeleton count so a replace appends the preset's
     * skeletons at the end.
     */
    private void startAddPresetPose(Boolean value) {
        uiStateViewModel.presetPanelVisible.setValue(true);
        uiStateViewModel.clearPresetButtonVisible.setValue(true);
        poseViewModel.selectedSkeleton.setValue(null);
        poseViewModel.selectedPoint.setValue(null);
        switchedSkeleton = null;
        switchedRotation = 0;
        lastRotation = 0;
        Pose pose = poseViewModel.poseData.getValue();
        if (pose != null) {
            removedSkeletonIndex = pose.skeletons.size();
            // skeletonId -1 with pointIdx -1 redraws the document with no element highlighted.
            selectedPointMes.skeletonId = -1L;
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        }
        // With no source pose, clearing the list selection in add mode leaves no preset on screen
        // instead of reverting to a switched skeleton.
        poseViewModel.sourcePose.setValue(null);
        viewBinding.presetTitle.setText(com.dranonix.unidream.ai.drawing.R.string.add_preset_pose);
        viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.light_gray));
        viewBinding.btnReplace.invalidate();
    }

    /**
     * Moves the selected skeleton one place toward index 0 in the list. Index 0 shows a toast
     * instead. Out-of-range indexes, such as no selection, do nothing.
     */
    private void moveSkeletonDown(Boolean value) {
        Pose pose = this.poseViewModel.poseData.getValue();
        if (pose == null) {
            return;
        }

        int index = this.poseViewModel.getSelectedSkeletonIndex();
        if (index >= 0 && index < pose.skeletons.size()) {
            if (0 == index) {
                ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.the_skeleton_has_reached_the_lowest_level));
                return;
            }
            List<Skeleton> skeletons = pose.skeletons;
            int newIndex = index - 1;
            // The swap is done here and the action only records it. Swapping the same two indexes
            // again undoes it, so one swap method serves both undo and redo.
            Collections.swap(skeletons, index, newIndex);
            this.poseViewModel.addAction(new SkeletonSwapAction(index, newIndex) {
                @Override
                public void swap(int index1, int index2) {
                    Collections.swap(pose.skeletons, index1, index2);
                }
            });
            this.poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
        }
    }

    /**
     * Observer of selectedPoint. It resets pointTransformer, and for a real point binds it and
     * centres the round handle on the point's canvas position. Otherwise it only redraws the pose.
     */
    private void updateSelectedPointHandle(PointMes pointMes) {
        viewBinding.pointHandle.setVisibility(View.INVISIBLE);
        viewBinding.pointModeIcon.setSelected(uiStateViewModel.pointMode.getValue() || poseViewModel.selectedPoint.getValue() != null);

        pointTransformer.reset();

        if (pointMes == null || !pointMes.isPoint()) {
            poseViewModel.poseData.setValue(poseViewModel.poseData.getValue());
            pointTransformer.reset();
            return;
        }

        Skeleton skeleton = PoseUtils.findSkeleton(poseViewModel.poseData.getValue(), pointMes);
        Point point = skeleton.getPoints()[pointMes.pointIdx];

        pointTransformer.bind(skeleton, pointMes.pointIdx, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());

        float[] pointCoord = PoseUtils.calcPointCoord(skeleton, point, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());

        // Half the handle width is subtracted on both axes. Example: a 60 px handle over a point
        // at (300, 500) is placed at (270, 470).
        float pointHalfWidth = viewBinding.pointHandle.getWidth() / 2f;
        viewBinding.pointHandle.setX(pointCoord[0] - pointHalfWidth);
        viewBinding.pointHandle.setY(pointCoord[1] - pointHalfWidth);
        viewBinding.pointHandle.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the selected skeleton up a layer through the view model. It is bound to the layer-up
     * event.
     */
    private void onResetClicked(Boolean value) {
        this.poseViewModel.moveSelectedSkeletonUp();
    }

    /**
     * Opens the preset panel in switch mode. The selected skeleton is taken out of the document
     * and shown as a one-skeleton preset, so the user can pick a preset to replace it with or
     * close the panel to put it back. The panel opens even when no skeleton is selected, but then
     * nothing is taken out.
     */
    private void switchPresetPose(Boolean value) {
        viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.light_gray));
        viewBinding.btnReplace.invalidate();
        // The clear-selection button is hidden in switch mode.
        uiStateViewModel.presetPanelVisible.setValue(true);
        uiStateViewModel.clearPresetButtonVisible.setValue(false);
        Skeleton skeleton = poseViewModel.selectedSkeleton.getValue();
        Pose pose = poseViewModel.poseData.getValue();
        if (skeleton == null) {
            return;
        }

        if (pose == null) {
            return;
        }

        // The list index is kept so that pasteSkeleton and replacePoseSkeletons put the new
        // content back in the same layer.
        removedSkeletonIndex = pose.removeSkeleton(skeleton);
        // A detached copy is kept. The original skeleton object becomes the content of the preview
        // pose below.
        switchedSkeleton = new Skeleton(skeleton);

        lastRotation = switchedRotation = skeleton.getRotation();

        // The preview pose is used as both sourcePose and presetPose. With nothing picked in the
        // list, updateSelectedPose can tell by identity that the source is shown and tints the
        // replace button grey.
        Pose skeletonPose = new Pose();
        skeletonPose.addSkeleton(skeleton);
        poseTransformer.bindWithRotation(skeletonPose, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight(), switchedRotation);
        poseViewModel.sourcePose.setValue(skeletonPose);
        poseViewModel.presetPose.setValue(skeletonPose);

        poseViewModel.selectedSkeleton.setValue(null);
        poseViewModel.poseData.setValue(pose);
        viewBinding.presetTitle.setText(com.dranonix.unidream.ai.drawing.R.string.switch_preset_pose);
    }

    private void updateIndicatorVisibility(Boolean value) {
        if (value) {
            viewBinding.btnClearPreset.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnClearPreset.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePoseList(List<Pose> pose) {
        this.poseListAdapter.setData(pose);
    }

    /**
     * Observer of presetPose. It tints the replace button by whether the preset differs from the
     * source pose, draws the preset on the canvas, and fits the frame to poseTransformer's size,
     * centre and rotation. The frame is hidden when no preset is shown.
     */
    private void updateSelectedPose(Pose pose) {
        viewBinding.poseFrame.setVisibility(View.INVISIBLE);
        viewBinding.btnReplace.setSelected(false);

        if (pose == poseViewModel.sourcePose.getValue()) {
            viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.light_gray));
            viewBinding.btnReplace.invalidate();
        } else {
            viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.white));
            viewBinding.btnReplace.invalidate();
        }

        viewBinding.poseCanvas.drawPresetPose(pose);
        if (pose == null) {
            return;
        }

        // Example: transformer width 300, height 500, centre (540, 800) with 90 px padding gives a
        // 480×680 frame translated to (300, 460) and rotated by the transformer's angle.
        ViewGroup.LayoutParams frameLayoutParams = viewBinding.poseFrame.getLayoutParams();

        float poseWidth = poseTransformer.getWidth();
        float poseHeight = poseTransformer.getHeight();

        float poseCenterX = poseTransformer.getCenterX();
        float poseCenterY = poseTransformer.getCenterY();

        frameLayoutParams.width = (int)poseWidth + 2 * framePadding;
        frameLayoutParams.height = (int)poseHeight + 2 * framePadding;
        viewBinding.poseFrame.setLayoutParams(frameLayoutParams);
        viewBinding.poseFrame.setTranslationX(poseCenterX - poseWidth / 2 - framePadding);
        viewBinding.poseFrame.setTranslationY(poseCenterY - poseHeight / 2 - framePadding);
        viewBinding.poseFrame.setRotation(poseTransformer.getRotation());
        viewBinding.poseFrame.setVisibility(View.VISIBLE);

        viewBinding.btnReplace.setSelected(true);
    }

    /**
     * The undo button is shown selected while the history has actions.
     */
    private void updateUndoState(LinkedList<?> actions) {
        viewBinding.btnUndo.setSelected(!actions.isEmpty());
    }

    private void updateRedoState(LinkedList<?> actions) {
        viewBinding.btnRedo.setSelected(!actions.isEmpty());
    }

    /**
     * Builds a fresh default pose, sizes it to the viewport for the document's ratio and adds it
     * to the current pose. It records an undoable add, shifts the new skeleton by a random offset,
     * selects it and refreshes the preview.
     */
    private void addDefaultPose(Boolean value) {
        final Pose c = this.poseViewModel.poseData.getValue();
        if (c == null) {
            return;
        }
        Pose defaultPose = ConfigManager2.getInstance().buildDefaultPose();
        // Held before the merge so it can be bound and selected once it belongs to the document.
        Skeleton firstSkeleton = defaultPose.skeletons.get(0);
        Size docViewport = RatioHelper.getViewportSize(
                viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight(), c.getRatioValue());
        PoseUtils.calcAndSetPortSize(defaultPose, docViewport.getWidth(), docViewport.getHeight());
        c.addPose(defaultPose);
        // Undo removes as many skeletons from the end of the list as were added. It depends on
        // them still being the last entries, and it clears a selection that pointed at any removed
        // skeleton.
        this.poseViewModel.addAction(new SkeletonAddAction(defaultPose.skeletons) {
            @Override
            public void addSkeletons(List<Skeleton> skeletons) {
                c.skeletons.addAll(skeletons);
            }

            @Override
            public void removeSkeletons(List<Skeleton> skeletons) {
                for (int i = skeletons.size(); i > 0; i--) {
                    Skeleton skeleton = c.skeletons.remove(c.skeletons.size() - 1);
                    if (skeleton == PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue()) {
                        PoseEditActivity.this.poseViewModel.selectedSkeleton.setValue(null);
                    } else if (PoseEditActivity.this.poseViewModel.selectedPoint.getValue() != null && skeleton.getId() == PoseEditActivity.this.poseViewModel.selectedPoint.getValue().skeletonId) {
                        PoseEditActivity.this.poseViewModel.selectedPoint.setValue(null);
                    }
                }
            }
        });

        // Binding before translating shifts the new skeleton itself, so poses added one after
        // another are not stacked on the exact same spot.
        skeletonTransformer.bind(firstSkeleton, viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
        skeletonTransformer.translate(randomOffset(), randomOffset());

        poseViewModel.selectedPoint.setValue(null);
        // Selecting the skeleton rebinds skeletonTransformer and places the frame through
        // showSkeletonFrame.
        poseViewModel.selectedSkeleton.setValue(firstSkeleton);
        poseViewModel.poseData.setValue(c);

        ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.a_default_pose_has_been_added));

        uiStateViewModel.skeletonMode.setValue(false);
        uiStateViewModel.pointMode.setValue(false);
        poseRenderer.updatePreview(new Pose(c), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
    }

    // 上下面板滑出动画
    private void animatePanels(Boolean show) {
        // A request that arrives while the panels are still moving is dropped; animating is
        // cleared in onAnimationEnd.
        if (animating) {
            return;
        }
        animating = true;
        if (show) {
            topSlideAnimator.start();
            bottomSlideAnimator.start();
        } else {
            // Hiding clears the list selection, and reverse runs the same 300 ms slides back out:
            // the top panel to -130 dp and the bottom panel to +187 dp.
            this.poseListAdapter.clearSelection();
            topSlideAnimator.reverse();
            bottomSlideAnimator.reverse();
        }
    }

    private static void ignoreClick(View view) {
    }

    /**
     * Config and pose loading reads storage, so it runs off the main thread; loadPoseData hands
     * the results back to the main thread.
     */
    private void scheduleLoad() {
        ThreadUtils.runInBackground(() -> PoseEditActivity.this.loadPoseData());
    }

    // 初始化的时候进行绑定
    private void observeViewModels() {
        // LiveData runs these callbacks on the main thread while the activity is at least started.
        // Document and selection changes redraw the canvas and rebind transformers, and each
        // Boolean event from onToolClick runs one editing action.
        poseViewModel.poseData.observe(this, (pose) -> updatePoseCanvas(pose));
        poseViewModel.selectedSkeleton.observe(this, (skeleton) -> showSkeletonFrame(skeleton));
        poseViewModel.selectedPoint.observe(this, (pointMes) -> updateSelectedPointHandle(pointMes));

        poseViewModel.presetPoses.observe(this, (poseList) -> updatePoseList(poseList));
        poseViewModel.presetPose.observe(this, (pose) -> updateSelectedPose(pose));

        poseViewModel.undoStack.observe(this, (actions) -> updateUndoState(actions));
        poseViewModel.redoStack.observe(this, (actions) -> updateRedoState(actions));

        uiStateViewModel.addPoseEvent.observe(this, (toggle) -> addDefaultPose(toggle));
        uiStateViewModel.presetPanelVisible.observe(this, (show) -> animatePanels(show));
        uiStateViewModel.clearEvent.observe(this, (toggle) -> clearAllPoses(toggle));
        uiStateViewModel.closePresetEvent.observe(this, (toggle) -> pasteSkeleton(toggle));
        uiStateViewModel.applyPresetEvent.observe(this, (toggle) -> replacePoseSkeletons(toggle));
        uiStateViewModel.undoEvent.observe(this, (toggle) -> undo(toggle));
        uiStateViewModel.redoEvent.observe(this, (toggle) -> redo(toggle));
        uiStateViewModel.toggleSkeletonModeEvent.observe(this, (toggle) -> toggleSkeletonMode(toggle));
        uiStateViewModel.togglePointModeEvent.observe(this, (toggle) -> togglePointMode(toggle));
        uiStateViewModel.skeletonMode.observe(this, (active) -> updateSkeletonModeButtons(active));
        uiStateViewModel.pointMode.observe(this, (active) -> updatePointModeButtons(active));
        uiStateViewModel.cancelEvent.observe(this, (toggle) -> discardAndExit(toggle));
        uiStateViewModel.saveEvent.observe(this, (toggle) -> onSaveClicked(toggle));
        uiStateViewModel.helpEvent.observe(this, (toggle) -> showGuideDialog(toggle));
        uiStateViewModel.deleteSkeletonEvent.observe(this, (toggle) -> deleteSelectedSkeleton(toggle));
        uiStateViewModel.clearPresetSelectionEvent.observe(this, (toggle) -> clearPoseSelection(toggle));
        uiStateViewModel.addPresetEvent.observe(this, (toggle) -> startAddPresetPose(toggle));
        uiStateViewModel.layerDownEvent.observe(this, (toggle) -> moveSkeletonDown(toggle));
        uiStateViewModel.layerUpEvent.observe(this, (toggle) -> onResetClicked(toggle));
        uiStateViewModel.switchPresetEvent.observe(this, (toggle) -> switchPresetPose(toggle));
        uiStateViewModel.clearPresetButtonVisible.observe(this, (visible) -> updateIndicatorVisibility(visible));
    }

    private void updateVipVisibility() {
        if (BillingManager.isVip()) {
            viewBinding.vipBadge.setVisibility(View.INVISIBLE);
        } else {
            viewBinding.vipBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the editor on a stored pose. Ratio -1 makes applyLoadedPose take the ratio from the
     * loaded pose. The result comes back to the caller under request code 20000.
     */
    public static void startWithPoseId(Activity caller, int poseId) {
        initialRatioType = -1;
        initialPoseId = poseId;
        initialPoseKey = null;
        caller.startActivityForResult(new Intent(caller, PoseEditActivity.class), 20000);
    }

    /**
     * Opens a stored pose but forces the given ratio type onto it.
     */
    public static void startWithRatioAndPoseId(Activity caller, int ratioType, int poseId) {
        initialRatioType = ratioType;
        initialPoseId = poseId;
        initialPoseKey = null;
        caller.startActivityForResult(new Intent(caller, PoseEditActivity.class), 20000);
    }

    /**
     * Random shift for a new default pose. Example: a 1000×1200 px canvas gives 1000/2/4 = 125;
     * with a 15 px minimum the divisor is 110. Java's % keeps the sign of nextInt(), so 15 plus
     * the remainder lies between -94 and 124. A second random bit then may negate it.
     */
    private int randomOffset() {
        int offset = randomOffsetMin + (random.nextInt() % (Math.min(viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight()) / 2 / 4 - randomOffsetMin));
        if ((random.nextInt() & 1) == 1) {
            return -offset;
        }
        return offset;
    }

    /**
     * Opens the editor with a new document built from a preset pose looked up by key, using the
     * given ratio.
     */
    public static void startWithRatioAndKey(Activity caller, int ratioType, String key) {
        initialRatioType = ratioType;
        initialPoseId = -1;
        initialPoseKey = key;
        caller.startActivityForResult(new Intent(caller, PoseEditActivity.class), 20000);
    }

    /**
     * One click listener serves every button, and onToolClick routes by the current panel state.
     * The two masks get touch listeners that consume every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        viewBinding.btnCancel.setOnClickListener(this.clickListener);
        viewBinding.btnSave.setOnClickListener(this.clickListener);
        viewBinding.btnUndo.setOnClickListener(this.clickListener);
        viewBinding.btnRedo.setOnClickListener(this.clickListener);
        viewBinding.btnClear.setOnClickListener(this.clickListener);
        viewBinding.btnHelp.setOnClickListener(this.clickListener);
        viewBinding.btnAddPose.setOnClickListener(this.clickListener);
        viewBinding.btnAddPreset.setOnClickListener(this.clickListener);
        viewBinding.btnSkeletonMode.setOnClickListener(this.clickListener);
        viewBinding.btnPointMode.setOnClickListener(this.clickListener);
        viewBinding.btnClosePreset.setOnClickListener(this.clickListener);
        viewBinding.btnReplace.setOnClickListener(this.clickListener);

        // Ratio and preset-list choices go straight to their handlers instead of through the event
        // LiveData.
        this.ratioAdapter.setOnRatioSelectListener(index -> onRatioSelected(index));
        this.poseListAdapter.setOnPoseSelectedListener(pose -> onPresetSelected(pose));

        viewBinding.poseCanvas.setOnTouchListener(this.canvasTouchListener);
        viewBinding.skeletonHandle.setOnTouchListener(this.skeletonTouchListener);
        viewBinding.poseHandle.setOnTouchListener(this.poseTouchListener);

        viewBinding.btnDelete.setOnClickListener(this.clickListener);
        viewBinding.btnClearPreset.setOnClickListener(this.clickListener);
        viewBinding.btnLayerDown.setOnClickListener(this.clickListener);
        viewBinding.btnLayerUp.setOnClickListener(this.clickListener);
        viewBinding.btnSwitchPreset.setOnClickListener(this.clickListener);

        viewBinding.topMask.setOnTouchListener(PoseEditActivity::consumeTopTouch);
        viewBinding.bottomMask.setOnTouchListener(PoseEditActivity::consumeBottomTouch);
    }

    private void setupViews() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so both lists scroll sideways.
        viewBinding.ratioList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.ratioAdapter = new RatioAdapter();
        viewBinding.ratioList.setAdapter(this.ratioAdapter);
        this.ratioAdapter.setItems(ConfigManager2.getInstance().getCanvasItems());

        viewBinding.skeletonFrame.setVisibility(View.INVISIBLE);
        viewBinding.pointHandle.setVisibility(View.INVISIBLE);

        // Slide-in animators: the top panel moves down from -130 dp and the bottom panel up from
        // +187 dp to rest, each over 300 ms.
        topSlideAnimator = ObjectAnimator.ofFloat(viewBinding.topPanel, "translationY", -topPanelOffset, 0F).setDuration(300L);
        topSlideAnimator.addListener(this.animatorListener);
        bottomSlideAnimator = ObjectAnimator.ofFloat(viewBinding.bottomPanel, "translationY", bottomPanelOffset, 0F).setDuration(300L);
        bottomSlideAnimator.addListener(this.animatorListener);

        viewBinding.bottomMask.setVisibility(View.INVISIBLE);
        viewBinding.topMask.setVisibility(View.INVISIBLE);

        viewBinding.presetList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.poseListAdapter = new PresetPoseAdapter();
        viewBinding.presetList.setAdapter(this.poseListAdapter);

        // The tutorial overlay is built once. It shows here when FeatureGate allows, and later
        // from the help button.
        guideDialog = new TutorialVideoOverlay(viewBinding.getRoot());
        if (FeatureGate.getInstance().shouldShowTutorial()) {
            guideDialog.show();
        }
    }

    /**
     * Records an undoable ratio change from the pose's current ratio type to the one now selected
     * in the adapter. It then applies the new ratio, redraws and renders a preview.
     */
    private void onRatioSelected(int index) {
        Pose pose = this.poseViewModel.poseData.getValue();
        if (pose == null) {
            return;
        }

        // Undo and redo set the ratio string on the pose and reselect and scroll the ratio list,
        // so the list matches the restored ratio.
        this.poseViewModel.addAction(new RatioChangeAction(RatioHelper.ratioStr2RatioType(pose.getRatio()), this.ratioAdapter.getSelectedRatio()) {
            @Override
            public void applyRatio(int type) {
                pose.setRatio(RatioHelper.ratioType2RatioStr(type));
                int position = PoseEditActivity.this.ratioAdapter.selectRatio(type, false);
                AnimUtils.scrollToPosition(PoseEditActivity.this.viewBinding.ratioList, position, false);
            }
        });
        pose.setRatio(RatioHelper.ratioType2RatioStr(ratioAdapter.getSelectedRatio()));
        this.poseViewModel.poseData.setValue(pose);

        // 需要更新图像
        poseRenderer.updatePreview(new Pose(pose), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
    }

    /**
     * Shows the picked preset, or the switch-mode source when the list selection is cleared, with
     * the same centre, angle and height as the preset that was on screen. Switching between
     * presets therefore keeps the placement the user set. pose is null when the list selection is
     * cleared.
     */
    private void onPresetSelected(Pose pose) {
        Pose skeletons = this.poseViewModel.poseData.getValue();
        if (skeletons == null) {
            return;
        }

        int width = viewBinding.poseCanvas.getWidth();
        int height = viewBinding.poseCanvas.getHeight();

        // With no pose bound yet, the placement starts from the canvas centre.
        float cx;
        if (poseTransformer.isBound()) {
            cx = poseTransformer.getCenterX();
        } else {
            cx = (float)width / 2;
        }
        float cy;
        if (poseTransformer.isBound()) {
            cy = poseTransformer.getCenterY();
        } else {
            cy = (float)height / 2;
        }

        // Angle and height are read before rebinding because binding replaces the transformer's
        // state.
        float angle = poseTransformer.getRotation();
        float beginScale = poseTransformer.getHeight();

        if (pose == null) {
            viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.light_gray));
            viewBinding.btnReplace.invalidate();

            Pose selectedPose = poseViewModel.sourcePose.getValue();
            if (selectedPose != null) {
                // The source pose is rebound with lastRotation, the angle it had when it was last
                // shown. Rotating by angle minus lastRotation then gives it the angle of the
                // preset that was on screen.
                poseTransformer.bindWithRotation(selectedPose, width, height, this.lastRotation);
                poseTransformer.translate(cx - poseTransformer.getCenterX(), cy - poseTransformer.getCenterY());
                poseTransformer.rotate(angle - this.lastRotation);
                // The scale factor matches the old height. Example: old height 400 and newly bound
                // height 250 give 1.6. An old height of 0 means nothing was bound, so the scale
                // stays 1.
                poseTransformer.scale(beginScale == 0 ? 1 : beginScale / poseTransformer.getHeight());
                this.lastRotation = angle;
            }
            poseViewModel.presetPose.setValue(selectedPose);
        } else {
            viewBinding.btnReplace.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.white));
            viewBinding.btnReplace.invalidate();

            // The list entry is copied, so moving the preset never changes the preset list itself.
            Pose newPose = new Pose(pose);
            newPose.refreshSkeletonId();

            // Sized to the viewport for the document's ratio so the preset uses the same scale as
            // skeletons already placed.
            Size docViewportSize = RatioHelper.getViewportSize(width, height, skeletons.getRatioValue());
            PoseUtils.calcAndSetPortSize(newPose, docViewportSize.getWidth(), docViewportSize.getHeight());
            poseTransformer.bind(newPose, width, height);

            poseTransformer.translate(cx - poseTransformer.getCenterX(), cy - poseTransformer.getCenterY());
            poseTransformer.rotate(angle);
            poseTransformer.scale(beginScale == 0 ? 1 : beginScale / poseTransformer.getHeight());
            poseViewModel.presetPose.setValue(newPose);
        }
    }

    /**
     * Swallows every touch on the top mask while the preset panel is open.
     */
    private static boolean consumeTopTouch(View view, MotionEvent event) {
        return true;
    }

    private static boolean consumeBottomTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Builds the starting document on the main thread once the canvas has a size. posePreset is
     * the pose loaded by id from PoseStore, and poseData is the pose looked up by key. It also
     * selects the ratio, clears history and saves the initial state.
     */
    private void applyLoadedPose(Pose posePreset, Pose poseData) {
        Pose initialPose;
        // With no stored pose, a new document is made. It gets the default pose, auto-selected,
        // when no keyed pose exists. Otherwise the keyed pose is added, sized for the ratio.
        if (posePreset == null) {
            initialPose = new Pose();
            if (initialRatioType != -1) {
                initialPose.setRatio(RatioHelper.ratioType2RatioStr(initialRatioType));
            }
            if (poseData == null) {
                Pose pose = ConfigManager2.getInstance().buildDefaultPose();
                Skeleton skeleton = (Skeleton)pose.skeletons.get(0);

                Size docViewport = RatioHelper.getViewportSize(
                        this.viewBinding.poseCanvas.getWidth(), this.viewBinding.poseCanvas.getHeight(), initialPose.getRatioValue());
                PoseUtils.calcAndSetPortSize(pose, docViewport.getWidth(), docViewport.getHeight());
                initialPose.addPose(pose);
                this.poseViewModel.poseData.setValue(initialPose);
                this.poseViewModel.selectedSkeleton.setValue(skeleton);
            } else {
                int width = this.viewBinding.poseCanvas.getWidth();
                int height = this.viewBinding.poseCanvas.getHeight();
                // Example: startWithPoseId sets ratio -1, so if no stored pose is found the new
                // document takes its ratio from the keyed pose.
                if (initialRatioType == -1) {
                    initialPose.setRatio(poseData.getRatio());
                }

                Size docViewportSize = RatioHelper.getViewportSize(width, height, initialPose.getRatioValue());
                PoseUtils.calcAndSetPortSize(poseData, docViewportSize.getWidth(), docViewportSize.getHeight());
                initialPose.addPose(poseData);
                this.poseViewModel.poseData.setValue(initialPose);
            }
        } else {
            // A stored pose is used as the document itself, and a launch ratio other than -1
            // overrides its saved ratio.
            initialPose = posePreset;
            if (initialRatioType != -1) {
                posePreset.setRatio(RatioHelper.ratioType2RatioStr(initialRatioType));
            }
            this.poseViewModel.poseData.setValue(posePreset);
        }
        uiStateViewModel.skeletonMode.setValue(false);
        uiStateViewModel.pointMode.setValue(false);
        viewBinding.poseCanvas.setPose(poseViewModel.poseData.getValue());
        // The ratio list is synced without scrolling animation, from the document's ratio string
        // or the launch ratio type.
        int index;
        if (initialRatioType == -1) {
            index = this.ratioAdapter.selectRatio(RatioHelper.ratioStr2RatioType(poseViewModel.poseData.getValue().ratio), false);
        } else {
            index = this.ratioAdapter.selectRatio(initialRatioType, false);
        }
        AnimUtils.scrollToPosition(viewBinding.ratioList, index, false);
        // History is cleared only after setup, so building the starting document cannot be undone.
        poseViewModel.undoStack.getValue().clear();
        poseViewModel.redoStack.getValue().clear();
        poseViewModel.saveInitialState();
    }

    /**
     * Drops the result if the activity has already gone. The preset list is published at once,
     * while applying the poses is queued on the canvas because applyLoadedPose reads the canvas
     * width and height.
     */
    private void postPoseLoad(Pose initialPose, Pose loadedPose) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }

        this.poseViewModel.presetPoses.setValue(ConfigManager2.getInstance().getPresetPoses());
        this.viewBinding.poseCanvas.post(() -> PoseEditActivity.this.applyLoadedPose(initialPose, loadedPose));
    }

    /**
     * Runs on a background thread. The config loads come before the pose lookups that use them.
     */
    private void loadPoseData() {
        Pose.loadConfig();
        Skeleton.loadConfig();
        ConfigManager2.getInstance().loadDefaultPose();
        ConfigManager2.getInstance().loadPresetPoses();
        // The id and key are read here from the static launch fields, so they must be set before
        // the activity starts.
        Pose initialPose = PoseStore.loadPose(initialPoseId);
        Pose loadedPose = ConfigManager2.getInstance().loadPresetPose(initialPoseKey);
        ThreadUtils.runOnMain(() -> PoseEditActivity.this.postPoseLoad(initialPose, loadedPose));
    }

    private ViewModelProvider createViewModelOwner() {
        return new ViewModelProvider(this);
    }

    /**
     * Routes a click to one event. While the preset panel is shown, only the close, replace and
     * clear-selection buttons respond, and every other button is ignored.
     */
    private void onToolClick(View v) {
        if (!uiStateViewModel.isPresetPanelShown()) {
            if (v == viewBinding.btnCancel) {
                uiStateViewModel.cancelEvent.setValue(true); // 取消
            } else if (v == viewBinding.btnSave) {
                uiStateViewModel.saveEvent.setValue(true); // 保存
            } else if (v == viewBinding.btnUndo) {
                uiStateViewModel.undoEvent.setValue(true); // 撤销
            } else if (v == viewBinding.btnRedo) {
                uiStateViewModel.redoEvent.setValue(true); // 重做
            } else if (v == viewBinding.btnClear) {
                uiStateViewModel.clearEvent.setValue(true); // 按钮-清空画布
            } else if (v == viewBinding.btnHelp) {
                uiStateViewModel.helpEvent.setValue(true); // 问号按钮
            } else if (v == viewBinding.btnAddPose) {
                uiStateViewModel.addPoseEvent.setValue(true); // 添加姿势
            } else if (v == viewBinding.btnAddPreset) {
                uiStateViewModel.addPresetEvent.setValue(true); // 添加预设姿势
            } else if (v == viewBinding.btnSkeletonMode) {
                uiStateViewModel.toggleSkeletonModeEvent.setValue(true); // 单骨骼选择
            } else if (v == viewBinding.btnPointMode) {
                uiStateViewModel.togglePointModeEvent.setValue(true); // 单点选择
            } else if (v == viewBinding.btnDelete) {
                uiStateViewModel.deleteSkeletonEvent.setValue(true); // 删除骨骼
            } else if (v == viewBinding.btnLayerDown) {
                uiStateViewModel.layerDownEvent.setValue(true); // 下层
            } else if (v == viewBinding.btnLayerUp) {
                uiStateViewModel.layerUpEvent.setValue(true); // 上层
            } else if (v == viewBinding.btnSwitchPreset) {
                uiStateViewModel.switchPresetEvent.setValue(true); // 切换预览的姿势
            }
        } else {
            // Close first restores the switched skeleton through pasteSkeleton and then hides the
            // panel.
            if (v == viewBinding.btnClosePreset) {
                uiStateViewModel.closePresetEvent.setValue(true);
                uiStateViewModel.presetPanelVisible.setValue(false);
            } else if (v == viewBinding.btnReplace) {
                uiStateViewModel.applyPresetEvent.setValue(true); // 替换
            } else if (v == viewBinding.btnClearPreset) {
                uiStateViewModel.clearPresetSelectionEvent.setValue(true); // 清楚已选择
            }
        }
    }

    /**
     * Observer of poseData. It greys the save button when the document is empty, redraws with the
     * highlight for the current mode or selection, and shows the layer buttons only when there are
     * at least two skeletons.
     */
    private void updatePoseCanvas(Pose pose) {
        if (pose == null) {
            return;
        }

        if (pose.skeletons.size() == 0) {
            viewBinding.btnSave.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.light_gray));
            viewBinding.btnSave.invalidate();
        } else {
            viewBinding.btnSave.getDrawable().setTint(getResources().getColor(com.dranonix.unidream.ai.drawing.R.color.white));
            viewBinding.btnSave.invalidate();
        }

        PointMes pointMes = poseViewModel.selectedPoint.getValue();
        Skeleton skeleton = poseViewModel.selectedSkeleton.getValue();
        Pose currentPose = poseViewModel.presetPose.getValue();

        // The modes take priority over any selection. Skeleton mode and the no-selection case pass
        // skeletonId -2, while point mode and a shown preset pass -1. A selection passes its real
        // ids.
        if (uiStateViewModel.skeletonMode.getValue()) {
            selectedPointMes.skeletonId = -2L;
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        } else if (uiStateViewModel.pointMode.getValue()) {
            selectedPointMes.skeletonId = -1L;
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        } else if (skeleton != null) {
            selectedPointMes.skeletonId = skeleton.getId();
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        } else if (pointMes != null) {
            selectedPointMes.pointIdx = pointMes.pointIdx;
            selectedPointMes.skeletonId = pointMes.skeletonId;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        } else if (currentPose != null) {
            selectedPointMes.skeletonId = -1L;
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        } else {
            selectedPointMes.skeletonId = -2L;
            selectedPointMes.pointIdx = -1;
            viewBinding.poseCanvas.drawPose(pose, selectedPointMes);
        }


        if (pose.skeletons.size() > 1) {
            viewBinding.btnLayerUp.setVisibility(View.VISIBLE);
            viewBinding.btnLayerDown.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnLayerUp.setVisibility(View.INVISIBLE);
            viewBinding.btnLayerDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the document. An undo action is recorded only when there was something to remove.
     * Selections are cleared, the preview is re-rendered and a toast confirms.
     */
    private void clearAllPoses(Boolean toggle) {
        final Pose pose = this.poseViewModel.poseData.getValue();
        if (pose != null && pose.skeletons.size() != 0) {
            this.poseViewModel.addAction(new SkeletonRemoveAction(0, new ArrayList<>(pose.skeletons)) {
                @Override
                public void insertSkeletons(int index, List<Skeleton> poses) {
                    // Undo appends the saved list back into the emptied skeleton list, so the
                    // index is not needed.
                    pose.skeletons.addAll(poses);
                }

                @Override
                public void removeSkeletons(int index) {
                    pose.skeletons.clear();
                    PoseEditActivity.this.poseViewModel.selectedSkeleton.setValue(null);
                    PoseEditActivity.this.poseViewModel.selectedPoint.setValue(null);
                }
            });
        }
        PoseUtils.clear(pose);
        this.poseViewModel.poseData.setValue(pose);
        this.poseViewModel.selectedSkeleton.setValue(null);
        this.poseViewModel.selectedPoint.setValue(null);
        poseRenderer.updatePreview(new Pose(pose), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
        ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.clear_all_contents_in_canvas));
    }

    /**
     * Runs when the preset panel closes. It puts the switched-out skeleton back at its old index,
     * reselects it, resets the preset transformer, hides the panel and clears the preset.
     */
    private void pasteSkeleton(Boolean toggle) {
        final Pose pose = this.poseViewModel.poseData.getValue();
        if (pose == null) {
            return;
        }

        pose.addSkeleton(removedSkeletonIndex, this.switchedSkeleton);
        this.poseViewModel.selectedSkeleton.setValue(this.switchedSkeleton);
        // Resetting unbinds the preset so the next panel session starts from the canvas centre in
        // onPresetSelected.
        this.poseTransformer.reset();
        this.uiStateViewModel.presetPanelVisible.setValue(false);
        this.poseViewModel.presetPose.setValue(null);
        this.poseViewModel.poseData.setValue(pose);
        poseRenderer.updatePreview(new Pose(pose), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
    }

    /**
     * Applies the preset on screen at the switched skeleton's index and records it as one undoable
     * replace. A shown preset and a selected list item are both required, so the unchanged source
     * pose cannot be applied.
     */
    private void replacePoseSkeletons(Boolean toggle) {
        Pose currentPose = this.poseViewModel.presetPose.getValue();
        if (currentPose == null) {
            ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.please_select_one_gesture_at_least));
        } else if (this.poseListAdapter.getSelectedItem() == null) {
            ToastUtils.show(this.getResources().getString(com.dranonix.unidream.ai.drawing.R.string.please_first_select_the_pose_you_want_to_replace));
        } else {
            Pose pose = this.poseViewModel.poseData.getValue();
            if (pose == null) {
                return;
            }

            // The insert happens here. The action keeps the index, the replaced skeleton and the
            // inserted skeletons so that undo and redo can swap them in and out.
            pose.addPose(this.removedSkeletonIndex, currentPose);
            this.poseTransformer.reset();
            this.poseViewModel.addAction(new SkeletonReplaceAction(this.removedSkeletonIndex, this.switchedSkeleton, currentPose.skeletons) {
                @Override
                public void insertSkeleton(int index, Skeleton skeleton) {
                    pose.addSkeleton(index, skeleton);
                }

                @Override
                public void removeSkeleton(int index) {
                    Skeleton skeleton = pose.removeSkeletonAt(index);
                    if (PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue() != null && skeleton == PoseEditActivity.this.poseViewModel.selectedSkeleton.getValue()) {
                        PoseEditActivity.this.poseViewModel.selectedSkeleton.setValue(null);
                    } else if (skeleton != null && PoseEditActivity.this.poseViewModel.selectedPoint.getValue() != null && skeleton.getId() == PoseEditActivity.this.poseViewModel.selectedPoint.getValue().skeletonId) {
                        PoseEditActivity.this.poseViewModel.selectedPoint.setValue(null);
                    }

                }
            });
            this.poseViewModel.presetPose.setValue(null);
            this.poseViewModel.poseData.setValue(pose);
            this.uiStateViewModel.presetPanelVisible.setValue(false);
            poseRenderer.updatePreview(new Pose(pose), viewBinding.poseCanvas.getWidth(), viewBinding.poseCanvas.getHeight());
        }
    }

    /**
     * Shows the full-screen loading overlay with a linear spinning icon. The no-op click listener
     * makes the overlay consume taps so nothing behind it can be pressed.
     */
    public void showLoading() {
        this.viewBinding.loadingLayout.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, com.dranonix.unidream.ai.drawing.R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        viewBinding.loadingIcon.startAnimation(rotateAnim);
        viewBinding.loadingLayout.setOnClickListener((v)->{ignoreClick(v);});
    }

    public void hideLoading() {
        viewBinding.loadingLayout.setVisibility(View.GONE);
        viewBinding.loadingIcon.clearAnimation();
    }

    /**
     * Back closes the preset panel the same way as its close button, restoring a switched
     * skeleton. Otherwise it takes the cancel path, which discards changes and finishes.
     */
    @Override
    public void onBackPressed() {
        if (uiStateViewModel.presetPanelVisible.getValue()) {
            uiStateViewModel.closePresetEvent.setValue(true);
        } else {
            uiStateViewModel.cancelEvent.setValue(true);
        }
    }

    /**
     * The order matters. Both view models come from one provider and are linked first. setupViews
     * creates the adapters that bindClickListeners and the observers use. Loading starts only
     * after observers exist to receive its results.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewBinding = ActivityPoseEditBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.viewBinding.getRoot());
        poseRenderer = new PoseRenderer();
        poseViewModel = (PoseEditViewModel)this.viewModelLazy.get().get(PoseEditViewModel.class);
        uiStateViewModel = (PoseEditUiViewModel)this.viewModelLazy.get().get(PoseEditUiViewModel.class);
        // The data view model is given the UI state view model, which it can then read during its
        // own operations.
        poseViewModel.setUiState(uiStateViewModel);
        this.setupViews();
        this.bindClickListeners();

        this.observeViewModels();
        this.scheduleLoad();
        this.updateVipVisibility();

        // Registered so VIP changes update the badge while the screen is open; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pose and skeleton config loaded in loadPoseData is written back on destroy. The renderer
        // is then released and cleared so it is not used again.
        Skeleton.saveConfig();
        Pose.saveConfig();
        if (poseRenderer!=null){
            poseRenderer.release();
            poseRenderer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 修改了VIP也实时回复
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        // Runs on the main thread on every VIP state event and only refreshes the badge.
        updateVipVisibility();
    }
}
