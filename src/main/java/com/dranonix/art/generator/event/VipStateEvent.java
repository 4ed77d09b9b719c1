package com.dranonix.art.generator.event;

/** EventBus event: the VIP (subscription) state changed; subscribers refresh their VIP badges. */
public class VipStateEvent {
}
