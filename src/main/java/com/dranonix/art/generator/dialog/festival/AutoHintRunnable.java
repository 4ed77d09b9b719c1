package com.dranonix.art.generator.dialog.festival;

/** Shows the Christmas guide's close button once the guide has been up for a while. */
public class AutoHintRunnable implements Runnable {
    private final ChristmasGuide2Dialog dialog;

    public AutoHintRunnable(ChristmasGuide2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ChristmasGuide2Dialog.showButtons(dialog);
    }
}
