package com.dranonix.art.generator.http.request;

import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.Locale;

/** What the delete-account web page is told about the app (sent Base64 JSON as its "data" parameter). */
public class DeleteAccountWebData {
    public long versionCode = DeviceUtils.getVersionCode();
    public String country = DeviceUtils.getCountry();
    public String language = Locale.getDefault().getLanguage();
}
