package ai;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.context.AppContext;

/** Facts about this installation of the app. */
public enum AppInfo {
    INS;

    /** True when the app was updated over an earlier version rather than freshly installed. */
    public boolean isOldUser() {
        try {
            Context context = AppContext.INSTANCE.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (Exception e) {
            return false;
        }
    }
}
