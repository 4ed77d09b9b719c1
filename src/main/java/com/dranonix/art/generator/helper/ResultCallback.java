package com.dranonix.art.generator.helper;

/**
 * The option the user picked in a re-create popup (see AiDreamActionHelper).
 */
public interface ResultCallback {
    void onResult(int result);
}
