/*
 * Sign-in body. vt is read from AppUser.Holder.instance at construction and pf defaults to 2,
 * while uuid, dateStr, gpd and op start null or zero for the caller.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;

import java.util.List;

import nj.AppUser;

public class SignInRequest {

    public int vt = AppUser.Holder.instance.getVipType();
    public int pf = 2;

    public String uuid;
    public String dateStr;
    public List<GPPurchaseFrontendInfo> gpd;
    public int op;
}
