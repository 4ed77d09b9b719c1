/*
 * Request body reporting detected content for a task. Only platform (2) and appId ("Unidream")
 * have defaults; the other object fields start null and mode starts at 0.
 */
package com.dranonix.art.generator.http.request;

import java.util.List;

public class UploadIllegalStateRequest {
    public String uid;
    public Integer platform = 2;
    public String appId = "Unidream";
    public String prompt;
    public String resultUrl;
    public String detectInfo;
    public String taskId;
    public Integer type;
    public List<String> imgUrls;   //图片地址
    public int mode;
}
