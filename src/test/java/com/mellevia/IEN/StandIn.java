package com.mellevia.IEN;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.stub.StubServer;

import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in backend on a free port, and waiting for the app's answers. */
public class StandIn {
    public static StubServer start() throws Exception {
        StubServer server = new StubServer(0).start();
        RetrofitHelper.BASE_URL = server.url();
        return server;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }
}
