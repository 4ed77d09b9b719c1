package event;

/** EventBus event: progress (0..1) of the legacy draft upgrade. */
public class UpgradeProgressEvent {
    private final float progress;

    public UpgradeProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
