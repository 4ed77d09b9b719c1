package com.dranonix.art.generator.http.request;

import aq.LocaleInfo;

import d0.StringUtils;

public class ReportUploadZipRequest {
    public String takId;
    public String appId = "Unideam";
    public int platform = 2;
    /**
     * Built from language and country joined with "_", e.g. en and US give en_US.
     */
    public String locale = StringUtils.join(LocaleInfo.getLanguage(), "_", LocaleInfo.getCountry());
}
