/*
 * Plain request body with uid, carrier and token left null for the caller to set, and platform
 * defaulting to 2.
 */
package com.dranonix.art.generator.http.request;

public class PhoneSMSVerify1Request {
    public String uid;
    public String carrier;
    public String token;
    public int platform = 2;
}
