package net;

import android.util.Log;

/**
 * Network details for image requests: the User-Agent they send and the report of a failed image
 * load (logged).
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper handleWeightIntent() {
        return INSTANCE;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Dalvik/2.1.0 (Linux; U; Android)";
    }

    /** e: the IO error, or null when the server answered with httpCode. */
    public void reportImageLoadError(Exception e, int httpCode, String url) {
        Log.w("NetworkHelper", "image load failed (" + httpCode + "): " + url, e);
    }
}
