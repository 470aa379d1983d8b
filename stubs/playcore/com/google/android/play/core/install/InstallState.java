/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core 1.x), which no
 * registry serves: an app store that always answers that no update is available.
 */
package com.google.android.play.core.install;

public class InstallState {
    private final int status;

    public InstallState(int status) {
        this.status = status;
    }

    public int installStatus() {
        return status;
    }
}
