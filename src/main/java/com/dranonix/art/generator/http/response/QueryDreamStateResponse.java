/*
 * Polled state response with stage, sec and pos fields. The JsonIgnore constants name task and
 * pix2pix stage values, and TASK_FINISHED and PIX2PIX_STATE_CANCELED share the value -1.
 */
package com.dranonix.art.generator.http.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueryDreamStateResponse {

    /**
     * 结束
     */
    @JsonIgnore
    public static final int TASK_FINISHED = -1;
    /**
     * 处理中
     */
    @JsonIgnore
    public static final int TASK_PROCESSING = 1;

    @JsonIgnore
    public static final int PIX2PIX_STATE_CANCELED = -1;

    @JsonIgnore
    public static final int PIX2PIX_STATE_UNPROCESSED = 0;

    @JsonIgnore
    public static final int PIX2PIX_STATE_PROCESSED = 1;

    @JsonIgnore
    public static final int PIX2PIX_STATE_PROCESSING = 2;

    @JsonIgnore
    public static final int PIX2PIX_STATE_ENHANCING = 3;

    public int stage;
    public int sec;
    public int pos;

}
