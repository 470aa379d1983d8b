// Stands in for ir.siaray.downloadmanagerplus.enums.DownloadReason (DownloadManagerPlus 1.4.1, not served by any registry).
package ir.siaray.downloadmanagerplus.enums;

/**
 * Why a download failed or paused, as given to DownloadListener.
 */
public enum DownloadReason {
    ERROR_UNHANDLED_HTTP_CODE,
    ERROR_HTTP_DATA_ERROR,
    ERROR_FILE_ERROR,
    URL_NOT_VALID,
    DESTINATION_DIRECTORY_NOT_FOUND,
    DOWNLOAD_IN_PROGRESS,
    UNKNOWN
}
