package config;

import com.dranonix.art.generator.manager.ConfigManager3;

/**
 * Defaults of the picture enhancer for the media picker.
 */
public class EnhanceConfig {
    /** A picked picture is enhanced by default unless the remote config turned the enhancer off. */
    public static boolean isDefaultEnhanceOn() {
        return !ConfigManager3.getInstance().isEnhanceDisabled();
    }
}
