package templatesource;

/** Stand-in for the template video engine's frame source of a template. */
public class TemplateSource {
    public TemplateSource(RenderTemplate template) {
    }
}
