/*
 * Holds one uid, bound to the JSON key uid, for a ban feedback query.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BanFeedbackQueryRequest {
    @JsonProperty("uid")
    public String uid;
}
