/*
 * Keeps the running application in a static field, set before the parent's start-up, for
 * getInstance.
 */
package com.mellevia.IEN.app;

public final class MainApplication_
        extends MainApplication {

    private static MainApplication INSTANCE_;

    public static MainApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
