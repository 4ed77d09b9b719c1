package com.prilaren.vavcomposition.export;

/**
 * Stand-in for the template video engine's export settings (the engine is not part of this
 * tree): what ProjectHelper's MV export hands over, kept as given.
 */
public class ExportConfig {
    public final int quality;
    public final float aspectRatio;
    public final String outputPath;
    public final long durationUs;
    public final float frameRate;

    private ExportConfig(int quality, float aspectRatio, String outputPath, long durationUs, float frameRate) {
        this.quality = quality;
        this.aspectRatio = aspectRatio;
        this.outputPath = outputPath;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
    }

    public static class Factory {
        public static ExportConfig create(int quality, float aspectRatio, String outputPath, boolean gif,
                                          String audioPath, String coverPath, long durationUs, float frameRate,
                                          boolean hardwareEncode) {
            return new ExportConfig(quality, aspectRatio, outputPath, durationUs, frameRate);
        }
    }
}
