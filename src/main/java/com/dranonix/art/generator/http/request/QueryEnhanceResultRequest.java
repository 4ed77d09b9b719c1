/*
 * Request body holding task ids as a single string. toString quotes that string, so an unset value
 * prints as 'null'.
 */
package com.dranonix.art.generator.http.request;

public class QueryEnhanceResultRequest {
    public String taskIds; // 任务id列表

    @Override
    public String toString() {
        return "QueryEnhanceResultRequest{" +
                "taskIds='" + taskIds + '\'' +
                '}';
    }
}
