package com.dranonix.art.generator.http.polling;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the submit helpers whose tasks are on their way (a camera helper lives on only through its
 * callbacks), so they stay reachable until their results come in.
 */
public class DreamQueryRegistry {
    private static final DreamQueryRegistry INSTANCE = new DreamQueryRegistry();
    private final List<Object> submitters = new ArrayList<>();

    public static DreamQueryRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object submitter) {
        if (!submitters.contains(submitter)) {
            submitters.add(submitter);
        }
    }
}
