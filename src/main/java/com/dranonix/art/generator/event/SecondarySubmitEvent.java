package com.dranonix.art.generator.event;

/** EventBus event: result of submitting a task again (success or not). */
public class SecondarySubmitEvent {
    private final boolean success;

    public SecondarySubmitEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
