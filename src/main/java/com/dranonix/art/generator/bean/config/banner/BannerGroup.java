/*
 * Filters the configured banner list down to the entries that may be shown. As a side effect, each
 * getBanners run stores the type-3 hidden flag in UserPrefs.
 */
package com.dranonix.art.generator.bean.config.banner;

import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BannerGroup {
    /**
     * Jump types kept by getBanners; any other type, such as 12, is dropped even when visible.
     */
    private final List<Integer> supportBanners =
            Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        List<BannerItem> showBannerItems = new ArrayList<>();
        if (banners == null) {
            return showBannerItems;
        }
        for (BannerItem bannerItem : banners) {
            if (bannerItem == null) {
                continue;
            }
            // Runs before the visibility check, so a hidden type-3 banner still records its hidden
            // state. If several type-3 entries exist, the last one wins.
            if (3 == bannerItem.getJumpType()) {
                //是否要隐藏 风格化梦境， banner控制， 动态开关
                UserPrefs.setDreamHidden(!bannerItem.isShow());
            }
            if (!bannerItem.isShow()) {
                continue;
            }
            if (bannerItem.getJumpType() == 7 && AppUtils.isFeatureLimited()) {
                continue;
            }
            if (supportBanners.contains(bannerItem.getJumpType())) {
                showBannerItems.add(bannerItem);
            }
        }
        return showBannerItems;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }
}
