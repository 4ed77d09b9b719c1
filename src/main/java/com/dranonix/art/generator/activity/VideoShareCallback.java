package com.dranonix.art.generator.activity;

/** The save page's video went to the share sheet: counted as a save of its kind. */
public class VideoShareCallback implements Runnable {
    private final GenerativeSaveActivity activity;

    public VideoShareCallback(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.trackSaveEvent(2);
    }
}
