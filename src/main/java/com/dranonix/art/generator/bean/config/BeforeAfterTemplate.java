/*
 * Bean for a before/after template with getters and setters, plus a shared comparator that orders
 * templates by ascending sort value.
 */
package com.dranonix.art.generator.bean.config;

import java.util.Comparator;

public class BeforeAfterTemplate {
    /**
     * Compares sort with explicit branches: sort 1 against sort 3 gives -1, and equal values give
     * 0. A null on either side also returns 0, so a null compares equal to anything.
     */
    public static Comparator<BeforeAfterTemplate> comparator = (o1, o2) -> {
        if (o1 == null || o2 == null){
            return 0;
        }else {
            if (o1.getSort() > o2.getSort()){
                return 1;
            }else if (o1.getSort() < o2.getSort()){
                return -1;
            }else {
                return 0;
            }
        }
    };

    private int sort;
    private String templateId;
    private String thumbnail;
    private String resource;
    /**
     * getCanvasSize and setCanvasSize pass the array reference itself, so changes a caller makes
     * show up in this object.
     */
    private int[] canvasSize;



    public int[] getCanvasSize() {
        return canvasSize;
    }

    public String getResource() {
        return resource;
    }

    public int getSort() {
        return sort;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCanvasSize(int[] canvasSize) {
        this.canvasSize = canvasSize;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
