/*
 * Request body holding a text string, with platform defaulting to 2 and appId null unless set.
 */
package com.dranonix.art.generator.http.request;

public class TranslateAIRequest {
    public String text;
    public int platform = 2;
    public String appId;  // 应用id
}
