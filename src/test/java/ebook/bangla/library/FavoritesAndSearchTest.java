/*
 * Drives the favorites screen, the grouped A-Z screen and the paged A-Z screen against a test
 * server and an installed database, checking row text, grouping, ads, reader navigation and PDF
 * downloads. Rows are read from the content group inside each list's scroll view, so the helpers
 * see every row a list holds, and tests index rows by absolute position with headers and ads
 * included. Each test waits through waitFor until a screen is loaded, acts by clicks, queries or
 * scrolling, then reads the next started activity from the shadow of the screen that launched it.
 * Helpers that start screens consume that intent, so each launch has to be read exactly once, in
 * order.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FavoriteActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.PdfViewerActivity;
import kotlin.sequences.SearchAllActivity;
import kotlin.sequences.SearchAllActivity2;
import myobfuscated.AdManager;
import myobfuscated.BookItem;
import myobfuscated.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class FavoritesAndSearchTest extends AppTestBase {
    /**
     * The four poets' names, taken by index from the server's data; AD is the headline that a
     * loaded AdMob native row shows in these tests.
     */
    private static final String P1 = AppServer.POETS[0], P2 = AppServer.POETS[1], P3 = AppServer.POETS[2],
            P4 = AppServer.POETS[3], AD = "Ad admob-native-unit";

    /**
     * Expects the list's first child to be a ScrollView around one content group. Every row the
     * list holds, on screen or not, is a direct child of that group, so the positions returned
     * count group headers and ad rows too.
     */
    private static List<View> rows(RecyclerView list) {
        ViewGroup content = (ViewGroup) ((ScrollView) list.getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            rows.add(content.getChildAt(i));
        }
        return rows;
    }

    /** Each row's text: a group's title, a book's title or an ad's headline. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // A row adds one entry for each of these ids it contains, so group headers, books,
            // AdMob rows and Facebook rows all appear in order, and a row with none of them adds
            // nothing.
            for (int id : new int[]{R.id.searchGroupTitle, R.id.searchBookTitle, R.id.ad_headline, R.id.native_ad_title}) {
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * Consumes the next started intent and fails if it targets another class. It then builds that
     * class from the same intent and runs setup, so the screen is created and resumed. A second
     * call for the same launch would find no intent.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Installs the database before MainActivity is built, so the screen starts in its installed
     * state instead of the first-run download.
     */
    private MainActivity main() throws Exception {
        installDatabase();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row and returns the reader it opens, loaded. */
    private static ContentDisplayActivity reader(Activity list, View row) throws Exception {
        row.performClick();
        ContentDisplayActivity reader = next(list, ContentDisplayActivity.class).get();
        // The reader counts as loaded once headerHtml is set; after that, callers can read its
        // toolbar and contentItems.
        waitFor(() -> reader.headerHtml != null);
        return reader;
    }

    /** The reader's poet and title. */
    private static String shown(ContentDisplayActivity reader) {
        // For the third poet's poem 11 this gives P3 + "/কবিতা 11". The title comes from
        // contentItems at currentPosition, so a tap on the next button changes the result.
        return reader.toolbar.getTitle() + "/" + reader.contentItems.get(reader.currentPosition).title;
    }

    /** Taps the row's PDF button, then Download; returns the id of the book the viewer opens. */
    private static String download(Activity list, View row) throws Exception {
        row.findViewById(R.id.searchBookAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_book).performClick();
        // The download completes asynchronously, hence the wait. Peeking leaves the intent in
        // place so the next line can consume it and check it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The বই books carry ids 81 to 84 in these tests, so the id shows which row was
        // downloaded.
        return viewer.getStringExtra("BOOK_ID");
    }

    private static SearchAllActivity2 loaded(SearchAllActivity2 a, int books) throws Exception {
        // Ready means at least one ad has loaded, books holds exactly the expected number of
        // BookItem entries, and the view shows one row per entry. For example, 50 books with an ad
        // after every sixth give 58 entries and 58 rows.
        waitFor(() -> a.adCount > 0 && a.books.stream().filter(o -> o instanceof BookItem).count() == books
                && rows(a.recyclerView).size() == a.books.size());
        return a;
    }

    private static MenuItem searchItem(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    /**
     * Scrolls the inner ScrollView rather than the RecyclerView, because the rows live there.
     */
    private static void scrollTo(RecyclerView list, int y) {
        ((ScrollView) list.getChildAt(0)).scrollTo(0, y);
    }

    private static void scrollToEnd(RecyclerView list) {
        // The content height overshoots the scroll range, and ScrollView clamps to its last
        // position, which brings the last row on screen.
        scrollTo(list, ((ScrollView) list.getChildAt(0)).getChildAt(0).getHeight());
    }

    /** Marks as favorite, in the reader, the book of the A-Z row and the one after it if next. */
    private static void favorite(SearchAllActivity2 all, int row, boolean next) throws Exception {
        // The row is an absolute A-Z index that includes ad rows. With ads at rows 6, 13, 20 and
        // 27, row 33 is the 30th book.
        ContentDisplayActivity reader = reader(all, rows(all.recyclerView).get(row));
        reader.favoriteButton.performClick();
        if (next) {
            // The next button moves the same reader to the following book, and that book's
            // favorite button is then tapped.
            reader.nextButton.performClick();
            reader.favoriteButton.performClick();
        }
    }

    private FavoriteActivity favorites(MainActivity main, int rows) throws Exception {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.favorite));
        FavoriteActivity fav = next(main, FavoriteActivity.class).get();
        // Waits for an exact row count with group headers included, such as 0 before any favorite
        // is set, so the caller passes the full count it expects.
        waitFor(() -> rows(fav.recyclerView).size() == rows);
        return fav;
    }

    @Test
    public void favoritesGroupByPoetToggleSearchOpenAndDownload() throws Exception {
        MainActivity main = main();
        // With no favorites set, the screen must show noFavoriteView and no rows.
        FavoriteActivity empty = favorites(main, 0);
        waitFor(() -> empty.noFavoriteView.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.AtoZ_Data).performClick();
        SearchAllActivity2 all = loaded(next(main, SearchAllActivity2.class).get(), 50);
        favorite(all, 1, false);          // final_id 2 of poet 1
        favorite(all, 33, true);          // 30 and 31 of poet 3
        favorite(all, 12, false);         // 12 of poet 2
        favorite(all, 3, false);          // 4 of poet 1
        // Submitting the search reloads the same screen, so loaded is called again for the four
        // matching books.
        all.searchView.setQuery("বই", true);
        favorite(loaded(all, 4), 1, false); // book 2

        main.onNavigationItemSelected(new RoboMenuItem(R.id.favorite));
        FavoriteActivity fav = next(main, FavoriteActivity.class).get();
        // Ten rows are expected: four poet headers with the six favorites beneath them. Poet 1
        // holds poems 2 and 4, and the P4 group holds only book 2.
        List<String> listed = Arrays.asList(P2, "কবিতা 2", P3, "কবিতা 10", "কবিতা 11", P4, "বই 2", P1, "কবিতা 2", "কবিতা 4");
        waitFor(() -> texts(fav.recyclerView).equals(listed));
        assertEquals(View.GONE, fav.noFavoriteView.getVisibility());
        assertEquals(View.VISIBLE, rows(fav.recyclerView).get(0).findViewById(R.id.searchGroupIcon).getVisibility());
        // Collapsing leaves only the four headers and switches the button to the expand label. A
        // second tap restores all ten rows.
        fav.toggleButton.performClick();
        assertEquals(Arrays.asList(P2, P3, P4, P1), texts(fav.recyclerView));
        assertEquals(fav.getString(R.string.expand_list), fav.toggleButton.getText().toString());
        fav.toggleButton.performClick();
        assertEquals(listed, texts(fav.recyclerView));

        // Counting from the top of the expanded list: P2, its poem, P3, poem 10, then poem 11 at
        // row 4.
        ContentDisplayActivity reader = reader(fav, rows(fav.recyclerView).get(4));
        assertEquals(P3 + "/কবিতা 11", shown(reader));

        // A query set without submitting runs after a delay. At 900 ms the ten rows are still
        // there; 200 ms later, 1.1 s in all, the filter leaves P4 with book 2.
        fav.searchView.setQuery("বই", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(10, rows(fav.recyclerView).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> texts(fav.recyclerView).equals(Arrays.asList(P4, "বই 2")));
        // Row 1 is book 2 under the P4 header, and its id is 82.
        assertEquals("82", download(fav, rows(fav.recyclerView).get(1)));
    }

    @Test
    public void searchAllGroupsByPoetExpandsOnSearchReloadsOnCloseOpensAndDownloads() throws Exception {
        installDatabase();
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // The grouped screen starts with every group collapsed, one header row per poet.
        waitFor(() -> texts(a.recyclerView).equals(Arrays.asList(P1, P2, P3, P4)));
        assertEquals(View.VISIBLE, rows(a.recyclerView).get(0).findViewById(R.id.searchGroupIcon).getVisibility());

        searchItem(a).expandActionView();
        // The results reach the shown groups on the main thread.
        startHeldBack(DatabaseHelper.getInstance(app).database, () -> a.searchView.setQuery("গল্প", true));
        // categories is still empty once the held-back step returns; the groups fill later, inside
        // waitFor.
        assertTrue(a.categories.isEmpty());
        List<String> stories = Arrays.asList("গল্প 1", "গল্প 2", "গল্প 3", "গল্প 4", "গল্প 5");
        // P1 and P2 each have five stories, and a search expands every matching group, so the list
        // shows twelve rows: each header followed by its five stories.
        List<String> found = new ArrayList<>(Arrays.asList(P1));
        found.addAll(stories);
        found.add(P2);
        found.addAll(stories);
        waitFor(() -> texts(a.recyclerView).equals(found));
        assertEquals(a.getString(R.string.collapse_list), a.toggleButton.getText().toString());
        // Row 8 is P2's second story: P1 at 0, its stories at 1 to 5, P2 at 6 and গল্প 1 at 7.
        assertEquals(P2 + "/গল্প 2", shown(reader(a, rows(a.recyclerView).get(8))));

        // Closing the search reloads the full list of four collapsed poets.
        searchItem(a).collapseActionView();
        waitFor(() -> texts(a.recyclerView).equals(Arrays.asList(P1, P2, P3, P4)));
        a.toggleButton.performClick();
        // 88 rows are the four headers plus all 84 books. The last five are P4's header and its
        // books at rows 83 to 87, so row 86 is বই 3, with id 83.
        assertEquals(88, rows(a.recyclerView).size());
        assertEquals(Arrays.asList(P4, "বই 1", "বই 2", "বই 3", "বই 4"), texts(a.recyclerView).subList(83, 88));
        assertEquals("83", download(a, rows(a.recyclerView).get(86)));
    }

    @Test
    public void searchAllPagedListsFiftyWithAdsMoreOnScrollSearchesOpensAndDownloads() throws Exception {
        MainActivity main = main();
        // The drawer entry starts the paged screen. That intent is consumed here without being
        // run, so next reads the A-Z button's launch afterwards.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.search_all2));
        assertEquals(SearchAllActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.AtoZ_Data).performClick();
        SearchAllActivity2 a = loaded(next(main, SearchAllActivity2.class).get(), 50);
        List<String> texts = texts(a.recyclerView);
        // 58 texts: the first page of 50 books, with an AdMob ad after every sixth book at rows 6,
        // 13 and so on up to 55.
        assertEquals(58, texts.size());
        assertEquals(Arrays.asList("গল্প 1", AD, "গল্প 2"), texts.subList(5, 8));
        // Each book row also shows its poet's name as its category.
        assertEquals(P1, ((TextView) rows(a.recyclerView).get(0).findViewById(R.id.searchBookCategory)).getText().toString());

        // Reaching the end loads the next page, for 84 books in all.
        scrollToEnd(a.recyclerView);
        loaded(a, 84);
        // Row 7 is still গল্প 2 after the second page arrives, because the new rows are appended.
        assertEquals(P1 + "/গল্প 2", shown(reader(a, rows(a.recyclerView).get(7))));

        a.searchView.setQuery("বই", true);
        loaded(a, 4);
        // Even with only four matches, an ad row follows the last book.
        assertEquals(Arrays.asList("বই 1", "বই 2", "বই 3", "বই 4", AD), texts(a.recyclerView));
        // Row 2 is বই 3. Row 0 is বই 1, whose id is 81.
        assertEquals(P4 + "/বই 3", shown(reader(a, rows(a.recyclerView).get(2))));
        assertEquals("81", download(a, rows(a.recyclerView).get(0)));
    }

    @Test
    public void favoritesSearchMatchesThePoetOpensWithinTheFilterAndEmptyShowsNoFavorite() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.AtoZ_Data).performClick();
        SearchAllActivity2 all = loaded(next(main, SearchAllActivity2.class).get(), 50);
        // Marks poem 2 of P1 and poems 10 and 11 of P3 (A-Z row 1, row 33 and the book after it),
        // so the list has five rows: two headers and three poems.
        favorite(all, 1, false);
        favorite(all, 33, true);
        FavoriteActivity fav = favorites(main, 5);

        // The groups are filled on the main thread.
        startHeldBack(AdManager.getInstance(app).database, () -> {
            // A search on the poet's name matches that poet's group rather than a title. The
            // second of idle time lets the delayed search run.
            fav.searchView.setQuery("জীবনানন্দ", false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // groups is still empty once the held-back step returns; the filtered rows appear later.
        assertTrue(fav.groups.isEmpty());
        waitFor(() -> texts(fav.recyclerView).equals(Arrays.asList(P3, "কবিতা 10", "কবিতা 11")));
        ContentDisplayActivity reader = reader(fav, rows(fav.recyclerView).get(2));
        assertEquals(P3 + "/কবিতা 11", shown(reader));
        // A reader opened from the filtered list steps only through the two filtered poems, so its
        // total reads 2.
        assertEquals("2", reader.totalCountText.getText().toString());

        // A query that matches nothing leaves no rows and shows noFavoriteView. An empty query
        // brings back all five rows and hides that view again.
        fav.searchView.setQuery("xyz", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> fav.noFavoriteView.getVisibility() == View.VISIBLE);
        assertTrue(rows(fav.recyclerView).isEmpty());
        fav.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rows(fav.recyclerView).size() == 5 && fav.noFavoriteView.getVisibility() == View.GONE);
    }

    @Test
    public void searchAllGroupsEachPoetOnceAndTheIndexCountsCollapsedGroups() throws Exception {
        installDatabase();
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // Four collapsed poet headers.
        waitFor(() -> rows(a.recyclerView).size() == 4);
        // Expanding P4 first keeps P3's header at index 2, so the tap on row 2 then expands P3.
        rows(a.recyclerView).get(3).performClick();
        rows(a.recyclerView).get(2).performClick();
        List<String> texts = texts(a.recyclerView);
        // 68 rows: four headers, P3's 60 poems at rows 3 to 62, P4's header at 63 and its four
        // books at 64 to 67.
        assertEquals(68, texts.size());
        assertEquals(Arrays.asList(P3, "কবিতা 1"), texts.subList(2, 4));
        assertEquals(Arrays.asList("কবিতা 60", P4, "বই 1"), texts.subList(62, 65));
        assertEquals(P4 + "/বই 4", shown(reader(a, rows(a.recyclerView).get(67))));
        // Tapping P3's header again collapses it, while P4's books stay open below the four
        // headers.
        rows(a.recyclerView).get(2).performClick();
        assertEquals(Arrays.asList(P1, P2, P3, P4, "বই 1", "বই 2", "বই 3", "বই 4"), texts(a.recyclerView));

        // A search with no match shows the toast and leaves the list empty.
        a.searchView.setQuery("নেই", true);
        waitFor(() -> "Sorry! No Data found.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(a.recyclerView).isEmpty());
    }

    @Test
    public void pagedSearchLoadsTheNextPageOnlyAtTheLastRowAndCountsBooksWithoutAds() throws Exception {
        installDatabase();
        SearchAllActivity2 a = loaded(Robolectric.buildActivity(SearchAllActivity2.class).setup().get(), 50);
        // The results reach the shown list on the main thread.
        startHeldBack(DatabaseHelper.getInstance(app).database, () -> a.searchView.setQuery("কবিতা", true));
        // books is still empty right after the submit returns. loaded then waits for the first 50
        // matches and their 8 ads.
        assertTrue(a.books.isEmpty());
        loaded(a, 50);
        assertEquals(58, a.books.size());
        // lastTop is the scroll position at which the top of row 57, the last row, meets the
        // bottom edge of the viewport, so that row is not yet visible.
        int lastTop = rows(a.recyclerView).get(57).getTop() - a.recyclerView.getChildAt(0).getHeight();
        scrollTo(a.recyclerView, lastTop);
        shadowOf(Looper.getMainLooper()).idle();
        // At that position no further page is asked for, so offset stays 0. One pixel more shows
        // the last row and triggers the load.
        assertEquals(0, a.offset);
        scrollTo(a.recyclerView, lastTop + 1);
        // The second page brings 20 books, 70 in all. Its 23 rows hold ads at page positions 6, 13
        // and 20.
        loaded(a, 70);
        List<String> page = texts(a.recyclerView).subList(58, 81);
        assertEquals(Arrays.asList(AD, AD, AD), Arrays.asList(page.get(6), page.get(13), page.get(20)));
        scrollToEnd(a.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Another scroll to the end leaves offset at 50, where the second page starts, so no third
        // page is requested.
        assertEquals(50, a.offset);
        // Row 80 is the last row of the second page, the 20th book on it.
        assertEquals(P3 + "/কবিতা 60", shown(reader(a, rows(a.recyclerView).get(80))));
    }

    @Test
    public void facebookAdsArePlacedAfterEverySixBooksOnEachPage() throws Exception {
        installDatabase();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        db.open();
        // With facebook_enabled set before the screen starts, the ad rows become Facebook
        // placements.
        db.database.execSQL("UPDATE settings SET facebook_enabled = '1'");
        SearchAllActivity2 a = loaded(Robolectric.buildActivity(SearchAllActivity2.class).setup().get(), 50);
        String fb = "Ad fb-native-placement";
        assertEquals(58, a.books.size());
        // Ads keep the same spacing: the eighth ad is at row 55 and the 49th book follows it at
        // row 56.
        assertEquals(Arrays.asList(fb, "কবিতা 29"), texts(a.recyclerView).subList(55, 57));
        scrollToEnd(a.recyclerView);
        loaded(a, 84);
        // The second page's 34 books fill 39 rows. Ads follow each sixth book counted from the
        // start of the page, at page positions 6, 13, 20, 27 and 34.
        List<String> page = texts(a.recyclerView).subList(58, 97);
        assertEquals(Arrays.asList(fb, fb, fb, fb, fb), Arrays.asList(page.get(6), page.get(13), page.get(20), page.get(27), page.get(34)));
        // Row 96 is the last row overall, বই 4.
        assertEquals(P4 + "/বই 4", shown(reader(a, rows(a.recyclerView).get(96))));
    }

    @Test
    public void failedDownloadKeepsNoRecordAndADownloadedBookOpensDirectly() throws Exception {
        installDatabase();
        SearchAllActivity2 a = loaded(Robolectric.buildActivity(SearchAllActivity2.class).setup().get(), 50);
        // The first A-Z book has no download link, so tapping its PDF button only shows a toast.
        rows(a.recyclerView).get(0).findViewById(R.id.searchBookAction).performClick();
        assertEquals("Download link not found.", ShadowToast.getTextOfLatestToast());
        a.searchView.setQuery("বই", true);
        loaded(a, 4);
        // With the server stopped the download fails: a toast appears, no viewer opens and no
        // record is kept for book 84.
        server.stop();
        rows(a.recyclerView).get(3).findViewById(R.id.searchBookAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_book).performClick();
        waitFor(() -> "Something went wrong, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, a.pdfDownloader.findBook("84").getCount());

        // After the server restarts, the same book downloads and the viewer opens it as id 84.
        server = AppServer.start(app);
        assertEquals("84", download(a, rows(a.recyclerView).get(3)));
        // A second tap on a downloaded book opens the viewer directly and shows no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        rows(a.recyclerView).get(3).findViewById(R.id.searchBookAction).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("84", shadowOf(a).getNextStartedActivity().getStringExtra("BOOK_ID"));
    }
}
