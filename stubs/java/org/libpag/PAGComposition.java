package org.libpag;

/** Stand-in for libpag's PAGComposition (native renderer, not usable on a desktop JVM). */
public class PAGComposition {
    /** Stand-in duration of one play, in microseconds like libpag. */
    public long duration() {
        return 1_000_000L;
    }
}
