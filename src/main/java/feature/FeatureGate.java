package feature;

import com.dranonix.art.generator.manager.ConfigManager3;

/**
 * The server's gate on the editors' advanced options: while it is on, an option the user never
 * touched starts closed (UserPrefs reads it so).
 */
public class FeatureGate {
    private static final FeatureGate INSTANCE = new FeatureGate();

    public static FeatureGate getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigManager3.getInstance().isAdvancedOptionGateOn();
    }
}
