package lib.core.config;

import lib.common.artblock.ArtBlockRegistry;

/**
 * What creating a piece needs before it starts: the generative blocks. load runs on the calling
 * thread, then onLoaded, or onFailed when they can't be had.
 */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public void load(Runnable onLoaded, Runnable onFailed) {
        ArtBlockRegistry.getInstance().load(onLoaded, onFailed);
    }
}
