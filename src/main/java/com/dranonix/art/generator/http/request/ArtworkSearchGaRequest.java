/*
 * Search request body that carries the query text and a resultMatch value, with the device
 * language and region read at construction into two separate fields.
 */
package com.dranonix.art.generator.http.request;

import locale.LocaleUtils;

public class ArtworkSearchGaRequest {


    public String content;
    public int resultMatch;
    public String language;
    public String region;
    public ArtworkSearchGaRequest(String content,int resultMatch){
        this.content = content;
        this.resultMatch = resultMatch;
        this.language=LocaleUtils.getLanguage();//设置语言
        this.region=LocaleUtils.getRegion();
    }
}
