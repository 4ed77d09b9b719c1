/*
 * Undo step for added skeletons. It keeps its own list so that later changes to the caller's list
 * do not alter what undo removes or redo adds.
 */
package history;

import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.ArrayList;
import java.util.List;

/** Skeletons added to the pose: undo removes them, redo adds them again. */
public abstract class SkeletonAddAction extends EditAction {
    private final List<Skeleton> skeletons;

    public SkeletonAddAction(List<Skeleton> skeletons) {
        // The copy is shallow: the skeleton objects themselves stay shared.
        this.skeletons = new ArrayList<>(skeletons);
    }

    public abstract void addSkeletons(List<Skeleton> skeletons);

    public abstract void removeSkeletons(List<Skeleton> skeletons);

    @Override
    public void onUndo() {
        removeSkeletons(skeletons);
    }

    @Override
    public void onRedo() {
        addSkeletons(skeletons);
    }
}
