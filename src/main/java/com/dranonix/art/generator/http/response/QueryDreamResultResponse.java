package com.dranonix.art.generator.http.response;

import com.dranonix.art.generator.http.ResponseBase;

import java.util.Map;

/**
 * Results of several dream tasks by task id. Each is a ResponseBase: 100 with data {resultUrls,
 * enhanceState, prompt} when done, -112 while unfinished, -110 when cancelled or unknown.
 */
public class QueryDreamResultResponse {
    public Map<String, ResponseBase> results;
}
