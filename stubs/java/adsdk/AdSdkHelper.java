package adsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's bootstrap (outside host): there is no SDK to load, so the load
 * callback hears "nothing loaded" (null).
 */
public class AdSdkHelper {
    public static class LoadResult {
        public int value;
    }

    public interface LoadCallback {
        int onLoaded(LoadResult result);
    }

    public static void load(Context context, LoadCallback callback) {
        Log.i("AdSdkHelper", "load: no ad SDK, result " + callback.onLoaded(null));
    }

    public static void init() {
    }
}
