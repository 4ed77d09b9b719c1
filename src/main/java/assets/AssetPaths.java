package assets;

import com.dranonix.art.generator.http.client.ServerSetting;

/**
 * Full URLs of the files on the asset host (configs, thumbnails, videos, models, sticker zips)
 * from their paths relative to it, e.g. "config/config.json" or "/model/tf/sp0.dat". The host is
 * the setting ServerSetting.assetUrl(); webDomain is the host of the app's web pages.
 */
public final class AssetPaths {
    public static String webDomain = ServerSetting.serverUrl();

    private AssetPaths() {
    }

    public static String getUrl(String path) {
        String relative = path.replace('\\', '/');
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        // '[' and ']' may not stand in a URL's path unencoded (RFC 3986), and the HTTP client
        // leaves them as they are (model names such as face_mask[1.0.0].dat)
        return ServerSetting.assetUrl() + relative.replace("[", "%5B").replace("]", "%5D");
    }

    public static String getUseFileUrl(String path) {
        return getUrl(path);
    }

    public static String getPath(String path) {
        return getUrl(path);
    }

    public static String getDownloadUrl(String path) {
        return getUrl(path);
    }

    public static String resolve(String path) {
        return getUrl(path);
    }

    public static String resolveUrl(String path) {
        return getUrl(path);
    }

    public static String toAssetUrl(String path) {
        return getUrl(path);
    }

    public static String toUrl(String path) {
        return getUrl(path);
    }
}
