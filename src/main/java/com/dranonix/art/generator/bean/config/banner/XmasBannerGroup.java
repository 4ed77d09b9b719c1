/*
 * Same shape as BannerGroupV2, but it holds Artwork banners.
 */
package com.dranonix.art.generator.bean.config.banner;

import com.dranonix.art.generator.bean.artwork.Artwork;

import java.util.ArrayList;
import java.util.List;

public class XmasBannerGroup {

    private List<Artwork> banners;

    public void setBanners(List<Artwork> banners) {
        this.banners = banners;
    }

    /**
     * Returns a fresh list on each call with null entries dropped; a null banners field yields an
     * empty list rather than null.
     */
    public List<Artwork> getBanners() {
        List<Artwork> params = new ArrayList<>();
        if (banners == null) {
            return params;
        }
        for (Artwork bannerItemV2 : banners) {
            if (bannerItemV2 == null) {
                continue;
            }
            params.add(bannerItemV2);
        }
        return params;
    }

}
