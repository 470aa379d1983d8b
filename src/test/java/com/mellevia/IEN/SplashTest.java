/*
 * Robolectric tests of the splash screen. It fetches settings from the server, stores the URLs of
 * books and of the user guide in MainApplication.sMyPrefs, and starts Home once its timer on the
 * main looper runs out. The first test waits for the stored URLs and then advances the looper
 * clock by three seconds to reach Home. The second test uses the URL of a server that has already
 * stopped, and checks that Home still opens while booksUrl stays empty.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.splash.SplashActivity_;
import com.mellevia.stub.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StubServer server;

    /**
     * server can be null here, because the unreachable-server test clears it after stopping it
     * itself.
     */
    @After
    public void stop() {
        if (server != null)
            server.stop();
    }

    @Test
    public void storesTheServedSettingsAndMovesOnToHome() throws Exception {
        server = StandIn.start();
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // The fetch finishes asynchronously, so the test waits until booksUrl is no longer empty.
        assertTrue(StandIn.waitFor(() -> !MainApplication.sMyPrefs.booksUrl().get().isEmpty()));
        // Stored URLs begin with the server's own url, which means they were built from the
        // server's answer.
        assertEquals(server.url() + "files/books/", MainApplication.sMyPrefs.booksUrl().get());
        assertEquals(server.url() + "files/guides/planning-guide.pdf", MainApplication.sMyPrefs.userGuide().get());

        Application app = RuntimeEnvironment.getApplication();
        // Before the timer runs out, no activity has been started.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Advancing the main looper clock by 3000 ms fires the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void movesOnAfterItsTimerWhenTheServerIsUnreachable() throws Exception {
        server = StandIn.start();
        // Starting and then stopping the server leaves BASE_URL pointing at a port where nothing
        // listens.
        server.stop();
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Each pass advances the looper clock by 500 ms, for up to ten seconds of real time, until
        // the timer has started Home.
        long deadline = System.currentTimeMillis() + 10_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        // A failed fetch leaves booksUrl at its empty value.
        assertEquals("", MainApplication.sMyPrefs.booksUrl().get());
        // Cleared so that stop in @After does not stop this server a second time.
        server = null;
    }
}
