/*
 * Read-only view of a style item, implemented by the doodle, lineart and posture item classes:
 * title, image paths and URLs, ratios and flags.
 */
package com.dranonix.art.generator.bean.config;

public interface AdapterDataItem {
    String getDisplayTitle();

    String getImageGenerateLocalPath();

    String getImageGenerateUrl();

    String getImageRealLocalPath();

    String getImageRealUrl();

    String getImageReferenceLocalPath();

    String getImageReferenceUrl();

    String getItemId();

    float getPreviewRatio();

    float getThumbRatio();

    boolean isDemo();

    boolean isNeedVip();
}
