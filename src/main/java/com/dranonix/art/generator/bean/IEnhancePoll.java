/*
 * Accessors for polling an enhance job: id, state code, result image URLs and failure count.
 */
package com.dranonix.art.generator.bean;

import java.util.List;

public interface IEnhancePoll {

    String getEnhanceTaskId();

    int getEnhanceState();

    List<String> getEnhanceImageUrls();

    int getEnhanceFailTime();

}
