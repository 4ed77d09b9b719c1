/*
 * Holds one text in six languages, filled by Jackson from keys such as "zh-Hans" and "zh-Hant",
 * and returns the version that matches an app language code.
 */
package com.dranonix.art.generator.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MultiLanguageText implements Serializable {
    private String en;
    @JsonProperty("zh-Hans")
    private String zhHans;
    @JsonProperty("zh-Hant")
    private String zhHant;
    private String ja;
    private String de;
    private String ko;

    /**
     * Codes are matched exactly: "zh" gives simplified and "zhTW" traditional Chinese, while null
     * or any other code, e.g. "fr", falls back to English. A matched but unset language returns
     * null rather than English. JsonIgnore keeps this lookup out of JSON mapping.
     */
    @JsonIgnore
    public String getText(String language) {
        if ("en".equals(language)) {
            return en;
        } else if ("zh".equals(language)) {
            return zhHans;
        } else if ("zhTW".equals(language)) {
            return zhHant;
        } else if ("ja".equals(language)) {
            return ja;
        } else if ("de".equals(language)) {
            return de;
        } else if ("ko".equals(language)) {
            return ko;
        }
        return en;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setZhHans(String zhHans) {
        this.zhHans = zhHans;
    }

    public void setZhHant(String zhHant) {
        this.zhHant = zhHant;
    }
}
