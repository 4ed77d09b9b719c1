/*
 * Plain request body pairing a uid with a phone and a code, all null until set, with platform
 * defaulting to 2.
 */
package com.dranonix.art.generator.http.request;

public class PhoneSMSVerify2Request {
    public String uid;
    public String phone;
    public String code;
    public int platform = 2;
}
