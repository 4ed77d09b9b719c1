package com.dranonix.art.generator.bean;

/**
 * Exposes the fields read while polling an enhance task.
 */
public interface IEnhancePoll {

    String getEnhanceTaskId();

    int getEnhanceState();

    String getEnhanceImageUrl();

    int getEnhanceFailTime();

}
