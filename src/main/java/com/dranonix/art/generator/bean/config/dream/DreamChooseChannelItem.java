/*
 * Describes one channel choice, fixed at construction: the channel code, the int ids of its label
 * text and image, and whether it is for subscribers.
 */
package com.dranonix.art.generator.bean.config.dream;

/**
 * A task channel the user can pick: normal (free, queued) or fast (for subscribers).
 */
public class DreamChooseChannelItem {
    private final int channel;
    private final int textId;
    private final int imageDrawable;
    /**
     * The item only reports the subscriber flag; nothing here checks whether the user may pick the
     * channel.
     */
    private final boolean vip;

    public DreamChooseChannelItem(int channel, int textId, int imageDrawable, boolean vip) {
        this.channel = channel;
        this.textId = textId;
        this.imageDrawable = imageDrawable;
        this.vip = vip;
    }

    public int getChannel() {
        return channel;
    }

    public int getTextId() {
        return textId;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public boolean isVip() {
        return vip;
    }
}
