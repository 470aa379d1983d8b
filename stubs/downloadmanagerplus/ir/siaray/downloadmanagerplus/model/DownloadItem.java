// Stands in for ir.siaray.downloadmanagerplus.model.DownloadItem (DownloadManagerPlus 1.4.1, not served by any registry).
package ir.siaray.downloadmanagerplus.model;

/**
 * One download kept by Downloader: its token, address, file and state.
 */
public class DownloadItem {
    private final String token;
    private final String url;
    private final String filePath;

    public DownloadItem(String token, String url, String filePath) {
        this.token = token;
        this.url = url;
        this.filePath = filePath;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    /** The absolute path of the downloaded file. */
    public String getFilePath() {
        return filePath;
    }
}
