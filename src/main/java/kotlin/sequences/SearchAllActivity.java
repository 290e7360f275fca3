/*
 * Searches the book database for a lowercased query and shows the matching books in a list, with
 * each run of rows that share one title column forming one group. onCreate opens the three helpers
 * before any SearchTask can read them, and starts an unfiltered listing when the database is
 * present. Submitting a query or closing the search view clears categories and starts a new
 * SearchTask, which builds its groups off the main thread and appends them in onPostExecute. The
 * expanded flag, the toggle button's text and the adapter's group states are kept in step by
 * toggleCategories. Tapping a book opens the reader; its action button opens or downloads the PDF
 * through DownloadTask.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ebook.bangla.library.R;
import myobfuscated.BookCategory;
import myobfuscated.DatabaseHelper;
import myobfuscated.PdfDownloader;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.ToggleClickListener;
import myobfuscated.AdManager;
import myobfuscated.AdFragment;
import myobfuscated.Book2;
import myobfuscated.BookListAdapter3;

public class SearchAllActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        SearchView.OnQueryTextListener,
        BookListAdapter3.OnBookSelectListener, BookListAdapter3.OnBookActionListener {

    /**
     * Starting value for pageIndex, which is set in the constructor.
     */
    public static final int DEFAULT_INDEX = 0;

    public ArrayList<BookCategory> categories;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public BookListAdapter3 bookAdapter;
    public Button toggleButton;
    /**
     * True once toggleCategories has expanded every group; the button then offers to collapse.
     */
    public boolean expanded;
    /**
     * Lowercased text of the last submitted query, or empty for the unfiltered listing; SearchTask
     * reads it and the reader receives it as FILTER_DATA.
     */
    public String searchQuery;
    /**
     * The file most recently written by DownloadTask, under the app's files directory.
     */
    public File pdfFile;
    public DatabaseHelper databaseHelper;
    public PdfDownloader downloadHelper;
    public AdManager favoriteStore;
    public int pageIndex;
    public BackStackRecord adFragmentTransaction;

    public SearchAllActivity() {
        this.expanded = false;
        this.categories = new ArrayList();
        this.searchQuery = "";
        this.pageIndex = DEFAULT_INDEX;
    }

    /**
     * Resolves a drawable name from the database to a resource id, trimming spaces first; Android
     * returns 0 when no drawable has that name.
     */
    public final int getDrawableId(String str) {
        return getResources().getIdentifier(str.trim(),
                "drawable",
                getPackageName());
    }

    /**
     * Flips every group to the opposite of the current mode and sets the button text to the next
     * action. toggleGroup is called only for groups not already in the target state, so groups
     * that were opened or closed by hand are not flipped back.
     */
    public final void toggleCategories() {
        int i = 0;
        if (this.expanded) {
            this.expanded = false;
            this.toggleButton.setText(getResources().getString(R.string.expand_list));

            //While expanded
            while (i < this.categories.size()) {
                if (this.bookAdapter.isGroupExpanded(this.categories.get(i))) {
                    this.bookAdapter.toggleGroup(this.categories.get(i));
                }
                i++;
            }
            return;
        }

        this.expanded = true;
        this.toggleButton.setText(getResources().getString(R.string.collapse_list));

        //While collapsed
        while (i < this.categories.size()) {
            if (!this.bookAdapter.isGroupExpanded(this.categories.get(i))) {
                this.bookAdapter.toggleGroup(this.categories.get(i));
            }
            i++;
        }
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        // Typing alone runs no search; results change only on submit.
        return true;
    }

    @Override
    public final void onQueryTextSubmit(String str) {
        // Lowercased so the stored query matches what the reader is given as FILTER_DATA.
        this.searchQuery = str.toLowerCase();
        this.recyclerView.removeAllViews();
        // Cleared before the task starts because SearchTask appends to this list rather than
        // replacing it; without this the old groups would stay ahead of the new ones.
        this.categories.clear();
        if (this.bookAdapter != null) {
            this.bookAdapter.notifyDataSetChanged();
        }
        // The "SEARCH" argument makes onPostExecute expand all groups of a non-empty result.
        new SearchTask().execute("SEARCH");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_all);
        ((LinearLayout) findViewById(R.id.llView)).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Search Details");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();

        // With change animations off, rows changed by expanding or collapsing a group are redrawn
        // without the default cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        this.databaseHelper = DatabaseHelper.getInstance(this);
        // All three helpers are opened before SearchTask or DownloadTask can query them.
        this.databaseHelper.open();

        this.downloadHelper = PdfDownloader.getInstance(this);
        this.downloadHelper.open();

        this.favoriteStore = AdManager.getInstance(this);
        this.favoriteStore.open();

        if (app.isDatabaseDownloaded()) {
            // An empty argument means the first listing leaves every group collapsed.
            new SearchTask().execute("");
        }

        this.toggleButton = (Button) findViewById(R.id.toggleList);
        this.toggleButton.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
        this.toggleButton.setOnClickListener(new ToggleClickListener(this));

        // The ad slot is emptied first so that only the new AdFragment occupies it.
        if (isAdEnabled()) {
            ((LinearLayout) findViewById(R.id.adViewLayout)).removeAllViews();

            FragmentManager fragmentManager = getSupportFragmentManager();
            this.adFragmentTransaction = new BackStackRecord(fragmentManager);

            AdFragment fragment1 = new AdFragment();
            this.adFragmentTransaction.doAddOp(R.id.adViewLayout, fragment1, null, 1);
            // The transaction is committed and carried out by the fragment manager later, not
            // during this call.
            this.adFragmentTransaction.commit();
            loadAds();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        // "search" is the name of the platform SearchManager service.
        SearchManager searchManager = (SearchManager) getSystemService("search");
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setSubmitButtonEnabled(true);
        ((ImageView) this.searchView.findViewById(R.id.search_go_btn)).setImageResource(R.drawable.ic_search);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setIconifiedByDefault(true);

        // When the search view detaches, as when it is closed, the query is dropped and the
        // unfiltered list is loaded again.
        this.searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewDetachedFromWindow(View view) {
                SearchAllActivity.this.searchQuery = "";
                SearchAllActivity.this.recyclerView.removeAllViews();
                SearchAllActivity.this.categories.clear();
                if (SearchAllActivity.this.bookAdapter != null) {
                    SearchAllActivity.this.bookAdapter.notifyDataSetChanged();
                }
                // The reloaded groups start collapsed, so the toggle must expand them next.
                SearchAllActivity.this.expanded = false;
                SearchAllActivity.this.toggleButton.setText(getResources().getString(R.string.expand_list));
                new SearchTask().execute("");
            }

            public void onViewAttachedToWindow(View view) {
            }
        });
        return true;
    }

    @Override
    public final void onNavigationItemSelected(MenuItem menuItem) {
    }

    /**
     * Opens the book's text in the reader at its place in the list. The reader's "SEARCH_ALL1"
     * branch reruns searchFinalData(searchQuery), the query SearchTask lists, so the row's index
     * is its position there.
     */
    @Override
    public final void onBookSelected(BookCategory group, Book2 book) {
        // CURRENT_POSITION is the row's bookIndex, counted over all results rather than within its
        // group.
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("ACTIVITY", "SEARCH_ALL1")
                .putExtra("CURRENT_POSITION", book.index).putExtra("FILTER_DATA", this.searchQuery)
                .putExtra("MAIN_ID", book.mainId).putExtra("SUB_ID", book.subId));
    }

    /**
     * Opens a downloaded book in the PDF viewer; otherwise offers to download it or read it online.
     */
    @Override
    public final void onBookAction(final Book2 book) {
        openPdf(downloadHelper, book, new Runnable() {
            @Override
            public void run() {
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
        onBackPressed();
        return true;
    }

    /**
     * Loads one search result in the background and hands it to the list on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SearchTask extends AsyncTask<String, String, Boolean> {
        /**
         * Running row number over the whole cursor, stored in each Book2 as its position in the
         * result.
         */
        public int bookIndex;
        /**
         * Column 2 of the previous row; a new group starts whenever it changes.
         */
        public String lastTitle;
        /**
         * The argument given to execute; only "SEARCH" triggers expanding the groups afterwards.
         */
        public String searchType;
        // Filled off the main thread; categories, which the adapter shows, takes it in
        // onPostExecute.
        public ArrayList<BookCategory> loaded = new ArrayList<>();

        public SearchTask() {
            this.bookIndex = 0;
            this.searchType = "";
        }

        @Override
        public final Boolean doInBackground(String... params) {
            // params[0] is required; execute must always be given one argument.
            this.searchType = params[0];
            // The query is read from the activity when the task runs, so it reflects the latest
            // submit.
            Cursor search = SearchAllActivity.this.databaseHelper.searchFinalData(SearchAllActivity.this.searchQuery);
            if (search.getCount() > 0) {
                search.moveToFirst();
                this.lastTitle = search.getString(2);
                ArrayList groupBooks = new ArrayList();
                // The first row always opens a group, named from column 13 with its icon resolved
                // from column 15.
                this.loaded.add(new BookCategory(search.getString(13), groupBooks, SearchAllActivity.this.getDrawableId(search.getString(15))));

                do {
                    // Only consecutive rows are grouped, so rows whose column 2 reads A, A, B, A
                    // give three groups: A with indexes 0 and 1, B with 2, and A again with 3.
                    if (this.lastTitle.equals(search.getString(2))) {
                        groupBooks.add(new Book2(search.getString(0), search.getString(1), search.getString(2), search.getString(3), search.getString(4), search.getString(5), search.getString(6), search.getString(7), search.getString(8), search.getString(9), search.getString(10), search.getString(11), search.getString(12), this.bookIndex));
                    } else {
                        this.lastTitle = search.getString(2);
                        groupBooks = new ArrayList();
                        groupBooks.add(new Book2(search.getString(0), search.getString(1), search.getString(2), search.getString(3), search.getString(4), search.getString(5), search.getString(6), search.getString(7), search.getString(8), search.getString(9), search.getString(10), search.getString(11), search.getString(12), this.bookIndex));
                        this.loaded.add(new BookCategory(search.getString(13), groupBooks, SearchAllActivity.this.getDrawableId(search.getString(15))));
                    }
                    this.bookIndex++;
                } while (search.moveToNext());

                // The cursor is closed on both the found and the empty path before returning.
                search.close();
                return Boolean.TRUE;
            }
            search.close();
            return Boolean.FALSE;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            SearchAllActivity.this.showLoading();
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Runs even when nothing was found; loaded is then empty and the cleared list stays
            // empty.
            SearchAllActivity.this.categories.addAll(this.loaded);
            if (bool) {
                SearchAllActivity searchAllActivity = SearchAllActivity.this;
                // A new adapter is built for each non-empty result, and the activity serves as
                // both book listeners.
                searchAllActivity.bookAdapter = new BookListAdapter3(searchAllActivity.categories, searchAllActivity, searchAllActivity, searchAllActivity);
                SearchAllActivity.this.recyclerView.setAdapter(SearchAllActivity.this.bookAdapter);

                if (!SearchAllActivity.this.searchQuery.equals("") && this.searchType.equals("SEARCH")) {
                    // Reset first so that toggleCategories takes its expanding branch and opens
                    // every group.
                    SearchAllActivity.this.expanded = false;
                    SearchAllActivity.this.toggleCategories();
                }
            } else {
                Toast.makeText(SearchAllActivity.this.app, "Sorry! No Data found.", Toast.LENGTH_SHORT).show();
            }
            // Reached on both outcomes, so the loading indicator always closes.
            SearchAllActivity.this.hideLoading();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DownloadTask extends AsyncTask<Book2, String, Boolean> {
        public Book2 book;
        /**
         * Bytes read so far; a long, so multiplying by 100 for the percentage cannot overflow an
         * int.
         */
        public long downloadedBytes;

        public DownloadTask() {
            this.downloadedBytes = 0;
        }

        @Override
        public final Boolean doInBackground(Book2... book2Arr) {
            this.book = book2Arr[0];
            Book2 book22 = this.book;
            try {
                URL url = new URL(book22.downloadUrl);
                URLConnection openConnection = url.openConnection();
                // The connection is used only for the content length; the data is read through a
                // second stream from url.openStream.
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                // The file is named after the book id, so downloading the same book again
                // overwrites it.
                SearchAllActivity.this.pdfFile = new File(SearchAllActivity.this.getFilesDir(), book22.id + ".pdf");
                OutputStream fileOutputStream = new FileOutputStream(SearchAllActivity.this.pdfFile);
                byte[] bArr = new byte[1024];

                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    this.downloadedBytes += (long) read;
                    // The length is -1 when the server gives none; no progress is published then,
                    // and dividing by zero is avoided. For example, 512 of 2048 bytes gives 25.
                    if (contentLength > 0) {
                        publishProgress(new String[]{"" + (int) ((this.downloadedBytes * 100) / ((long) contentLength))});
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                // Any network or file error ends the task as failed before the download is
                // recorded.
                return Boolean.FALSE;
            }

            PdfDownloader pdfDownloader = SearchAllActivity.this.downloadHelper;
            Book2 currentBook = book22;
            String bookId = currentBook.id;
            String bookName = currentBook.title;
            Cursor downloadData = SearchAllActivity.this.databaseHelper.getBook(bookId);
            String str = "";

            if (downloadData.getCount() > 0) {
                downloadData.moveToFirst();

                // A column 3 value of "1" means the book's label comes from the category in column
                // 2; any other value is looked up as a subcategory id. If no row is found, the
                // label stays empty.
                if (downloadData.getString(3).equals("1")) {
                    str = SearchAllActivity.this.databaseHelper.getCategoryName(downloadData.getString(2));
                } else {
                    str = SearchAllActivity.this.databaseHelper.getSubCategoryName(downloadData.getString(3));
                }
            }
            downloadData.close();

            // The outcome depends on whether recording the finished download succeeds, not only on
            // the file being written.
            if (pdfDownloader.addDownload(bookId, bookName, str)) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            SearchAllActivity.this.showPdfProgress();
        }

        @Override
        public final void onProgressUpdate(String[] params) {
            // The published value is the percentage sent as a string by doInBackground.
            SearchAllActivity.this.pdfDownloadDialog.setProgress(Integer.parseInt(params[0]));
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                Toast.makeText(SearchAllActivity.this, "Download Successful.", Toast.LENGTH_SHORT).show();
                // Opens the new file in the viewer as downloaded and marked not yet read.
                SearchAllActivity.this.startActivity(new Intent(SearchAllActivity.this, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", this.book.id).putExtra("BOOK_NAME", this.book.title).putExtra("HAVE_READ", "N"));
            } else {
                Toast.makeText(SearchAllActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog closes whether or not the download succeeded.
            SearchAllActivity.this.hidePdfProgress();
        }
    }
}
