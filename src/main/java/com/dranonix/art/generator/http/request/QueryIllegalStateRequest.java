/*
 * Request body with a uid and a boxed platform defaulting to 2; because platform is an Integer, it
 * can also be set to null.
 */
package com.dranonix.art.generator.http.request;

public class QueryIllegalStateRequest {
    public String uid;
    public Integer platform = 2;
}
