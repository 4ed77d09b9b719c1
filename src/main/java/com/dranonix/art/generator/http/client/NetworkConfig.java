package com.dranonix.art.generator.http.client;

import com.dranonix.art.generator.http.polling.DreamQueryPoller;

/** Network timing the screens tune; the server addresses are in ServerSetting. */
public class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The pause of the result poller between rounds: short while a loading screen shows, long
     * otherwise.
     */
    public void setRequestInterval(int millis) {
        DreamQueryPoller.getInstance().setTotalWaitMillis(millis);
    }
}
