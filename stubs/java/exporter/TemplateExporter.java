package exporter;

import android.os.Handler;
import android.os.Looper;

import com.prilaren.vavcomposition.export.ExportConfig;

import templatesource.TemplateDataSource;
import templatesource.TemplateSource;

/**
 * Stand-in for the template video engine's exporter. The engine (a GL renderer and video encoder)
 * is not rebuilt: start() reports on the main thread that no video could be made.
 */
public class TemplateExporter {
    private ExportConfig config;
    private ExportListener listener;

    public void setSources(TemplateDataSource dataSource, TemplateSource source) {
    }

    public void export(ExportConfig config, ExportListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void start() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onExportFinished(config, new ExportResult(ExportResult.CODE_NO_RENDERER), null));
    }
}
