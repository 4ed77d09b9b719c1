package utils;

/**
 * Template frames and times. Templates play and export at 30 frames a second (ProjectHelper's
 * template export); times are in microseconds, as the export's durations are.
 */
public final class FrameTimeConverter {

    private static final int FRAME_RATE = 30;

    private FrameTimeConverter() {
    }

    public static long frameToTime(int frame) {
        return frame * 1000000L / FRAME_RATE;
    }
}
