/*
 * Drives the book library screen, the downloaded-books list, the PDF reader and the online viewer
 * through Robolectric, each test starting from the fresh app and AppServer that AppTestBase sets
 * up. The helpers build the shared starting states: installDatabase with library or searchBooks
 * gives a loaded list, downloadedBook writes a book's PDF and its store row, and reader opens the
 * reader once its first page is ready. Rows are read straight out of the view hierarchy by rows.
 * Each asynchronous step is awaited with waitFor, which idles the main looper until a condition
 * holds, so assertions run only after background loads have handed their rows to the screen.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.DownloadedBooksActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.OnlinePdfViewerActivity;
import kotlin.sequences.PdfViewerActivity;
import myobfuscated.BookItem;
import myobfuscated.PdfDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The book library (MainActivity2), the downloaded books, the PDF reader and the online viewer. */
public class BooksAndPdfTest extends AppTestBase {
    /** final_id of sample book n is 80 + n; it has AppServer.pages(n) pages. */
    private static final int FIRST_BOOK_ID = 80;

    /**
     * The list's first child is a ScrollView whose single child holds one view per entry, ads
     * included, so index i here is entry i of books; a different nesting makes these casts throw
     * ClassCastException.
     */
    private static List<View> rows(View recyclerView) {
        ViewGroup content = (ViewGroup) ((ScrollView) ((ViewGroup) recyclerView).getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            rows.add(content.getChildAt(i));
        }
        return rows;
    }

    /**
     * Ads are mixed into the same list as other object types, so only BookItem entries count; a
     * first page of 58 entries with 8 ads gives 50.
     */
    private static long bookCount(List<Object> items) {
        return items.stream().filter(o -> o instanceof BookItem).count();
    }

    /**
     * A load is finished only when at least one ad has been counted and every entry of books has a
     * shown row; asserting earlier would see a half-filled list.
     */
    private MainActivity2 library(Intent intent) throws Exception {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        waitFor(() -> a.adCount > 0 && rows(a.recyclerView).size() == a.books.size());
        return a;
    }

    /** Submits "বই" in the search box: the four books with PDF links and an ad. */
    private MainActivity2 searchBooks() throws Exception {
        // The database has to be in place before the screen starts, or the screen begins its own
        // first-run download instead of listing books.
        installDatabase();
        MainActivity2 a = library(null);
        // Passing true submits the query instead of only typing it, which is what triggers the
        // search here.
        a.searchView.setQuery("বই", true);
        // The four matching books plus one ad give five rows.
        waitFor(() -> bookCount(a.books) == 4 && a.adCount > 0 && rows(a.recyclerView).size() == 5);
        return a;
    }

    /** Taps the PDF button of the book's row, then an option of the reading-option dialog. */
    private Intent readingOption(MainActivity2 a, int book, int option) {
        // book is 1-based and maps to row book - 1, which holds only while no ad sits before it in
        // the search results.
        rows(a.recyclerView).get(book - 1).findViewById(R.id.bookAction).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(option).performClick();
        // Choosing an option has to close the dialog, or the next getLatestDialog call would still
        // return it.
        assertFalse(options.isShowing());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Book n stored as after its download; returns the reader's intent as the downloads list fires it. */
    private Intent downloadedBook(int n) throws Exception {
        // The bytes come from the server so the reader gets a real PDF; the file is named by
        // final_id, so n = 2 is written as 82.pdf in the files dir.
        try (InputStream in = new URL(server.bookUrl(n)).openStream()) {
            Files.write(app.getFilesDir().toPath().resolve((FIRST_BOOK_ID + n) + ".pdf"), in.readAllBytes());
        }
        // Title "বই n" and category POETS[3] match what an in-app download records, as
        // openingABookDownloadsItIntoTheReader checks in column 5.
        store().addDownload(String.valueOf(FIRST_BOOK_ID + n), "বই " + n, AppServer.POETS[3]);
        // The downloads list is expected to fire exactly this intent;
        // downloadedBooksListTheStoreAndOpenTheReader compares the extras of both intents.
        return new Intent(app, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y")
                .putExtra("BOOK_ID", String.valueOf(FIRST_BOOK_ID + n)).putExtra("BOOK_NAME", "বই " + n).putExtra("HAVE_READ", "N");
    }

    /**
     * getInstance returns the store singleton, which AppTestBase clears before each test, so it is
     * opened here before each use.
     */
    private PdfDownloader store() {
        PdfDownloader store = PdfDownloader.getInstance(app);
        store.open();
        return store;
    }

    /**
     * A book with a saved last page shows a resume question first and leaves pageReady false, so
     * this helper would time out for it; such books are built directly and the question is
     * answered first.
     */
    private static PdfViewerActivity reader(Intent intent) throws Exception {
        PdfViewerActivity p = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        waitFor(() -> p.pageReady && p.totalPages > 0);
        return p;
    }

    /**
     * The page is typed 1-based, as the reader shows it; readerPageBoundsAndOneBasedGoTo checks
     * that "3" lands on 3/3.
     */
    private static void goTo(PdfViewerActivity p, String page) {
        p.gotoInput.setText(page);
        p.findViewById(R.id.btn_goto).performClick();
    }

    /** Presses a button of the latest alert dialog; the dialog posts the click to the main looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Without idling, the posted click would not run before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads as current/total, e.g. "3/4" on page three of a four-page book.
     */
    private static String shown(PdfViewerActivity p) {
        return p.pageCountText.getText() + "/" + p.totalPagesText.getText();
    }

    @Test
    public void libraryDownloadsTheDatabaseOnFirstRunThenPagesFiftyBooksWithAdsAndMoreOnScroll() throws Exception {
        // With no database yet, the screen downloads it, toasts, finishes and starts itself again.
        MainActivity2 first = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Intent[] restart = new Intent[1];
        // The intent is kept from inside the lambda because getNextStartedActivity consumes it,
        // and it is needed to build the second instance.
        waitFor(() -> (restart[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(100, first.downloadDialog.getProgress());
        assertTrue(app.isDatabaseDownloaded() && first.isFinishing());
        assertEquals(MainActivity2.class.getName(), restart[0].getComponent().getClassName());

        // The restarted screen lists a first page of 50 books plus 8 ads, 58 entries, with an ad
        // at position 6.
        MainActivity2 a = library(restart[0]);
        assertEquals(50, bookCount(a.books));
        assertEquals(58, a.books.size());
        assertFalse(a.books.get(6) instanceof BookItem);
        ScrollView scroll = (ScrollView) a.recyclerView.getChildAt(0);
        // Scrolling the content to its full height brings the last row into view, which loads the
        // next page; the test then expects 84 books, the last titled "বই 4".
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> bookCount(a.books) == 84 && rows(a.recyclerView).size() == a.books.size());
        assertEquals("বই 4", ((BookItem) a.books.get(a.books.size() - 1)).title);
    }

    @Test
    public void aDamagedArchiveFailsTheDownloadAndTheNextOneStartsAnew() throws Exception {
        // Puts a non-zip file where the download keeps its archive, so unpacking fails and the
        // screen shows its retry button.
        app.getDatabasePath("database.zip").getParentFile().mkdirs();
        Files.write(app.getDatabasePath("database.zip").toPath(), "not a zip".getBytes());
        MainActivity2 first = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitFor(() -> first.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong, Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isDatabaseDownloaded());
        // The retry has to download anew and succeed despite the damaged file the first attempt
        // left.
        first.downloadButton.performClick();
        waitFor(() -> shadowOf(first).getNextStartedActivity() != null);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void librarySearchesOnSubmit() throws Exception {
        MainActivity2 a = searchBooks();
        assertEquals("বই 1", ((TextView) rows(a.recyclerView).get(0).findViewById(R.id.bookTitle)).getText().toString());
        assertFalse(a.books.get(4) instanceof BookItem);

        // Closing the search reloads the list, which takes the rows only on the main thread (the
        // query is held back until the reload has started), counts its ads anew and pages on.
        MenuItem search = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // The collapse runs inside a database transaction, so the reload's query blocks until the
        // collapse returns; an empty list right afterwards shows the list is cleared first and
        // refilled later on the main thread.
        startHeldBack(a.databaseHelper.database, search::collapseActionView);
        assertEquals(0, a.books.size());
        waitFor(() -> a.books.size() == 58 && rows(a.recyclerView).size() == 58);
        // 8 is the count of a fresh 50-book page, not the search's 1 ad added to it, so the ad
        // count starts again with each reload.
        assertEquals(8, a.adCount);
        ScrollView scroll = (ScrollView) a.recyclerView.getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> bookCount(a.books) == 84);
    }

    @Test
    public void openingABookDownloadsItIntoTheReader() throws Exception {
        MainActivity2 a = searchBooks();
        // Row 1 is book 2; the download option shows a progress dialog until the file is saved.
        rows(a.recyclerView).get(1).findViewById(R.id.bookAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_book).performClick();
        assertTrue(a.pdfDownloadDialog.isShowing());
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("Download Successful.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.pdfDownloadDialog.isShowing());
        assertEquals(100, a.pdfDownloadDialog.getProgress());
        // Book 2 is stored under final_id 82, and column 5 of its record holds the category
        // POETS[3].
        Cursor recorded = store().findBook(String.valueOf(FIRST_BOOK_ID + 2));
        assertTrue(recorded.moveToFirst());
        assertEquals(AppServer.POETS[3], recorded.getString(5));
        assertEquals("Y", opened[0].getStringExtra("DOWNLOAD_STATUS"));
        // Book 2 has four pages and opens at page 1.
        assertEquals("1/4", shown(reader(opened[0])));
    }

    @Test
    public void openingABookBranchesOnItsDownloadState() throws Exception {
        MainActivity2 a = searchBooks();
        downloadedBook(3);
        // Marks every stored book as read at page 2, so the click below has to skip the options
        // dialog and send those values straight to the reader.
        store().database.execSQL("UPDATE BOOKS SET HAVE_READ='Y', LAST_SEEN_PAGE='2'");
        rows(a.recyclerView).get(2).findViewById(R.id.bookAction).performClick();
        Intent direct = shadowOf(a).getNextStartedActivity();
        assertEquals("Y", direct.getStringExtra("DOWNLOAD_STATUS"));
        assertEquals("Y", direct.getStringExtra("HAVE_READ"));
        assertEquals(String.valueOf(FIRST_BOOK_ID + 3), direct.getStringExtra("BOOK_ID"));

        // This query lists only items without a PDF link, so tapping their button has to toast and
        // open nothing.
        a.searchView.setQuery("কবিতা 1", true);
        waitFor(() -> rows(a.recyclerView).size() == a.books.size() && bookCount(a.books) > 0 && a.books.stream()
                .allMatch(b -> !(b instanceof BookItem) || ((BookItem) b).title.contains("কবিতা 1")));
        Dialog before = ShadowDialog.getLatestDialog();
        rows(a.recyclerView).get(0).findViewById(R.id.bookAction).performClick();
        assertEquals("Download link not found.", ShadowToast.getTextOfLatestToast());
        // Comparing identities proves that no new dialog was shown.
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void libraryUpdatesAndDeletesTheDatabase() throws Exception {
        installDatabase();
        // The server reports a version other than the installed one, so the sync offers an update
        // with a BtnYes dialog.
        server.version = "9";
        MainActivity2 a = library(null);
        waitFor(() -> a.syncTask.getStatus() == AsyncTask.Status.FINISHED
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());

        // With matching versions no update is offered; the menu's delete then removes the database
        // and a fresh download follows.
        server.version = AppServer.DATABASE_VERSION;
        MainActivity2 b = library(null);
        waitFor(() -> b.syncTask.getStatus() == AsyncTask.Status.FINISHED);
        b.onOptionsItemSelected(new RoboMenuItem(R.id.delte_database));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Database deleted"));
        waitFor(() -> shadowOf(b).getNextStartedActivity() != null);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void libraryDrawerExitDialogReviewPromptAndMoreAppsSync() throws Exception {
        installDatabase();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("database.db").getPath(), null, 0)) {
            // Emptying more_apps means its five rows can only come from the sync with the server.
            db.execSQL("DELETE FROM more_apps");
        }
        // A counter of 15 is expected to make the screen request review info and reset the counter
        // to 0.
        app.getSharedPreferences("counter", 0).edit().putInt("counter", 15).commit();
        MainActivity2 a = library(null);
        assertTrue(a.reviewInfo != null);
        assertEquals(0, app.getSharedPreferences("counter", 0).getInt("counter", -1));
        waitFor(() -> a.syncTask.getStatus() == AsyncTask.Status.FINISHED);
        Cursor apps = a.databaseHelper.getMoreApps();
        assertEquals(5, apps.getCount());
        // Column 4 of the last synced app row has to be non-empty.
        assertTrue(apps.moveToLast() && !apps.getString(4).isEmpty());

        a.drawerLayout.openDrawer(Gravity.START);
        a.onNavigationItemSelected(new RoboMenuItem(R.id.about_apps));
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(AboutAppsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Back opens an exit dialog: BtnNo closes it and keeps the screen, BtnYes finishes it.
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.BtnNo).performClick();
        assertFalse(exit.isShowing() || a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadedBooksListTheStoreAndOpenTheReader() throws Exception {
        // With an empty store the screen still sets its adapter and toasts, so waiting on the
        // adapter is enough.
        DownloadedBooksActivity empty = Robolectric.buildActivity(DownloadedBooksActivity.class).setup().get();
        waitFor(() -> empty.booksAdapter != null);
        assertEquals("No Books Found", ShadowToast.getTextOfLatestToast());

        Intent expected = downloadedBook(1);
        DownloadedBooksActivity d = Robolectric.buildActivity(DownloadedBooksActivity.class).setup().get();
        waitFor(() -> d.booksAdapter != null);
        View row = rows(d.booksList).get(0);
        assertEquals("বই 1", ((TextView) row.findViewById(R.id.bookTitle)).getText().toString());
        assertEquals(AppServer.POETS[3], ((TextView) row.findViewById(R.id.bookCategory)).getText().toString());
        row.performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        // Comparing the extras' string forms checks every key and value against the intent
        // downloadedBook built.
        assertEquals(expected.getExtras().toString(), open.getExtras().toString());
    }

    @Test
    public void readerPagesTogglesControlsNightModeAndBookmarks() throws Exception {
        PdfViewerActivity p = reader(downloadedBook(2));
        // Back from page 2 returns to 1, then the go-to jumps to page 3.
        assertEquals("1/4", shown(p));
        p.findViewById(R.id.iv_forward).performClick();
        assertEquals("2/4", shown(p));
        p.findViewById(R.id.iv_back).performClick();
        goTo(p, "3");
        assertEquals("3/4", shown(p));

        // Each tap on the page toggles the control bar.
        p.pdfView.performClick();
        assertEquals(View.GONE, p.controllerLayout.getVisibility());
        p.pdfView.performClick();
        assertEquals(View.VISIBLE, p.controllerLayout.getVisibility());

        // Night mode is stored in preferences, so a newly opened reader already shows the menu
        // item checked while this one keeps its page.
        p.onOptionsItemSelected(p.toolbar.getMenu().findItem(R.id.nightMode));
        assertTrue(app.isNightMode() && app.preferences.getBoolean("NIGHT_MODE", false));
        assertEquals("3/4", shown(p));
        assertEquals(Color.BLACK, ((ColorDrawable) p.controllerLayout.getBackground()).getColor());
        assertTrue(reader(downloadedBook(1)).toolbar.getMenu().findItem(R.id.nightMode).isChecked());

        p.onOptionsItemSelected(p.toolbar.getMenu().findItem(R.id.bookmarks));
        // Adds a bookmark for the current page 3; tapping that row jumps there and closes the
        // dialog.
        p.bookmarkDialog.findViewById(R.id.addBookmarks).performClick();
        assertEquals("Page 3", ((TextView) rows(p.bookmarkList).get(0).findViewById(R.id.bookmarkTitle)).getText().toString());
        goTo(p, "1");
        rows(p.bookmarkList).get(0).performClick();
        assertEquals("3/4", shown(p));
        assertFalse(p.bookmarkDialog.isShowing());

        // Listed by page, so Page 3 is now the second row: its Delete button deletes it alone.
        goTo(p, "1");
        p.onOptionsItemSelected(p.toolbar.getMenu().findItem(R.id.bookmarks));
        p.bookmarkDialog.findViewById(R.id.addBookmarks).performClick();
        // After Page 1 is added, the list is ordered by page, so row 1 is Page 3.
        rows(p.bookmarkList).get(1).findViewById(R.id.bookmarkDelete).performClick();
        assertEquals(1, rows(p.bookmarkList).size());
        assertEquals("Page 1", ((TextView) rows(p.bookmarkList).get(0).findViewById(R.id.bookmarkTitle)).getText().toString());
    }

    @Test
    public void readerStreamsAnOnlineBook() throws Exception {
        // Book 3 opened through the read-online option; streamed books hide the bookmarks item.
        Intent online = readingOption(searchBooks(), 3, R.id.tv_read_online);
        PdfViewerActivity p = reader(online);
        assertEquals("1/" + AppServer.pages(3), shown(p));
        assertFalse(p.toolbar.getMenu().findItem(R.id.bookmarks).isVisible());
        p.onBackPressed();
        assertTrue(p.isFinishing());

        // A downloaded book whose file is gone still lets back leave the reader.
        store().addDownload(String.valueOf(FIRST_BOOK_ID + 4), "বই 4", AppServer.POETS[3]);
        // The record exists but no file was written, so the page never gets ready and reader()
        // cannot be used here.
        PdfViewerActivity missing = Robolectric.buildActivity(PdfViewerActivity.class, new Intent(app, PdfViewerActivity.class)
                .putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", String.valueOf(FIRST_BOOK_ID + 4))
                .putExtra("BOOK_NAME", "বই 4").putExtra("HAVE_READ", "N")).setup().get();
        missing.onBackPressed();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void readerPageBoundsAndOneBasedGoTo() throws Exception {
        // Book 1 has three pages: back on the first page stays at 1 and forward on the last stays
        // at 3.
        PdfViewerActivity p = reader(downloadedBook(1));
        p.findViewById(R.id.iv_back).performClick();
        assertEquals("1/3", shown(p));
        goTo(p, "3");
        assertEquals("3/3", shown(p));
        p.findViewById(R.id.iv_forward).performClick();
        assertEquals("3/3", shown(p));
        // "4" is past the last page and "x" is not a number; each has to toast and leave the page
        // unchanged.
        for (String bad : new String[]{"4", "x"}) {
            // Clearing toasts makes each check see its own iteration's toast, not the earlier one.
            ShadowToast.reset();
            goTo(p, bad);
            assertEquals("Invalid page no entered.", ShadowToast.getTextOfLatestToast());
            assertEquals("3/3", shown(p));
        }
    }

    @Test
    public void readerSavesTheLastPageAndOffersItAgain() throws Exception {
        Intent book = downloadedBook(2);
        // Leaving the book at page 3 saves that page, so reopening it asks whether to resume.
        goTo(reader(book), "3");
        PdfViewerActivity again = Robolectric.buildActivity(PdfViewerActivity.class, book).setup().get();
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(resume.isShowing());
        // While the question is showing, back must not finish the reader.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3/4", shown(again));
        again.onBackPressed();
        assertTrue(again.isFinishing());

        PdfViewerActivity over = Robolectric.buildActivity(PdfViewerActivity.class, book).setup().get();
        // The negative answer starts at page 1 and saves page 0.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1/4", shown(over));
        // Page 0 saved: the book opens at once, without the question.
        assertTrue(Robolectric.buildActivity(PdfViewerActivity.class, book).setup().get().pageReady);
    }

    @Test
    public void onlineViewerLoadsTheWebViewerUrlAndHidesTheSpinner() throws Exception {
        // The second online option opens the web viewer for book 2 instead of the PDF reader.
        Intent alt = readingOption(searchBooks(), 2, R.id.tv_read_online2);
        OnlinePdfViewerActivity o = Robolectric.buildActivity(OnlinePdfViewerActivity.class, alt).setup().get();
        // The loaded URL is the web document viewer with the book's server URL encoded into its
        // url parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(server.bookUrl(2)), shadowOf(o.webView).getLastLoadedUrl());
        View spinner = o.findViewById(R.id.progressBarWeb);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The page-finished callback is called by hand, since the WebView here loads nothing; it
        // has to hide the spinner.
        shadowOf(o.webView).getWebViewClient().onPageFinished(o.webView, shadowOf(o.webView).getLastLoadedUrl());
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
