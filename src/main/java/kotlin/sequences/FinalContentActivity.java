/*
 * Shows the books of one category (mainId and subId from the launching intent) in a list or grid.
 * Rows come from the database fifty at a time, with native ads from Facebook or AdMob mixed in and
 * a banner ad below. ContentLoadTask fills contentList and sets a fresh ContentAdapter. Scrolling
 * to the last loaded row starts PageLoadTask, which appends the next page to the adapter. A search
 * query, debounced by a one-second timer, resets offset and adCount and reloads from the first
 * row. A selected item opens SingleContentDisplayActivity, while a book action may start
 * PdfDownloadTask, which saves the PDF in the app's files directory and resumes a partial file.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import ebook.bangla.library.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import myobfuscated.AdmobNativeLoadedListener;
import myobfuscated.AdManager;
import myobfuscated.AdFragment;
import myobfuscated.Book;
import myobfuscated.ContentAdapter;
import myobfuscated.DatabaseHelper;
import myobfuscated.FacebookAdsManagerListener;
import myobfuscated.FacebookNativeAdListener;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.PdfDownloader;

public class FinalContentActivity extends BaseActivity implements ContentAdapter.OnItemSelectedListener, ContentAdapter.OnItemActionListener, SearchView.OnQueryTextListener {

    public BackStackRecord bannerTransaction;
    public String adPlacementId;
    public String adProvider = "";
    /**
     * Number of ads inserted into the shown list since the last reset; the scroll listener adds it
     * to offset + pageSize to find the position of the last loaded row.
     */
    public int adCount = 0;
    public AdLoader adLoader;
    public String fbPlacementId;
    public NativeAdsManager nativeAdsManager;
    public ContentAdapter contentAdapter;
    public ArrayList<Object> contentList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Rows of the next page: the scroll listener clears it, PageLoadTask fills it, places ads in
     * it and appends it to the adapter.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    public ProgressBar progressBar;
    public DatabaseHelper dbHelper;
    public PdfDownloader downloadRepository;
    public AdManager favoriteStore;
    public String mainId = "";
    public String mainTitle = "";
    public String title = "";
    public String subId = "";
    public String searchQuery = "";
    /**
     * Row offset passed to getBooks; a search sets it back to 0 and each page load advances it by
     * pageSize.
     */
    public int offset = 0;
    public int pageSize = 50;
    public int insertedAdCount = 0;
    public File pdfFile;
    public PdfDownloadTask downloadTask;
    public ArrayList admobAds = new ArrayList();
    public ArrayList<NativeAd> fbAds = new ArrayList<>();
    /**
     * Timer of the last query change; the next change cancels it before starting its own.
     */
    public CountDownTimer searchTimer;
    public SearchView searchView;

    // Places a native ad after every six list items.
    public static void insertAdmobAds(FinalContentActivity activity) {
        // Halts any fling before rows are inserted and positions shift.
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            // Fewer than six items take one ad, the first held, at the end: five books sit at 0-4
            // and the ad at 5.
            if (activity.contentList.size() < 6) {
                activity.contentList.add(activity.contentList.size(), activity.admobAds.get(0));
                activity.adCount++;
            } else {
                int ad = 0;
                // Each insert shifts later rows by one, so stepping by seven puts an ad after each
                // run of six. With 13 items, ads land at 6 and 13 (size 15). With 12 items, only
                // at 6, because 13 is not below the new size 13. The ad index wraps to 0, so fewer
                // ads than slots are reused in turn.
                for (int i = 6; i < activity.contentList.size(); i = i + 7) {
                    activity.contentList.add(i, activity.admobAds.get(ad));
                    ad++;
                    if (ad == activity.admobAds.size()) {
                        ad = 0;
                    }
                    activity.adCount++;
                }
            }
            activity.contentAdapter.notifyDataSetChanged();
        }
    }

    public static void loadAdmobAds(FinalContentActivity activity) {
        int count = activity.contentList.size() / 6;

        // Ads held from an earlier request are dropped before the new one.
        activity.admobAds.clear();

        new AdLoader.Builder(activity, activity.adPlacementId);
        // The loaded-ad listener is given this activity; the request is built once and sent at
        // once.
        activity.adLoader = new AdLoader.Builder(activity, activity.adPlacementId).forNativeAd(new AdmobNativeLoadedListener(activity)).build();
        activity.adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Places a native ad after every six list items.
    public static void insertFbAds(FinalContentActivity activity) {
        activity.recyclerView.stopScroll();
        if (activity.fbAds.size() > 0) {
            // Up to six items take one ad at the end: six books, then the ad at 6.
            if (activity.contentList.size() <= 6) {

                activity.contentList.add(activity.contentList.size(), activity.fbAds.get(0));
                activity.adCount++;
            } else {
                int ad = 0;
                // The bound here is <=, so an ad may land at the very end. 12 items give ads at 6
                // and 13, where 13 is the last slot. 13 items also give 6 and 13. A single item
                // past six, as with 7, gets one ad at 6.
                for (int i = 6; i <= activity.contentList.size(); i = i + 7) {
                    activity.contentList.add(i, activity.fbAds.get(ad));
                    ad++;
                    if (ad == activity.fbAds.size()) {
                        ad = 0;
                    }
                    activity.adCount++;
                }
            }
            activity.contentAdapter.notifyDataSetChanged();
        }
    }

    // Runs the search one second after the last change of the query text.
    @Override
    public final boolean onQueryTextChange(final String query) {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        // One 1000 ms interval with a single tick works as the delay; only onFinish does work, so
        // typing within a second keeps pushing the search back.
        searchTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // A search starts from the first row with no ads, so the scroll listener's
                // position sum starts over.
                offset = 0;
                adCount = 0;
                // The query is lowercased before it reaches getBooks.
                searchQuery = query.toLowerCase();
                // The list is emptied and the adapter told at once, so old rows vanish while the
                // search loads.
                recyclerView.removeAllViews();
                contentList.clear();
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
                // SEARCH mode makes ContentLoadTask place the ads already held instead of
                // requesting new ones.
                new ContentLoadTask().execute("SEARCH");
            }
        }.start();

        // Returning true tells SearchView the change was handled here.
        return true;
    }

    @Override
    public final void onItemSelected(String id) {
        // The item's text opens by its final_id; MAIN_TITLE names the poet in the shared text.
        startActivity(new Intent(FinalContentActivity.this, SingleContentDisplayActivity.class)
                .putExtra("FINAL_ID", id).putExtra("MAIN_ID", mainId).putExtra("SUB_ID", subId)
                .putExtra("MAIN_TITLE", mainTitle).putExtra("FILTER_DATA", searchQuery)
                .putExtra("ACTIVITY", "FINAL_CONTENT"));
    }

    /**
     * A book's PDF: a downloaded one opens in the viewer; otherwise, when it has a link, the
     * reading options offer the download (PdfDownloadTask, stored in downloadTask for its Cancel
     * button) or reading online in either viewer.
     */
    @Override
    public final void onBookAction(final Book book) {
        openPdf(downloadRepository, book, new Runnable() {
            @Override
            public void run() {
                // A new task each time, as an AsyncTask can execute only once.
                downloadTask = new PdfDownloadTask();
                downloadTask.execute(book);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public final class ContentLoadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * The first execute argument: "SEARCH" after a query, "" from onCreate.
         */
        public String mode = "";
        // Filled off the main thread; contentList, which the adapter shows, takes it in onPostExecute.
        public ArrayList<Object> loaded = new ArrayList<>();

        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
            if (searchQuery.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }

        /**
         * Reads up to pageSize rows from offset, filtered by searchQuery, and maps columns 0-12 in
         * order to a Book. It returns whether any row came back, closing the cursor on both paths.
         */
        protected Boolean doInBackground(String... input) {
            mode = input[0];

            Cursor cursor = dbHelper.getBooks(mainId, subId, offset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Book book = new Book(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12));

                    loaded.add(book);
                } while (cursor.moveToNext());
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs even with no rows, when it adds nothing; ads and the adapter follow only when
            // rows were found.
            contentList.addAll(loaded);

            if (result) {
                // A search reuses the ads already held; only a plain load requests new ones.
                if (mode.equals("SEARCH")) {
                    if (adProvider.equals("FB")) {
                        insertFbAds(FinalContentActivity.this);
                    } else if (adProvider.equals("ADMOB")) {
                        insertAdmobAds(FinalContentActivity.this);
                    }
                } else {
                    if (isAdEnabled()) {
                        if (adProvider.equals("FB")) {
                            // One ad per six items, kept between 1 and 10: 50 books ask for 8, 70
                            // for 10 (not 11) and 4 for 1.
                            int ad = contentList.size() / 6;
                            if (ad >= 10) {
                                ad = 10;
                            } else if (ad == 0) {
                                ad = 1;
                            }
                            fbAds.clear();
                            // A single ad is loaded alone with its listener and no media caching;
                            // more than one go through a NativeAdsManager sized to the count.
                            if (ad == 1) {
                                NativeAd nativeAd = new NativeAd(FinalContentActivity.this, fbPlacementId);
                                FacebookNativeAdListener nativeAdListener = new FacebookNativeAdListener(FinalContentActivity.this);
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());
                            } else {
                                nativeAdsManager = new NativeAdsManager(FinalContentActivity.this, fbPlacementId, ad);
                                nativeAdsManager.setListener(new FacebookAdsManagerListener(FinalContentActivity.this));
                                nativeAdsManager.loadAds();
                            }
                        } else if (adProvider.equals("ADMOB")) {
                            loadAdmobAds(FinalContentActivity.this);
                        }
                    }
                }

                // Each successful load builds a new adapter over contentList, with the app's view
                // type and this activity as both item listeners, replacing any earlier adapter.
                contentAdapter = new ContentAdapter(FinalContentActivity.this, app.getMainViewType(), contentList, FinalContentActivity.this, FinalContentActivity.this);
                recyclerView.setAdapter(contentAdapter);
            } else {
                // With no rows the earlier adapter and list stay as they were.
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            // The loading state ends on both paths.
            hideLoading();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class PageLoadTask extends AsyncTask<String, Integer, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }

        /**
         * Appends the rows at the current offset to pageItems and always reports true, so an empty
         * page reaches onPostExecute as an empty list.
         */
        protected Boolean doInBackground(String... input) {
            Cursor cursor = dbHelper.getBooks(mainId, subId, offset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Book book = new Book(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12));

                    pageItems.add(book);
                } while (cursor.moveToNext());
            }
            cursor.close();

            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (adProvider.equals("FB")) {
                // Ads are placed only when nativeAdsManager exists and reports loaded; the
                // single-ad path in ContentLoadTask does not create one.
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (fbAds.size() > 0) {
                        if (pageItems.size() <= 6) {

                            pageItems.add(pageItems.size(), fbAds.get(0));
                            adCount++;
                        } else {
                            int ad = 0;
                            // Positions count within the page, so a full page of 50 gets eight
                            // ads, at 6, 13, ..., 55, each after six of its books.
                            for (int i = 6; i <= pageItems.size(); i = i + 7) {
                                pageItems.add(i, fbAds.get(ad));
                                ad++;
                                if (ad == fbAds.size()) {
                                    ad = 0;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            } else if (adProvider.equals("ADMOB")) {
                // AdMob ads are placed only once adLoader exists and has finished loading.
                if (adLoader != null && !adLoader.isLoading()) {
                    recyclerView.stopScroll();
                    if (admobAds.size() > 0) {
                        if (pageItems.size() < 6) {
                            pageItems.add(pageItems.size(), admobAds.get(0));
                            adCount++;
                        } else {
                            int ad = 0;
                            // With the < bound a full page of 50 also gets eight ads at 6, 13,
                            // ..., 55, but a page of 12 gets one at 6.
                            for (int i = 6; i < pageItems.size(); i = i + 7) {
                                pageItems.add(i, admobAds.get(ad));
                                ad++;
                                if (ad == admobAds.size()) {
                                    ad = 0;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            }

            // The page, ads included, goes after the rows already shown; adCount has grown by its
            // ads, so the scroll listener's next target moves past them.
            contentAdapter.items.addAll(pageItems);
            contentAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class PdfDownloadTask extends AsyncTask<Book, String, Boolean> {
        /**
         * Bytes of the file counted so far, starting from the length of a partial file already on
         * disk.
         */
        public long size = 0;
        public Book book;

        protected Boolean doInBackground(Book... input) {
            book = input[0];
            try {
                URL url = new URL(book.downloadUrl);

                // Named by book id in the app's files directory, so a later try at the same book
                // finds and resumes the earlier part.
                pdfFile = new File(getFilesDir(), book.id + ".pdf");
                BufferedInputStream in;
                BufferedOutputStream out;
                URLConnection urlConnection = url.openConnection();
                if (pdfFile.exists()) {
                    // Resume a partially downloaded file.
                    size = pdfFile.length();
                    // Asks only for the bytes after those on disk: 400000 bytes held give
                    // "bytes=400000-".
                    urlConnection.setRequestProperty("Range", "bytes=" + size + "-");
                    // Opened in append mode so new bytes follow the part already saved.
                    out = new BufferedOutputStream(new FileOutputStream(pdfFile, true));
                } else {
                    out = new BufferedOutputStream(new FileOutputStream(pdfFile));
                }
                urlConnection.connect();
                // 416: the file on disk is already whole. 200: the server sent the whole file, which
                // replaces the part on disk.
                int status = ((HttpURLConnection) urlConnection).getResponseCode();
                // The part on disk is truncated by reopening without append, and size is reset so
                // progress counts from zero.
                if (status == HttpURLConnection.HTTP_OK && size > 0) {
                    out.close();
                    out = new BufferedOutputStream(new FileOutputStream(pdfFile));
                    size = 0;
                }

                in = new BufferedInputStream(status == 416 ? new ByteArrayInputStream(new byte[0]) : urlConnection.getInputStream());
                byte[] buffer = new byte[8192];
                int len = 0;
                // Expected total is the bytes sent plus those already held: 600000 + 400000 =
                // 1000000; after 100000 more are read size is 500000, which publishes 50.
                int dataLenth = (int) (urlConnection.getContentLength() + size);
                // With no length from the server (-1) no progress is published, though the file is
                // still written.
                boolean lengthKnown = urlConnection.getContentLength() > 0;
                // Counting restarts from the file's length, which is 0 after a truncation or a
                // fresh file.
                size = pdfFile.length();
                while ((len = in.read(buffer)) != -1) {
                    size = size + len;
                    if (lengthKnown) {
                        // size * 100 is computed in long before the division, so large files do
                        // not overflow it.
                        Integer progress = (int) ((size * 100) / dataLenth);
                        publishProgress("" + progress);
                    }
                    out.write(buffer, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a file error, ends as false,
                // which onPostExecute reports with an error toast.
                return false;
            }
            return true;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pdfDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A cancelled AsyncTask does not reach onPostExecute; the bytes written so far
                    // stay in the file, and the next download of the book resumes from them.
                    downloadTask.cancel(true);
                    pdfDownloadDialog.dismiss();
                }
            });
            // The progress dialog shows before the first byte is read.
            showPdfProgress();
        }

        protected void onProgressUpdate(String... values) {
            // values[0] is the whole-number percent built in doInBackground.
            pdfDownloadDialog.setProgress(Integer.parseInt(values[0]));
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                // The download is recorded with the book id, its title and this screen's title.
                // Only when that succeeds does PdfViewerActivity open, with DOWNLOAD_STATUS "Y"
                // and HAVE_READ "N".
                if (downloadRepository.addDownload(book.id, book.title, title)) {
                    Toast.makeText(FinalContentActivity.this, "Download Successful.", Toast.LENGTH_SHORT).show();

                    startActivity(new Intent(FinalContentActivity.this, PdfViewerActivity.class)
                            .putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", book.id).putExtra("BOOK_NAME", book.title).putExtra("HAVE_READ", "N"));
                } else {
                    Toast.makeText(FinalContentActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(FinalContentActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes on success and failure alike.
            hidePdfProgress();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_content);

        LinearLayout llView = (LinearLayout) findViewById(R.id.llView);
        // The stored background value is parsed as an int and passed to getColor as a colour
        // resource id.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        // Without extras, mainId, subId and the titles keep their empty defaults.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            title = getIntent().getExtras().getString("TITLE");
            subId = getIntent().getExtras().getString("SUB_ID");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Each store is a shared instance opened here before any query in this activity.
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.open();

        downloadRepository = PdfDownloader.getInstance(FinalContentActivity.this);
        downloadRepository.open();

        favoriteStore = AdManager.getInstance(FinalContentActivity.this);
        favoriteStore.open();

        // Native ad unit ids are read from the database, one per provider.
        adPlacementId = dbHelper.getAdmobNativeId();
        fbPlacementId = dbHelper.getFbNativeId();

        progressBar = (ProgressBar) findViewById(R.id.progress);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // This first manager is replaced at once: "LIST" gives a LinearLayoutManager and any other
        // view type a grid.
        recyclerView.setLayoutManager(new GridLayoutManager());
        if (app.getMainViewType().equals("LIST")) {
            LinearLayoutManager llm = new LinearLayoutManager(1);
            recyclerView.setLayoutManager(llm);
        } else {
            GridLayoutManager glm = new GridLayoutManager();
            recyclerView.setLayoutManager(glm);
        }

        adConfig = dbHelper.getAdConfig();

        // Facebook wins when both are enabled; with neither, adProvider stays "" and no native ads
        // are placed.
        if (dbHelper.isFacebookEnabled()) {
            adProvider = "FB";
        } else if (dbHelper.isAdmobEnabled()) {
            adProvider = "ADMOB";
        }

        // Rows load only once the database has been downloaded; otherwise the list starts empty.
        if (app.isDatabaseDownloaded()) {
            new ContentLoadTask().execute("");
        }

        // Loads the next page once the last item of the current page is reached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked on each scroll-state change. The next page loads only when the last
                // visible position is exactly the last loaded row: with offset 0, pageSize 50 and
                // 8 ads, position 57 starts the page at offset 50.
                int currentPosition = findLastVisiblePosition(recyclerView);
                int offsetTotal = offset + pageSize;
                if (currentPosition == (offsetTotal + adCount) - 1) {
                    offset = offsetTotal;
                    // The page buffer is emptied before PageLoadTask refills it.
                    pageItems.clear();
                    new PageLoadTask().execute("");
                }
            }
        });

        // The banner fragment is added to adViewLayout through a fragment transaction, then
        // loadAds is called.
        if (isAdEnabled()) {
            LinearLayout contentAdView = (LinearLayout) findViewById(R.id.adViewLayout);
            contentAdView.removeAllViews();
            FragmentManager fm = getSupportFragmentManager();
            bannerTransaction = new BackStackRecord(fm);
            bannerTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            bannerTransaction.commit();

            loadAds();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem menuItem = menu.findItem(R.id.action_search);

        // The search item's view reports each text change to onQueryTextChange through this
        // activity.
        searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);

        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
