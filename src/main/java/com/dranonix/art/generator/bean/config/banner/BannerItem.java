/*
 * Describes one home banner from configuration: a jump type, an optional country restriction, and
 * image and video names in a global and a CN variant for each of two layout types.
 * getUseBannerImageType picks layout 0 or 1 from the banner's size. getImageName and getVideoName
 * choose the CN or global name for that type, and getImagePath and getVideoUrl turn it into a URL
 * under image/banner/. isShow decides visibility from the device's country.
 */
package com.dranonix.art.generator.bean.config.banner;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.utils.CountryCodeUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

import assets.AssetPaths;

public class BannerItem {
    private boolean limitArea;
    private List<String> showAreaISO2List;
    private boolean videoDisplay;    //banner视频是否显示

    /*
     *全球默认banner图片
     * */
    private String imageNameType0;
    private String videoNameType0;
    /*
     *中国banner图片
     * */
    private String imageNameTypeCN0;
    private String videoNameTypeCN0;
    /*
     *中国banner图片
     * */
    private String imageNameTypeCN1;
    private String videoNameTypeCN1;
    /*
     *全球默认banner图片
     * */
    private String imageNameType1;
    private String videoNameType1;
    /**
     * Plain name set through setImageName; getImageName(int) does not read it.
     */
    private String imageName;
    private Map<String, String> title;
    private Map<String, String> title2;
    @BannerJumpType
    private int jumpType;

    /**
     * Width-to-height ratio for a layout type. Type 1 has its own value and every other type
     * shares type 0's, matching the constants in getUseBannerImageType.
     */
    @JsonIgnore
    public static float getUseBannerImageAspect(int imageType) {
        if (imageType == 0) {
            return 0.64126986f;
        } else if (imageType == 1) {
            return 0.7129799f;
        } else {
            return 0.64126986f;
        }
    }

    /**
     * Returns 0 without looking at the size while App.usableHeight is 0. Otherwise type 1 is
     * chosen only when width/height is strictly closer to the type-1 ratio, and ties go to 0. For
     * example, 360x520 gives 0.692, which is 0.051 from type 0 and 0.021 from type 1, so 1;
     * 300x480 gives 0.625, so 0. A zero height makes the ratio infinite or NaN, and either returns
     * 0.
     */
    @JsonIgnore
    public static int getUseBannerImageType(int bannerWidth, int bannerHeight) {
        if (App.usableHeight == 0) {
            return 0;
        }
        int imageType = 0;
        float sourceAspect = bannerWidth * 1f / bannerHeight;
        float aspect1 = 0.64126986f;
        float aspect2 = 0.7129799f;
        float offset1 = Math.abs(sourceAspect - aspect1);
        float offset2 = Math.abs(sourceAspect - aspect2);
        if (offset1 != Math.min(offset1, offset2) && offset2 == Math.min(offset1, offset2)) {
            imageType = 1;
        }
        return imageType;
    }

    /**
     * For types 0 and 1, the CN name wins only in the CN region and only if non-empty. Any other
     * type gets the global type-0 name with no CN check. getVideoName follows the same rule.
     */
    public String getImageName(int imageType) {
        if (imageType == 0) {
            if (DeviceUtils.isCnRegion() && !TextUtils.isEmpty(imageNameTypeCN0)) {
                return imageNameTypeCN0;
            }
            return imageNameType0;
        } else if (imageType == 1) {
            if (DeviceUtils.isCnRegion() && !TextUtils.isEmpty(imageNameTypeCN1)) {
                return imageNameTypeCN1;
            }
            return imageNameType1;
        } else {
            return imageNameType0;
        }
    }

    public String getImageNameType0() {
        return imageNameType0;
    }

    public String getImageNameType1() {
        return imageNameType1;
    }

    public String getImageNameTypeCN0() {
        return imageNameTypeCN0;
    }

    public String getImageNameTypeCN1() {
        return imageNameTypeCN1;
    }

    public String getImagePath(int imageType) {
        return AssetPaths.getUrl("image/banner/" + getImageName(imageType));
    }

    public int getJumpType() {
        return jumpType;
    }

    public List<String> getShowAreaISO2List() {
        return showAreaISO2List;
    }

    /**
     * Looks up the language_key entry, then "en". A null map returns "", but a map with neither
     * key returns null. getTitle2 does the same with title2.
     */
    public String getTitle(Context context) {
        if (title == null) {
            return "";
        }
        String language = context.getString(R.string.language_key);
        String txt = title.get(language);
        if (TextUtils.isEmpty(txt)) {
            txt = title.get("en");
        }
        return txt;
    }

    public String getTitle2(Context context) {
        if (title2 == null) {
            return "";
        }
        String language = context.getString(R.string.language_key);
        String txt = title2.get(language);
        if (TextUtils.isEmpty(txt)) {
            txt = title2.get("en");
        }
        return txt;
    }

    public String getVideoName(int imageType) {
        if (imageType == 0) {
            if (DeviceUtils.isCnRegion() && !TextUtils.isEmpty(videoNameTypeCN0)) {
                return videoNameTypeCN0;
            }
            return videoNameType0;
        } else if (imageType == 1) {
            if (DeviceUtils.isCnRegion() && !TextUtils.isEmpty(videoNameTypeCN1)) {
                return videoNameTypeCN1;
            }
            return videoNameType1;
        } else {
            return videoNameType0;
        }
    }

    public String getVideoNameType0() {
        return videoNameType0;
    }

    public String getVideoNameType1() {
        return videoNameType1;
    }

    public String getVideoNameTypeCN0() {
        return videoNameTypeCN0;
    }

    public String getVideoNameTypeCN1() {
        return videoNameTypeCN1;
    }

    public String getVideoUrl(int imageType) {
        return AssetPaths.getUrl("image/banner/" + getVideoName(imageType));
    }

    public boolean isLimitArea() {
        return limitArea;
    }

    /**
     * Unrestricted banners always show, and a restricted one with no country list never shows. The
     * country comes from the SIM, then the network, then defaults to "US", and it must equal a
     * list entry exactly, case included. For example, with list ["JP"] and no SIM or network
     * country, the check uses "US" and the banner is hidden.
     */
    public boolean isShow() {
        if (!limitArea) {
            return true;
        }
        if (showAreaISO2List == null || showAreaISO2List.size() == 0) {
            return false;
        }
        String country = CountryCodeUtils.getSimCountryIso();

        if (country == null || country.isEmpty()) {
            country = CountryCodeUtils.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) {
            country = "US";
        }
        for (String countryCode : showAreaISO2List) {
            if (country.equals(countryCode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVideoDisplay() {
        return videoDisplay;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageNameTypeCN0(String imageNameTypeCN0) {
        this.imageNameTypeCN0 = imageNameTypeCN0;
    }

    public void setImageNameTypeCN1(String imageNameTypeCN1) {
        this.imageNameTypeCN1 = imageNameTypeCN1;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public void setShowAreaISO2List(List<String> showAreaISO2List) {
        this.showAreaISO2List = showAreaISO2List;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }

    public void setTitle2(Map<String, String> title2) {
        this.title2 = title2;
    }

    public void setVideoNameTypeCN0(String videoNameTypeCN0) {
        this.videoNameTypeCN0 = videoNameTypeCN0;
    }

    public void setVideoNameTypeCN1(String videoNameTypeCN1) {
        this.videoNameTypeCN1 = videoNameTypeCN1;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    public String getImageName() {
        return imageName;
    }
}
