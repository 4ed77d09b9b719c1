/*
 * Binds one entry of the collage template list to its template id; the JSON's other fields are
 * ignored, so the id is the only value kept.
 */
package com.dranonix.art.generator.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One collage template of the template list (config/collage_template.json).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionTemplate implements Serializable {
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
