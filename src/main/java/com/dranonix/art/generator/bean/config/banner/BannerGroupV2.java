/*
 * Wraps a banner list whose getter filters out null entries.
 */
package com.dranonix.art.generator.bean.config.banner;

import java.util.ArrayList;
import java.util.List;

public class BannerGroupV2 {
    private List<BannerItemV2> banners;


    public void setBanners(List<BannerItemV2> banners) {
        this.banners = banners;
    }

    /**
     * Builds a new list on each call, skipping nulls; a null field gives an empty list, so callers
     * never get null.
     */
    public List<BannerItemV2> getBanners() {
        List<BannerItemV2> bannerItemV2List = new ArrayList<>();
        if (banners == null)
            return bannerItemV2List;
        for (BannerItemV2 bannerItemV2 : banners) {
            if (bannerItemV2 == null)
                continue;
            bannerItemV2List.add(bannerItemV2);
        }
        return bannerItemV2List;
    }
}
