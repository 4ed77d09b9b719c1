/*
 * Gives callers the app's Context, config values looked up by key, its Region and its app id.
 */
package app.region;

import android.content.Context;

public interface AppInfoProvider {
    Context getContext();

    String getConfigValue(String key);

    Region getRegion();

    String getAppId();
}
