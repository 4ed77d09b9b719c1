package com.prilaren.vavcomposition.export;

/**
 * Stand-in for the template video engine's export settings (the engine is not part of this
 * tree): what ProjectHelper's MV export hands over, kept as given.
 */
public class ExportConfig {
    public final int quality;
    public final float aspectRatio;
    public final String outputPath;
    /** A GIF rather than an MP4 (the export path is chosen the same way, PathConfig). */
    public final boolean gif;
    public final String audioPath;
    public final String coverPath;
    public final long durationUs;
    public final float frameRate;
    public final boolean hardwareEncode;

    private ExportConfig(int quality, float aspectRatio, String outputPath, boolean gif, String audioPath,
                         String coverPath, long durationUs, float frameRate, boolean hardwareEncode) {
        this.quality = quality;
        this.aspectRatio = aspectRatio;
        this.outputPath = outputPath;
        this.gif = gif;
        this.audioPath = audioPath;
        this.coverPath = coverPath;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
        this.hardwareEncode = hardwareEncode;
    }

    public static class Factory {
        public static ExportConfig create(int quality, float aspectRatio, String outputPath, boolean gif,
                                          String audioPath, String coverPath, long durationUs, float frameRate,
                                          boolean hardwareEncode) {
            return new ExportConfig(quality, aspectRatio, outputPath, gif, audioPath, coverPath, durationUs,
                    frameRate, hardwareEncode);
        }
    }
}
