/*
 * Sends text to CensorClient to be checked and returns the outcome through CensorCallback, passed
 * on by ImageLoader.wrap(callback).dispatch.
 */
package com.dranonix.art.generator.http.polling;

import android.util.Log;

import com.dranonix.art.generator.utils.CensorSetup;

import censor.CensorClient;

import loader.ImageLoader;

public class TextCensor {
    private TextCensor() {
    }

    /**
     * Double-checked lock: the second null test stops two threads that both saw null from creating
     * two instances.
     */
    public static TextCensor getInstance() {
        if (instance == null) {
            synchronized (TextCensor.class) {
                if (instance == null) {
                    instance = new TextCensor();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile TextCensor instance;

    /**
     * 发送文本到服务验证是否合法
     *
     * @param text     待验证文本
     * @param callback 反馈，结果或失败
     */
    public void checkText(final String text, final CensorCallback callback) {
        // Censor setup is ensured before each request.
        CensorSetup.ensureReady();
        CensorClient.getInstance().censorText(text, new CensorClient.CensorListener() {
            @Override
            public void onCensorResult(final int i, final String result) {
                Log.e("TextCensorManager", "onCensorResult: " + i + " \n\n " + result);
                // The result code and JSON are passed through unchanged to onResult.
                ImageLoader.wrap(callback).dispatch(wrap -> wrap.onResult(i, result));
            }

            @Override
            public void onCensorFailed(final int errorCode) {
                Log.e("TextCensorManager", "onCensorFailed: " + errorCode);
                // The error code is passed unchanged to onFailed.
                ImageLoader.wrap(callback).dispatch(wrap -> wrap.onFailed(errorCode));
            }
        });
    }

    /**
     * 结果
     */
    public interface CensorCallback {
        /**
         * 检测结果
         */
        void onResult(int result, String json);

        /**
         * 调用失败回调
         */
        void onFailed(int f);
    }
}
