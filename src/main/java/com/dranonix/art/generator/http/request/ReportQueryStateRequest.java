package com.dranonix.art.generator.http.request;

import w4.ApiParam;

/**
 * Single required field. reportId starts as null and must be set.
 */
public class ReportQueryStateRequest {
    @ApiParam(value = "reportId", required = true)
    public String reportId;
}
