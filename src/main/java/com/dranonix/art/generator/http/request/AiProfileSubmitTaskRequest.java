/*
 * Request body for submitting an AI-profile task. The two-argument constructor reads the account
 * id, VIP flag, cached purchase history and a language_region locale at creation, and stores the
 * image URL and style list. With the no-argument constructor, only platform, version and ct hold
 * values until the caller sets the rest. Each StyleInfo pairs a style with a skin value.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;
import java.util.Locale;

import app.billing.BillingManager;
import locale.LocaleUtils;

public class AiProfileSubmitTaskRequest {
    public String  uid;
    public int  platform = DeviceUtils.isTablet() ? 3 : 2;
    public String imgUrl;
    public int vipType;
    public String  locale;
    public List<GPPurchaseFrontendInfo> gpd;
    public  int version = 1;
    public List<StyleInfo> styleInfos;
    public int ct =1;


    /**
     * Leaves uid, imgUrl, locale, gpd and styleInfos null and vipType 0.
     */
    public AiProfileSubmitTaskRequest(){

    }

    @Override
    public String toString(){
        return "AiProfileSubmitTaskRequest{"+"uid='"+uid+'\''+", platform="+platform+", imgUrl='"+imgUrl+'\''+", vipType="+vipType+", locale='"+locale+'\''+", gpd="+gpd+", version="+version+", styleInfos="+styleInfos+'}';
    }


    public AiProfileSubmitTaskRequest(String imgUrl,List<StyleInfo> styleInfos) {
        this.uid = AccountManager.getInstance().getAccountId();
        this.imgUrl = imgUrl;
        this.vipType = (BillingManager.isVip()?1:0);
        this.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
        // Joins language and region with an underscore; for example, "en" and "US" give "en_US".
        this.locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getRegion();
        this.styleInfos = styleInfos;
    }
    public static class StyleInfo{
        public String style;  //风格
        public String skin; //肤色
        public StyleInfo(String style, String skin) {
            // Lower-cased with Locale.ROOT so the result does not depend on the device locale; for
            // example, "Anime" becomes "anime". A null style throws NullPointerException.
            this.style = style.toLowerCase(Locale.ROOT);
            this.skin = skin;
        }
        @Override
        public String toString() {
            return "StyleInfo{" +
                    "style='" + style + '\'' +
                    ", skin='" + skin + '\'' +
                    '}';
        }
    }
}
