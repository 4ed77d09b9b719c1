/*
 * Six int counters with plain getters, setters and a toString listing them all. No method checks
 * or links them, so any value, negative or above a max field, is stored as given.
 */
package com.dranonix.art.generator.bean.procard;

public class ProCardInfo {

    /**
     * Public fields and setters write the same state; unset fields read as 0.
     */
    public int daily;
    public int vip;
    public int extra;
    public int dailyExtra;
    public int dailyMax;
    public int vipMax;

    public int getDaily() {
        return daily;
    }

    public int getVip() {
        return vip;
    }

    public int getExtra() {
        return extra;
    }

    public int getDailyExtra() {
        return dailyExtra;
    }

    public int getDailyMax() {
        return dailyMax;
    }

    public int getVipMax() {
        return vipMax;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setDailyExtra(int dailyExtra) {
        this.dailyExtra = dailyExtra;
    }

    public void setDailyMax(int dailyMax) {
        this.dailyMax = dailyMax;
    }

    public void setVipMax(int vipMax) {
        this.vipMax = vipMax;
    }

    @Override
    public String toString() {
        return "ProCardInfo{" +
                "daily=" + daily +
                ", vip=" + vip +
                ", extra=" + extra +
                ", dailyExtra=" + dailyExtra +
                ", dailyMax=" + dailyMax +
                ", vipMax=" + vipMax +
                '}';
    }
}
