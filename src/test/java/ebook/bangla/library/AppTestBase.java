package ebook.bangla.library;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import kotlin.sequences.t;
import myobfuscated.AdManager;
import myobfuscated.DatabaseHelper;
import myobfuscated.PdfDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Runs each test with a fresh app, fresh data stores and the server stand-in. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    protected t app;
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        app = (t) RuntimeEnvironment.getApplication();
        // The stores are singletons that keep the previous test's application.
        for (Class<?> store : new Class<?>[]{DatabaseHelper.class, AdManager.class, PdfDownloader.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = AppServer.start(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Puts the server's database.db where a finished download leaves it. */
    protected void installDatabase() throws Exception {
        app.getDatabasePath("database.db").getParentFile().mkdirs();
        Files.copy(server.databaseFile().toPath(), app.getDatabasePath("database.db").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        app.setDatabaseDownloaded(true);
    }

    /**
     * Starts a load while the database is held, so that its query runs only after the start, then
     * waits, without running the main looper, until no AsyncTask runs in the background. Rows the
     * load hands to a shown list on the main thread are then still waiting there.
     */
    public static void startHeldBack(SQLiteDatabase database, Runnable start) throws InterruptedException {
        database.beginTransaction();
        try {
            start.run();
        } finally {
            database.endTransaction();
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds; background work goes on on its own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
