package launcher;

import android.app.Activity;

import com.dranonix.art.generator.dialog.VipPromoDialog;

/**
 * Shows the VIP offer dialog over an activity: instance.builder().build().show(activity).
 */
public final class VipDialogLauncher {
    public static final VipDialogLauncher instance = new VipDialogLauncher();

    private VipDialogLauncher() {
    }

    public VipDialogLauncher builder() {
        return this;
    }

    public VipDialogLauncher build() {
        return this;
    }

    /** Nothing is shown over a missing or finishing activity. */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new VipPromoDialog(activity).show();
    }
}
