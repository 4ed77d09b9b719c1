package com.dranonix.art.generator.event;

/** EventBus event: a preset step of the running dream task started. */
public class DreamPresetTaskEvent {
}
