/*
 * Response with two flags for disabling the free and VIP channels, plus a toString that prints
 * both values.
 */
package com.dranonix.art.generator.http.response;

public class Image2TextTaskChannelStateResponse {
    public boolean freeChannelDisabled;
    public boolean vipChannelDisabled;

    @Override
    public String toString() {
        return "Image2TextTaskChannelStateResponse{" +
                "freeChannelDisabled=" + freeChannelDisabled +
                ", vipChannelDisabled=" + vipChannelDisabled +
                '}';
    }
}
