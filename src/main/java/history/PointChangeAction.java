package history;

import com.dranonix.art.generator.renderModel.Point;

/** A moved key point: applyPoint writes the before or after position back. */
public abstract class PointChangeAction extends EditAction {
    private final Point before;
    private final Point after;

    public PointChangeAction(Point before, Point after) {
        this.before = before;
        this.after = after;
    }

    public abstract void applyPoint(Point point);

    @Override
    public void onUndo() {
        applyPoint(new Point(before));
    }

    @Override
    public void onRedo() {
        applyPoint(new Point(after));
    }
}
