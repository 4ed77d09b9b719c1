package com.dranonix.art.generator.repository.creativeTemplate;

import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup;

import java.util.HashMap;
import java.util.Map;

import templatesource.RenderTemplate;

/**
 * The video templates of the MV templates, each read once from its template's folder (the
 * template's resources, fetched and unpacked when the MV's tasks were sent) and kept, so the
 * pictures the save page puts in stay with it until the export.
 */
public final class CreativeTemplateRepository {
    private static final Map<String, RenderTemplate> TEMPLATES = new HashMap<>();

    private CreativeTemplateRepository() {
    }

    /** The template of templateId; null when its resources are not there. */
    public static synchronized RenderTemplate getTemplate(String templateId) {
        RenderTemplate template = TEMPLATES.get(templateId);
        if (template == null) {
            CreativeTemplateGroup.CreativeTemplate creativeTemplate = new CreativeTemplateGroup.CreativeTemplate();
            creativeTemplate.templateId = templateId;
            template = RenderTemplate.load(creativeTemplate.getResUnZipPath());
            if (template != null) {
                TEMPLATES.put(templateId, template);
            }
        }
        return template;
    }
}
