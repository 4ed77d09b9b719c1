/*
 * Localized category label with one field per language. Each field is bound to its JSON key,
 * including the hyphenated zh-Hans and zh-Hant keys.
 */
package com.dranonix.art.generator.bean.collageTemplate;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LocalizedCategory implements Serializable {
    @JsonProperty("en")
    public String en;
    @JsonProperty("zh")
    public String zh;

    @JsonProperty("zh-Hans")
    public String zhHans;
    @JsonProperty("zh-Hant")
    public String zhHant;
    @JsonProperty("ja")
    public String ja;
    @JsonProperty("ms")
    public String ms;
    @JsonProperty("es")
    public String es;
    @JsonProperty("ru")
    public String ru;

    /**
     * The JSON key is "in", a language key stored in its own field like the others.
     */
    @JsonProperty("in")
    public String in;

    public LocalizedCategory(String en,String zh,String zhHans,String zhHant,String ja,String ms,String es,String ru,String in){
        this.en = en;
        this.zh = zh;
        this.zhHans = zhHans;
        this.zhHant = zhHant;
        this.ja = ja;
        this.ms = ms;
        this.es = es;
        this.ru = ru;
        this.in = in;
    }

    /**
     * Jackson needs this no-argument constructor to create instances, since the other constructor
     * has no creator annotation.
     */
    public LocalizedCategory() {

    }
}
