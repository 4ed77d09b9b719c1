/*
 * Request body for querying pro cards. vt and dateStr are computed from AppUser.Holder.instance
 * and AppConstants.getDateStr() when the object is built, so an instance keeps the values of that
 * moment. uuid and gpd are left to the caller.
 */
package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.bean.procard.GPPurchaseFrontendInfo;
import com.dranonix.art.generator.utils.AppConstants;

import java.util.List;

import nj.AppUser;

public class QueryProCardRequest {
    public int pf = 2;
    public int vt = AppUser.Holder.instance.getVipType();
    public String dateStr = AppConstants.getDateStr();

    public String uuid;
    public List<GPPurchaseFrontendInfo> gpd;
}
