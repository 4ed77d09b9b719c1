/*
 * Receives the refund submission result from RefundApi. On success it deletes the cached form file
 * and the copied image directory, then shows SubmitSuccessTask; on failure it shows
 * SubmitErrorTask with the error. Both UI tasks go through runIfAlive, so they are dropped once
 * the form is destroyed or finishing.
 */
package com.prilaren.feedback;

import com.dranonix.art.generator.utils.FileUtils;

import java.io.File;

import refundapi.RefundError;
import refundapi.RefundApi;

import refundconfig.AppConfig;

public class SubmitCallback implements RefundApi.Callback {
    public final RefundFormActivity form;

    public SubmitCallback(RefundFormActivity form) {
        this.form = form;
    }

    @Override
    public void onSuccess(String result) {

        // 清除缓存
        File cacheFile = new File(AppConfig.cacheFilePath(form));
        if (cacheFile.exists()) FileUtils.deleteFile(cacheFile);

        File evidenceDir = new File(AppConfig.imageDirPath(form));
        if (evidenceDir.exists()) FileUtils.deleteFile(evidenceDir);

        form.runIfAlive(new SubmitSuccessTask(this));
    }

    @Override
    public void onFailure(RefundError error, String message) {
        form.runIfAlive(new SubmitErrorTask(this, error));
    }
}
