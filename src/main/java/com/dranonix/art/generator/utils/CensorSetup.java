package com.dranonix.art.generator.utils;

import censor.CensorClient;

/**
 * Gets the text censor ready before a check. The censor is an endpoint of the app's server, so
 * being ready means its client exists; the server connection itself is made per request.
 */
public final class CensorSetup {
    private CensorSetup() {
    }

    public static void ensureReady() {
        CensorClient.getInstance();
    }
}
