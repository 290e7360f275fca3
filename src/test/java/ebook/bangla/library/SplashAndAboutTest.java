/*
 * Robolectric tests for the splash and about screens. The splash screen shows the developer name,
 * opens the main screen after about three seconds and compares the local database version with the
 * server's. When the server forces an update and its version is newer, the splash deletes the
 * downloaded database before moving on. The about screen shows build and developer details, and
 * each of its rows fires its own view intent.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;

import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AppServer;

public class SplashAndAboutTest extends AppTestBase {

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void splashShowsDeveloperAndOpensMainAfterThreeSeconds() throws Exception {
        installDatabase();
        // The clock is read before setup so the three-second delay is measured from the moment the
        // screen was created.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = startSplash();
        assertEquals(AppServer.DEVELOPER, ((TextView) splash.findViewById(R.id.Splash_DeveloperName)).getText().toString());

        // The screen's own start-up (the logo animation) already moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()));
        // At 2.9 seconds nothing has started yet. Another 200 ms passes the 3-second mark, and the
        // splash then opens the main screen and finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDeletesTheDatabaseOnlyForANewerForcedVersion() throws Exception {
        installDatabase();
        // With the update forced but the versions equal (both "1"), the database file and the
        // downloaded flag survive.
        server.force = "1";
        SplashActivity equal = startSplash();
        waitFor(() -> equal.localVersion.equals("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(app.getDatabasePath("database.db").exists());
        assertTrue(app.isDatabaseDownloaded());

        // Remote version 5 is newer than local version 1 with the update forced, so the database
        // is deleted and the flag cleared, yet the main screen still opens.
        server.version = "5";
        SplashActivity newer = startSplash();
        waitFor(() -> newer.remoteVersion.equals("5") && newer.localVersion.equals("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(app.getDatabasePath("database.db").exists());
        assertFalse(app.isDatabaseDownloaded());
        assertEquals(MainActivity.class.getName(), shadowOf(newer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndDeveloperAndRowsFireTheirIntents() throws Exception {
        installDatabase();
        AboutAppsActivity about = Robolectric.buildActivity(AboutAppsActivity.class).setup().get();
        // The version line combines the build's version name and version code.
        assertEquals("Version : 1.0, Version Code : 1",
                ((TextView) about.findViewById(R.id.BuildVersion_Description)).getText().toString());
        assertEquals(AppServer.DEVELOPER, ((TextView) about.findViewById(R.id.Developer_Description)).getText().toString());

        // Rate opens the app's store page over https, while More uses the market scheme to search
        // for the developer.
        about.findViewById(R.id.Rate_Layout).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=ebook.bangla.library", rate.getDataString());

        about.findViewById(R.id.More_Layout).performClick();
        Intent more = shadowOf(about).getNextStartedActivity();
        assertEquals("market://search?q=pub:" + AppServer.DEVELOPER, more.getDataString());

        about.findViewById(R.id.FB_Layout).performClick();
        assertEquals("fb://page/1000", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
