package history;

/** A changed canvas ratio: applyRatio sets the old or the new ratio code. */
public abstract class RatioChangeAction extends EditAction {
    private final int oldType;
    private final int newType;

    public RatioChangeAction(int oldType, int newType) {
        this.oldType = oldType;
        this.newType = newType;
    }

    public abstract void applyRatio(int type);

    @Override
    public void onUndo() {
        applyRatio(oldType);
    }

    @Override
    public void onRedo() {
        applyRatio(newType);
    }
}
