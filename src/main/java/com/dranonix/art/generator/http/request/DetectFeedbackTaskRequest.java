/*
 * Request body for feedback on a content-detection result. Each field carries an explicit JSON
 * name equal to its Java name, appId has a fixed default and platform is read at construction. The
 * remaining fields are boxed or reference types that stay null until the caller fills them.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.utils.DeviceUtils;

import java.util.List;

public class DetectFeedbackTaskRequest {

    /***应用id***/
    @JsonProperty(value = "appId")
    public String appId = "Unidream";

    /***用户id***/
    @JsonProperty(value = "uid")
    public String uid;

    /***taskId***/
    @JsonProperty(value = "taskId")
    public String taskId;

    /***平台***/
    @JsonProperty(value = "platform")
    public Integer platform = DeviceUtils.isTablet() ? 3 : 2;

    /**检测模式***/
    @JsonProperty(value = "mode")
    public Integer mode;

    /***上报的prompt***/
    @JsonProperty(value = "prompt")
    public String prompt;

    /***检测id***/
    @JsonProperty(value = "di")
    public String di;

    /***检测反馈id***/
    @JsonProperty(value = "dfbi")
    public String dfbi;

    /***任务结果***/
    @JsonProperty(value = "imgUrls")
    public List<String> imgUrls;

}
