package task;

/** A zip a batch of tasks needs on the device: where to get it, where it goes, where it unpacks. */
public class ResourceInfo {
    private final String url;
    private final String downloadPath;
    private final String unzipDir;

    public ResourceInfo(String url, String downloadPath, String unzipDir) {
        this.url = url;
        this.downloadPath = downloadPath;
        this.unzipDir = unzipDir;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUnzipDir() {
        return unzipDir;
    }
}
