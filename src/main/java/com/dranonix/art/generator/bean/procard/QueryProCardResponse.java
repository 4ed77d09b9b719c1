/*
 * Pro card query result: a nested ProCardInfo, a VIP expiry long, this month's consume count,
 * new-user and check-in flags, a check-in count and a first-restore flag. Some fields are public
 * and some private, but each of the seven has a getter and a setter.
 */
package com.dranonix.art.generator.bean.procard;

public class QueryProCardResponse {

    /**
     * Null until set, so getProCardInfo can return null rather than empty counters.
     */
    private ProCardInfo proCardInfo;
    public long vipExpired;
    public int consumeCountCurrMonth;
    private boolean newUser;
    private boolean hasCheckIn;
    private int checkInTimes;
    public boolean firstRestore;

    public ProCardInfo getProCardInfo() {
        return proCardInfo;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public long getVipExpired() {
        return vipExpired;
    }

    public int getConsumeCountCurrMonth() {
        return consumeCountCurrMonth;
    }

    /**
     * Bean naming strips "is", so tools see this getter as property hasCheckIn, matching the
     * field.
     */
    public boolean isHasCheckIn() {
        return hasCheckIn;
    }

    public int getCheckInTimes() {
        return checkInTimes;
    }

    public boolean isFirstRestore() {
        return firstRestore;
    }

    public void setProCardInfo(ProCardInfo proCardInfo) {
        this.proCardInfo = proCardInfo;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setVipExpired(long vipExpired) {
        this.vipExpired = vipExpired;
    }

    public void setConsumeCountCurrMonth(int consumeCountCurrMonth) {
        this.consumeCountCurrMonth = consumeCountCurrMonth;
    }

    public void setHasCheckIn(boolean hasCheckIn) {
        this.hasCheckIn = hasCheckIn;
    }

    public void setCheckInTimes(int checkInTimes) {
        this.checkInTimes = checkInTimes;
    }

    public void setFirstRestore(boolean firstRestore) {
        this.firstRestore = firstRestore;
    }
}
