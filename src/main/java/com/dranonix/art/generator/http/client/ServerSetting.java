package com.dranonix.art.generator.http.client;

import request.SecurityConfig;

/**
 * Where the app's servers are and who the app is to them.
 * <p>
 * The backend's base address is the setting {@code unidream.server} (a Java system property, e.g.
 * {@code -Dunidream.server=http://127.0.0.1:8790}); the asset host (configs, thumbnails, models)
 * is {@code unidream.assets}, by default the backend's {@code /cdn/}. Both default to the local
 * stand-in server (stubs/server) on port 8790. The app secret keys the body encryption and the
 * signatures (ServerEncrypt); it is the setting {@code unidream.secret}, matching the server's.
 */
public class ServerSetting implements SecurityConfig {
    public static final String APP_ID = "Unidream";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8790";
    private static final String DEFAULT_SECRET = "unidream-local-secret";

    private static final ServerSetting INSTANCE = new ServerSetting();

    public static ServerSetting getInstance() {
        return INSTANCE;
    }

    /** The backend's base address, without a trailing slash. */
    public static String serverUrl() {
        String url = System.getProperty("unidream.server", DEFAULT_SERVER);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The asset host's base address, with a trailing slash. */
    public static String assetUrl() {
        String url = System.getProperty("unidream.assets", serverUrl() + "/cdn/");
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public String appId() {
        return APP_ID;
    }

    @Override
    public String appSecret() {
        return System.getProperty("unidream.secret", DEFAULT_SECRET);
    }

    @Override
    public int platform() {
        return 2;
    }

    @Override
    public int versionCode() {
        return 1;
    }

    @Override
    public String cacheKey() {
        return APP_ID + "@" + serverUrl();
    }

    @Override
    public String tokenUrl() {
        return serverUrl() + "/api/token";
    }
}
