package com.dranonix.art.generator.http.response;

import java.util.List;

/** The tasks of an AI profile submission, one per style, in the order of the request. */
public class AiProfileSubmitTaskResponse {
    public List<SubmitResult> submitResults;

    public List<SubmitResult> getSubmitResults() {
        return submitResults;
    }

    public static class SubmitResult {
        public String style;
        public String taskId;
        public boolean success;

        public String getTaskId() {
            return taskId;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
