package history;

import com.dranonix.art.generator.renderModel.Skeleton;

/** A moved, scaled or rotated skeleton: applySkeleton writes the before or after state back. */
public abstract class SkeletonChangeAction extends EditAction {
    private final Skeleton before;
    private final Skeleton after;

    public SkeletonChangeAction(Skeleton before, Skeleton after) {
        this.before = before;
        this.after = after;
    }

    public abstract void applySkeleton(Skeleton skeleton);

    @Override
    public void onUndo() {
        applySkeleton(new Skeleton(before));
    }

    @Override
    public void onRedo() {
        applySkeleton(new Skeleton(after));
    }
}
