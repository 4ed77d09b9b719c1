/*
 * Records a text layer before and after an edit, tagged with an operation type.
 */
package com.dranonix.art.generator.bean.collageTemplate.text;

import com.dranonix.art.generator.bean.collageTemplate.layer.TextLayer;

public class SubTextBaseOperate {

    public TextLayer oldLayer = new TextLayer();
    public TextLayer textLayer = new TextLayer();

    public int operateType;

    /**
     * State goes through copyFromTextLayer into the two TextLayer objects this class created, not
     * the passed references.
     */
    public SubTextBaseOperate(TextLayer oldLayer, TextLayer textLayer, int type) {
        this.oldLayer.copyFromTextLayer(oldLayer);
        this.textLayer.copyFromTextLayer(textLayer);
        this.operateType = type;
    }
}
