package history;

/** Two skeletons that changed layers; swapping them again undoes it. */
public abstract class SkeletonSwapAction extends EditAction {
    private final int index1;
    private final int index2;

    public SkeletonSwapAction(int index1, int index2) {
        this.index1 = index1;
        this.index2 = index2;
    }

    public abstract void swap(int index1, int index2);

    @Override
    public void onUndo() {
        swap(index1, index2);
    }

    @Override
    public void onRedo() {
        swap(index1, index2);
    }
}
