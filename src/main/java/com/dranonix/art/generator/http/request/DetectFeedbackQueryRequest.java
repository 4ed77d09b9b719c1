package com.dranonix.art.generator.http.request;

import w4.FieldParam;

/**
 * uid has no default and must be set by the caller.
 */
public class DetectFeedbackQueryRequest {
    @FieldParam("uid")
    public String uid;
}
