/*
 * Enhance-stage response whose fields are boxed Integers, so an unset value stays null, and
 * toString prints it as null.
 */
package com.dranonix.art.generator.http.response;

public class QueryEnhanceStageResponse {

    // 可能为 null
    public Integer state;
    // 可能为 null
    public Integer pos;
    // 可能为 null
    public Integer sec;


    @Override
    public String toString() {
        return "QueryEnhanceStageResponse{" +
                "state=" + state +
                ", pos=" + pos +
                ", sec=" + sec +
                '}';
    }
}
