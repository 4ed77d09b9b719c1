/*
 * Request body for an image enhancement task whose account and device fields are fixed when the
 * object is built, so a request kept and sent later still carries those earlier values.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;

import locale.LocaleUtils;

/**
 * gpd, locale, pf and the account's uid are read at construction, and srcImg (and factor) must be set
 * afterwards.
 */
public class EnhanceTaskRequest {
    // {"srcImg":"XXX"}
    public String srcImg;
    /** The picture is doubled this many times. */
    public int factor = 1;
    /**
     * Read through getOrCreateAccountUuid, the same call AddFreeCardRequest uses for its uid.
     */
    public String uid = AccountManager.getInstance().getOrCreateAccountUuid();
    @JsonProperty(value = "pf")
    public int pf = DeviceUtils.isTablet() ? 3 : 2;;
    /**
     * A fixed value sent under the key mo unless the caller overwrites it.
     */
    @JsonProperty(value = "mo")
    public int mo = 240100004;
    /**
     * Language and region joined by an underscore, for example "en_US".
     */
    @JsonProperty(value = "locale")
    public String locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getRegion();//语言版本
    @JsonProperty(value = "gpd")
    public List<GPPurchaseFrontendInfo> gpd = GpPurchaseCache.INSTANCE.getGpHistoryPurchases();

    public EnhanceTaskRequest() {
    }

    @Override
    public String toString() {
        // Prints pf, gpd and mo under the labels platform, gpdata and efMode; uid and factor are
        // not printed.
        return
                "EnhanceTaskRequest{" +
                        "srcImg='" + srcImg + '\'' +
                        ", platform=" + pf +
                        ", locale='" + locale + '\'' +
                        ", gpdata=" + gpd +
                        ", efMode=" + mo +
                        '}';
    }
}
