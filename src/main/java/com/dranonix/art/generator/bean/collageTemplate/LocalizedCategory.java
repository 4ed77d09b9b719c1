package com.dranonix.art.generator.bean.collageTemplate;

import java.io.Serializable;

import w4.t_2;

public class LocalizedCategory implements Serializable {
    @t_2("en")
    public String en;
    @t_2("zh")
    public String zh;

    @t_2("zh-Hans")
    public String zhHans;
    @t_2("zh-Hant")
    public String zhHant;
    @t_2("ja")
    public String ja;
    @t_2("ms")
    public String ms;
    @t_2("es")
    public String es;
    @t_2("ru")
    public String ru;

    @t_2("in")
    public String in;

    /**
     * All nine parameters are Strings, so swapping their order still compiles and silently
     * mislabels languages.
     */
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
     * Leaves every language null.
     */
    public LocalizedCategory() {

    }
}
