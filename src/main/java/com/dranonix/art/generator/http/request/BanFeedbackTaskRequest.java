/*
 * Request body for appealing a ban. uid, vipType and appealInfo are left for the caller to set,
 * while platform is read at construction; the boxed Integer fields stay null, not 0, until
 * assigned.
 */
package com.dranonix.art.generator.http.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.utils.DeviceUtils;

public class BanFeedbackTaskRequest {

    /***账号id***/
    @JsonProperty(value = "uid")
    public String uid;

    //VIP 类型
    @JsonProperty(value = "vipType")
    public Integer vipType;

    /***申诉原因***/
    @JsonProperty(value = "appealInfo")
    public String appealInfo;

    /***平台***/
    @JsonProperty(value = "platform")
    public Integer platform = DeviceUtils.isTablet() ? 3 : 2;

}
