package com.dranonix.art.generator.activity;

/** The save page's picture went to the share sheet: counted as a save of its kind. */
public class FileShareCallback implements Runnable {
    private final GenerativeSaveActivity activity;

    public FileShareCallback(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.trackSaveEvent(0);
    }
}
