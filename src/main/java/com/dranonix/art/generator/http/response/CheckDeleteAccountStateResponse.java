package com.dranonix.art.generator.http.response;

/** State of the account: 2 means it was deleted. */
public class CheckDeleteAccountStateResponse {
    public int status;

    public int getStatus() {
        return status;
    }
}
