package templatesource;

/** Stand-in for the template video engine's data source: the template and its watermark settings. */
public class TemplateDataSource {
    public final RenderTemplate template;
    public final Object watermarkConfig;

    public TemplateDataSource(RenderTemplate template, Object watermarkConfig) {
        this.template = template;
        this.watermarkConfig = watermarkConfig;
    }
}
