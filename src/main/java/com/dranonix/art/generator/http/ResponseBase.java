/*
 * Defines a response envelope that pairs an integer result code with a data payload and an
 * optional errSerN string, and provides shared preset instances for common outcomes. Callers
 * either reuse a preset or build their own through the constructors, then test isSuccessful, which
 * looks only at the code. Equality and hashing cover the code and the data but leave errSerN out.
 */
package com.dranonix.art.generator.http;

import java.util.Objects;

public class ResponseBase {

    /**
     * Success is the single code 100, and isSuccessful compares against this constant's
     * resultCode, so every other value counts as a failure.
     */
    public static final ResponseBase SUCCESS = new ResponseBase(100, "SUCCESS");

    public static final ResponseBase SERVER_ERROR = new ResponseBase(-101, "SERVER ERROR");

    public static final ResponseBase INVALID_INPUT = new ResponseBase(-102, "INVALID INPUT");

    public static final ResponseBase INVALID_TOKEN = new ResponseBase(-106, "INVALID TOKEN");

    public static final ResponseBase INVALID_CODE = new ResponseBase(-109, "INVALID CODE");

    public static final ResponseBase SERVER_BUSY = new ResponseBase(-108, "SERVER BUSY");

    public static final ResponseBase GPU_SERVER_ERROR = new ResponseBase(-109, "GPU SERVER ERROR");

    public static final ResponseBase TASK_CANCELED = new ResponseBase(-110, "TASK CANCELED");

    public static final ResponseBase TASK_CANCEL_FAILED = new ResponseBase(-111, "TASK CANCEL FAILED");

    public static final ResponseBase TASK_UN_FINISH = new ResponseBase(-112, "TASK UN FINISH");

    public static final ResponseBase LOW_VERSION = new ResponseBase(-113, "LOWER VERSION");

    public static final ResponseBase TIME_OUT_OF_SYNC = new ResponseBase(-114, "TIME OUT OF SYNC");

    public static final ResponseBase NO_PRO_CARD = new ResponseBase(-220, "NO PRO CARD");

    public static final ResponseBase OPENAI_TIMEOUT = new ResponseBase(-10001, "OPENAI TIMEOUT");

    public static final ResponseBase API_LIMIT = new ResponseBase(-10002, "API LIMIT");

    public static final ResponseBase API_ERROR = new ResponseBase(-10003, "API ERROR");

    public static final ResponseBase TOKEN_LIMIT = new ResponseBase(-10004, "TOKEN LIMIT");

    /**
     * Although this code is positive, it is not 100, so isSuccessful returns false for it.
     */
    public static final ResponseBase ERROR = new ResponseBase(100001, "error");

    public static final ResponseBase ERROR_CALLBACK = new ResponseBase(100007, "error-无法连接直接报错");

    public static final ResponseBase ERROR_NOT_LOGIN = new ResponseBase(-1111111, "error-没有登录");

    /**
     * 【绑定Vip接口返回码】vip票据绑定超出次数限制
     */
    public static final ResponseBase BIND_VIP_ERROR_OUT_TIME = new ResponseBase(-1009, "vip票据绑定超出次数限制");
    /**
     * 【绑定Vip接口返回码】VIP票据为空
     */
    public static final ResponseBase BIND_VIP_ERROR_VIP_NULL = new ResponseBase(-1010, "VIP票据为空");
    /**
     * 【绑定Vip接口返回码】不存在VIP购买交易记录
     */
    public static final ResponseBase BIND_VIP_ERROR_VIP_NOT_EXIST = new ResponseBase(-1011, "不存在VIP购买交易记录");
    /**
     * 【绑定Vip接口返回码】VIP票据校验api异常
     */
    public static final ResponseBase BIND_VIP_ERROR_API = new ResponseBase(-1012, "VIP票据校验api异常");
    /**
     * 【绑定Vip接口返回码】VIP校验不通过，这个响应码，只在任务提交接口会报
     */
    public static final ResponseBase BIND_VIP_ERROR_SUBMIT_TASK = new ResponseBase(-1013, "VIP校验不通过，这个响应码，只在任务提交接口会报");
    /**
     * 【绑定Vip接口返回码】VIP票据校验不合法
     */
    public static final ResponseBase BIND_VIP_ERROR_ILLEGAL = new ResponseBase(-1015, "VIP票据校验不合法");
    /**
     * 【绑定Vip接口返回码】VIP票据已过期
     */
    public static final ResponseBase BIND_VIP_ERROR_OVERDUE = new ResponseBase(-1016, "VIP票据已过期");


    public int resultCode;
    /**
     * In the presets this holds a message string, but any object fits here; toString, equals and
     * hashCode rely on that object's own methods.
     */
    public Object data;
    /**
     * Only the three-argument constructor sets this field, and it is left out of toString, equals
     * and hashCode.
     */
    public String errSerN;

    public ResponseBase(int resultCode, Object data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ResponseBase(int resultCode, Object data, String errSerN) {
        this.resultCode = resultCode;
        this.data = data;
        this.errSerN = errSerN;
    }

    /**
     * Leaves resultCode at 0 and both references null, so isSuccessful returns false until a code
     * of 100 is set.
     */
    public ResponseBase(){}

    public boolean isSuccessful() {
        return this.resultCode == SUCCESS.resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Quotes data whatever its type, so the success preset prints as
        // ResponseBase{resultCode=100, data='SUCCESS'}.
        return "ResponseBase{" +
                "resultCode=" + resultCode + ", data='" + data + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass rather than using instanceof, a subclass instance never
        // equals a plain ResponseBase, even with matching fields.
        if (o == null || getClass() != o.getClass()) return false;
        ResponseBase that = (ResponseBase) o;
        // Objects.equals treats two null data values as equal.
        return resultCode == that.resultCode && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal responses always share a hash
        // code.
        return Objects.hash(resultCode, data);
    }
}
