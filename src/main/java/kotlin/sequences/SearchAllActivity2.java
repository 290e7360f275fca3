/*
 * Searches the book database page by page, shows the results in a RecyclerView with native ads
 * mixed in, and downloads a book's PDF on request. A SearchTask loads the first page, replaces
 * books and builds a new adapter; a LoadMoreTask then runs each time the scroll reaches the last
 * row and appends the next page to that adapter's items. The tasks and the static ad helpers share
 * offset, pageSize, adCount, query and the books/pageBooks lists, all read and written on the main
 * thread except the database reads in doInBackground. onCreate opens the database helpers before
 * any task runs, and LoadMoreTask expects an adapter built by an earlier SearchTask.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;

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
import myobfuscated.AdmobNativeLoadedListener;
import myobfuscated.BookItem;
import myobfuscated.BookListAdapter4;
import myobfuscated.DatabaseHelper;
import myobfuscated.FacebookNativeAdListener;
import myobfuscated.FacebookAdsManagerListener;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.PdfDownloader;

/**
 * Acts as the adapter's book and open callbacks and as the SearchView's query listener, so the
 * adapter and search box call back into this activity.
 */
public class SearchAllActivity2 extends BaseActivity implements BookListAdapter4.ItemClickListener, BookListAdapter4.AdClickListener, SearchView.OnQueryTextListener {

    public RecyclerView recyclerView;
    /**
     * Mixed list of BookItem rows and native ad objects, so a position in it counts ads as well as
     * books.
     */
    public ArrayList<Object> books = new ArrayList<>();
    public DatabaseHelper bookDatabase;
    public PdfDownloader pdfDownloader;
    /**
     * Lowercased text from the last submit; the empty string is passed to searchBooks for the
     * unfiltered list.
     */
    public String query = "";
    public BookListAdapter4 adapter;
    /**
     * offset is the row where the next page starts, pageSize the rows per query, and adCount the
     * ads inserted so far; the scroll listener adds all three to find the last row.
     */
    public int offset = 0, pageSize = 50, adCount = 0;
    /**
     * Holds only the page being loaded by LoadMoreTask; it is cleared before each load and its
     * contents are appended to the adapter.
     */
    public ArrayList<Object> pageBooks = new ArrayList<>();
    public AdManager favoriteStore;
    public File downloadedFile;

    public AdLoader admobLoader;
    public String adMobId;
    public int pendingAdCount = 0;
    /**
     * Cleared in loadAdmobAd before each new load; the insertion code places whatever ads it holds
     * when it runs.
     */
    public ArrayList admobAds = new ArrayList();

    public NativeAdsManager facebookAdsManager;
    public String facebookPlacementId;
    public ArrayList<NativeAd> facebookAds = new ArrayList<>();

    /**
     * "FB" or "ADMOB" picks the ad path in every task; left empty, no ad code runs in the tasks.
     */
    public String adNetwork= "";
    public ProgressBar progressBar;
    public SearchView searchView;

    public BackStackRecord fragmentTransaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all2);

        LinearLayout llView = findViewById(R.id.llView);
        // The background color comes from app as a string and is parsed into a color resource id
        // before lookup.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.search_all));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The database, download and store helpers are opened here, before the first SearchTask
        // queries them on a background thread.
        bookDatabase = DatabaseHelper.getInstance(this);
        bookDatabase.open();

        pdfDownloader = PdfDownloader.getInstance(this);
        pdfDownloader.open();

        favoriteStore = AdManager.getInstance(this);
        favoriteStore.open();
        // Native ad unit ids are read from the database, so they must be read after open() above.
        adMobId = bookDatabase.getAdmobNativeId();
        facebookPlacementId = bookDatabase.getFbNativeId();

        progressBar = (ProgressBar) findViewById(R.id.progress);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        // The first search runs with an empty query and an empty request type, which takes the
        // path that starts ad loading instead of inserting ads.
        if (app.isDatabaseDownloaded()){
            new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked on each scroll state change, so a load can start when a fling stops on
                // the last row.
                int lastVisiblePosition = findLastVisiblePosition(recyclerView);
                // Rows loaded so far plus one page plus inserted ads; for example offset 0,
                // pageSize 50 and 7 ads give 57, so reaching position 56 loads the page at offset
                // 50.
                int total = offset + pageSize + adCount;
                if (lastVisiblePosition == total - 1) {
                    offset += pageSize;
                    // pageBooks is emptied before the task starts, so the new page is not mixed
                    // with the rows of the last one.
                    pageBooks.clear();

                    new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });


        // Facebook is checked first, so it wins when both networks are enabled.
        adConfig = bookDatabase.getAdConfig();
        if (bookDatabase.isFacebookEnabled())
            adNetwork = "FB";
        else if (bookDatabase.isAdmobEnabled())
            adNetwork = "ADMOB";

        if (isAdEnabled()) {
            LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
            // Any old views are cleared so only the added AdFragment fills the ad area.
            adViewLayout.removeAllViews();

                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
                fragmentTransaction.commit();

                loadAds();

        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sub_category, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        // The SearchView comes from the action_search menu item, so it exists only after the menu
        // is inflated here.
        searchView = (SearchView) searchItem.getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);

        ImageView iconSearch = (ImageView) searchView.findViewById(R.id.search_go_btn);
        iconSearch.setImageResource(R.drawable.ic_search);

        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onViewDetachedFromWindow(View view) {
                // Closing the search view resets paging, ad count and query, then reloads the
                // unfiltered list through the same path as the first load.
                offset = 0;
                adCount = 0;
                query = "";
                recyclerView.removeAllViews();
                books.clear();
                pageBooks.clear();
                new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }
        });
        return true;
    }

    /**
     * Opens the book's text in the reader at its place in the list. The reader's "SEARCH_ALL"
     * branch lists the same search in the same final_id order as searchBooks, so the index among
     * the books (ads not counted) is its position there.
     */
    @Override
    public final void onBookSelected(BookItem book, int bookIndex) {
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("ACTIVITY", "SEARCH_ALL")
                .putExtra("CURRENT_POSITION", bookIndex).putExtra("FILTER_DATA", query)
                .putExtra("MAIN_ID", book.mainId).putExtra("SUB_ID", book.subId));
    }

    /**
     * Opens a downloaded book in the PDF viewer; otherwise offers to download it or read it online.
     */
    @Override
    public final void openBook(final BookItem book) {
        // The Runnable is the download action handed to openPdf; it starts a PdfDownloadTask for
        // this book.
        openPdf(pdfDownloader, book, new Runnable() {
            @Override
            public void run() {
                new PdfDownloadTask().execute(book);
            }
        });
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Returning true marks the change as handled; searching happens only on submit.
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onQueryTextSubmit(String query) {
        // Paging and ad counts restart at zero because the new results replace the old list.
        offset = 0;
        adCount = 0;
        this.query = query.toLowerCase();
        recyclerView.removeAllViews();
        books.clear();
        pageBooks.clear();

        // The "SEARCH" request type makes SearchTask insert already loaded ads instead of loading
        // new ones.
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
    }

    @SuppressLint("StaticFieldLeak")
    public final class SearchTask extends AsyncTask<String, Float, Boolean> {

        /**
         * Set from the first argument; "SEARCH" means a submitted query, any other value a fresh
         * or reset list.
         */
        public String requestType = "";
        // Filled off the main thread; books, which the adapter shows, takes it in onPostExecute.
        public ArrayList<Object> loaded = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            showLoading();
            // Either branch sets pageSize to 50, so the first page and later pages share one size.
            if (query.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }

        @Override
        public final Boolean doInBackground(String... requestTypes) {
            requestType = requestTypes[0];
            Boolean status = true;

            // offset and query are read here on the background thread, as set on the main thread
            // before the task started.
            Cursor cursor = bookDatabase.searchBooks(offset, pageSize, query);
            if (cursor.getCount() > 0) {
                status = true;

                cursor.moveToFirst();
                do {
                    // Each row's first fourteen columns are read as strings in column order and
                    // passed in that order to BookItem.
                    BookItem item = new BookItem(cursor.getString(0),
                                                cursor.getString(1),
                                                cursor.getString(2),
                                                cursor.getString(3),
                                                cursor.getString(4),
                                                cursor.getString(5),
                                                cursor.getString(6),
                                                cursor.getString(7),
                                                cursor.getString(8),
                                                cursor.getString(9),
                                                cursor.getString(10),
                                                cursor.getString(11),
                                                cursor.getString(12),
                                                cursor.getString(13)
                    );
                    loaded.add(item);

                } while (cursor.moveToNext());
            } else {
                // An empty result gives false, so onPostExecute shows the "no data" toast and
                // keeps the old adapter.
                status = false;
            }
            cursor.close();

            return status;
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The last search to finish sets the list, so overlapping searches do not add up.
            books.clear();
            books.addAll(loaded);

            if (aBoolean) {
                // A submitted query reuses ads already held in facebookAds or admobAds; other
                // loads start a new ad request when ads are enabled.
                if (requestType.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        insertFacebookAds(SearchAllActivity2.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        insertAdmobAds(SearchAllActivity2.this);
                    }
                } else {
                    if (isAdEnabled()) {
                        if (adNetwork.equals("FB")) {
                            // One ad is requested per six books, capped at ten and at least one;
                            // for example 50 books give 8, 70 give 10 and 4 give 1.
                            int fbAdCount = books.size() / 6;
                            if (fbAdCount >= 10)
                                fbAdCount = 10;
                            else if (fbAdCount == 0)
                                fbAdCount = 1;

                            facebookAds.clear();
                            // A single ad is loaded as one NativeAd with its own listener; more
                            // than one goes through NativeAdsManager.
                            if (fbAdCount == 1) {
                                NativeAd nativeAd = new NativeAd(SearchAllActivity2.this, facebookPlacementId);
                                FacebookNativeAdListener facebookAdLoader = new FacebookNativeAdListener(SearchAllActivity2.this);
                                nativeAd.loadAd(
                                        nativeAd.buildLoadAdConfig()
                                                .withAdListener(facebookAdLoader)
                                                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
                                                .build());
                            } else {
                                facebookAdsManager = new NativeAdsManager(SearchAllActivity2.this, facebookPlacementId, fbAdCount);
                                facebookAdsManager.setListener(new FacebookAdsManagerListener(SearchAllActivity2.this));
                                facebookAdsManager.loadAds();
                            }
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAd(SearchAllActivity2.this);
                        }
                    }
                }

                // A new adapter over books is set each time, so LoadMoreTask appends to the
                // adapter made by the latest search.
                adapter = new BookListAdapter4(SearchAllActivity2.this, books, SearchAllActivity2.this, SearchAllActivity2.this);
                recyclerView.setAdapter(adapter);
            } else {
                // The toast is built with app as its context.
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }

            hideLoading();

        }
    }


    @SuppressLint("StaticFieldLeak")
    public final class LoadMoreTask extends AsyncTask<String, Float, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }

        @Override
        public final Boolean doInBackground(String... requestTypes) {
            Boolean status = true;

            // Uses the offset already moved forward by the scroll listener, so this reads the page
            // after the shown rows.
            Cursor cursor = bookDatabase.searchBooks(offset, pageSize, query);
            if (cursor.getCount() > 0) {
                status = true;

                cursor.moveToFirst();
                do {
                    BookItem item = new BookItem(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            cursor.getString(13)
                    );
                    pageBooks.add(item);

                } while (cursor.moveToNext());
            } else {
                // An empty page still returns true; onPostExecute then appends nothing and only
                // redraws and hides the progress bar.
                status = true;
            }
            cursor.close();

            return status;
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Ads are mixed into the new page before it is appended to the adapter
            if (adNetwork.equals("FB")){
                // Ads go into the page only when the ads manager exists and reports loaded;
                // otherwise the page is added without ads.
                if (facebookAdsManager!=null && facebookAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (facebookAds.size() > 0) {
                        // A page of six or fewer books gets one ad, the first in facebookAds, at
                        // its end.
                        if (pageBooks.size() <= 6) {
                            pageBooks.add(pageBooks.size(), facebookAds.get(0));
                            adCount++;
                        } else {
                            int counter = 0;
                            // Ads go in every seventh slot, cycling through facebookAds; for 12
                            // books, ads land at 6 and, since 13 <= 13, at the end as position 13.
                            for (int i = 6; i <= pageBooks.size(); i += 7) {
                                pageBooks.add(i, facebookAds.get(counter));
                                counter++;
                                if (counter == facebookAds.size())
                                    counter = 0;
                                adCount++;
                            }
                        }
                    }
                }
            }else if (adNetwork.equals("ADMOB")){
                // Ads are placed only once the AdLoader exists and is no longer loading.
                if (admobLoader!=null && !admobLoader.isLoading()) {
                    recyclerView.stopScroll();
                    if (admobAds.size() > 0) {
                        if (pageBooks.size() < 6) {
                            pageBooks.add(pageBooks.size(), admobAds.get(0));
                            adCount++;
                        } else {
                            int counter = 0;
                            // Same seventh-slot placement with a strict bound, so no ad is
                            // appended at the end; for 20 books ads land at 6, 13 and 20.
                            for (int i = 6; i < pageBooks.size(); i += 7) {
                                pageBooks.add(i, admobAds.get(counter));
                                counter++;
                                if (counter == admobAds.size())
                                    counter = 0;
                                adCount++;
                            }
                        }
                    }
                }
            }

            // The page is appended straight to the adapter's item list, then the whole list is
            // redrawn.
            adapter.items.addAll(pageBooks);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places loaded Facebook ads into books after every six rows, counting each in adCount so
     * paging totals stay in step, then redraws the current adapter.
     */
    public static void insertFacebookAds(SearchAllActivity2 activity) {
        activity.recyclerView.stopScroll();
        if (activity.facebookAds.size() > 0) {
            if (activity.books.size() <=6 ) {
                activity.books.add(activity.books.size(), activity.facebookAds.get(0));
                activity.adCount++;
            } else {
                int counter = 0;
                // For 20 books: insert at 6 gives 21 items, at 13 gives 22, at 20 gives 23, then
                // 27 exceeds 23 and the loop ends with three ads.
                for (int i = 6; i <= activity.books.size(); i += 7) {
                    activity.books.add(i, activity.facebookAds.get(counter));
                    counter++;
                    if (counter == activity.facebookAds.size())
                        counter = 0;
                    activity.adCount++;
                }
            }

            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts one AdMob native ad request; the ad arrives through AdmobNativeLoadedListener, which
     * gets this activity.
     */
    public static void loadAdmobAd(SearchAllActivity2 activity) {
        int adCount = activity.books.size() / 6;
        activity.admobAds.clear();

        new AdLoader.Builder(activity, activity.adMobId);
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.adMobId);
        // The listener is given the activity so loaded ads can reach its fields.
        builder.forNativeAd(new AdmobNativeLoadedListener(activity));
        activity.admobLoader = builder.build();
        activity.admobLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * AdMob counterpart of insertFacebookAds; a list shorter than six gets one ad at its end, a
     * longer one gets ads at 6, 13, 20 and on while the index is inside the list.
     */
    public static void insertAdmobAds(SearchAllActivity2 activity) {
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            if (activity.books.size() < 6 ) {
                activity.books.add(activity.books.size(), activity.admobAds.get(0));
                activity.adCount++;
            } else {
                int counter = 0;
                for (int i = 6; i < activity.books.size(); i += 7) {
                    activity.books.add(i, activity.admobAds.get(counter));
                    counter++;
                    if (counter == activity.admobAds.size())
                        counter = 0;
                    activity.adCount++;
                }
            }

            activity.adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class PdfDownloadTask extends AsyncTask<BookItem, String, Boolean> {

        public BookItem book;
        /**
         * Bytes written so far, held as a long so the percent math below does not overflow for
         * large files.
         */
        public long downloadedBytes = 0;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            showPdfProgress();
        }

        @Override
        public final Boolean doInBackground(BookItem... books) {

            book = books[0];

            try {
                URL url = new URL(book.downloadUrl);

                URLConnection connection = url.openConnection();
                // The length is read from this connection, while the bytes come from
                // url.openStream() below.
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Saved as the book id plus ".pdf" in the app's files directory, replacing any
                // earlier file of that name.
                downloadedFile = new File(getFilesDir(), book.id + ".pdf");
                OutputStream output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    downloadedBytes += count;
                    if (fileLength > 0) {
                        // Percent sent as text, for example 512000 of 2048000 bytes gives 25; an
                        // unknown length (zero or less) sends no progress.
                        publishProgress("" + (int) ((downloadedBytes * 100) / (fileLength)));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure in the transfer ends the task with false, and onPostExecute shows
                // the retry toast.
                return false;
            }

            String filePath = "";
            // The category label found here is passed to addDownload; if the book row is missing
            // the label stays empty.
            Cursor cursor = bookDatabase.getBook(book.id);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A sub_id (column 3) of "1" means no sub category: the label is the title of the
                // main category (column 2), else of the sub category.
                if (cursor.getString(3).equals("1")) {
                    filePath = bookDatabase.getCategoryName(cursor.getString(2));
                } else {
                    filePath = bookDatabase.getSubCategoryName(cursor.getString(3));
                }
            }
            cursor.close();

            // The overall result depends on pdfDownloader.addDownload, not only on the file transfer
            // above.
            if (pdfDownloader.addDownload(book.id, book.title, filePath)) {
                return true;
            } else {
                return false;
            }

        }

        @Override
        public final void onPostExecute(Boolean status) {

            if (status) {

                Toast.makeText(SearchAllActivity2.this, "Download Successful.", Toast.LENGTH_SHORT).show();
                // The viewer is told the book is downloaded and not yet read, and gets its id and
                // title.
                startActivity(new Intent(SearchAllActivity2.this, PdfViewerActivity.class)
                        .putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", book.id)
                        .putExtra("BOOK_NAME", book.title).putExtra("HAVE_READ", "N"));

            } else {
                Toast.makeText(SearchAllActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            }

            hidePdfProgress();
        }


        @Override
        public final void onProgressUpdate(String... values) {
            // Each progress string is a whole percent from doInBackground, parsed back to an int
            // for the dialog.
            pdfDownloadDialog.setProgress(Integer.parseInt(values[0]));
        }
    }
}
