/*
 * Shows the user's favorite books grouped by category in a RecyclerView. The screen also has a
 * search box that filters them, a button that expands or collapses every group, and paths to read
 * a book's text or its PDF. onCreate opens the book, download and favorite stores, then starts a
 * LoadFavoritesTask. That task reads favorite rows off the main thread, splits them into
 * BookCategory groups, and gives them to a new BookListAdapter3 in onPostExecute. Typing restarts
 * a one-second timer that stores the lowercased query and reloads. A book action either opens the
 * PDF or runs DownloadTask, which saves the file, records it with PdfDownloader and starts the
 * viewer.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ebook.bangla.library.R;
import myobfuscated.AdFragment;
import myobfuscated.AdManager;
import myobfuscated.Book2;
import myobfuscated.BookCategory;
import myobfuscated.BookListAdapter3;
import myobfuscated.DatabaseHelper;
import myobfuscated.ExpandToggleListener;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.PdfDownloader;

/**
 * Serves as the search listener and as both BookListAdapter3 callbacks, so the adapter reports
 * taps straight back to this activity.
 */
public class FavoriteActivity extends BaseActivity implements SearchView.OnQueryTextListener, BookListAdapter3.OnBookSelectListener, BookListAdapter3.OnBookActionListener {

    /**
     * The same list instance is handed to every new adapter, so loads clear and refill it rather
     * than replace it.
     */
    public ArrayList<BookCategory> groups = new ArrayList<>();
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Starts empty; it is passed to getFavorites on every load and forwarded to the reader in
     * onBookSelected.
     */
    public String query = "";
    /**
     * Kept so the next keystroke can cancel the pending reload.
     */
    public CountDownTimer searchTimer;
    public BookListAdapter3 listAdapter;
    /**
     * onPostExecute resets this to false before calling toggleAll, so each freshly loaded list
     * opens fully expanded.
     */
    public boolean expanded = false;
    public Button toggleButton;
    public TextView noFavoriteView;
    /**
     * Each load's onPostExecute appends its books here.
     */
    public ArrayList<Book2> books = new ArrayList<>();
    public DatabaseHelper bookDatabase;
    /**
     * Store whose favorite table is pruned and read in LoadFavoritesTask.
     */
    public AdManager favoriteDatabase;
    public PdfDownloader pdfDownloader;
    /**
     * Target of the most recent DownloadTask, named after the book id.
     */
    public File pdfFile;
    public static final int INITIAL_POSITION = 0;
    public int pendingCount = 0;
    /**
     * Transaction that places the AdFragment into adViewLayout.
     */
    public BackStackRecord adTransaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        LinearLayout linearLayout = findViewById(R.id.llView);
        // The app's colour settings are strings holding resource ids; parseInt throws
        // NumberFormatException if one is not numeric.
        linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favorite Items");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(lm);

        // With change animations off, item change updates are drawn in place without the default
        // crossfade.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        noFavoriteView = findViewById(R.id.noFavorite);
        noFavoriteView.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

        // All three stores are opened before any task runs: doInBackground reads favoriteDatabase,
        // and DownloadTask uses bookDatabase and pdfDownloader.
        bookDatabase = DatabaseHelper.getInstance(FavoriteActivity.this);
        bookDatabase.open();

        pdfDownloader = PdfDownloader.getInstance(this);
        pdfDownloader.open();

        favoriteDatabase = AdManager.getInstance(FavoriteActivity.this);
        favoriteDatabase.open();

        // The load runs only once the database download has finished; otherwise the list stays
        // empty. The "" argument is read by doInBackground but does not change what it does.
        if (app.isDatabaseDownloaded())
            new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        toggleButton = findViewById(R.id.toggleList);
        toggleButton.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
        toggleButton.setOnClickListener(new ExpandToggleListener(this));

        // The container is emptied before a new AdFragment is added, so views from an earlier ad
        // do not remain; commit schedules the add rather than running it at once.
        if (isAdEnabled()) {
            LinearLayout adLayout = findViewById(R.id.adViewLayout);
            adLayout.removeAllViews();

            FragmentManager fragmentManager = getSupportFragmentManager();
            adTransaction = new BackStackRecord(fragmentManager);
            adTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            adTransaction.commit();

            loadAds();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) searchMenuItem.getActionView();
        // Ties the search view to the searchable configuration of this activity's component.
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public final void onQueryTextSubmit(String s) {

    }

    /**
     * Each keystroke cancels the last timer and starts a new one. If "a", "ab" and "abc" arrive
     * within a second of each other, only "abc" reaches onFinish and triggers a load. Returning
     * false leaves the search view's default handling in place.
     */
    @Override
    public final boolean onQueryTextChange(final String text) {
        if ( searchTimer != null) {
            searchTimer.cancel();
        }
        // Reload the list only after typing has paused for a second
        searchTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                query = text.toLowerCase();
                // Clears the shown rows at once, before the new groups arrive.
                recyclerView.removeAllViews();
                // groups is emptied while the reload runs; onPostExecute fills it with the new
                // groups.
                groups.clear();
                new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
            }
        }.start();
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadFavoritesTask extends android.os.AsyncTask<String, String, Boolean> {

        /**
         * Running row position in the cursor, stored on each Book2 so onBookSelected can send it
         * as CURRENT_POSITION.
         */
        public int index = 0;
        /**
         * Trimmed category label of the group currently being filled.
         */
        public String currentCat;
        // Filled off the main thread; groups, which the adapter shows, and books take them in
        // onPostExecute.
        public ArrayList<BookCategory> loadedGroups = new ArrayList<>();
        public ArrayList<Book2> loadedBooks = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Paired with hideLoading at the end of onPostExecute, which runs on both the found
            // and not-found paths.
            FavoriteActivity.this.showLoading();
        }

        @Override
        public final Boolean doInBackground(String... txt) {
            String type = txt[0];

            ((SQLiteDatabase) favoriteDatabase.database).delete("favorite", "favorite = ?", new String[]{"0"});
            Cursor cursor = favoriteDatabase.getFavorites(query);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Rows are grouped into categories by column 13; a new group starts whenever it changes
                currentCat = cursor.getString(13).trim();
                ArrayList<Book2> childList = new ArrayList<>();
                cursor.getString(2);
                // The first group is built from the first row before the loop; its icon comes from
                // column 6 through getDrawableId.
                loadedGroups.add(new BookCategory(cursor.getString(13), childList, getDrawableId(cursor.getString(6))));
                // Only adjacent rows merge: category labels A, A, B, A produce three groups, A, B
                // and A.
                do {
                    if (currentCat.equals(cursor.getString(13).trim())) {
                        // childList is the same object held by the current BookCategory, so adding
                        // to it fills that group after creation.
                        Book2 book = new Book2(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), index);

                        childList.add(book);
                        loadedBooks.add(book);
                    } else {
                        currentCat = cursor.getString(13).trim();
                        // A fresh list is started for the new label; the group is added after the
                        // book, so it already holds this row.
                        childList = new ArrayList<>();
                        Book2 book = new Book2(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), index);

                        childList.add(book);
                        loadedBooks.add(book);

                        cursor.getString(2);
                        loadedGroups.add(new BookCategory(cursor.getString(13), childList, getDrawableId(cursor.getString(6))));
                    }
                    // Counts every row, including the first, so the nth cursor row gets index n-1,
                    // starting at 0.
                    index++;
                } while (cursor.moveToNext());
                cursor.close();
                // True only when at least one row was read.
                return true;
            }
            cursor.close();
            // An empty result adds no group and shows the "no favorite" view instead of a list.
            return false;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The last load to finish sets the groups, so overlapping loads do not add up.
            groups.clear();
            groups.addAll(loadedGroups);
            books.addAll(loadedBooks);
            if (result) {
                // Each load builds a new adapter over the shared groups list.
                listAdapter = new BookListAdapter3(groups, FavoriteActivity.this, FavoriteActivity.this, FavoriteActivity.this);
                recyclerView.setAdapter(listAdapter);

                // Forcing false makes toggleAll take its expand branch, which opens every group
                // and sets the button to the collapse text.
                expanded = false;
                toggleAll();

                noFavoriteView.setVisibility(View.GONE);

            } else {
                // The toast uses the application object as its context.
                Toast.makeText(app, "Sorry! No Data found.", Toast.LENGTH_SHORT).show();
                noFavoriteView.setVisibility(View.VISIBLE);
            }
            FavoriteActivity.this.hideLoading();
        }
    }

    /**
     * Looks up a drawable by its trimmed name in this app's package; getIdentifier returns 0 when
     * no drawable has that name.
     */
    public final int getDrawableId(String icon) {
        final String name = icon.trim();
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * Flips expanded and toggles only the groups not already in the target state, so on expand a
     * group the user opened by hand is left open. listAdapter must exist, which means a load has
     * succeeded.
     */
    public final void toggleAll( ) {
        if (expanded) {
            expanded = false;
            toggleButton.setText(getResources().getString(R.string.expand_list));
            for(int i = 0; i < groups.size(); i++ ) {
                if( listAdapter.isGroupExpanded( groups.get(i) ) )
                    listAdapter.toggleGroup( groups.get(i) );
            }
        }
        else {
            expanded = true;
            toggleButton.setText(getResources().getString(R.string.collapse_list));
            for(int i = 0; i < groups.size(); i++ ) {
                if( !listAdapter.isGroupExpanded( groups.get(i) ) ) {
                    listAdapter.toggleGroup( groups.get(i) );
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DownloadTask extends AsyncTask<Book2, String, Boolean> {

        /**
         * Bytes read so far, kept as a long so total * 100 does not overflow.
         */
        public long total = 0;
        public Book2 book;

        @Override
        public final Boolean doInBackground(Book2... param) {

            book = param[0];

            try {
                // The first connection only supplies the content length; url.openStream opens a
                // separate connection for the data.
                URL url = new URL(book.downloadUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Saved in app-private storage as <id>.pdf; FileOutputStream overwrites any
                // earlier file with that name.
                pdfFile = new File(getFilesDir(), book.id + ".pdf");
                OutputStream output = new FileOutputStream(pdfFile);

                byte data[] = new byte[1024];

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        // For example, 51200 bytes read of 204800 gives (51200 * 100) / 204800 =
                        // 25.
                        String downloadProgress = "" + (int) ((total * 100) / lenghtOfFile);
                        publishProgress(downloadProgress);
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure during the transfer makes onPostExecute show the error toast instead
                // of opening the viewer.
                return false;
            }

            String bookId = book.id;
            String bookName = book.title;
            // url here holds the category label passed to addDownload; it stays "" when no book
            // row is found.
            String url = "";
            Cursor cursor = bookDatabase.getBook(bookId);
            if (cursor.getCount() > 0 ) {
                cursor.moveToFirst();
                // A sub_id (column 3) of "1" means no sub category: the label is the title of the
                // main category (column 2), else of the sub category. No book row leaves it empty.
                if ( cursor.getString(3).equals("1") )
                    url = bookDatabase.getCategoryName(cursor.getString(2));
                else
                    url = bookDatabase.getSubCategoryName(cursor.getString(3));
            }
            cursor.close();
            // The result of addDownload alone decides whether the viewer is opened.
            boolean status = pdfDownloader.addDownload(bookId, bookName, url);

            if (status)
                return true;
            else
                return false;
        }

        @Override
        public final void onProgressUpdate(String... progress) {
            // Each published string is a whole percentage from 0 to 100, parsed back to an int.
            pdfDownloadDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the transfer; hidePdfProgress closes it after either
            // outcome.
            showPdfProgress();
        }

        @Override
        public final void onPostExecute(Boolean result) {

            if (!result) {
                Toast.makeText(FavoriteActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FavoriteActivity.this, "Download Successful.", Toast.LENGTH_SHORT).show();
                Intent pdfViewIntent = new Intent(FavoriteActivity.this, PdfViewerActivity.class);
                // The viewer is told the file is downloaded ("Y") and not yet read ("N").
                pdfViewIntent.putExtra("DOWNLOAD_STATUS", "Y")
                        .putExtra("BOOK_ID", book.id)
                        .putExtra("BOOK_NAME", book.title)
                        .putExtra("HAVE_READ", "N");
                startActivity(pdfViewIntent);
            }
            hidePdfProgress();
        }

    }

    /**
     * Opens the book's text in the reader at its place in the favorites list. The reader reopens
     * the same getFavorites(query) cursor, so the row's index is its position there.
     */
    @Override
    public final void onBookSelected(BookCategory group, Book2 book) {
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("ACTIVITY", "FAVORITE")
                .putExtra("CURRENT_POSITION", book.index).putExtra("FILTER_DATA", query)
                .putExtra("MAIN_ID", book.mainId).putExtra("SUB_ID", book.subId));
    }

    /**
     * Opens a downloaded book in the PDF viewer; otherwise offers to download it or read it online.
     */
    @Override
    public final void onBookAction(final Book2 book) {
        // The Runnable is the download path. It builds a new DownloadTask each time because an
        // AsyncTask instance can run only once.
        openPdf(pdfDownloader, book, new Runnable() {
            @Override
            public void run() {
                // execute uses AsyncTask's default serial executor, so downloads run one at a
                // time, unlike the thread-pool load tasks.
                new DownloadTask().execute(book);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's Up button behaves like Back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
