/*
 * Exercises the main screen against a test server: first-run download and unpacking, updates and
 * deletion, search, view mode, drawer and options navigation, the exit dialog, ads, review prompts
 * and the more-apps list. Most tests install the server's database, optionally change it with SQL,
 * and then build MainActivity through start. start waits for ads, the app list and the more-apps
 * task only when a database was already present. Launched screens are read through next, either as
 * class names or as action plus data. Dialogs are read from ShadowDialog, and delayed work runs by
 * idling the main looper for set times.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import kotlin.sequences.MainActivity;
import myobfuscated.AdManager;
import myobfuscated.ApiResponse;
import myobfuscated.CategoryItem;
import myobfuscated.DatabaseHelper;
import myobfuscated.ReminderCallback;
import myobfuscated.SearchResultItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class MainScreenTest extends AppTestBase {

    /**
     * The main list's titles with the database installed: the four poets' categories, then five
     * apps.
     */
    private static final List<String> LISTED = Arrays.asList(AppServer.POETS[0], AppServer.POETS[1],
            AppServer.POETS[2], AppServer.POETS[3], "App 1", "App 2", "App 3", "App 4", "App 5");

    private MainActivity start(Intent intent) throws Exception {
        // Read before the activity is built, so a first run, which starts with no database, does
        // not wait for ads and apps it will not load.
        boolean installed = app.isDatabaseDownloaded();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (installed) {
            // Loaded means the adapter exists, at least one AdMob or Facebook ad has arrived
            // (unless adNetwork is empty), the app list is filled, and the more-apps task has
            // finished.
            waitFor(() -> main.adapter != null && (main.adNetwork.isEmpty() || main.admobAds.size() + main.fbAds.size() > 0)
                    && !main.adapter.appItems.isEmpty()
                    && main.moreAppsTask != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        }
        return main;
    }

    /** Starts with the server's database in place, changed first by the statements. */
    private MainActivity startInstalled(String... statements) throws Exception {
        installDatabase();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // open gives the helper the database handle that the statements run on.
        db.open();
        for (String statement : statements) {
            db.database.execSQL(statement);
        }
        return start(null);
    }

    /** Statements that add main categories after the server's four, up to the last. */
    private static String[] categories(int last) {
        // For example, categories(14) yields ten INSERTs for ids 5 to 14, each with the same
        // placeholder texts and ic_book icons.
        return IntStream.rangeClosed(5, last).mapToObj(i -> "INSERT INTO main_category VALUES (" + i + "," + i
                + ",'c','d','ic_book','ic_book','h')").toArray(String[]::new);
    }

    /** The texts of the views with that id under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so views under a hidden parent are skipped. The walk is
        // depth-first, so texts come in view-tree order.
        if (root instanceof TextView && root.getId() == id && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Consumes the next started intent. An explicit intent gives the class name without its
        // package, such as "SettingActivity". An implicit one gives action and data, such as
        // "android.settings.SETTINGS null". No intent gives null.
        return intent == null ? null : intent.getComponent() != null
                ? intent.getComponent().getClassName().replace("kotlin.sequences.", "")
                : intent.getAction() + " " + intent.getDataString();
    }

    /** The shown texts of that id in the latest dialog. */
    private static List<String> shown(int id) {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    private ConnectivityManager network() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Clicks YES in the latest framework alert dialog; its click arrives through the looper. */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that span, such as a
     * delayed search.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstRunDownloadsUnpacksRestoresFavoritesAndListsCategories() throws Exception {
        AdManager favorites = AdManager.getInstance(app);
        // Stores a favorite for id 7 in AdManager's own database before any download. After the
        // download it must show up as a favorite in the new database.
        favorites.open();
        favorites.database.execSQL("INSERT INTO favorite (final_id, main_title) VALUES (7, 'x')");

        MainActivity first = start(null);
        // The first run downloads, unpacks and then finishes, starting itself again.
        waitFor(first::isFinishing);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        // The zip is removed after unpacking.
        assertFalse(app.getDatabasePath("database.zip").exists());
        assertTrue(DatabaseHelper.getInstance(app).isFavorite("7"));
        assertFalse(DatabaseHelper.getInstance(app).isFavorite("8"));

        // The restart intent from the first screen is reused to build the installed screen.
        MainActivity main = start(shadowOf(first).getNextStartedActivity());
        assertEquals(LISTED, texts(main.recyclerView, R.id.mainRowTitle));
    }

    @Test
    public void offlineShowsTheDownloadButtonAndTheNoInternetDialog() throws Exception {
        // With no active network, the screen offers the download button and shows the no-internet
        // dialog.
        shadowOf(network()).setActiveNetworkInfo(null);
        MainActivity main = start(null);
        assertEquals(View.VISIBLE, main.downloadButton.getVisibility());
        Dialog noInternet = ShadowDialog.getLatestDialog();
        noInternet.findViewById(R.id.Open_Internet).performClick();
        // Open_Internet starts the system settings action with no data.
        assertEquals("android.settings.SETTINGS null", next(main));
        noInternet.findViewById(R.id.Close_App).performClick();
        assertFalse(noInternet.isShowing());

        // The download button then opens a new dialog, not the dismissed no-internet one.
        main.downloadButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != noInternet && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void viewToggleBreakingNewsAndAtoZ() throws Exception {
        MainActivity main = startInstalled();
        // The breaking-news bar is visible with its text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.BreakingLayout).getVisibility());
        assertEquals("নতুন কবিতা যোগ হয়েছে", ((TextView) main.findViewById(R.id.BreakingText)).getText().toString());
        main.atoZButton.performClick();
        assertEquals("SearchAllActivity2", next(main));

        // Changing the view saves GRID under ITEM_VIEW_TYPE and finishes. The restart intent
        // builds a screen with a grid layout that lists the same titles.
        main.findViewById(R.id.changeView).performClick();
        assertTrue(main.isFinishing());
        assertEquals("GRID", app.getSharedPreferences("PREF", 0).getString("ITEM_VIEW_TYPE", null));
        MainActivity grid = start(shadowOf(main).getNextStartedActivity());
        assertTrue(grid.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LISTED, texts(grid.recyclerView, R.id.mainRowTitle));
    }

    @Test
    public void searchRunsOneSecondAfterTypingAndClosingRestoresTheList() throws Exception {
        MainActivity main = startInstalled();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // Typing again 500 ms later restarts the delay. 900 ms after the second query the list is
        // unchanged; 200 ms more, 1.1 s after the last keystroke, runs the search.
        main.searchView.setQuery("জী", false);
        idle(500);
        main.searchView.setQuery("জীবন", false);
        idle(900);
        assertEquals(LISTED, texts(main.recyclerView, R.id.mainRowTitle));
        // The results reach the shown list on the main thread.
        startHeldBack(main.dbHelper.database, () -> idle(200));
        // listItems is empty once the held-back step returns. The single match, the third poet,
        // arrives later.
        assertTrue(main.listItems.isEmpty());
        waitFor(() -> texts(main.recyclerView, R.id.mainRowTitle).equals(Arrays.asList(AppServer.POETS[2])));
        // While results show, the results label is visible and the A-Z button is hidden. Closing
        // the search restores the full list and the button.
        assertEquals(View.VISIBLE, main.searchResultsText.getVisibility());
        assertEquals(View.GONE, main.atoZButton.getVisibility());

        search.collapseActionView();
        waitFor(() -> texts(main.recyclerView, R.id.mainRowTitle).equals(LISTED));
        assertEquals(View.VISIBLE, main.atoZButton.getVisibility());
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndYesReplacesTheDatabase() throws Exception {
        // A server version above the installed one makes the screen offer an update dialog on
        // start.
        server.version = "4";
        MainActivity main = startInstalled();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.BtnYes).performClick();
        waitFor(main::isFinishing);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        // After the update the screen finishes and starts itself again.
        assertEquals("MainActivity", next(main));

        // The new database holds the version it was offered as, so the notice does not come back.
        int shown = ShadowDialog.getShownDialogs().size();
        start(null);
        // Waits 1.5 s of wall-clock time to give a version check the chance to show its dialog,
        // then confirms that no dialog with BtnYes appeared.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        List<Dialog> since = ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(since.stream().noneMatch(d -> d.findViewById(R.id.BtnYes) != null));
    }

    @Test
    public void deleteFromTheOptionsMenuAndUpdateFromTheDrawer() throws Exception {
        // Marks id 9 as favorite directly in final_data. After the delete and the fresh download,
        // that mark is gone.
        MainActivity main = startInstalled("UPDATE final_data SET favorite='1' WHERE final_id=9");
        // Deleting asks for confirmation. YES deletes the database, a fresh download then runs,
        // and the screen finishes.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.delte_database));
        yes();
        waitFor(main::isFinishing);
        assertTrue(ShadowToast.showedToast("Database deleted"));
        assertFalse(DatabaseHelper.getInstance(app).isFavorite("9"));
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());

        MainActivity again = start(shadowOf(main).getNextStartedActivity());
        // An update from the drawer also confirms through an alert and finishes once it succeeds.
        again.onNavigationItemSelected(new RoboMenuItem(R.id.update_app_database));
        yes();
        waitFor(again::isFinishing);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerAndOptionsMenuOpenTheirScreensOrAskForTheDatabase() throws Exception {
        // Saved so the network can be restored after the offline part.
        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        MainActivity none = start(null);
        // Without a database, each of these five items only shows the download toast and starts
        // nothing.
        for (int id : new int[]{R.id.favorite, R.id.search_all2, R.id.about_apps, R.id.setting_menu, R.id.more_application}) {
            none.onNavigationItemSelected(new RoboMenuItem(id));
            assertEquals(app.getString(R.string.DatabaseDownload), ShadowToast.getTextOfLatestToast());
            assertNull(next(none));
        }
        shadowOf(network()).setActiveNetworkInfo(online);

        MainActivity main = startInstalled();
        // Each drawer item paired with the screen or action it starts, in the form next returns.
        Object[][] drawer = {{R.id.search_all2, "SearchAllActivity2"}, {R.id.favorite, "FavoriteActivity"},
                {R.id.downloadedBook, "DownloadedBooksActivity"}, {R.id.setting_menu, "SettingActivity"},
                {R.id.about_apps, "AboutAppsActivity"},
                {R.id.more_application, "android.intent.action.VIEW market://search?q=pub:" + AppServer.DEVELOPER},
                {R.id.share_apps, "android.intent.action.CHOOSER null"},
                {R.id.update_apps, "android.intent.action.VIEW https://play.google.com/store/apps/details?id=ebook.bangla.library"},
                {R.id.privacy_policy, "android.intent.action.VIEW http://apps.example/privacy_policy.html"}};
        for (Object[] item : drawer) {
            main.onNavigationItemSelected(new RoboMenuItem((Integer) item[0]));
            assertEquals(item[1], next(main));
        }
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        assertEquals("SettingActivity", next(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.favorite_menu));
        assertEquals("FavoriteActivity", next(main));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.exit_apps));
        // Exit shows the dialog with the rate button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.BtnRate).isShown());
    }

    @Test
    public void exitDialogPromotesAnAppNotInstalledAndItsButtonsWork() throws Exception {
        // Installs packages named after four of the apps' links, which leaves App 2 as the one the
        // dialog promotes.
        for (String link : new String[]{"com.example.app1", app.getString(R.string.base_url) + "apps/page", "page/1004",
                "com.example.app5"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = link;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // With AdMob off, the exit dialog shows the promotion of one of the apps, and the exit
        // message stays hidden.
        MainActivity main = startInstalled("UPDATE settings SET admob_enabled='0'");
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("App 2"), shown(R.id.Ads_AppName));
        assertEquals(Arrays.asList(), shown(R.id.ExitConfirm));
        // The promotion opens App 2's store page; the rate button opens this app's page and
        // dismisses the dialog.
        exit.findViewById(R.id.OwnNativeAds).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app2", next(main));
        exit.findViewById(R.id.BtnRate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=ebook.bangla.library", next(main));
        assertFalse(exit.isShowing());

        // No dismisses the dialog without finishing the screen.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnNo).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // An empty page.tmp in the cache directory must be gone once Yes finishes the screen.
        File cached = new File(app.getCacheDir(), "page.tmp");
        new FileOutputStream(cached).close();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
        assertTrue(main.isFinishing());
        assertFalse(cached.exists());
    }

    @Test
    public void exitDialogShowsTheEnabledNetworksAdOrStartAppsInPlaceOfTheMessage() throws Exception {
        MainActivity admob = startInstalled();
        admob.onBackPressed();
        assertEquals(Arrays.asList("Ad admob-native-unit"), shown(R.id.ad_headline));
        assertEquals(Arrays.asList(), shown(R.id.Ads_AppName));

        // Enabling Facebook makes the next screen's exit dialog show its native ad.
        DatabaseHelper.getInstance(app).database.execSQL("UPDATE settings SET facebook_enabled='1'");
        start(null).onBackPressed();
        assertEquals(Arrays.asList("Ad fb-native-placement"), shown(R.id.native_ad_title));

        // With both networks off and more_apps_mode 0, a StartApp native ad takes the message's
        // place.
        DatabaseHelper.getInstance(app).database.execSQL(
                "UPDATE settings SET facebook_enabled='0', admob_enabled='0', more_apps_mode='0'");
        start(null).onBackPressed();
        assertEquals(Arrays.asList("StartApp ad 1"), shown(R.id.startapp_native_title));
        assertEquals(Arrays.asList(), shown(R.id.ExitConfirm));
    }

    @Test
    public void reviewIsAskedOnlyAfterMoreThanFifteenLaunches() throws Exception {
        installDatabase();
        // A stored count of 14: this start raises it to 15, which is not more than fifteen, so no
        // review is requested.
        app.getSharedPreferences("counter", 0).edit().putInt("counter", 14).apply();
        MainActivity fifteenth = start(null);
        assertNull(fifteenth.reviewInfo);
        assertEquals(15, fifteenth.prefs.getInt("counter", -1));

        // The 16th start requests the review and resets the counter to 0.
        MainActivity sixteenth = start(null);
        waitFor(() -> sixteenth.reviewInfo != null);
        assertEquals(0, sixteenth.prefs.getInt("counter", -1));
    }

    @Test
    public void moreAppsAreReplacedByTheServersListWithBase64Icons() throws Exception {
        // With only app 1 left stored, the screen replaces the list with the server's five apps.
        MainActivity main = startInstalled("DELETE FROM more_apps WHERE app_id > 1");
        Cursor apps = main.dbHelper.getMoreApps();
        assertEquals(5, apps.getCount());
        // Columns by index: 2 is the app name, 3 the icon URL, and 4 the icon in Base64 with
        // DEFAULT flags, which must match the bytes fetched from that URL.
        for (int type = 1; apps.moveToNext(); type++) {
            byte[] icon = new URL(apps.getString(3)).openStream().readAllBytes();
            assertEquals("App " + type, apps.getString(2));
            assertEquals(Base64.encodeToString(icon, Base64.DEFAULT), apps.getString(4));
        }
        apps.close();
    }

    @Test
    public void nativeAdsFillEverySeventhRowAndTheBannerShows() throws Exception {
        // 14 categories with an ad after every sixth give ad rows at 6 and 13, 16 entries in all.
        MainActivity main = startInstalled(categories(14));
        for (int i = 0; i < main.listItems.size(); i++) {
            assertEquals("row " + i, i == 6 || i == 13, !(main.listItems.get(i) instanceof SearchResultItem));
        }
        assertEquals(16, main.listItems.size());
        // The banner's text view has no id, so NO_ID selects it.
        assertEquals(Arrays.asList("Ad banner-unit"), texts(main.findViewById(R.id.adViewLayout), View.NO_ID));
    }

    @Test
    public void partialZipResumesWithRange() throws Exception {
        // Writes the first half of the server's zip, as if an earlier download stopped midway. The
        // next start must take it to 100 and install the server's version.
        byte[] zip = new URL(app.getString(R.string.base_url) + "database.zip").openStream().readAllBytes();
        app.getDatabasePath("database.zip").getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(app.getDatabasePath("database.zip"))) {
            out.write(zip, 0, zip.length / 2);
        }
        MainActivity first = start(null);
        waitFor(first::isFinishing);
        assertEquals(100, first.downloadDialog.getProgress());
        assertEquals(AppServer.DATABASE_VERSION, DatabaseHelper.getInstance(app).getDatabaseVersion());
    }

    @Test
    public void aDamagedArchiveFailsTheDownloadAndTheNextOneStartsAnew() throws Exception {
        app.getDatabasePath("database.zip").getParentFile().mkdirs();
        // A leftover file that is not a zip fails the unpack, and the next download must start
        // over rather than build on it.
        Files.write(app.getDatabasePath("database.zip").toPath(), "not a zip".getBytes());
        MainActivity main = start(null);
        waitFor(() -> main.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong, Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isDatabaseDownloaded());
        main.downloadButton.performClick();
        waitFor(main::isFinishing);
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void serverFailureShowsTheDownloadButtonThatThenDownloads() throws Exception {
        // With the server down, the first-run download fails with a toast and shows the download
        // button.
        server.stop();
        MainActivity main = start(null);
        waitFor(() -> main.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals("Something Went Wrong. Please try again later.", ShadowToast.getTextOfLatestToast());

        server = AppServer.start(app);
        main.downloadButton.performClick();
        waitFor(main::isFinishing);
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void updateIsOfferedOnlyForANumericallyNewerVersion() throws Exception {
        MainActivity main = startInstalled();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each version is fed to the callback as a server reply. Only "10" yields a dialog;
        // compared as text, "10" would sort before "3", so the single dialog shows the check is
        // numeric. Equal, older and empty versions offer nothing.
        for (String version : new String[]{"3", "2", "", "10"}) {
            ApiResponse<CategoryItem> answer = new Gson().fromJson("{\"status\":\"true\",\"data\":[{\"version\":\""
                    + version + "\"}]}", new TypeToken<ApiResponse<CategoryItem>>() { }.getType());
            new ReminderCallback(main).onSuccess(answer);
        }
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).isShown());
    }
}
