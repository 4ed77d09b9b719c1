package com.dranonix.art.generator.http.request;

import w4.ApiParam;

public class ReportQueryListRequest {

    @ApiParam(value = "appId", required = true)
    public String appId = "Unidream";

    /**
     * uid is optional here. appId is the only required value.
     */
    @ApiParam(value = "uid", required = false)
    public String uid;

    @ApiParam(value = "lastId", required = false)
    public Integer lastId = 0;
}
