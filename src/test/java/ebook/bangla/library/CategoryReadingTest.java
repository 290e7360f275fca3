/*
 * Walks the category side of the app: the main screen's category rows, the sub-category and
 * content lists with their native ads and search, the PDF download from a content row, and the two
 * text readers with favorites, copy, share and interstitials. Screens are built one at a time from
 * the intent the previous screen fired, so each test follows the same hand-off that taps cause,
 * and openCategory installs the database before the main screen starts. Rows are pulled from the
 * lists' nested views by row, searches are typed by type and their delayed work is run by
 * advancing the looper clock, and stored reads the favorites table in AdManager's database.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.PdfViewerActivity;
import kotlin.sequences.SingleContentDisplayActivity;
import kotlin.sequences.SubCategoryActivity;

import myobfuscated.AdManager;
import myobfuscated.DatabaseHelper;
import myobfuscated.PdfDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

public class CategoryReadingTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so the returned screen has
     * already begun its loads.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the main screen fires for its category row. */
    private Intent openCategory(int row) throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Five app items show the main screen's lists have loaded. Row 0 opens poet 1's
        // sub-categories, while row 2 leads straight to a content list with SUB_ID "1".
        waitFor(() -> main.adapter != null && main.adapter.appItems.size() == 5);
        row(main.recyclerView, row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The list's first child wraps a view whose children are the rows by position, ads and app
     * rows included.
     */
    private static View row(RecyclerView list, int position) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * false sets the text without submitting, so the search has to react to the text change
     * itself.
     */
    private static void type(android.widget.SearchView search, String text) {
        search.setQuery(text, false);
        // Moves the looper clock forward 1100 ms so work the search delays after a keystroke runs
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The banner names the unit of the settings row on the screens that configure it (adConfig). */
    private static void assertBanner(Activity screen, String text) {
        // The banner's first child is a TextView naming the configured unit, e.g. "Ad
        // banner-unit".
        assertEquals(text, ((TextView) ((ViewGroup) screen.findViewById(R.id.adViewLayout)).getChildAt(0)).getText().toString());
    }

    private static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String html(Activity screen) {
        // The HTML body the reader passed to loadDataWithBaseURL last.
        return shadowOf((android.webkit.WebView) screen.findViewById(R.id.contentView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Only alert dialogs with this exact message count, so the readers' other dialogs are left
     * out.
     */
    private static int interstitials() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "StartApp interstitial".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                count++;
            }
        }
        return count;
    }

    /** The favorites store's flag and main_title of an item, or null. */
    private String stored(String finalId) {
        // A stored favorite reads e.g. "1 " plus the poet's name, and a cleared flag reads "0
        // ..."; with no row the cursor is empty and null comes back.
        Cursor row = AdManager.getInstance(app).database.rawQuery("SELECT favorite, main_title FROM favorite WHERE final_id=?", new String[]{finalId});
        return row.moveToFirst() ? row.getString(0) + " " + row.getString(1) : null;
    }

    /** The intent the sub-category screen fires for poet 1's first sub-category (items 1 to 5). */
    private Intent firstSubCategory() throws Exception {
        SubCategoryActivity sub = start(SubCategoryActivity.class, openCategory(0));
        // Poet 1 has three entries: two sub-categories and one native ad.
        waitFor(() -> sub.itemAdapter != null && sub.items.size() == 3);
        row(sub.recyclerView, 0).performClick();
        return shadowOf(sub).getNextStartedActivity();
    }

    @Test
    public void subCategoriesListSearchAppsAdsAndOpenTheirItems() throws Exception {
        Intent intent = openCategory(0);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        SubCategoryActivity sub = start(SubCategoryActivity.class, intent);
        waitFor(() -> sub.itemAdapter != null && sub.itemAdapter.appItems.size() == 5 && sub.items.size() == 3);
        // Rows 0 and 1 are sub-categories, item 2 is a native ad and row 3 is the first more-apps
        // row, placed after the items.
        assertEquals("কবিতা", text(row(sub.recyclerView, 0), R.id.sub_title));
        assertEquals("গল্প", text(row(sub.recyclerView, 1), R.id.sub_title));
        assertTrue(sub.items.get(2) instanceof NativeAd);
        assertEquals("App 1", text(row(sub.recyclerView, 3), R.id.app_name));
        assertBanner(sub, "Ad banner-unit");
        row(sub.recyclerView, 3).performClick();
        // Tapping an app row opens a market search for the developer.
        assertEquals("market://search?q=pub:" + AppServer.DEVELOPER, shadowOf(sub).getNextStartedActivity().getDataString());

        // The results reach the shown list on the main thread.
        startHeldBack(DatabaseHelper.getInstance(app).database, () -> type(sub.searchView, "গল্প"));
        assertTrue(sub.items.isEmpty());
        waitFor(() -> sub.items.size() == 2 && sub.itemAdapter.getItemCount() == 2);
        assertEquals("গল্প", text(row(sub.recyclerView, 0), R.id.sub_title));
        assertTrue(sub.items.get(1) instanceof NativeAd);
        // Blank input is ignored and leaves the filtered two entries.
        type(sub.searchView, "  ");
        assertEquals(2, sub.items.size());

        row(sub.recyclerView, 0).performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(FinalContentActivity.class.getName(), next.getComponent().getClassName());
        // The "গল্প" sub-category carries SUB_ID "3" and the poet's name as MAIN_TITLE.
        assertEquals("3", next.getStringExtra("SUB_ID"));
        assertEquals("গল্প", next.getStringExtra("TITLE"));
        assertEquals(AppServer.POETS[0], next.getStringExtra("MAIN_TITLE"));
    }

    @Test
    public void finalContentPagesAdsAndSearch() throws Exception {
        Intent intent = openCategory(2);
        assertEquals("1", intent.getStringExtra("SUB_ID"));
        FinalContentActivity list = start(FinalContentActivity.class, intent);
        // A page of 50 items with 8 ads, one after every six items (positions 6, 13, ... 55),
        // makes 58 entries.
        waitFor(() -> list.adCount == 8);
        assertEquals(58, list.contentList.size());
        assertEquals("কবিতা 1", text(row(list.recyclerView, 0), R.id.content_title));
        assertTrue(list.contentList.get(6) instanceof NativeAd);
        assertEquals("Ad admob-native-unit", text(row(list.recyclerView, 6), R.id.ad_headline));
        assertBanner(list, "Ad banner-unit");

        // The next page loads when the last loaded row, position 50 + 8 ads - 1, comes into view.
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = (ScrollView) list.recyclerView.getChildAt(0);
        // At this offset the last row's top sits exactly at the bottom edge and is still out of
        // view; one pixel more brings it in and loads the next page.
        int lastTop = row(list.recyclerView, 57).getTop() - scroll.getHeight();
        scroll.scrollTo(0, lastTop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.offset);
        scroll.scrollTo(0, lastTop + 1);
        // The remaining 10 of the category's 60 items plus one more ad give 69 entries, with
        // offset moved to 50.
        waitFor(() -> list.contentList.size() == 69);
        assertEquals(50, list.offset);
        assertEquals(9, list.adCount);
        assertEquals("কবিতা 60", ((myobfuscated.Book) list.contentList.get(68)).title);

        // The search's rows reach the shown list on the main thread, not while the query runs.
        startHeldBack(DatabaseHelper.getInstance(app).database, () -> type(list.searchView, "কবিতা 1"));
        assertEquals(0, list.contentList.size());
        waitFor(() -> list.contentList.size() == 12 && list.adCount == 1);
        assertEquals(0, list.offset);
        assertEquals("কবিতা 10", text(row(list.recyclerView, 1), R.id.content_title));
    }

    @Test
    public void bookActionDownloadsThePdfRecordsItAndThenOpensItDirectly() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> main.adapter != null && main.adapter.appItems.size() == 5);
        // The view type is set after the main screen has loaded but before the list opens, so the
        // list lays out two books per row.
        app.setMainViewType("GRID");
        row(main.recyclerView, 3).performClick();
        FinalContentActivity books = start(FinalContentActivity.class, shadowOf(main).getNextStartedActivity());
        // Five entries with one ad, in rows of two books.
        waitFor(() -> books.adCount == 1 && books.contentList.size() == 5);
        ViewGroup firstRow = (ViewGroup) row(books.recyclerView, 0);
        assertEquals(2, firstRow.getChildCount());
        View book = firstRow.getChildAt(0);
        assertEquals("বই 1", text(book, R.id.content_title));

        // A cancelled download left the first half of the file: the restarted one resumes it.
        byte[] whole = new URL(server.bookUrl(1)).openStream().readAllBytes();
        // Writes half of book 1 as 81.pdf, as a cancelled download would leave it.
        Files.write(new File(app.getFilesDir(), "81.pdf").toPath(), Arrays.copyOf(whole, whole.length / 2));
        book.findViewById(R.id.content_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_book).performClick();
        waitFor(() -> shadowOf(books).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(books).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("81", viewer.getStringExtra("BOOK_ID"));
        // The task's book and the single store row both use final_id 81.
        assertEquals("81", books.downloadTask.book.id);
        assertEquals(1, PdfDownloader.getInstance(app).findBook("81").getCount());
        PdfViewerActivity pdf = start(PdfViewerActivity.class, viewer);
        waitFor(() -> pdf.totalPages > 0);
        // The reader's page count matches the server's, which only happens when the resumed file
        // is complete.
        assertEquals(AppServer.pages(1), pdf.totalPages);

        Dialog options = ShadowDialog.getLatestDialog();
        book.findViewById(R.id.content_action).performClick();
        // A downloaded book skips the options dialog: the latest dialog is still the old one and
        // the reader opens directly.
        assertEquals(options, ShadowDialog.getLatestDialog());
        assertEquals("81", shadowOf(books).getNextStartedActivity().getStringExtra("BOOK_ID"));

        // A whole file already on disk (the server answers 416) opens as it is.
        byte[] second = new URL(server.bookUrl(2)).openStream().readAllBytes();
        File secondFile = new File(app.getFilesDir(), "82.pdf");
        // The whole file is already on disk, so the download has nothing left to fetch; the file
        // length must stay unchanged.
        Files.write(secondFile.toPath(), second);
        firstRow.getChildAt(1).findViewById(R.id.content_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_book).performClick();
        waitFor(() -> shadowOf(books).peekNextStartedActivity() != null);
        assertEquals("82", shadowOf(books).getNextStartedActivity().getStringExtra("BOOK_ID"));
        assertEquals(second.length, secondFile.length());
    }

    /** The reader over the category's listing, with the extras the category screen carries. */
    private ContentDisplayActivity reader(Intent category, String mode, String filter, int position) throws Exception {
        // Copies MAIN_ID and SUB_ID from the category intent; mode, filter and start position
        // travel as ACTIVITY, FILTER_DATA and CURRENT_POSITION.
        Intent intent = new Intent(app, ContentDisplayActivity.class).putExtra("MAIN_ID", category.getStringExtra("MAIN_ID"))
                .putExtra("SUB_ID", category.getStringExtra("SUB_ID")).putExtra("ACTIVITY", mode)
                .putExtra("FILTER_DATA", filter).putExtra("CURRENT_POSITION", position);
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, intent);
        // bodyHtml is set once the reader has rendered its item.
        waitFor(() -> reader.bodyHtml != null);
        return reader;
    }

    @Test
    public void readerShowsTheItemAndCopiesSharesAndOpensMoreApps() throws Exception {
        Intent category = openCategory(2);
        // Position 4 is 0-based, so the fifth item "কবিতা 5" shows and the counter reads "5".
        ContentDisplayActivity reader = reader(category, "FINAL_CONTENT", "", 4);
        assertEquals(60, reader.contentItems.size());
        assertTrue(html(reader).contains("<p>কবিতা 5</p><p>আমার সোনার বাংলা লেখা 25</p>"));
        assertEquals(AppServer.POETS[2], reader.toolbar.getTitle().toString());
        assertEquals("5", reader.countText.getText().toString());
        assertBanner(reader, "Ad banner");

        reader.findViewById(R.id.copyToClipBoard).performClick();
        String copied = ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with the title, holds the body and ends with the app's store
        // link; sharing has to send the same text.
        assertTrue(copied.startsWith("কবিতা 5") && copied.contains("আমার সোনার বাংলা লেখা 25"));
        assertTrue(copied.endsWith("https://play.google.com/store/apps/details?id=ebook.bangla.library"));
        reader.findViewById(R.id.shareContent).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(copied, share.getStringExtra(Intent.EXTRA_TEXT));
        reader.findViewById(R.id.moreApps).performClick();
        assertEquals(MoreApplicationActivity.class.getName(), started(reader));
    }

    @Test
    public void readerSearchAndFavoriteModesListTheirOwnItems() throws Exception {
        Intent category = openCategory(2);
        // Both search modes list the same 10 matches across categories, so position 9 in
        // SEARCH_ALL1 shows an item of POETS[1], and the toolbar title follows the item's poet.
        ContentDisplayActivity all = reader(category, "SEARCH_ALL", "গল্প", 0);
        ContentDisplayActivity all1 = reader(category, "SEARCH_ALL1", "গল্প", 9);
        assertEquals(10, all.contentItems.size());
        assertTrue(html(all).contains("গল্প 1"));
        assertEquals(AppServer.POETS[0], all.toolbar.getTitle().toString());
        assertEquals(10, all1.contentItems.size());
        assertTrue(html(all1).contains("আমার সোনার বাংলা লেখা 20"));
        assertEquals(AppServer.POETS[1], all1.toolbar.getTitle().toString());

        // Favoriting that item makes it the only entry of the FAVORITE listing.
        all1.findViewById(R.id.favorite).performClick();
        ContentDisplayActivity favorites = reader(category, "FAVORITE", "", 0);
        assertEquals(1, favorites.contentItems.size());
        assertTrue(html(favorites).contains("আমার সোনার বাংলা লেখা 20"));
        assertEquals(AppServer.POETS[1], favorites.toolbar.getTitle().toString());
    }

    @Test
    public void readersWithNoRowsShowNothingAndIgnoreTheirButtons() throws Exception {
        installDatabase();
        // No MAIN_ID or SUB_ID, and a filter that matches nothing, leave the reader with no rows.
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, new Intent(app, ContentDisplayActivity.class)
                .putExtra("ACTIVITY", "SEARCH_ALL1").putExtra("FILTER_DATA", "nothing matches"));
        // Waits until the loading dialog has closed, meaning the empty load has finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        SingleContentDisplayActivity single = start(SingleContentDisplayActivity.class, new Intent(app, SingleContentDisplayActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (Activity screen : new Activity[]{reader, single}) {
            for (int id : new int[]{R.id.nextBtn, R.id.favorite, R.id.copyToClipBoard, R.id.shareContent}) {
                screen.findViewById(id).performClick();
            }
            // With no item shown, none of the buttons may start anything.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertEquals(0, reader.contentItems.size());
    }

    @Test
    public void favoriteToggleWritesBothStoresAsTheModeSays() throws Exception {
        Intent category = firstSubCategory();
        // Position 1 is item 2, since the first sub-category holds items 1 to 5.
        ContentDisplayActivity reader = reader(category, "FINAL_CONTENT", "", 1);
        DatabaseHelper database = DatabaseHelper.getInstance(app);
        // A toggle here sets the flag in DatabaseHelper and adds a favorites row with the poet as
        // main_title.
        reader.findViewById(R.id.favorite).performClick();
        assertTrue(database.isFavorite("2"));
        assertEquals("1 " + AppServer.POETS[0], stored("2"));

        // From the favorites list, a toggle only flips the stored flag.
        ContentDisplayActivity favorites = reader(category, "FAVORITE", "", 0);
        favorites.findViewById(R.id.favorite).performClick();
        assertFalse(database.isFavorite("2"));
        assertEquals("0 " + AppServer.POETS[0], stored("2"));
        favorites.findViewById(R.id.favorite).performClick();
        assertTrue(database.isFavorite("2"));
        assertEquals("1 " + AppServer.POETS[0], stored("2"));

        // Elsewhere, a toggle off removes the stored row.
        ContentDisplayActivity again = reader(category, "FINAL_CONTENT", "", 1);
        // The reopened reader loads the item's flag as "1".
        assertEquals("1", again.contentItems.get(1).favorite);
        again.findViewById(R.id.favorite).performClick();
        assertFalse(database.isFavorite("2"));
        assertNull(stored("2"));
    }

    @Test
    public void readerStopsAtBothEndsAndShowsAnInterstitialEveryFifthPress() throws Exception {
        ContentDisplayActivity reader = reader(firstSubCategory(), "FINAL_CONTENT", "", 0);
        View previous = reader.findViewById(R.id.previousBtn);
        View next = reader.findViewById(R.id.nextBtn);
        // Press 1 is previous at position 0 and stays there; presses 2 to 4 move to position 3.
        previous.performClick();
        assertEquals(0, reader.currentPosition);
        for (int press = 2; press <= 4; press++) {
            next.performClick();
        }
        assertEquals(3, reader.currentPosition);
        assertEquals(0, interstitials());
        // Press 5 shows an interstitial instead of moving.
        next.performClick();
        assertEquals(1, interstitials());
        assertEquals(3, reader.currentPosition);
        // Presses 6 and 7 reach the last item, position 4, and stay there.
        next.performClick();
        next.performClick();
        assertEquals(4, reader.currentPosition);
        assertTrue(html(reader).contains("কবিতা 5"));
        // Presses 8 and 9 hit the end without an interstitial; press 10, a previous, shows the
        // second one and does not move. Presses that hit an end still count.
        next.performClick();
        next.performClick();
        assertEquals(1, interstitials());
        previous.performClick();
        assertEquals(2, interstitials());
        assertEquals(4, reader.currentPosition);
    }

    @Test
    public void singleContentFromTheListShowsTogglesCopiesSharesAndCounts() throws Exception {
        FinalContentActivity list = start(FinalContentActivity.class, openCategory(2));
        waitFor(() -> list.adCount == 8);
        row(list.recyclerView, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Row 1 of the list carries FINAL_ID "22".
        assertEquals("22", intent.getStringExtra("FINAL_ID"));
        SingleContentDisplayActivity single = start(SingleContentDisplayActivity.class, intent);
        waitFor(() -> single.contentItems.size() == 1);
        assertTrue(html(single).contains("<p>কবিতা 2</p><p>আমার সোনার বাংলা লেখা 22</p>"));
        assertEquals(AppServer.POETS[2], single.toolbar.getTitle().toString());
        assertBanner(single, "Ad banner");

        // This screen is not in favorites mode, so toggling off deletes the stored row instead of
        // writing 0.
        single.findViewById(R.id.favorite).performClick();
        assertTrue(DatabaseHelper.getInstance(app).isFavorite("22"));
        assertEquals("1 " + AppServer.POETS[2], stored("22"));
        single.findViewById(R.id.favorite).performClick();
        assertFalse(DatabaseHelper.getInstance(app).isFavorite("22"));
        assertNull(stored("22"));

        single.findViewById(R.id.copyToClipBoard).performClick();
        String copied = ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copy starts with the title, then a line with the poet and the title in parentheses.
        assertTrue(copied.startsWith("কবিতা 2\n( " + AppServer.POETS[2] + " --- কবিতা 2 )"));
        single.findViewById(R.id.shareContent).performClick();
        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(copied, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        single.findViewById(R.id.moreApps).performClick();
        assertEquals(MoreApplicationActivity.class.getName(), started(single));

        // With one item both directions keep index 0, and the fifth press shows one interstitial.
        for (int press = 1; press <= 5; press++) {
            single.findViewById(press % 2 == 0 ? R.id.previousBtn : R.id.nextBtn).performClick();
            assertEquals(0, single.currentIndex);
        }
        assertEquals(1, interstitials());
    }
}
