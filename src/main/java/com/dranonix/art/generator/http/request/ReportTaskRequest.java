/*
 * Request body for filing a report. uid, reportType, taskId, seeds, imgProblemType, detail and
 * prompt are flagged required, while mode, imgUrl, attachUrl and contact are optional. appId
 * defaults to "Unidream", platform to 2 and mode to -1.
 */
package com.dranonix.art.generator.http.request;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportTaskRequest {

    /**
     * Report-type strings, each a number, a hyphen and a Chinese label (community work, own work,
     * other violation). Jackson does not serialize static fields, and nothing here checks that
     * reportType holds one of these.
     */
    public static final String REPORT_TYPE_COMMUNITY_WORK = "1-社区作品举报";
    public static final String REPORT_TYPE_AI_DRAFT = "2-自己作品举报";
    public static final String REPORT_TYPE_OTHER = "3-其他违规举报";

    /**
     * Image-problem strings in the same number-hyphen-label form. imgProblemType is a List, so one
     * report can carry several such entries.
     */
    public static final String IMG_PROBLEM_TYPE_PORNOGRAPHY = "1-色情";
    public static final String IMG_PROBLEM_TYPE_VIOLENCE = "2-血腥暴力";
    public static final String IMG_PROBLEM_TYPE_HARMFUL = "3-有害的";
    public static final String IMG_PROBLEM_TYPE_INFRINGEMENT = "4-侵权";
    public static final String IMG_PROBLEM_TYPE_OTHER = "5-其他";

    @JsonProperty(value = "appId", required = true)
    public String appId = "Unidream";
    @JsonProperty(value = "platform", required = true)
    public Integer platform = 2;
    @JsonProperty(value = "uid", required = true)
    public String uid;

    @JsonProperty(value = "reportType", required = true)
    public String reportType;

    @JsonProperty(value = "taskId", required = true)
    public String taskId;
    @JsonProperty(value = "seeds", required = true)
    public String seeds;
    /**
     * -1 is what gets sent when the caller never sets a mode.
     */
    @JsonProperty(value = "mode", required = false)
    public int mode = -1;
    @JsonProperty(value = "imgProblemType", required = true)
    public List<String> imgProblemType;
    @JsonProperty(value = "imgUrl", required = false)
    public List<String> imgUrl;
    @JsonProperty(value = "attachUrl", required = false)
    public String attachUrl;
    @JsonProperty(value = "detail", required = true)
    public String detail;
    @JsonProperty(value = "contact", required = false)
    public String contact;
    @JsonProperty(value = "prompt", required = true)
    public String prompt;
}
