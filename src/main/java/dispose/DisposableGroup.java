package dispose;

import java.util.ArrayList;
import java.util.List;

/**
 * Work an owner (a screen) hands out and releases together. getInstance() is the app-wide group
 * the screens register their own group in while they are shown.
 */
public class DisposableGroup {

    private static final DisposableGroup INSTANCE = new DisposableGroup();

    private final List<DisposableGroup> children = new ArrayList<>();

    public static DisposableGroup getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DisposableGroup group) {
        if (group != this && !children.contains(group)) {
            children.add(group);
        }
    }

    /** Releases the group and every group in it; a released group leaves the app-wide group. */
    public void dispose() {
        List<DisposableGroup> copy;
        synchronized (this) {
            copy = new ArrayList<>(children);
            children.clear();
        }
        for (DisposableGroup child : copy) {
            child.dispose();
        }
        synchronized (INSTANCE) {
            INSTANCE.children.remove(this);
        }
    }
}
