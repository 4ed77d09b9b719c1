/*
 * Request body carrying one task id, with a toString that quotes it; an unset id prints as 'null'.
 */
package com.dranonix.art.generator.http.request;

public class QueryEnhanceStageRequest {
    public String taskId;

    @Override
    public String toString() {
        return "QueryEnhanceStageRequest{" +
                "taskId='" + taskId + '\'' +
                '}';
    }
}
