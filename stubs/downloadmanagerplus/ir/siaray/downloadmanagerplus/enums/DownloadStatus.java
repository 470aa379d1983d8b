// Stands in for ir.siaray.downloadmanagerplus.enums.DownloadStatus (DownloadManagerPlus 1.4.1, not served by any registry).
package ir.siaray.downloadmanagerplus.enums;

/**
 * The state of a download kept by Downloader.
 */
public enum DownloadStatus {
    PENDING, RUNNING, PAUSED, SUCCESSFUL, FAILED, CANCELED, NONE
}
