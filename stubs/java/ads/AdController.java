package ads;

/** Stand-in for the ad SDK's on/off switch (outside host): a flag the app sets and reads. */
public class AdController {
    private static final AdController INSTANCE = new AdController();
    private volatile boolean enabled;

    public static AdController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
