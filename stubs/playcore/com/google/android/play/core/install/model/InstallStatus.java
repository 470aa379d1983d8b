/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core 1.x), which no
 * registry serves: an app store that always answers that no update is available.
 */
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int DOWNLOADED = 11;
}
