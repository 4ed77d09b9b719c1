/*
 * Translation response with source and target languages and a list of src and dst pairs read from
 * the trans_result key.
 */
package com.dranonix.art.generator.http.response;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TransResponse {
    public String from;
    public String to;


    @JsonProperty("trans_result")
    public List<Result> transResult;

    public static class Result {
        public String src;
        public String dst;
    }

}
