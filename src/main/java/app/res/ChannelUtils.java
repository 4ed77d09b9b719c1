package app.res;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.context.AppContext;

/**
 * The distribution channel the build was made for: the manifest's "CHANNEL" meta-data, else
 * "googleplay" (the store the app's billing and config entries name).
 */
public final class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "googleplay";

    private static String channel;

    private ChannelUtils() {
    }

    public static String getChannel() {
        if (channel == null) {
            channel = readChannel(AppContext.context);
        }
        return channel;
    }

    private static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String value = meta == null ? null : meta.getString("CHANNEL");
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
