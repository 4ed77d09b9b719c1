package assets;

import java.io.IOException;
import java.io.InputStream;

import app.context.AppContext;

/** The files bundled with the app (src/main/assets), e.g. the fallback copies of the configs. */
public final class AssetManager {
    public static final AssetManager instance = new AssetManager();

    private AssetManager() {
    }

    /** Opens the bundled file at path (relative to the assets folder); the caller closes it. */
    public InputStream openAsset(String path) throws IOException {
        return AppContext.context.getAssets().open(path);
    }
}
