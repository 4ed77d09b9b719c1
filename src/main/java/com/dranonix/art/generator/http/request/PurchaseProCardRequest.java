/*
 * Request body for buying pro cards. vt is read from AppUser.Holder.instance when the object is
 * built, while uuid, sku, cnt and gpd are left for the caller.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;

import java.util.List;

import nj.AppUser;

public class PurchaseProCardRequest {
    public int vt = AppUser.Holder.instance.getVipType();
    public String uuid;
    public String sku;
    public int cnt;
    public List<GPPurchaseFrontendInfo> gpd;
}
