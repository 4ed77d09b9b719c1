/*
 * Request body for listing reports. appId defaults to "Unidream" and the boxed lastId to 0, while
 * uid stays null unless set. The JSON names equal the field names.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportQueryListRequest {

    @JsonProperty(value = "appId", required = true)
    public String appId = "Unidream";

    @JsonProperty(value = "uid", required = false)
    public String uid;

    @JsonProperty(value = "lastId", required = false)
    public Integer lastId = 0;
}
