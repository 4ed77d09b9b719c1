/*
 * Describes one canvas size preset (id, display name, pixel width and height, thumbnail file,
 * shape type and an optional crop rectangle), with a shared Original preset of 1000×1000. When the
 * class loads, it also sets the shared MAX_SIZE limit from the memory value that DevicePerformance
 * reports.
 */
package com.dranonix.art.generator.bean.collageTemplate.layer;

import android.graphics.RectF;

import perf.DevicePerformance;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CanvasSize {
    public int id;
    public String name;
    public RectF cropRect;
    public int width;
    public int height;
    public String thumbnail;
    /**
     * Starts at 1920 and is overwritten by the static block below; it keeps 1920 only when the
     * memory quotient is zero or negative.
     */
    public static int MAX_SIZE= 1920;
    public int shapeType;

    public static CanvasSize Original = new CanvasSize(0, "Original", 1000, 1000, "resize_icon_original.png", 0, null);
    static{
        // The thresholds are strict, so a quotient of exactly 6 gives 3072, not 4096, and exactly
        // 4 gives 2048. For example, 6144 / 1024 = 6 fails the "> 6" test and lands in the "> 4"
        // branch.
        float memSize = (float) DevicePerformance.getMemory() / 1024;
        if(memSize > 6){
            MAX_SIZE = 4096;
        }else if(memSize > 4){
            MAX_SIZE = 3072;
        }else if(memSize > 2){
            MAX_SIZE = 2048;
        }else if(memSize > 1){
            MAX_SIZE = 1920;
        }else if(memSize > 0){
            MAX_SIZE = 1080;
        }
    }
    public CanvasSize() {
    }

    @JsonIgnore
    public String getThumbnailPath() {
        return "file:///android_asset/canvasSize/thumbnail/" + thumbnail;
    }

    public CanvasSize(int id, String name, int width, int height, String thumbnail, int shapeType, RectF cropRect) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.thumbnail = thumbnail;
        this.shapeType = shapeType;
        // Copies the rectangle so that two presets, such as a copy and its source, never share one
        // mutable RectF; a null crop stays null.
        if (cropRect != null) {
            this.cropRect = new RectF(cropRect);
        }
    }

    public CanvasSize(CanvasSize canvasSize) {
        // The copy goes through the main constructor, so the crop rectangle is duplicated rather
        // than shared.
        this(canvasSize.id, canvasSize.name, canvasSize.width, canvasSize.height, canvasSize.thumbnail, canvasSize.shapeType, canvasSize.cropRect);
    }
}
