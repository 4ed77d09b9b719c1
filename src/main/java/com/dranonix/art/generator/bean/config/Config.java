/*
 * Holds remotely configured switches, filled by Jackson through the setters, and derives two
 * answers from them. isPopStateRate turns popStarRate into a random yes or no on each call.
 * showRateStarsRewardTipPercent reads the "googleplay" entry of rateStarsRewardSwitch and returns
 * its reward only when that entry's version passes a fixed minimum.
 */
package com.dranonix.art.generator.bean.config;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranonix.art.generator.utils.AppUtils;
import com.dranonix.art.generator.utils.RandomUtils;

import java.util.Map;

public class Config {
    private int popStarRate;
    private boolean hwShowAd;
    private int version;
    private Map<String, RateStarsRewardConfig> rateStarsRewardSwitch;


    public int getPopStarRate() {
        return popStarRate;
    }

    public Map<String, RateStarsRewardConfig> getRateStarsRewardSwitch() {
        return rateStarsRewardSwitch;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHwShowAd() {
        return hwShowAd;
    }

    /**
     * Draws a new number on every call, so repeated calls can disagree; raising popStarRate makes
     * true more likely.
     */
    public boolean isPopStateRate() {
        return RandomUtils.nextInt(0, 100) <= popStarRate;
    }

    public void setHwShowAd(boolean hwShowAd) {
        this.hwShowAd = hwShowAd;
    }

    public void setPopStarRate(int popStarRate) {
        this.popStarRate = popStarRate;
    }

    public void setRateStarsRewardSwitch(Map<String, RateStarsRewardConfig> rateStarsRewardSwitch) {
        this.rateStarsRewardSwitch = rateStarsRewardSwitch;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns 0 at each missing step: no map, no "googleplay" key, or an empty version. Otherwise
     * the reward is used only when AppUtils.compareVersion(version, "4.0.2") is zero or positive.
     * For example, rateStarsReward 30 gives 30 in that case and 0 when the result is negative.
     */
    @JsonIgnore
    public int showRateStarsRewardTipPercent() {
        if (this.rateStarsRewardSwitch == null) {
            return 0;
        }
        Config.RateStarsRewardConfig rateStarsRewardConfig = rateStarsRewardSwitch.get("googleplay");
        if (rateStarsRewardConfig == null) {
            return 0;
        }

        if (TextUtils.isEmpty(rateStarsRewardConfig.version)) {
            return 0;
        }

        return AppUtils.compareVersion(rateStarsRewardConfig.version, "4.0.2") >= 0 ? rateStarsRewardConfig.rateStarsReward : 0;
    }

    /**
     * One entry of rateStarsRewardSwitch. Fields absent from the incoming data keep these
     * defaults, so an entry without a version still reaches the comparison, as "1.0.0" with a
     * reward of 0.
     */
    public static class RateStarsRewardConfig {
        public String version = "1.0.0";
        public int rateStarsReward = 0;
    }
}
