package com.dranonix.art.generator.bean.config.dream;

/**
 * One canvas ratio the editors offer: its position, the ratio preset (AiDreamProject.CROP_TYPE_*)
 * and its label such as "9:16".
 */
public class DreamCanvasItem {
    public int index;
    public int ratio;
    public String text;

    public DreamCanvasItem(int index, int ratio, String text) {
        this.index = index;
        this.ratio = ratio;
        this.text = text;
    }
}
