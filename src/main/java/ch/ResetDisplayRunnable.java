package ch;

import com.dranonix.art.generator.dialog.festival.ChristmasGuide1Dialog;

/** Shows the Christmas guide's close button once the guide has been up for a while. */
public class ResetDisplayRunnable implements Runnable {
    private final ChristmasGuide1Dialog dialog;

    public ResetDisplayRunnable(ChristmasGuide1Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showContent();
    }
}
