package com.dranonix.art.generator.ad;

/** A rewarded ad's end (watched, skipped or failed to show): the caller's flow goes on. */
public class RewardAdListener {
    private final Runnable onClosed;

    public RewardAdListener(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public void onAdClosed() {
        onClosed.run();
    }
}
