/*
 * Batches several AsyncAIDreamRequest items in one list, which the constructor starts empty rather
 * than null.
 */
package com.dranonix.art.generator.http.request;

import java.util.ArrayList;
import java.util.List;

/**
 * sdxl批量绘图
 */
public class AsyncAIDreamSdxlRequest {
    public List<AsyncAIDreamRequest> taskRequests;

    public AsyncAIDreamSdxlRequest() {
        taskRequests = new ArrayList<>();
    }
}
