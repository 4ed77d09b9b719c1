/*
 * Holds one static instance created at class load, and a finish callback.
 */
package com.huawei.agconnect;

public abstract class AGCInitFinishManager {

    private static final AGCInitFinishManager instance = new com.huawei.agconnect.core.a.a();

    public interface AGCInitFinishCallback {
        void onFinish();
    }
}
