/*
 * Request body that submits an image for an image-to-text task. The constructor fills uid and gpd
 * from AppUser.Holder.instance, the VIP flags from BillingManager and the locale from LocaleUtils,
 * all at the moment it runs.
 */
package com.dranonix.art.generator.http.request;

import locale.LocaleUtils;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;


import java.util.List;

import nj.AppUser;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.billing.BillingManager;

public class Image2TextTaskSubmitRequest {

    public String img;

    public String appId = "Unidream";

    public int pf = 2;

    public int vipType;

    public String uid;          // 用户id

    public String locale;

    /**
     * The JSON key is "try" because try is a Java keyword and cannot be a field name.
     */
    @JsonProperty("try")
    public int isTry;   //是否是试用

    public Image2TextTaskSubmitRequest(String img) {
        this.locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getCountry();
        // isTry and vipType are always opposite: a VIP gets try 0 and vipType 1, anyone else gets
        // try 1 and vipType 0.
        this.isTry = BillingManager.isVip() ? 0 : 1;
        this.vipType = BillingManager.isVip() ? 1 : 0;
        AppUser appUser = AppUser.Holder.instance;
        this.uid = appUser.getUid();
        this.gpd = appUser.getGpd();
        this.img = img;
    }

    public List<GPPurchaseFrontendInfo> gpd;
}
