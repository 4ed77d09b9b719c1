/*
 * Request body recording a purchase action: uid, sku, expiry and pay times as longs, an action MD5
 * string, a vip value and the gpd list. Only platform has a default, 2, and the caller sets
 * everything else.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;

import java.util.List;

public class RecordPayActionReq {
    public String uid;                      //用户uid
    public String sku;                      //商品id
    public long expired;                    //过期时间
    public String actionMd5;                //Action的MD5
    public int platform = 2;               // 平台
    public long payTime;
    public int vip;
    public List<GPPurchaseFrontendInfo> gpd;

    /**
     * Lists every field except gpd, so the purchase info never appears in this output. Strings are
     * quoted, and null ones print as 'null'.
     */
    @Override
    public String toString() {
        return "RecordPayActionReq{" +
                "uid='" + uid + '\'' +
                ", sku='" + sku + '\'' +
                ", expired=" + expired +
                ", actionMd5='" + actionMd5 + '\'' +
                ", platform=" + platform +
                ", payTime=" + payTime +
                ", vip=" + vip +
                '}';
    }
}
