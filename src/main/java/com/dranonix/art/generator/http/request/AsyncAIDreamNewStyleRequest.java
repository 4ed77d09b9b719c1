/*
 * Request body for submitting one new-style generation task. The constructor wraps the single
 * TextArtSubmitInfo in a fresh one-element list and captures the account uuid, the VIP flag as 1
 * or 0 and the cached purchase history. TextArtSubmitInfo has no constructor logic, so each field
 * it sends is whatever the caller assigned, or the Java default (null, 0, false) otherwise.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;

public class AsyncAIDreamNewStyleRequest {
    public String uid;

    public int vt;

    public List<TextArtSubmitInfo> taskInfos;

    public List<GPPurchaseFrontendInfo> gpd;

    public Integer[] sceneIdList;

    public boolean isTry;


    public AsyncAIDreamNewStyleRequest(TextArtSubmitInfo taskInfo, Integer[] sceneIdList, boolean isTry) {
        this.uid = AccountManager.getInstance().getOrCreateAccountUuid();
        this.vt = BillingManager.isVip() ? 1 : 0;
        // A new list is built even though only one task is sent, so the request never holds a list
        // the caller owns.
        List<TextArtSubmitInfo> taskInfoList  = new ArrayList<>();
        taskInfoList.add(taskInfo);
        this.sceneIdList = sceneIdList;
        this.taskInfos = taskInfoList;
        this.isTry = isTry;
        this.gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();
    }

    public static class TextArtSubmitInfo{
        public String styleId;
        public String prompt;
        public String imgTagUrl;
        public String promptImg;
        public float controlWeight;
        public String controlNetType;
        public String controlNetImageName;
        public long subSeed;
        public float subSeedStrength;
        public int similarityDegree;
        public boolean enableAdetailer;
        public boolean enableHires;
        public int[] canvasResolution;
        public long seed;
        public boolean isAdetailerProject;
        public String classificationInfo;
        /**
         * Separate from the outer sceneIdList; the constructor does not copy one into the other.
         */
        public Integer[] sceneIdList;

    }
}
