package app.region;

import android.content.Context;

public interface AppInfoProvider {
    Context getContext();

    String getConfigValue(String str);

    Region getRegion();

    String getAppId();
}
