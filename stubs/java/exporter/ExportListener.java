package exporter;

import android.net.Uri;

import com.prilaren.vavcomposition.export.ExportConfig;

/** Stand-in for the template video engine's export callback. */
public interface ExportListener {
    void onProgress(long progress, long total);

    void onExportFinished(ExportConfig task, ExportResult result, Uri templateUri);
}
