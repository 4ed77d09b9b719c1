/*
 * Holds a list of AiExpandSingleRequest items that starts empty, so callers can add to it without
 * a null check.
 */
package com.dranonix.art.generator.http.request;

import java.util.ArrayList;
import java.util.List;

public class AiExpandMultiRequest {
    public List<AiExpandSingleRequest> taskRequests;

    public AiExpandMultiRequest() {
        taskRequests = new ArrayList<>();
    }
}
