// Stands in for ir.siaray.downloadmanagerplus.interfaces.DownloadListener (DownloadManagerPlus 1.4.1, not served by any registry).
package ir.siaray.downloadmanagerplus.interfaces;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;

/**
 * Told on the main thread of each state of one download; percent is 0-100.
 */
public interface DownloadListener {

    void onComplete(int totalBytes);

    void onPause(int percent, DownloadReason reason, int totalBytes, int downloadedBytes);

    void onPending(int percent, int totalBytes, int downloadedBytes);

    void onFail(int percent, DownloadReason reason, int totalBytes, int downloadedBytes);

    void onCancel(int totalBytes, int downloadedBytes);

    void onRunning(int percent, int totalBytes, int downloadedBytes, float downloadSpeed);
}
