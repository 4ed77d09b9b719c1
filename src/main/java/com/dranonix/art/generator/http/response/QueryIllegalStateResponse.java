/*
 * Ban state response with a disable code, an expiry as a long and a report-threshold flag; its
 * toString prints only disable and disableExpire.
 */
package com.dranonix.art.generator.http.response;

public class QueryIllegalStateResponse {

    /**
     * 封禁状态码
     */
    public int disable;

    /**
     * 封禁过期时间
     */
    public long disableExpire;

    /**
     * The reports reached the warning threshold.
     */
    public boolean reachThreshold;


    @Override
    public String toString() {
        return "QueryIllegalStateResponse{" +
                "disable=" + disable +
                ", disableExpire=" + disableExpire +
                '}';
    }
}
