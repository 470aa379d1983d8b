/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core 1.x), which no
 * registry serves: an app store that always answers that no update is available.
 */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
