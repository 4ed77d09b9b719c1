package permissioncheck;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a runtime permission.
 */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelf(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
