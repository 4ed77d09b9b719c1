/*
 * Response holding task results by string key; a TaskResult counts as successful only when its
 * resultCode equals ResponseBase.SUCCESS's code, whatever its success flag says.
 */
package com.dranonix.art.generator.http.response;

import com.dranonix.art.generator.http.ResponseBase;

import java.util.Map;

public class AiProfileQueryTaskResultResponse {

    public Map<String, TaskResult> results;

    public static class TaskResult {
        public int resultCode;
        public boolean success;
        public String data;
        public String msg;

        public boolean isSuccessful() {
            return resultCode == ResponseBase.SUCCESS.resultCode;
        }
    }
}
