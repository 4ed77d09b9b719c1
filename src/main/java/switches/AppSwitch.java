package switches;

/**
 * Process-wide feature switches that the loaded config turns on (ConfigManager.applyConfig):
 * xlSwitch is the SDXL styles' switch.
 */
public enum AppSwitch {
    INS;

    public volatile boolean xlSwitch;
}
