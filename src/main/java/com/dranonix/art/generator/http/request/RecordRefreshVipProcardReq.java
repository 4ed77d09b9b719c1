/*
 * Request body pairing a uid with a vipType and a count, with platform defaulting to 2. No field
 * is read from user or billing state, so the caller sets all three.
 */
package com.dranonix.art.generator.http.request;

public class RecordRefreshVipProcardReq {
    public String uid;                      //用户uid
    public int vipType;
    public int count;
    public int platform = 2;               // 平台

    /**
     * Prints all four fields and quotes only uid.
     */
    @Override
    public String toString() {
        return "RecordRefreshVipProcardReq{" +
                "uid='" + uid + '\'' +
                ", vipType=" + vipType +
                ", count=" + count +
                ", platform=" + platform +
                '}';
    }
}
