package history;

import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Skeletons removed from the pose at index: undo inserts them there again, redo removes one
 * skeleton at index for each of them.
 */
public abstract class SkeletonRemoveAction extends EditAction {
    private final int index;
    private final List<Skeleton> skeletons;

    public SkeletonRemoveAction(int index, List<Skeleton> skeletons) {
        this.index = index;
        this.skeletons = new ArrayList<>(skeletons);
    }

    public abstract void insertSkeletons(int index, List<Skeleton> skeletons);

    public abstract void removeSkeletons(int index);

    @Override
    public void onUndo() {
        insertSkeletons(index, new ArrayList<>(skeletons));
    }

    @Override
    public void onRedo() {
        for (int i = 0; i < skeletons.size(); i++) {
            removeSkeletons(index);
        }
    }
}
