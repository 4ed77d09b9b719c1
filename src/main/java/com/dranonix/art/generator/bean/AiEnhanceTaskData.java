package com.dranonix.art.generator.bean;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What an enhance (upscale) task works on: the enhance type (0 basic, 1 HD+, 2 ultra, 3 an
 * artwork), the source picture and where the result goes. Each task gets its own debug id.
 */
public class AiEnhanceTaskData {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long debugId = NEXT_ID.incrementAndGet();
    private int enhanceType;
    private String srcPath;
    private String resultPath;

    public long getDebugId() {
        return debugId;
    }

    public int getEnhanceType() {
        return enhanceType;
    }

    public void setEnhanceType(int enhanceType) {
        this.enhanceType = enhanceType;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }
}
