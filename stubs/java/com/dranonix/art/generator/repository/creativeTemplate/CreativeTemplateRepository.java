package com.dranonix.art.generator.repository.creativeTemplate;

import templatesource.RenderTemplate;

/**
 * Stand-in for the template video engine's template store. The engine's template packs are not
 * part of this build, so no template is found and the MV export stops before it starts.
 */
public final class CreativeTemplateRepository {
    private CreativeTemplateRepository() {
    }

    public static RenderTemplate getTemplate(String templateId) {
        return null;
    }
}
