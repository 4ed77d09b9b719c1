/*
 * Request body with a task id in takId, appId "Unidream" and platform 2. The locale is built at
 * creation as language, underscore, country; for example, "en" and "US" give "en_US".
 */
package com.dranonix.art.generator.http.request;

import locale.LocaleUtils;


public class ReportUploadZipRequest {
    public String takId;
    public String appId = "Unidream";
    public int platform = 2;
    public String locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getCountry();
}
