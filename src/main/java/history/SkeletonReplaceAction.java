package history;

import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.ArrayList;
import java.util.List;

/**
 * One skeleton at index replaced by the skeletons of a preset pose: undo takes the preset's
 * skeletons out and puts the old one back, redo does the reverse.
 */
public abstract class SkeletonReplaceAction extends EditAction {
    private final int index;
    private final Skeleton removed;
    private final List<Skeleton> added;

    public SkeletonReplaceAction(int index, Skeleton removed, List<Skeleton> added) {
        this.index = index;
        this.removed = removed;
        this.added = new ArrayList<>(added);
    }

    public abstract void insertSkeleton(int index, Skeleton skeleton);

    public abstract void removeSkeleton(int index);

    @Override
    public void onUndo() {
        for (int i = 0; i < added.size(); i++) {
            removeSkeleton(index);
        }
        insertSkeleton(index, removed);
    }

    @Override
    public void onRedo() {
        removeSkeleton(index);
        for (int i = 0; i < added.size(); i++) {
            insertSkeleton(index + i, added.get(i));
        }
    }
}
