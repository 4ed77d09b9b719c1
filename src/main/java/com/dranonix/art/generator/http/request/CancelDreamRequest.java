/*
 * Request body for cancelling a generation task; pf, ver and vt are set at construction, while
 * uuid and key stay null until the caller assigns them.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.utils.DeviceUtils;

public class CancelDreamRequest {
    public int pf = DeviceUtils.isTablet() ? 3 : 2;
    public int ver =1;
    public String uuid;
    public String key;
    public int vt = BillingManager3.INSTANCE.isVip();
}
