/*
 * Request body holding only a reportId, serialized under that same name and flagged as required.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportQueryStateRequest {
    @JsonProperty(value = "reportId", required = true)
    public String reportId;
}
