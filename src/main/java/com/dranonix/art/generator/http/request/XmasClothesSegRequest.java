/*
 * Request body that sends an image reference together with user, VIP and purchase data. All of it
 * is filled once, in the constructor.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;

import java.util.List;

import nj.AppUser;

import app.billing.BillingManager;

public class XmasClothesSegRequest {

    public String uid;  //用户id
    public int vipType;   //是否是VIP，0:非VIP  1:VIP
    public String imgUrl;     //圣诞装之前的图
    public List<GPPurchaseFrontendInfo> gpd;

    /**
     * Stores imgPath unchanged as imgUrl and takes uid and gpd from AppUser.Holder.instance.
     * vipType comes from BillingManager.isVip() rather than from AppUser.getVipType().
     */
    public XmasClothesSegRequest(String imgPath) {
        AppUser appUser = AppUser.Holder.instance;
        this.uid = appUser.getUid();
        this.vipType = BillingManager.isVip() ? 1 : 0;
        this.imgUrl = imgPath;
        this.gpd = appUser.getGpd();
    }
}
