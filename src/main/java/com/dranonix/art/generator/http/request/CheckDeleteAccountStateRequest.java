/*
 * Carries the user id whose account deletion state is queried.
 */
package com.dranonix.art.generator.http.request;

public class CheckDeleteAccountStateRequest {
    public String uid;

    public CheckDeleteAccountStateRequest(String uid) {
        this.uid = uid;
    }
}
