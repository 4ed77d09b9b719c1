/*
 * Reports whether a VIP bind succeeded; success stays false unless it is set, and toString prints
 * only that flag.
 */
package com.dranonix.art.generator.http.request;

/**
 * 【发起绑定VIP请求】结果
 */
public class BindVipActionRes {
    /**
     * 是否绑定成功
     */
    public boolean success;

    @Override
    public String toString() {
        return "BindVipActionRes{" +
                "success=" + success +
                '}';
    }
}
