package com.dranonix.art.generator.bean.aiabatract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One step of the abstract-art editor's history: the template's values after the edit (paramMap)
 * and before it (lastParamMap), keyed "colors" (the palette as "#RRGGBB" strings), "seed" and each
 * parameter's name. editType -1 holds every value, -2 the palette only, any other type the named
 * parameters only (see EditAiAbstractActivity.applyEditOp).
 */
public class AiAbstractEditBaseOp {
    public Map<String, Object> paramMap;
    public Map<String, Object> lastParamMap;
    public int editType;

    public AiAbstractEditBaseOp(P5JSTemplate template, P5JSTemplate lastTemplate, int editType) {
        this.editType = editType;
        this.paramMap = snapshot(template, editType);
        this.lastParamMap = snapshot(lastTemplate, editType);
    }

    private static Map<String, Object> snapshot(P5JSTemplate template, int editType) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (template == null) {
            return map;
        }
        if (editType == -1 || editType == -2) {
            map.put("colors", template.colors == null ? new ArrayList<String>() : new ArrayList<>(template.colors));
        }
        if (editType == -2) {
            return map;
        }
        if (editType == -1) {
            map.put("seed", template.randomSeed);
        }
        if (template.params != null) {
            for (P5JSTemplate.P5JSTemplateElement element : template.params) {
                if (element != null && element.paramName != null) {
                    map.put(element.paramName, element.value);
                }
            }
        }
        return map;
    }

    @Override
    public String toString() {
        return "AiAbstractEditBaseOp{" + editType + ", " + lastParamMap + " -> " + paramMap + "}";
    }
}
