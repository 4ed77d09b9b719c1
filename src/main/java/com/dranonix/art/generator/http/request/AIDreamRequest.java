/*
 * Plain data holder for a prompt request; iter defaults to 1, pf to 2, and locale to
 * language_country read when the object is built.
 */
package com.dranonix.art.generator.http.request;

import locale.LocaleUtils;

public class AIDreamRequest {
    public String uuid;
    public String prompt;
    public int vt;
    public int iter = 1;
    public int pf = 2;
    public String locale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getCountry();
}
