package com.dranonix.art.generator.event;

/** EventBus event: an editor switched its mode (the editors post 0 or 2). */
public class ModeChangeEvent {
    public final int mode;

    public ModeChangeEvent(int mode) {
        this.mode = mode;
    }
}
