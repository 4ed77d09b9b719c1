package com.dranonix.art.generator.http.request;

import w4.FieldParam;

/**
 * No constructor fills uid, so the caller must set it before sending.
 */
public class BanFeedbackQueryRequest {
    @FieldParam("uid")
    public String uid;
}
