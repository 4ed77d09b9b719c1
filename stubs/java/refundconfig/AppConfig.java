package refundconfig;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the WeChat pay module's refund configuration (outside host, absent here): the app
 * id the refund service knows, and where the refund form keeps its draft and evidence images. No
 * WeChat account is signed in, so there is no token and the refund service refuses the request.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public String appId = "com.dranonix.unidream.ai.drawing";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The WeChat login token: none. */
    public String getToken() {
        return "";
    }

    public static String cacheFilePath(Context context) {
        return new File(context.getCacheDir(), "refund_form.json").getPath();
    }

    public static String imageDirPath(Context context) {
        File dir = new File(context.getFilesDir(), "refund_images");
        dir.mkdirs();
        return dir.getPath();
    }
}
