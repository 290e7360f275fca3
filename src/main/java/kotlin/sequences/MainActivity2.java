/*
 * Main screen of an e-book reader. It lists books from a local SQLite database in a RecyclerView,
 * loads further pages as the user scrolls, searches them, and mixes native ads from one configured
 * ad network into the list. When no database is present, it asks the API for download info, and a
 * background task downloads the archive (resuming a partial one when it can), unpacks it, reopens
 * the database, copies saved favorites into it and restarts the activity. The shared fields books,
 * pendingBooks, pageOffset, pageSize, adCount and adNetwork tie together the load tasks, the ad
 * helpers and the scroll listener. A full load replaces books and builds a new adapter, while each
 * page load fills pendingBooks and appends it to that adapter. The remaining methods build the
 * exit, update, delete and no-internet dialogs, open or download PDFs, and route drawer, menu and
 * button actions, many of which first check that the database has been downloaded.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import myobfuscated.DialogDismissListener;
import myobfuscated.ZipExtractor;
import myobfuscated.ReadOnlineListener;
import myobfuscated.BookItem;
import myobfuscated.ReadOnlineAltListener;
import myobfuscated.ApiResponse;
import androidx.core.content.ContextCompat;
import myobfuscated.BookAdapter;
import net.lingala.zip4j.ZipFile;
import myobfuscated.AppComponentHolder;
import io.reactivex.disposables.CompositeDisposable;
import myobfuscated.ReviewCompleteCallback;
import myobfuscated.DatabaseHelper;
import myobfuscated.PdfDownloader;
import io.reactivex.schedulers.Schedulers;
import myobfuscated.ReviewInfoListener;
import myobfuscated.ApiClient;
import myobfuscated.StartAppClickListener;
import myobfuscated.StatusObserver;
import androidx.core.app.BundleCompat;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import io.reactivex.observers.DisposableSingleObserver;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.AppItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import myobfuscated.AppListObserver;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import myobfuscated.AdManager;
import myobfuscated.CategoryItem;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleObserveOn;
import myobfuscated.AdFragment;
import myobfuscated.DatabaseInfoObserver;
import myobfuscated.AdmobNativeLoadedListener;
import myobfuscated.FacebookLikeHelper;
import myobfuscated.FacebookNativeAdListener;
import androidx.core.text.HtmlCompat;
import myobfuscated.FacebookAdsManagerListener;
import io.reactivex.Scheduler;
import myobfuscated.ExitAdVideoCallbacks;


/**
 * Acts as its own navigation, search-query and BookAdapter listener. Its state is kept in public
 * fields, which the nested tasks read and write, as do the helper listeners it passes itself to.
 */
public class MainActivity2 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, BookAdapter.BookListener, BookAdapter.ItemListener {
    public RecyclerView recyclerView;
    /**
     * Rebuilt by every successful full load. Page loads append to its items list instead of
     * replacing it.
     */
    public BookAdapter bookAdapter;
    /**
     * Rows of the current full load as BookItem objects, with native ad objects inserted between
     * them, which is why the element type is Object.
     */
    public ArrayList<Object> books = new ArrayList<>();
    /**
     * Rows of the next page. The scroll listener clears it before a page task fills it, and the
     * task appends it to the adapter once ads are mixed in.
     */
    public ArrayList<Object> pendingBooks = new ArrayList<>();
    /**
     * Lowercased when a query is submitted; empty means the unfiltered list. Both load tasks pass
     * it to searchBooks.
     */
    public String searchQuery = "";
    /**
     * Row offset of the latest page in the database, not counting ads. The scroll listener
     * advances it by pageSize, and a new search or closing the search view resets it to 0.
     */
    public int pageOffset = 0;
    /**
     * Rows per query; each load task sets it to 50 when it starts.
     */
    public int pageSize = 50;
    /**
     * Number of ad items inserted into the list so far. The scroll listener adds it to the row
     * count to find the list position of the last loaded item.
     */
    public int adCount = 0;
    public ProgressBar progressBar;
    /**
     * Created in onCreate. The delete and update dialogs refuse to go on while it exists and has
     * not reached FINISHED.
     */
    public MoreAppsSyncTask syncTask;
    public static final int DEFAULT_FLAG = 0;
    /**
     * File name of the downloaded archive inside the app's database directory. It is deleted once
     * unpacked, and also when unpacking fails.
     */
    public String databaseArchiveName = "database.zip";
    /**
     * Set by the download task to the archive's full path before each download.
     */
    public File databaseFile;
    public SearchView searchView;
    public DatabaseHelper databaseHelper;
    public DrawerLayout drawerLayout;
    public ApiClient apiService;
    public Button downloadButton;
    public ZipExtractor unzipper = new ZipExtractor();
    public File pdfFile;
    /**
     * Every API observer this class subscribes is added here, so that onDestroy can dispose of
     * them together.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    /**
     * Filled by MoreAppsSyncTask with one fetchAppImage result per entry of moreApps, in the same
     * order. Each result is then stored as that app's image data.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Apps read by MoreAppsSyncTask by index. It must not change length while that task runs, or
     * the two lists fall out of step.
     */
    public ArrayList<AppItem> moreApps = new ArrayList<>();
    public BackStackRecord fragmentTransaction;
    public int adIndex = 0;
    /**
     * Read from the database in onCreate and used to build each AdMob loader.
     */
    public String admobUnitId;
    /**
     * Read from the database in onCreate and used for both the single-ad and the manager request.
     */
    public String facebookPlacementId;
    /**
     * Used when more than one Facebook ad is requested. The page task only mixes in Facebook ads
     * once this manager reports isLoaded.
     */
    public NativeAdsManager facebookAdsManager;
    /**
     * Loaded AdMob native ad objects, stored untyped; the exit dialog casts the one it reads.
     */
    public ArrayList admobAds = new ArrayList<>();
    public ArrayList<NativeAd> facebookAds = new ArrayList<>();
    /**
     * The page task checks isLoading on this loader before it uses admobAds.
     */
    public AdLoader admobLoader;
    public StartAppNativeAd startAppNativeAd;
    /**
     * Set when a StartApp request succeeds and null until then. The exit dialog reads its first
     * entry.
     */
    public ArrayList<NativeAdDetails> startAppAds;
    /**
     * "FB", "ADMOB" or empty. onCreate chooses it from the database's ad settings, preferring FB.
     */
    public String adNetwork = "";
    /**
     * "0" until a search result has had ads inserted, then "1". The exit dialog shows the own-app
     * promotion only while it is "0".
     */
    public String adPlacementFlag = "0";
    public NativeAdDetails currentStartAppAd = null;
    /**
     * Record of downloaded PDFs: openBook looks a book up here by id, and PdfDownloadTask adds to
     * it after a download.
     */
    public PdfDownloader bookStorage;
    /**
     * Opened in onCreate. Its database holds a favorite table whose final_id values are copied
     * into each newly downloaded book database.
     */
    public AdManager favoritesHelper;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Launch count stored under the key counter in the counter preferences file.
     */
    public int launchCount;
    public LinearLayout ownAdLayout;

    /**
     * Full reload of the first page for browsing or searching. It queries rows on a pool thread,
     * then on the main thread replaces books, handles ads and installs a fresh adapter. The single
     * execute argument is "SEARCH" or empty.
     */
    @SuppressLint("StaticFieldLeak")
    public final class BookListLoadTask extends AsyncTask<String, String, Boolean> {
        /**
         * Taken from the first execute argument. "SEARCH" reuses ads that are already loaded; any
         * other value requests new ones.
         */
        public String action = "";
        // filled off the main thread; books, which the adapter shows, takes it in onPostExecute
        public ArrayList<Object> loaded = new ArrayList<>();

        public BookListLoadTask() {
        }

        /**
         * Queries with pageOffset, pageSize and searchQuery as they are when the task runs. The
         * first 14 columns of each row become one BookItem, in column order. Returns whether at
         * least one row matched.
         */
        @Override
        public final Boolean doInBackground(String[] params) {
            boolean found;
            this.action = params[0];
            Cursor cursor = MainActivity2.this.databaseHelper.searchBooks(MainActivity2.this.pageOffset, MainActivity2.this.pageSize, MainActivity2.this.searchQuery);
            // moveToFirst is called only on a non-empty cursor, so the do-while loop never reads a
            // missing row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                BookItem bookItem = null;
                do {
                    bookItem = new BookItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    this.loaded.add(bookItem);
                } while (cursor.moveToNext());
                found = true;
            } else {
                found = false;
            }
            // The cursor is closed on both branches before the result is returned.
            cursor.close();
            return Boolean.valueOf(found);
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // the last load to finish sets the list, so overlapping loads do not add up
            MainActivity2.this.books.clear();
            MainActivity2.this.books.addAll(this.loaded);
            // An empty result leaves books empty and keeps the old adapter; only a toast is shown.
            if (bool.booleanValue()) {
                // A search mixes in the ads fetched earlier instead of requesting more. It also
                // sets adPlacementFlag, so the exit dialog shows its confirm text rather than the
                // own-app promotion.
                if (this.action.equals("SEARCH")) {
                    if (MainActivity2.this.adNetwork.equals("FB")) {
                        MainActivity2.insertFacebookAds(MainActivity2.this);
                        MainActivity2.this.adPlacementFlag = "1";
                    } else if (MainActivity2.this.adNetwork.equals("ADMOB")) {
                        MainActivity2.insertAdmobAds(MainActivity2.this);
                        MainActivity2.this.adPlacementFlag = "1";
                    }
                } else if (MainActivity2.this.isNetworkAvailable()) {
                    if (MainActivity2.this.adNetwork.equals("FB")) {
                        MainActivity2 mainActivity2 = MainActivity2.this;
                        // one ad per six books, between 1 and 10
                        int adsToLoad = mainActivity2.books.size() / 6;
                        // For example, 50 books give 8 ads, 70 books give 11 (capped at 10), and
                        // fewer than 6 books give 0 (raised to 1).
                        if (adsToLoad >= 10) {
                            adsToLoad = 10;
                        } else if (adsToLoad == 0) {
                            adsToLoad = 1;
                        }
                        mainActivity2.facebookAds.clear();
                        // A single ad is requested through one NativeAd with media caching turned
                        // off. Larger counts go through NativeAdsManager, which the page task
                        // later checks with isLoaded.
                        if (adsToLoad == 1) {
                            NativeAdBase nativeAdBase = new NativeAd(mainActivity2, mainActivity2.facebookPlacementId);
                            FacebookNativeAdListener adListener = new FacebookNativeAdListener(mainActivity2);
                            nativeAdBase.loadAd(nativeAdBase.buildLoadAdConfig().withAdListener(adListener)
                                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());
                        } else {
                            mainActivity2.facebookAdsManager = new NativeAdsManager(mainActivity2, mainActivity2.facebookPlacementId, adsToLoad);
                            mainActivity2.facebookAdsManager.setListener(new FacebookAdsManagerListener(mainActivity2));
                            mainActivity2.facebookAdsManager.loadAds();
                        }
                    } else if (MainActivity2.this.adNetwork.equals("ADMOB")) {
                        MainActivity2.loadAdmobNativeAds(MainActivity2.this);
                    }
                }
                MainActivity2 mainActivity2 = MainActivity2.this;
                // Every successful load builds a new adapter from the stored view type (LIST or
                // GRID) and the books list. The activity is passed as both of the adapter's
                // listeners.
                mainActivity2.bookAdapter = new BookAdapter(mainActivity2, mainActivity2.app.getMainViewType(), mainActivity2.books, mainActivity2, mainActivity2);
                MainActivity2.this.recyclerView.setAdapter(MainActivity2.this.bookAdapter);
            } else {
                Toast.makeText(MainActivity2.this.app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so the loading view never stays up after a load.
            MainActivity2.this.hideLoading();
        }

        /**
         * Runs on the main thread before the query. It shows loading, clears the recycler's child
         * views and fixes pageSize at 50, whether or not a search is active.
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            MainActivity2.this.showLoading();
            MainActivity2.this.recyclerView.removeAllViews();
            if (MainActivity2.this.searchQuery.equals("")) {
                MainActivity2.this.pageSize = 50;
            } else {
                MainActivity2.this.pageSize = 50;
            }
        }
    }

    /**
     * Loads the page at the pageOffset the scroll listener just advanced to into pendingBooks,
     * mixes in ads, and appends the result to the existing adapter. It relies on bookAdapter
     * having been built by an earlier full load.
     */
    @SuppressLint("StaticFieldLeak")
    public final class BookPageLoadTask extends AsyncTask<String, String, Boolean> {
        /**
         * Adds rows to pendingBooks directly, off the main thread. It always returns TRUE, so an
         * empty page simply appends nothing.
         */
        @Override
        public final Boolean doInBackground(String[] params) {
            Cursor cursor = MainActivity2.this.databaseHelper.searchBooks(MainActivity2.this.pageOffset, MainActivity2.this.pageSize, MainActivity2.this.searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                BookItem bookItem = null;
                do {
                    bookItem = new BookItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    MainActivity2.this.pendingBooks.add(bookItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return Boolean.TRUE;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            boolean isFacebook = MainActivity2.this.adNetwork.equals("FB");
            // Starting at 6 puts the first ad after the page's sixth book.
            int position = 6;
            if (isFacebook) {
                NativeAdsManager adsManager = MainActivity2.this.facebookAdsManager;
                // Facebook ads are mixed in only once the manager reports them loaded; otherwise
                // the page is appended without ads.
                if (adsManager != null && adsManager.isLoaded()) {
                    MainActivity2 activity = MainActivity2.this;
                    activity.recyclerView.stopScroll();
                    if (activity.facebookAds.size() > 0) {
                        // A page of six books or fewer gets a single ad at its end.
                        if (activity.pendingBooks.size() <= 6) {
                            ArrayList<Object> list = activity.pendingBooks;
                            list.add(list.size(), activity.facebookAds.get(0));
                            activity.adCount++;
                        } else {
                            int adPosition = 0;
                            // Each insert shifts the list by one, so a step of 7 keeps six books
                            // between ads, and the bound is re-read as the list grows. With 50
                            // rows, ads go at 6, 13, 20, 27, 34, 41, 48 and 55, eight in all.
                            // adPosition wraps around, so the same ads are reused when fewer were
                            // loaded.
                            for (; position < activity.pendingBooks.size(); position += 7) {
                                activity.pendingBooks.add(position, activity.facebookAds.get(adPosition));
                                adPosition++;
                                if (adPosition == activity.facebookAds.size()) {
                                    adPosition = 0;
                                }
                                // Counted so that the scroll listener's position check stays
                                // aligned with database rows.
                                activity.adCount++;
                            }
                        }
                    }
                }
            } else if (MainActivity2.this.adNetwork.equals("ADMOB")) {
                AdLoader loader = MainActivity2.this.admobLoader;
                // AdMob ads are used only once the loader has stopped loading.
                if (loader != null && !loader.isLoading()) {
                    MainActivity2 activity = MainActivity2.this;
                    activity.recyclerView.stopScroll();
                    if (activity.admobAds.size() > 0) {
                        // Here fewer than six books get one ad at the end. Exactly six books go to
                        // the loop, whose first position 6 is not below the size 6, so no ad is
                        // added.
                        if (activity.pendingBooks.size() < 6) {
                            ArrayList<Object> list = activity.pendingBooks;
                            list.add(list.size(), activity.admobAds.get(0));
                            activity.adCount++;
                        } else {
                            int adPosition = 0;
                            for (; position < activity.pendingBooks.size(); position += 7) {
                                activity.pendingBooks.add(position, activity.admobAds.get(adPosition));
                                adPosition++;
                                if (adPosition == activity.admobAds.size()) {
                                    adPosition = 0;
                                }
                                activity.adCount++;
                            }
                        }
                    }
                }
            }
            MainActivity2 mainActivity2 = MainActivity2.this;
            BookAdapter adapter = mainActivity2.bookAdapter;
            ArrayList<Object> list = mainActivity2.pendingBooks;
            // The page goes into the adapter's own items list rather than into books, and then the
            // whole adapter is refreshed.
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            MainActivity2.this.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Only the small progress bar is shown, so the current list stays visible while the
            // page loads.
            MainActivity2.this.progressBar.setVisibility(View.VISIBLE);
            MainActivity2.this.pageSize = 50;
        }
    }

    /**
     * Downloads the database archive from the URL in params[0], unpacks it, reopens the database
     * and carries favorites over. params[1] is "DOWNLOAD" or "UPDATE" and only changes the success
     * toast.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DatabaseDownloadTask extends AsyncTask<String, String, Boolean> {
        /**
         * Bytes of the archive on disk so far, including any partial archive found at the start;
         * used for progress.
         */
        public long bytesDownloaded = 0;
        public String downloadAction = "";

        public DatabaseDownloadTask() {
        }

        @Override
        public final Boolean doInBackground(String[] params) {
            try {
                URL url = new URL(params[0]);
                this.downloadAction = params[1];
                MainActivity2 mainActivity2 = MainActivity2.this;
                // The archive goes into the app's database directory, so deleteDatabase can later
                // remove it by name.
                mainActivity2.databaseFile = new File(mainActivity2.getDatabasePath(mainActivity2.databaseArchiveName).getAbsolutePath());
                URLConnection openConnection = url.openConnection();
                long length;
                BufferedOutputStream bufferedOutputStream;
                // resume a partial download when the archive already exists
                if (MainActivity2.this.databaseFile.exists()) {
                    length = MainActivity2.this.databaseFile.length();
                    // The Range header asks only for the bytes after those already on disk, for
                    // example bytes=1000- for a 1000-byte part, and the stream appends to the
                    // file.
                    openConnection.setRequestProperty("Range", "bytes=" + length + "-");
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(MainActivity2.this.databaseFile, true));
                } else {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(MainActivity2.this.databaseFile));
                    length = 0L;
                }
                openConnection.connect();
                // 416: the archive on disk is already whole. 200: the server sent the whole archive,
                // which replaces the part on disk.
                int status = ((HttpURLConnection) openConnection).getResponseCode();
                // Order matters here. The file is truncated and length reset before contentLength
                // is computed below, so a full 200 body is not counted on top of the discarded
                // part.
                if (status == HttpURLConnection.HTTP_OK && length > 0) {
                    bufferedOutputStream.close();
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(MainActivity2.this.databaseFile));
                    length = 0L;
                }
                // For a 416 response an empty byte stream is read instead of the body, so the loop
                // ends at once and the archive already on disk is unpacked.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(status == 416 ? new ByteArrayInputStream(new byte[0]) : openConnection.getInputStream());
                byte[] bArr = new byte[8192];
                // The expected total is the server's remaining length plus what was already on
                // disk. A 1000-byte part with 4000 more bytes gives 5000; after 1500 new bytes,
                // progress is 2500 * 100 / 5000 = 50.
                int contentLength = (int) (openConnection.getContentLength() + length);
                // Without a positive Content-Length, the loop publishes no progress.
                boolean lengthKnown = openConnection.getContentLength() > 0;
                this.bytesDownloaded = length;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    this.bytesDownloaded += read;
                    if (lengthKnown) {
                        // Multiplying by 100 as a long before dividing keeps the percentage from
                        // truncating to 0 on large files.
                        publishProgress("" + (int) ((this.bytesDownloaded * 100L) / contentLength));
                    }
                    bufferedOutputStream.write(bArr, 0, read);
                }
                bufferedInputStream.close();
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                String absolutePath = MainActivity2.this.getDatabasePath(MainActivity2.this.databaseArchiveName).getAbsolutePath();
                // Entries are extracted into the folder that holds database.db.
                String databaseDir = MainActivity2.this.getDatabasePath("database.db").getParent() + "/";
                try {
                    ZipFile databaseUnpacker = new ZipFile(absolutePath);
                    // The password comes from a string resource and is set only for an encrypted
                    // archive.
                    if (databaseUnpacker.isEncrypted()) {
                        databaseUnpacker.setPassword(MainActivity2.this.getString(ebook.bangla.library.R.string.database_password).toCharArray());
                    }
                    databaseUnpacker.extractAll(databaseDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    // a damaged archive is not resumed: the next download starts it anew
                    MainActivity2.this.deleteDatabase("database.zip");
                    return Boolean.FALSE;
                }
                // After a good unpack, the archive is removed so that the next download starts
                // fresh instead of resuming.
                MainActivity2.this.deleteDatabase("database.zip");
            } catch (Exception unused) {
                return Boolean.FALSE;
            }
            MainActivity2 mainActivity23 = MainActivity2.this;
            // The helper is fetched again and reopened because the files under it were just
            // extracted. This still runs on the pool thread.
            mainActivity23.databaseHelper = DatabaseHelper.getInstance(mainActivity23);
            MainActivity2.this.databaseHelper.open();
            // Favorites live in favoritesHelper's separate database, so each final_id found there
            // is marked as a favorite again in the newly unpacked book database.
            Cursor rawQuery = ((SQLiteDatabase) MainActivity2.this.favoritesHelper.database).rawQuery("SELECT final_id FROM favorite", null);
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                do {
                    MainActivity2.this.databaseHelper.setFavorite("1", rawQuery.getString(0));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
            return Boolean.TRUE;
        }

        /**
         * On success, the activity starts a new instance of itself and finishes, so onCreate runs
         * again and loads from the new database. On failure, the download button is shown again so
         * the user can retry.
         */
        @Override
        public final void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                if (this.downloadAction.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity2.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity2.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                MainActivity2.this.app.setDatabaseDownloaded(true);
                MainActivity2.this.downloadButton.setVisibility(View.GONE);
                MainActivity2.this.downloadDialog.dismiss();
                MainActivity2.this.startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                MainActivity2.this.finish();
                return;
            }
            MainActivity2.this.app.setDatabaseDownloaded(false);
            Toast.makeText(MainActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            MainActivity2.this.downloadButton.setVisibility(View.VISIBLE);
            MainActivity2.this.downloadDialog.dismiss();
        }

        /**
         * The downloaded flag is cleared before any byte arrives, so while the task runs, and
         * after a failure, the rest of the screen treats the database as absent.
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            MainActivity2.this.downloadDialog.show();
            MainActivity2.this.app.setDatabaseDownloaded(false);
            MainActivity2.this.recyclerView.removeAllViews();
            MainActivity2.this.books.clear();
            MainActivity2.this.pendingBooks.clear();
        }

        /**
         * Receives the percentage string built in doInBackground.
         */
        @Override
        public final void onProgressUpdate(String[] params) {
            MainActivity2.this.downloadDialog.setProgress(Integer.parseInt(params[0]));
        }
    }

    /**
     * Refreshes the stored promotion list. It fetches an image for each entry of moreApps into
     * categoryNames, clears the more_apps table if it has rows, then inserts each app with its
     * image. The two lists are read by the same index, so they must stay aligned.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MoreAppsSyncTask extends AsyncTask<String, String, Boolean> {
        @Override
        public final Boolean doInBackground(String[] params) {
            int index = 0;
            MainActivity2.this.categoryNames.clear();
            for (int appIndex = 0; appIndex < MainActivity2.this.moreApps.size(); appIndex++) {
                MainActivity2 mainActivity2 = MainActivity2.this;
                mainActivity2.categoryNames.add(mainActivity2.fetchAppImage(mainActivity2.moreApps.get(appIndex).getImageUrl()));
            }
            DatabaseHelper databaseHelper = MainActivity2.this.databaseHelper;
            Cursor savedApps = databaseHelper.getMoreApps();
            if (savedApps.getCount() > 0) {
                // The old rows are removed before inserting, so the table ends up holding only the
                // current list.
                databaseHelper.database.delete("more_apps", null, null);
            }
            savedApps.close();
            // Iterates over categoryNames, which holds one entry per app fetched above.
            while (index < MainActivity2.this.categoryNames.size()) {
                AppItem appItem = MainActivity2.this.moreApps.get(index);
                appItem.setImageData(MainActivity2.this.categoryNames.get(index));
                MainActivity2.this.databaseHelper.insertMoreApp(appItem);
                index++;
            }
            return Boolean.TRUE;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Downloads one book's PDF to filesDir as <id>.pdf, records it in bookStorage with its
     * category title, and opens the viewer when that succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    public final class PdfDownloadTask extends AsyncTask<BookItem, String, Boolean> {
        public long bytesDownloaded = 0;
        public BookItem book;

        public PdfDownloadTask() {
        }

        @Override
        public final Boolean doInBackground(BookItem[] bookItemArr) {
            this.book = bookItemArr[0];
            String categoryTitle = "";
            try {
                URL url = new URL(this.book.downloadUrl);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // The length comes from this first connection, while the bytes are read from a
                // second request made by url.openStream().
                int contentLength = openConnection.getContentLength();
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                MainActivity2 mainActivity2 = MainActivity2.this;
                // A book with id 42 is saved as 42.pdf. pdfFile is a shared field, so it holds the
                // path of the most recent download.
                mainActivity2.pdfFile = new File(mainActivity2.getFilesDir(), this.book.id + ".pdf");
                OutputStream fileOutputStream = new FileOutputStream(MainActivity2.this.pdfFile);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    this.bytesDownloaded += read;
                    // Progress is published only when the server reported a length; for example,
                    // 300 KB read out of 1200 KB shows as 25.
                    if (contentLength > 0) {
                        publishProgress("" + (int) ((this.bytesDownloaded * 100L) / contentLength));
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception unused) {
                return Boolean.FALSE;
            }
            MainActivity2 activity = MainActivity2.this;
            PdfDownloader storage = activity.bookStorage;
            BookItem item = this.book;
            String bookId = item.id;
            String bookName = item.title;
            Cursor cursor = activity.databaseHelper.getBook(bookId);
            // Column 3 of the book row selects the title source. "1" uses the category name for
            // column 2; any other value is looked up as a sub-category. With no row, the title
            // stays empty.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                categoryTitle = cursor.getString(3).equals("1") ? activity.databaseHelper.getCategoryName(cursor.getString(2))
                        : activity.databaseHelper.getSubCategoryName(cursor.getString(3));
            }
            cursor.close();
            // The task's result is whether bookStorage accepted the record, not only whether the
            // file downloaded.
            return storage.addDownload(bookId, bookName, categoryTitle) ? Boolean.TRUE : Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                Toast.makeText(MainActivity2.this, "Download Successful.", Toast.LENGTH_SHORT).show();
                // HAVE_READ is N for a fresh download; openBook passes the stored value instead.
                MainActivity2.this.startActivity(new Intent(MainActivity2.this, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", this.book.id).putExtra("BOOK_NAME", this.book.title).putExtra("HAVE_READ", "N"));
            } else {
                Toast.makeText(MainActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
            }
            // Runs after both outcomes, so the download dialog always closes.
            MainActivity2.this.hidePdfProgress();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            MainActivity2.this.showPdfProgress();
        }

        @Override
        public final void onProgressUpdate(String[] params) {
            MainActivity2.this.pdfDownloadDialog.setProgress(Integer.parseInt(params[0]));
        }
    }

    /**
     * Non-cancelable prompt whose Yes button runs UpdateConfirmListener and whose No button only
     * dismisses it. It is static and takes the activity as a parameter.
     */
    public static void showDatabaseUpdateNotice(MainActivity2 mainActivity2) {
        View view = LayoutInflater.from(mainActivity2).inflate(ebook.bangla.library.R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity2);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) view.findViewById(ebook.bangla.library.R.id.BtnYes)).setOnClickListener(new UpdateConfirmListener(mainActivity2, dialog));
        ((Button) view.findViewById(ebook.bangla.library.R.id.BtnNo)).setOnClickListener(new DialogDismissListener(dialog));
    }

    /**
     * Mixes loaded AdMob ads into books for a full load. Fewer than six books get one ad appended;
     * otherwise one ad goes after every six books. It does nothing while admobAds is empty, and it
     * refreshes whatever adapter bookAdapter points at when it is called.
     */
    public static void insertAdmobAds(MainActivity2 mainActivity2) {
        // Scrolling is stopped before items are inserted, so the list is not moving while
        // positions shift.
        mainActivity2.recyclerView.stopScroll();
        if (mainActivity2.admobAds.size() > 0) {
            if (mainActivity2.books.size() < 6) {
                ArrayList<Object> list = mainActivity2.books;
                list.add(list.size(), mainActivity2.admobAds.get(0));
                mainActivity2.adCount++;
            } else {
                // an ad after every six books, cycling through the loaded ads
                int adPosition = 0;
                // With 12 books, the insert at 6 makes 13 items, and 13 is not below 13, so only
                // one ad goes in. adCount rises by one per insert.
                for (int position = 6; position < mainActivity2.books.size(); position += 7) {
                    mainActivity2.books.add(position, mainActivity2.admobAds.get(adPosition));
                    adPosition++;
                    if (adPosition == mainActivity2.admobAds.size()) {
                        adPosition = 0;
                    }
                    mainActivity2.adCount++;
                }
            }
            mainActivity2.bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same interleaving for Facebook ads, except that six or fewer books get the single
     * appended ad.
     */
    public static void insertFacebookAds(MainActivity2 mainActivity2) {
        mainActivity2.recyclerView.stopScroll();
        if (mainActivity2.facebookAds.size() > 0) {
            if (mainActivity2.books.size() <= 6) {
                ArrayList<Object> list = mainActivity2.books;
                list.add(list.size(), mainActivity2.facebookAds.get(0));
                mainActivity2.adCount++;
            } else {
                // an ad after every six books, cycling through the loaded ads
                int adPosition = 0;
                // With 20 books, ads go at 6, 13 and 20, giving 23 items; the next position, 27,
                // is past the end, so three ads are added and two books follow the last one.
                for (int position = 6; position < mainActivity2.books.size(); position += 7) {
                    mainActivity2.books.add(position, mainActivity2.facebookAds.get(adPosition));
                    adPosition++;
                    if (adPosition == mainActivity2.facebookAds.size()) {
                        adPosition = 0;
                    }
                    mainActivity2.adCount++;
                }
            }
            mainActivity2.bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a fresh AdMob native request. It clears admobAds and builds admobLoader with
     * AdmobNativeLoadedListener as the receiver of loaded ads. Nothing is inserted here; the page
     * task checks that admobLoader has stopped loading before it uses admobAds.
     */
    public static void loadAdmobNativeAds(MainActivity2 mainActivity2) {
        int size = mainActivity2.books.size() / 6;
        mainActivity2.admobAds.clear();
        new AdLoader.Builder(mainActivity2, mainActivity2.admobUnitId);
        mainActivity2.admobLoader = new AdLoader.Builder(mainActivity2, mainActivity2.admobUnitId).forNativeAd(new AdmobNativeLoadedListener(mainActivity2)).build();
        mainActivity2.admobLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deletes a file, or a directory tree depth first, removing children before their parent.
     * Returns false for null or for a path that is neither a file nor a directory. It stops at the
     * first child that fails, leaving the rest in place.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Confirmation dialog. When a network and a database are both present, YES closes and deletes
     * database.db and then downloads it again with action DOWNLOAD. The dialog's title, icon and
     * message are set directly on the builder's P parameters.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final void showDeleteDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.P.mTitle = "Delete Database";
        Drawable drawable = getResources().getDrawable(ebook.bangla.library.R.drawable.ic_launcher);
        builder.P.mIcon = drawable;
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // With no network, nothing is deleted, and the no-internet dialog is shown
                // instead.
                if (MainActivity2.this.isNetworkAvailable()) {
                    // With a network but no downloaded database, YES only dismisses the dialog.
                    if (MainActivity2.this.app.isDatabaseDownloaded()) {
                        AsyncTask task = MainActivity2.this.syncTask;
                        // If syncTask exists and has not reached FINISHED, it is cancelled and the
                        // delete is skipped with an error toast.
                        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                            MainActivity2.this.syncTask.cancel(true);
                            Toast.makeText(MainActivity2.this.app, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            MainActivity2.this.recyclerView.removeAllViews();
                            // The helper is closed before its file is deleted, and the downloaded
                            // flag is cleared, so other actions treat the database as absent until
                            // the new download succeeds.
                            MainActivity2.this.databaseHelper.close();
                            MainActivity2.this.deleteDatabase("database.db");
                            Toast.makeText(MainActivity2.this.app, "Database deleted", Toast.LENGTH_SHORT).show();
                            MainActivity2.this.app.setDatabaseDownloaded(false);
                            // Both lists are emptied, so no rows from the deleted database remain
                            // in memory.
                            MainActivity2.this.books.clear();
                            MainActivity2.this.pendingBooks.clear();
                            MainActivity2.this.downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(MainActivity2.this.app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    MainActivity2.this.showNoInternetDialog();
                }
                // Runs on every path, so the dialog closes however the click was handled.
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new DeleteCancelListener());
        // API 24 and above use HtmlCompat; older versions use the framework's Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.P.mMessage = HtmlCompat.fromHtml(getString(ebook.bangla.library.R.string.database_delete_msg));
        } else {
            builder.P.mMessage = Html.fromHtml(getString(ebook.bangla.library.R.string.database_delete_msg));
        }
        builder.show();
    }

    /**
     * Builds the non-cancelable exit dialog. With a database present, it fills one ad slot from
     * the chosen network, then shows either a random not-installed app from the more_apps table
     * or, in mode "0", a StartApp native ad. Yes finishes the activity and clears the cache
     * directory, Rate opens the store page, and No dismisses.
     */
    public final void showExitDialog() {
        View dialogView = LayoutInflater.from(this).inflate(ebook.bangla.library.R.layout.dialog_exit, null, false);
        this.ownAdLayout = (LinearLayout) dialogView.findViewById(ebook.bangla.library.R.id.OwnNativeAds);
        TextView exitConfirm = (TextView) dialogView.findViewById(ebook.bangla.library.R.id.ExitConfirm);
        // Without a downloaded database, the dialog shows no ads or promotions.
        if (this.app.isDatabaseDownloaded()) {
            if (this.adNetwork.equals("FB")) {
                populateFacebookAd(dialogView);
            } else if (this.adNetwork.equals("ADMOB")) {
                // An AdMob ad is used only if one has loaded; otherwise the Facebook slot is
                // tried, which stays empty when facebookAds is empty too.
                if (this.admobAds.size() > 0) {
                    com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) this.admobAds.get(0);
                    ((RelativeLayout) dialogView.findViewById(ebook.bangla.library.R.id.msg)).setVisibility(View.GONE);
                    FrameLayout frameLayout = (FrameLayout) dialogView.findViewById(ebook.bangla.library.R.id.fl_adplaceholder);
                    frameLayout.setVisibility(View.VISIBLE);
                    // The ad view is inflated, and each asset view is registered on it before any
                    // content is bound.
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(ebook.bangla.library.R.layout.ad_unified_for_dialog, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeAdView);
                    nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(ebook.bangla.library.R.id.ad_media));
                    nativeAdView.setHeadlineView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_headline));
                    nativeAdView.setBodyView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_body));
                    nativeAdView.setCallToActionView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_call_to_action));
                    nativeAdView.setIconView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_app_icon));
                    nativeAdView.setPriceView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_price));
                    nativeAdView.setStarRatingView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_stars));
                    nativeAdView.setStoreView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_store));
                    nativeAdView.setAdvertiserView(nativeAdView.findViewById(ebook.bangla.library.R.id.ad_advertiser));
                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // Headline and media are always set; the assets below are optional.
                    nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    // Missing assets are hidden. Body, rating and advertiser become INVISIBLE and
                    // keep their space, while call to action, icon, price and store become GONE.
                    if (nativeAd.getBody() == null) {
                        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        nativeAdView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        nativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                    }
                    if (nativeAd.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // setNativeAd is called only after every asset view has been bound, so the
                    // registered view is complete.
                    nativeAdView.setNativeAd(nativeAd);
                    VideoController videoController = nativeAd.getMediaContent().getVideoController();
                    // Video lifecycle callbacks are attached only when the media content has
                    // video.
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(new ExitAdVideoCallbacks());
                    }
                } else {
                    populateFacebookAd(dialogView);
                }
            }
            // Any mode other than "0" promotes an app from the stored more_apps rows; mode "0"
            // uses the StartApp slot instead.
            if (!this.databaseHelper.getMoreAppsMode().equals("0")) {
                // This cursor is not closed here, because the click listener below reads it later
                // at the row chosen for display.
                final Cursor appsCursor = this.databaseHelper.getMoreApps();
                int count = appsCursor.getCount();
                if (count > 0) {
                    ArrayList removeIndex = new ArrayList();
                    appsCursor.moveToFirst();
                    // collect the apps that are already installed
                    for (int i = 0; i < count; i++) {
                        // Column 5 is the value checked with isAppInstalled; the collected row
                        // indices are the rows to skip.
                        if (isAppInstalled(appsCursor.getString(5))) {
                            removeIndex.add(i);
                        }
                        appsCursor.moveToNext();
                    }
                    // When every stored app is already installed, nothing is promoted. Otherwise
                    // the cursor moves to the row that randomIndexExcluding picks from the skip
                    // list and count - 1.
                    if (removeIndex.size() != count) {
                        appsCursor.moveToPosition(randomIndexExcluding(removeIndex, count - 1));
                        // The own-app promotion replaces the confirm text only while no search has
                        // inserted ads.
                        if (this.adPlacementFlag.equals("0")) {
                            this.ownAdLayout.setVisibility(View.VISIBLE);
                            exitConfirm.setVisibility(View.GONE);
                        } else {
                            this.ownAdLayout.setVisibility(View.GONE);
                            exitConfirm.setVisibility(View.VISIBLE);
                        }
                        ImageView appImage = (ImageView) dialogView.findViewById(ebook.bangla.library.R.id.NewApps_Image);
                        // Column 4 holds the image as Base64 text, decoded with default flags into
                        // a bitmap. Columns 2 and 6 give the name and the description.
                        byte[] imageBytes = Base64.decode(appsCursor.getString(4), 0);
                        appImage.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        ((TextView) dialogView.findViewById(ebook.bangla.library.R.id.Ads_AppName)).setText(appsCursor.getString(2));
                        ((TextView) dialogView.findViewById(ebook.bangla.library.R.id.Ads_App_Des)).setText(appsCursor.getString(6));
                        this.ownAdLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Column 7 picks the click action: 1 searches the store for the
                                // developer, 2 opens the store page for column 5, 3 opens column 5
                                // as a web URL in a custom tab, 4 opens column 5 with the fb
                                // scheme, and 5 does nothing.
                                if (appsCursor.getString(7).equals("1")) {
                                    try {
                                        // market links need an app that handles that scheme;
                                        // without one, ActivityNotFoundException switches to the
                                        // equivalent web address.
                                        MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + MainActivity2.this.databaseHelper.getDeveloperName())));
                                    } catch (ActivityNotFoundException unused) {
                                        MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(MainActivity2.this.databaseHelper.getDeveloperName()).toString())));
                                    }
                                } else if (appsCursor.getString(7).equals("2")) {
                                    try {
                                        MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appsCursor.getString(5))));
                                    } catch (ActivityNotFoundException unused2) {
                                        MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(appsCursor.getString(5)).toString())));
                                    }
                                } else if (appsCursor.getString(7).equals("3")) {
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(MainActivity2.this.getApplication(), ebook.bangla.library.R.color.colorPrimaryDarkGreen));
                                    builder.addDefaultShareMenuItem();
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    CustomTabColorSchemeParams colorParams = new CustomTabColorSchemeParams();
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle bundle = new Bundle();
                                        BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                                        intent.putExtras(bundle);
                                    }
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = colorParams.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    if (toolbarColor != null) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    new CustomTabsIntent(intent).intent.setData(Uri.parse(appsCursor.getString(5)));
                                    builder.setShowTitle(true);
                                    CustomTabsIntent customTabs = builder.build();
                                    // When isAppInstalled finds that browser package, the tab is
                                    // bound to it. Otherwise a plain VIEW intent opens the URL in
                                    // whatever app handles it.
                                    if (MainActivity2.this.isAppInstalled("com.android.chrome")) {
                                        customTabs.intent.setPackage("com.android.chrome");
                                        customTabs.launchUrl(MainActivity2.this, Uri.parse(appsCursor.getString(5)));
                                        return;
                                    }
                                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appsCursor.getString(5))));
                                } else if (appsCursor.getString(7).equals("4")) {
                                    try {
                                        // A missing handler for the fb scheme is caught and
                                        // reported with a toast.
                                        MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://" + appsCursor.getString(5))));
                                    } catch (Exception unused3) {
                                        Toast.makeText(MainActivity2.this.getApplication(), "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (appsCursor.getString(7).equals("5")) {
                                }
                            }
                        });
                    }
                }
            } else {
                try {
                    // StartApp is shown only when the database enables it and an ad has arrived.
                    // Any failure hides the template or is ignored.
                    if (this.databaseHelper.isStartAppEnabled()) {
                        View templateView = dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_template);
                        ImageView imageView = (ImageView) dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_image);
                        ImageView imageView2 = (ImageView) dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_secondary_image);
                        TextView mTitle = (TextView) dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_title);
                        TextView mDescription = (TextView) dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_description);
                        Button button = (Button) dialogView.findViewById(ebook.bangla.library.R.id.startapp_native_button);
                        button.setOnClickListener(new StartAppClickListener(templateView));
                        try {
                            // If no ad has arrived yet, startAppAds is null; the resulting
                            // exception is caught below and the template is hidden.
                            if (this.startAppAds.size() > 0) {
                                NativeAdDetails nativeAdDetails = this.startAppAds.get(0);
                                this.currentStartAppAd = nativeAdDetails;
                                if (nativeAdDetails != null) {
                                    imageView.setImageBitmap(nativeAdDetails.getImageBitmap());
                                    imageView2.setImageBitmap(this.currentStartAppAd.getSecondaryImageBitmap());
                                    mTitle.setText(this.currentStartAppAd.getTitle());
                                    mDescription.setText(this.currentStartAppAd.getDescription());
                                    button.setText(this.currentStartAppAd.isApp() ? "Install" : "Open");
                                    // Registers the template view for interaction with the ad.
                                    this.currentStartAppAd.registerViewForInteraction(templateView);
                                }
                                templateView.setVisibility(View.VISIBLE);
                                exitConfirm.setVisibility(View.GONE);
                            }
                        } catch (Exception unused) {
                            templateView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception unused2) {
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Made non-cancelable after show, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        ((Button) dialogView.findViewById(ebook.bangla.library.R.id.BtnYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The activity is finished before the cache directory is cleared, and any failure
                // while deleting is ignored.
                dialog.dismiss();
                MainActivity2.this.finish();
                Context applicationContext = MainActivity2.this.getApplicationContext();
                int flag = MainActivity2.DEFAULT_FLAG;
                try {
                    MainActivity2.deleteRecursive(applicationContext.getCacheDir());
                } catch (Exception unused3) {
                }
            }
        });
        ((Button) dialogView.findViewById(ebook.bangla.library.R.id.BtnRate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Opens this app's own store page, falling back to the web address when no app
                    // handles market links.
                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity2.this.getPackageName())));
                } catch (ActivityNotFoundException unused3) {
                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(MainActivity2.this.getPackageName()).toString())));
                }
                dialog.dismiss();
            }
        });
        ((Button) dialogView.findViewById(ebook.bangla.library.R.id.BtnNo)).setOnClickListener(new DialogDismissListener(dialog));
    }

    /**
     * Asks the API for database info on the io scheduler and handles the reply on the main thread.
     * A reply with status "true" starts DatabaseDownloadTask with the first data item's download
     * URL and the given action. Any other status does nothing, and an error shows the download
     * button again.
     */
    public final void downloadDatabase(final String action) {
        Single observable = new SingleObserveOn<>(this.apiService.getDatabaseInfo(this.appKey).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread());
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public final void onError(Throwable throwable) {
                MainActivity2.this.downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity2.this.app, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onSuccess(Object result) {
                ApiResponse response = (ApiResponse) result;
                if (response.getStatus().equals("true")) {
                    CategoryItem item = (CategoryItem) response.getData().get(0);
                    // executeOnExecutor uses the thread pool rather than the serial default, so
                    // this download does not wait behind other AsyncTasks.
                    new DatabaseDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getDownloadUrl(), action);
                }
            }
        };
        observable.subscribe(observer);
        // Tracked so that onDestroy disposes of it along with the other API observers.
        this.subscriptions.add(observer);
    }

    /**
     * A book already recorded in bookStorage opens straight in the viewer, with its stored id,
     * name and the read flag from column 4. A book without a download URL gets a toast. Otherwise
     * a reading-option dialog offers a download or two ways to read online.
     */
    public final void openBook(BookItem bookItem) {
        Cursor cursor = this.bookStorage.findBook(bookItem.id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            startActivity(new Intent(this, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", cursor.getString(0)).putExtra("BOOK_NAME", cursor.getString(1)).putExtra("HAVE_READ", cursor.getString(4)));
        } else if (bookItem.downloadUrl.isEmpty()) {
            Toast.makeText(this, "Download link not found.", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ebook.bangla.library.R.layout.dialog_reading_option);
            TextView downloadBookText = (TextView) dialog.findViewById(ebook.bangla.library.R.id.tv_download_book);
            TextView readOnlineText = (TextView) dialog.findViewById(ebook.bangla.library.R.id.tv_read_online);
            TextView readOnline2Text = (TextView) dialog.findViewById(ebook.bangla.library.R.id.tv_read_online2);
            Button okButton = (Button) dialog.findViewById(ebook.bangla.library.R.id.buttonOk);
            dialog.setCancelable(false);
            dialog.show();
            // The stored background color is a color resource id kept as text, so it is parsed to
            // an int before getColor.
            dialog.findViewById(ebook.bangla.library.R.id.divider11).setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
            dialog.findViewById(ebook.bangla.library.R.id.divider12).setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
            dialog.findViewById(ebook.bangla.library.R.id.divider13).setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
            downloadBookText.setOnClickListener(new DownloadBookListener(this, dialog, bookItem));
            readOnlineText.setOnClickListener(new ReadOnlineListener(this, dialog, bookItem.title, bookItem.downloadUrl));
            readOnline2Text.setOnClickListener(new ReadOnlineAltListener(this, dialog, bookItem.title, bookItem.downloadUrl));
            okButton.setOnClickListener(new DialogDismissListener(dialog));
        }
        // The lookup cursor is closed on every branch, after any dialog has been set up.
        cursor.close();
    }

    /**
     * Opens the book's text in ContentDisplayActivity. Its SEARCH_ALL listing is the same search in
     * the same final_id order as this list, so bookIndex is the book's position there too.
     */
    public final void onBookSelected(BookItem bookItem, int bookIndex) {
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("ACTIVITY", "SEARCH_ALL")
                .putExtra("CURRENT_POSITION", bookIndex).putExtra("FILTER_DATA", this.searchQuery));
    }

    /**
     * Requests one StartApp native ad with its bitmaps downloaded, but only when the database
     * enables StartApp. A failure calls this method again, starting a new request. Success stores
     * the ads in startAppAds for the exit dialog, and exceptions are ignored.
     */
    public final void loadStartAppAds() {
        try {
            if (this.databaseHelper.isStartAppEnabled()) {
                this.startAppNativeAd = new StartAppNativeAd(this);
                NativeAdPreferences adPreferences = new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(4).setSecondaryImageSize(1);
                AdEventListener adEventListener = new AdEventListener() {
                    @Override
                    public final void onFailedToReceiveAd(Ad ad) {
                        MainActivity2.this.loadStartAppAds();
                    }

                    @Override
                    public final void onReceiveAd(Ad ad) {
                        MainActivity2 activity = MainActivity2.this;
                        activity.startAppAds = activity.startAppNativeAd.getNativeAds();
                    }
                };
                this.startAppNativeAd.loadAd(adPreferences, adEventListener);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Non-cancelable dialog showing the app name in bold and underlined. One button opens the
     * system settings screen; the other only dismisses the dialog.
     */
    public final void showNoInternetDialog() {
        View dialogView = LayoutInflater.from(this).inflate(ebook.bangla.library.R.layout.dialog_no_internet_, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((TextView) dialogView.findViewById(ebook.bangla.library.R.id.Database_AppName)).setText(Html.fromHtml(new StringBuilder("<b><u>").append(getString(ebook.bangla.library.R.string.app_name)).append("</b></u>").toString()));
        ((TextView) dialogView.findViewById(ebook.bangla.library.R.id.Starting_Notice)).setText(Html.fromHtml(getResources().getString(ebook.bangla.library.R.string.noInternetMsg)));
        ((Button) dialogView.findViewById(ebook.bangla.library.R.id.Open_Internet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from settings.
                MainActivity2.this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        });
        ((Button) dialogView.findViewById(ebook.bangla.library.R.id.Close_App)).setOnClickListener(new DialogDismissListener(dialog));
    }

    /**
     * Follows the same flow as showDeleteDatabaseDialog, but the new download runs with action
     * UPDATE, no deletion toast is shown and the message is plain text.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public final void showUpdateDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.P.mTitle = "Update Database";
        Drawable drawable = getDrawable(ebook.bangla.library.R.drawable.ic_launcher);
        builder.P.mIcon = drawable;
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (MainActivity2.this.isNetworkAvailable()) {
                    if (MainActivity2.this.app.isDatabaseDownloaded()) {
                        AsyncTask task = MainActivity2.this.syncTask;
                        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                            MainActivity2.this.syncTask.cancel(true);
                            Toast.makeText(MainActivity2.this.app, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            MainActivity2.this.recyclerView.removeAllViews();
                            MainActivity2.this.databaseHelper.close();
                            MainActivity2.this.deleteDatabase("database.db");
                            MainActivity2.this.app.setDatabaseDownloaded(false);
                            MainActivity2.this.books.clear();
                            MainActivity2.this.pendingBooks.clear();
                            MainActivity2.this.downloadDatabase("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(MainActivity2.this.app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    MainActivity2.this.showNoInternetDialog();
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new UpdateCancelListener());
        String string = getString(ebook.bangla.library.R.string.update_database_msg);
        builder.P.mMessage = string;
        builder.show();
    }

    /**
     * The drawer is closed first for every item. Favorites, about, settings and more apps need a
     * downloaded database and otherwise show the DatabaseDownload string. Share, privacy policy,
     * update app and exit do not check it, and the database items leave that check to their
     * dialogs.
     */
    @Override
    public final void onNavigationItemSelected(MenuItem menuItem) {
        this.drawerLayout.closeDrawer(Gravity.START);
        switch (menuItem.getItemId()) {
            case ebook.bangla.library.R.id.about_apps:
                if (this.app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, AboutAppsActivity.class));
                    return;
                } else {
                    Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                    return;
                }
            case ebook.bangla.library.R.id.delete_app_database:
                showDeleteDatabaseDialog();
                return;
            case ebook.bangla.library.R.id.exit_apps:
                showExitDialog();
                return;
            case ebook.bangla.library.R.id.favorite:
                if (this.app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, FavoriteActivity.class));
                    return;
                } else {
                    Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                    return;
                }
            case ebook.bangla.library.R.id.more_application:
                if (this.app.isDatabaseDownloaded()) {
                    // A more-apps mode other than "0" sends the user to the developer's store
                    // search; mode "0" opens MoreApplicationActivity.
                    if (!this.databaseHelper.getMoreAppsMode().equals("0")) {
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + this.databaseHelper.getDeveloperName())));
                            return;
                        } catch (ActivityNotFoundException unused) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(this.databaseHelper.getDeveloperName()).toString())));
                            return;
                        }
                    }
                    startActivity(new Intent(this, MoreApplicationActivity.class));
                    return;
                }
                Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                return;
            case ebook.bangla.library.R.id.privacy_policy:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://privacy.example/privacy_policy.html")));
                return;
            case ebook.bangla.library.R.id.setting_menu:
                if (this.app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SettingActivity.class));
                    return;
                } else {
                    Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                    return;
                }
            case ebook.bangla.library.R.id.share_apps:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is the app name followed by a store link built from the package
                // name.
                intent.putExtra("android.intent.extra.TEXT", new StringBuilder("App Name : ").append(getString(ebook.bangla.library.R.string.app_name))
                        .append("\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=")
                        .append(getPackageName()).toString());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share via"));
                return;
            case ebook.bangla.library.R.id.update_app_database:
                // The update dialog is shown only with a network; otherwise the no-internet dialog
                // is shown.
                if (isNetworkAvailable()) {
                    showUpdateDatabaseDialog();
                    return;
                } else {
                    showNoInternetDialog();
                    return;
                }
            case ebook.bangla.library.R.id.update_apps:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                return;
            default:
                return;
        }
    }

    /**
     * Handles the three clickable views wired up in onCreate.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ebook.bangla.library.R.id.changeView) {
            if (this.app.isDatabaseDownloaded()) {
                // Switching between LIST and GRID restarts the activity, because the layout
                // manager is chosen only in onCreate.
                if (this.app.getMainViewType().equals("LIST")) {
                    this.app.setMainViewType("GRID");
                } else {
                    this.app.setMainViewType("LIST");
                }
                startActivity(new Intent(this, MainActivity2.class));
                finish();
                overridePendingTransition(ebook.bangla.library.R.anim.slide_in_right, ebook.bangla.library.R.anim.slide_out_left);
            } else {
                Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == ebook.bangla.library.R.id.moreApps) {
            if (this.app.isDatabaseDownloaded()) {
                // Uses the same routing as the drawer's more-apps item.
                if (!this.databaseHelper.getMoreAppsMode().equals("0")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + this.databaseHelper.getDeveloperName())));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(this.databaseHelper.getDeveloperName()).toString())));
                        return;
                    }
                }
                startActivity(new Intent(this, MoreApplicationActivity.class));
                return;
            }
            Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ebook.bangla.library.R.id.downloadDatabaseBtn) {
            if (isNetworkAvailable()) {
                // The download starts only with a network; otherwise the no-internet dialog is
                // shown.
                downloadDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    /**
     * Order matters in two places. favoritesHelper is opened before any database download can
     * start, since that task reads its database. adNetwork is set after the first BookListLoadTask
     * is queued, but that task's onPostExecute runs on the main thread only after onCreate
     * returns, so it sees the chosen network.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(bundle);
        setContentView(ebook.bangla.library.R.layout.activity_main);
        LinearLayout linearLayout = (LinearLayout) findViewById(ebook.bangla.library.R.id.llView);
        linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
        this.preferences = getSharedPreferences("counter", MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        // A stored 15 makes this launch 16, which passes the check below and stores 0, so the next
        // launch counts 1.
        this.launchCount = this.preferences.getInt("counter", 0) + 1;
        this.preferencesEditor.putInt("counter", this.launchCount);
        this.preferencesEditor.apply();
        // ask for a review after every 15 launches
        if (this.launchCount > 15) {
            ReviewInfo reviewInfo = this.reviewInfo;
            // Only a ReviewInfo this instance already holds is launched. The request below hands
            // its result to ReviewInfoListener.
            if (reviewInfo != null) {
                this.reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewCompleteCallback(this));
            }
            this.preferencesEditor.putInt("counter", 0);
            this.preferencesEditor.apply();
            Context applicationContext = getApplicationContext();
            // Falls back to the activity itself when no application context is returned.
            if (applicationContext == null) {
                applicationContext = this;
            }
            this.reviewManager = ReviewManagerFactory.create(applicationContext);
            this.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewInfoListener(this));
        }
        Toolbar toolbar = (Toolbar) findViewById(ebook.bangla.library.R.id.toolbar);
        toolbar.setTitle(ebook.bangla.library.R.string.app_name);
        setSupportActionBar(toolbar);
        this.bookStorage = PdfDownloader.getInstance(this);
        this.bookStorage.open();
        LinearLayout linearLayout2 = (LinearLayout) findViewById(ebook.bangla.library.R.id.Function_Layout);
        linearLayout2.setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
        Button button = (Button) findViewById(ebook.bangla.library.R.id.AtoZ_Data);
        button.setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getBackgroundColor())));
        button.setTextColor(getResources().getColor(Integer.parseInt(this.app.getTextColor())));
        button.setTextSize(this.app.getFontSize());
        ((ImageView) findViewById(ebook.bangla.library.R.id.FB_Like)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without a database, the fixed URI is used instead of the page stored in it; a
                // missing handler gives a toast.
                String pageUri = MainActivity2.this.app.isDatabaseDownloaded() ? new StringBuilder("fb://").append(MainActivity2.this.databaseHelper.getFacebookPage()).toString() : "fb://page/FACEBOOK_PAGE_ID";
                try {
                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(pageUri)));
                } catch (Exception unused) {
                    Toast.makeText(MainActivity2.this.app, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        new FacebookLikeHelper(this).start();
        getApplicationContext();
        this.apiService = AppComponentHolder.getInstance().getApiClient();
        this.drawerLayout = (DrawerLayout) findViewById(ebook.bangla.library.R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar);
        this.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(ebook.bangla.library.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        ((LinearLayout) navigationView.presenter.headerLayout.getChildAt(0).findViewById(ebook.bangla.library.R.id.llNavHeader)).setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getThemeColor())));
        this.recyclerView = (RecyclerView) findViewById(ebook.bangla.library.R.id.reView);
        // List mode uses a linear layout manager; grid mode also repaints the root layout with the
        // theme color.
        if (this.app.getMainViewType().equals("LIST")) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        } else {
            linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(this.app.getThemeColor())));
            this.recyclerView.setLayoutManager(new GridLayoutManager());
        }
        ((ImageView) findViewById(ebook.bangla.library.R.id.changeView)).setOnClickListener(this);
        ((ImageView) findViewById(ebook.bangla.library.R.id.moreApps)).setOnClickListener(this);
        this.downloadButton = (Button) findViewById(ebook.bangla.library.R.id.downloadDatabaseBtn);
        this.downloadButton.setOnClickListener(this);
        this.progressBar = (ProgressBar) findViewById(ebook.bangla.library.R.id.progress);
        this.syncTask = new MoreAppsSyncTask();
        // Opened on every launch, whether or not a database exists, because a download started
        // below needs it.
        this.favoritesHelper = AdManager.getInstance(this);
        this.favoritesHelper.open();
        if (this.app.isDatabaseDownloaded()) {
            this.databaseHelper = DatabaseHelper.getInstance(this);
            this.databaseHelper.open();
            // The first page is loaded on the pool straight away; its result is applied only after
            // onCreate finishes.
            new BookListLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            this.admobUnitId = this.databaseHelper.getAdmobNativeId();
            this.facebookPlacementId = this.databaseHelper.getFbNativeId();
            // All four API calls run on io and report on the main thread, and each observer is
            // tracked for disposal.
            if (isNetworkAvailable()) {
                Scheduler ioScheduler = Schedulers.io();
                ConfigObserver configObserver = new ConfigObserver(this);
                new SingleObserveOn<>(this.apiService.fetchVersionInfo(this.appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread()).subscribe(configObserver);
                this.subscriptions.add(configObserver);
                StatusObserver statusObserver = new StatusObserver(this);
                new SingleObserveOn<>(this.apiService.fetchDatabaseUpdate(this.appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread()).subscribe(statusObserver);
                this.subscriptions.add(statusObserver);
                AppListObserver appListObserver = new AppListObserver(this);
                new SingleObserveOn<>(this.apiService.requestAppList(this.appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread()).subscribe(appListObserver);
                this.subscriptions.add(appListObserver);
                DatabaseInfoObserver databaseInfoObserver = new DatabaseInfoObserver(this);
                new SingleObserveOn<>(this.apiService.getDatabaseInfo(this.appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread()).subscribe(databaseInfoObserver);
                this.subscriptions.add(databaseInfoObserver);
                ((LinearLayout) findViewById(ebook.bangla.library.R.id.adViewLayout)).removeAllViews();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The ad fragment is added to adViewLayout after that layout's old children are
                // removed, using a transaction built directly on BackStackRecord.
                this.fragmentTransaction = new BackStackRecord(fragmentManager);
                this.fragmentTransaction.doAddOp(ebook.bangla.library.R.id.adViewLayout, new AdFragment(), null, 1);
                this.fragmentTransaction.commit();
                loadAds();
                loadStartAppAds();
                LinearLayout linearLayout3 = (LinearLayout) findViewById(ebook.bangla.library.R.id.BreakingLayout);
                TextView breakingText = (TextView) findViewById(ebook.bangla.library.R.id.BreakingText);
                try {
                    // Breaking news is shown as an endlessly repeating marquee only when it is
                    // longer than five characters; any error leaves the layout as it is.
                    if (this.databaseHelper.getBreakingNews().length() > 5) {
                        linearLayout3.setVisibility(View.VISIBLE);
                        breakingText.setText(Html.fromHtml(this.databaseHelper.getBreakingNews()));
                        breakingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        breakingText.setMarqueeRepeatLimit(-1);
                        breakingText.setSelected(true);
                        breakingText.setSingleLine(true);
                    } else {
                        linearLayout3.setVisibility(View.GONE);
                    }
                } catch (Exception unused) {
                }
            }
            this.adConfig = this.databaseHelper.getAdConfig();
            // Facebook wins when both networks are enabled. With neither enabled, adNetwork stays
            // empty and no ads are mixed into the list.
            if (this.databaseHelper.isFacebookEnabled()) {
                this.adNetwork = "FB";
            } else if (this.databaseHelper.isAdmobEnabled()) {
                this.adNetwork = "ADMOB";
            }
        } else if (isNetworkAvailable()) {
            downloadDatabase("DOWNLOAD");
        } else {
            this.downloadButton.setVisibility(View.VISIBLE);
            Toast.makeText(this.app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();
        }
        // The scroll listener is attached whether or not a database exists.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With pageOffset 0, pageSize 50 and 8 ads so far, the check fires when position
                // 57, the last of 58 items, is visible. After a short page, the target lies past
                // the end of the list, so paging stops.
                int lastPosition = BaseActivity.findLastVisiblePosition(recyclerView);
                MainActivity2 mainActivity2 = MainActivity2.this;
                int nextOffset = mainActivity2.pageOffset + mainActivity2.pageSize;
                // load the next page once the last loaded item is visible
                if (lastPosition == mainActivity2.adCount + nextOffset - 1) {
                    // The offset advances before the task runs, so the task queries the next 50
                    // rows.
                    mainActivity2.pageOffset = nextOffset;
                    mainActivity2.pendingBooks.clear();
                    new BookPageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
    }

    /**
     * Sets up the search view with a submit button; typing does nothing, and only a submit runs a
     * search.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ebook.bangla.library.R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        this.searchView = (SearchView) menu.findItem(ebook.bangla.library.R.id.action_search).getActionView();
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setSubmitButtonEnabled(true);
        ((ImageView) this.searchView.findViewById(ebook.bangla.library.R.id.search_go_btn)).setImageResource(ebook.bangla.library.R.drawable.ic_search);
        this.searchView.setIconifiedByDefault(true);
        this.searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
            }

            // When the search view leaves the window and a database exists, the search state is
            // reset and the full list reloaded from the first page.
            @Override
            public final void onViewDetachedFromWindow(View view) {
                if (MainActivity2.this.app.isDatabaseDownloaded()) {
                    MainActivity2.this.pageOffset = 0;
                    MainActivity2.this.adCount = 0;
                    MainActivity2.this.searchQuery = "";
                    MainActivity2.this.recyclerView.removeAllViews();
                    MainActivity2.this.books.clear();
                    MainActivity2.this.pendingBooks.clear();
                    new BookListLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
        return true;
    }

    /**
     * Disposing of subscriptions here stops any API callback that is still pending from reaching
     * this activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.subscriptions.dispose();
    }

    /**
     * Every branch returns true, including unknown items. Settings does nothing, without a toast,
     * when no database is present.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ebook.bangla.library.R.id.action_update_database) {
            if (isNetworkAvailable()) {
                showUpdateDatabaseDialog();
                return true;
            }
            showNoInternetDialog();
            return true;
        } else if (menuItem.getItemId() == ebook.bangla.library.R.id.action_setting) {
            if (this.app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            }
            return true;
        } else if (menuItem.getItemId() == ebook.bangla.library.R.id.delte_database) {
            showDeleteDatabaseDialog();
            return true;
        } else if (menuItem.getItemId() == ebook.bangla.library.R.id.favorite_menu) {
            if (this.app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
                return true;
            }
            Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            return true;
        } else if (menuItem.getItemId() == ebook.bangla.library.R.id.about_apps) {
            if (this.app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
                return true;
            }
            Toast.makeText(this.app, getString(ebook.bangla.library.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns true without searching, so results change only when a query is submitted.
     */
    @Override
    public final boolean onQueryTextChange(String str) {
        return true;
    }

    /**
     * Binds the first Facebook ad into the dialog's native_ad_container. The message area is
     * hidden whenever facebookAds is non-empty, but the ad view is built only when that ad reports
     * itself loaded.
     */
    public final void populateFacebookAd(View view) {
        if (this.facebookAds.size() > 0) {
            ((RelativeLayout) view.findViewById(ebook.bangla.library.R.id.msg)).setVisibility(View.GONE);
            if (this.facebookAds.get(0).isAdLoaded()) {
                // The ad is unregistered from any earlier view before it is registered with this
                // one.
                this.facebookAds.get(0).unregisterView();
                NativeAdLayout adLayout = (NativeAdLayout) view.findViewById(ebook.bangla.library.R.id.native_ad_container);
                adLayout.setVisibility(View.VISIBLE);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(ebook.bangla.library.R.layout.fb_native_ad_for_dialog, adLayout, false);
                adLayout.addView(adView);
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(ebook.bangla.library.R.id.ad_choices_container);
                // The container is cleared first, so only this AdOptionsView sits at its first
                // position.
                AdOptionsView adOptionsView = new AdOptionsView(this, this.facebookAds.get(0), adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                com.facebook.ads.MediaView nativeAdIcon = (com.facebook.ads.MediaView) adView.findViewById(ebook.bangla.library.R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(ebook.bangla.library.R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(ebook.bangla.library.R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(ebook.bangla.library.R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(ebook.bangla.library.R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(ebook.bangla.library.R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(ebook.bangla.library.R.id.native_ad_call_to_action);
                nativeAdTitle.setText(this.facebookAds.get(0).getAdvertiserName());
                nativeAdBody.setText(this.facebookAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(this.facebookAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(this.facebookAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(this.facebookAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(this.facebookAds.get(0).getSponsoredTranslation());
                // Only these five views respond to clicks; the title and the sponsored label are
                // left out.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                this.facebookAds.get(0).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }

    /**
     * A new search starts from the first page with no ads counted, matches the lowercased query,
     * and loads with action SEARCH so that ads already loaded are reused.
     */
    @Override
    public final void onQueryTextSubmit(String str) {
        this.pageOffset = 0;
        this.adCount = 0;
        this.searchQuery = str.toLowerCase();
        this.recyclerView.removeAllViews();
        this.books.clear();
        this.pendingBooks.clear();
        new BookListLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
    }

    /**
     * Back closes an open drawer first; otherwise it shows the exit dialog instead of leaving at
     * once.
     */
    @Override
    public final void onBackPressed() {
        // The drawer is looked up again and stored, replacing the field set in onCreate.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(ebook.bangla.library.R.id.drawer_layout);
        this.drawerLayout = drawerLayout;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }
}
