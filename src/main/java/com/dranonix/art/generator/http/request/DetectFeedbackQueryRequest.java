/*
 * Holds one uid, bound to the JSON key uid, for a detect feedback query.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DetectFeedbackQueryRequest {
    @JsonProperty("uid")
    public String uid;
}
