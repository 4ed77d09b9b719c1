package templatesource;

/** Stand-in for the template video engine's data source: the template. */
public class TemplateDataSource {
    public final RenderTemplate template;

    public TemplateDataSource(RenderTemplate template, Object watermarkConfig) {
        this.template = template;
    }
}
