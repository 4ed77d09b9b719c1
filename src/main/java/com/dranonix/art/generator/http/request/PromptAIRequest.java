/*
 * Holds a prompt in kw and a language name in lan, which defaults to the Chinese word for English;
 * platform defaults to 2.
 */
package com.dranonix.art.generator.http.request;

/**
 * 扩写请求
 */
public class PromptAIRequest {
    public String lan = "英语";
    public String kw; // prompt
    public int platform = 2;
}
