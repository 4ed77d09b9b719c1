package com.dranonix.art.generator.http.response;

/** Outcome of the appeal against a ban (as StopServiceManager stores it). */
public class BanFeedBackQueryResponse {
    public int appealResult;
}
