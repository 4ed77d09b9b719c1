package lib.core.config;

import com.dranonix.art.generator.manager.ConfigManager;

import lib.common.artblock.ArtBlockRegistry;

/**
 * What creating a piece needs before it starts: the app's config and the generative blocks. load
 * runs on the calling thread, then onLoaded, or onFailed when either can't be had.
 */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public void load(Runnable onLoaded, Runnable onFailed) {
        if (ConfigManager.getInstance().getConfig() == null) {
            onFailed.run();
            return;
        }
        ArtBlockRegistry.getInstance().load(onLoaded, onFailed);
    }
}
