package com.dranonix.art.generator.bean.aiabatract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A code-art (p5.js) template as it is edited and saved with an AI-abstract draft: its random
 * seed, whether it animates, the frame a still export takes, and its named parameters.
 */
public class P5JSTemplate implements Serializable, Cloneable {
    public String id;
    /** The sketch: p5.js code drawing on a canvas of the page's size (see ExportHelper). */
    public String code;
    /** The palette the sketch draws with, as "#RRGGBB". */
    public List<String> colors = new ArrayList<>();
    public int randomSeed;
    public boolean animated;
    public int exportImageFrameIndex;
    public List<P5JSTemplateElement> params = new ArrayList<>();

    public String getId() {
        return id;
    }

    /** A copy whose parameters can change without touching this one (undo states). */
    @Override
    public P5JSTemplate clone() throws CloneNotSupportedException {
        P5JSTemplate copy = (P5JSTemplate) super.clone();
        if (params != null) {
            copy.colors = colors == null ? null : new ArrayList<>(colors);
            copy.params = new ArrayList<>();
            for (P5JSTemplateElement element : params) {
                copy.params.add(element == null ? null : element.clone());
            }
        }
        return copy;
    }

    /** One parameter: valueType 1 holds an int, 2 a float, between min and max. */
    public static class P5JSTemplateElement implements Serializable, Cloneable {
        public String paramName;
        public int valueType;
        public Object value;
        public float min;
        public float max;

        @Override
        public P5JSTemplateElement clone() throws CloneNotSupportedException {
            return (P5JSTemplateElement) super.clone();
        }
    }
}
