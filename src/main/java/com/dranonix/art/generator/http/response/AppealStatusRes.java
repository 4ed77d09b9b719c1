package com.dranonix.art.generator.http.response;

/** State of the purchase-restore appeal: 0 none, 1 approved, 2 rejected, 3 waiting. */
public class AppealStatusRes {
    public int status;
}
