/*
 * Request body for an asynchronous generation task on the style-based pipeline. The constructor
 * captures the account uuid, the VIP flag as 1 or 0 and the cached purchase history, and stores
 * the style id, reference image and scene id list. crossRegion, colorId and enlargementRatio keep
 * their defaults until the caller sets them.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;

import java.util.List;

import app.billing.BillingManager;

public class AsyncAIDreamComfyUIRequest {
    public String uid;
    public int vt;
    public String styleId;//风格ID
    public String promptImg; //参考图
    public Integer[] sceneIdList;//业务场景ID列表
    public boolean crossRegion;
    public String colorId;
    public double[] enlargementRatio;
    /**
     * Stays -1 unless the caller assigns a seed.
     */
    public long seed = -1;


    public List<GPPurchaseFrontendInfo> gpd;


    public AsyncAIDreamComfyUIRequest(String styleId, String promptImg,Integer[] sceneIdList){
        this.uid=AccountManager.getInstance().getOrCreateAccountUuid();
        this.vt=BillingManager.isVip() ? 1 : 0;
        this.styleId=styleId;
        this.promptImg=promptImg;
        this.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
        // The scene id array is stored by reference, so later edits the caller makes to it are
        // visible in this request.
        this.sceneIdList = sceneIdList;
    }

    @Override
    public String toString() {
        return "AsyncAIDreamComfyUIRequest{" +
                "uid='" + uid + '\'' +
                ", vt=" + vt +
                ", styleId='" + styleId + '\'' +
                ", promptImg='" + promptImg + '\'' +
                ", crossRegion=" + crossRegion +
                ", gpd=" + gpd +
                '}';
    }
}
