/*
 * A uuid plus the six counters ProCardInfo holds.
 */
package com.dranonix.art.generator.bean.procard;

public class AddFreeCardResponse {
    public String uuid;

    public int daily;
    public int vip;
    public int extra;
    public int dailyExtra;
    public int dailyMax;
    public int vipMax;
}
