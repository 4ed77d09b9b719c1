/*
 * Data holder for two channel-disabled flags, with a toString that prints both flags by name for
 * logging or debugging.
 */
package com.dranonix.art.generator.http.response;

public class QueryComfyUIServerStateResponse {
    public boolean freeChannelDisabled;
    public boolean vipChannelDisabled;//true:关闭,false:开启

    @Override
    public String toString() {
        return "QueryComfyUIServerStateResponse{" +
                "freeChannelDisabled=" + freeChannelDisabled +
                ", vipChannelDisabled=" + vipChannelDisabled +
                '}';
    }
}
