/*
 * Runs the main screen of a book library app: it gets a zipped SQLite database from a server,
 * lists the database's main categories in a RecyclerView, and mixes native ads from the Facebook,
 * AdMob or StartApp libraries into the list and the exit dialog. onCreate takes one of two paths
 * by whether the database is marked downloaded. If it is not, downloadDatabase asks the API for an
 * archive URL, and DatabaseDownloadTask fetches it, unpacks it, copies the saved favorites into it
 * and relaunches the activity. If it is, CategoryLoadTask reads categories off the main thread and
 * hands them to a fresh ResultsAdapter, and debounced search text is fed back through the same
 * task by way of the shared searchQuery field. listItems is shared by the tasks, the ad inserters
 * and the adapter, and every RxJava observer is kept in one CompositeDisposable that onDestroy
 * disposes.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ebook.bangla.library.R;

import myobfuscated.StartAppClickListener;
import myobfuscated.AdFragment;
import myobfuscated.AdmobNativeLoadedListener;
import myobfuscated.AdManager;
import myobfuscated.ApiClient;
import myobfuscated.ApiResponse;
import myobfuscated.AppComponentHolder;
import myobfuscated.AppItem;
import androidx.core.app.BundleCompat;
import myobfuscated.CategoryItem;
import androidx.core.content.ContextCompat;
import myobfuscated.ConfigCallback;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import myobfuscated.DatabaseHelper;
import myobfuscated.DialogDismissListener;
import io.reactivex.disposables.CompositeDisposable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import myobfuscated.ExitAdVideoCallbacks;
import myobfuscated.FacebookLikeHelper;
import myobfuscated.FavoriteLoadCallback;
import myobfuscated.FacebookNativeAdListener;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.core.text.HtmlCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import myobfuscated.FacebookAdsManagerListener;
import io.reactivex.internal.operators.single.SingleObserveOn;
import myobfuscated.ReminderCallback;
import io.reactivex.observers.DisposableSingleObserver;
import myobfuscated.ResultsAdapter;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import myobfuscated.ReviewCompleteCallback;
import myobfuscated.ReviewInfoListener;
import io.reactivex.schedulers.Schedulers;
import myobfuscated.SearchResultItem;
import io.reactivex.Single;
import myobfuscated.TextStyler;
import net.lingala.zip4j.ZipFile;
import myobfuscated.ZipExtractor;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ResultsAdapter.OnCategoryClickListener, SearchView.OnQueryTextListener, ResultsAdapter.OnAppClickListener {

    /**
     * Used as the number zero throughout: as the first index of lists, cursors and task arguments,
     * and as the bound in empty-cursor checks.
     */
    public static final int defaultValue = 0;

    /**
     * Name of the archive file inside the app's database directory; a file already present under
     * this name is treated as a partial download and resumed.
     */
    public String databaseZipName = "database.zip";
    public File databaseFile;
    public ZipExtractor unzipper = new ZipExtractor();
    public String admobUnitId, fbPlacementId;
    /**
     * Rows the adapter shows, of mixed types: SearchResultItem entries from the database plus
     * native ad objects inserted at fixed slots, so code reading it must check each element's
     * type.
     */
    public ArrayList<Object> listItems = new ArrayList<>();
    public SearchView searchView;
    /**
     * Lower-cased search text; CategoryLoadTask lists every category when it is empty and filters
     * by it otherwise.
     */
    public String searchQuery = "";
    public DrawerLayout drawerLayout;
    public TextView searchResultsText;
    public Button atoZButton, downloadButton;
    public DatabaseHelper dbHelper;
    public AdManager favoriteDb;
    public ArrayList<AppItem> appList = new ArrayList<>();
    public ResultsAdapter adapter;
    public ApiClient apiService;
    public CompositeDisposable disposables = new CompositeDisposable();
    public MoreAppsSaveTask moreAppsTask;
    public BackStackRecord fragmentTransaction;
    public RecyclerView recyclerView;
    public ArrayList<String> moreAppNames = new ArrayList<>();
    public ArrayList<AppItem> moreApps = new ArrayList<>();
    public CountDownTimer searchTimer;
    public int selectedPosition = defaultValue;
    /**
     * Raw list holding AdMob native ad objects; readers cast each element to the AdMob NativeAd
     * type.
     */
    public ArrayList admobAds = new ArrayList<>();
    public ArrayList<NativeAd> fbAds = new ArrayList<>();
    /**
     * Set to "FB" or "ADMOB" at the end of onCreate's downloaded-database path; any other value,
     * including the empty default, means no list ads are loaded or inserted.
     */
    public String adNetwork = "";
    public LinearLayout ownNativeAdsLayout;
    /**
     * "0" lets the exit dialog show the app's own promotion in place of the confirm text;
     * CategoryLoadTask sets it to "1" once network ads have been put into search results.
     */
    public String ownAdsFlag = "0";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int launchCount;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public StartAppNativeAd startAppNativeAd;
    /**
     * Stays null until StartApp reports a received ad; the exit dialog reads it inside a try
     * block, so a null list only hides the StartApp layout.
     */
    public ArrayList<NativeAdDetails> startAppAds;
    public NativeAdDetails currentStartAppAd = null;
    public AdLoader admobLoader;
    public NativeAdsManager fbAdsManager;

    /**
     * Builds a non-cancelable dialog from dialog_db_update, so the user must press one of its two
     * buttons; Yes is handled by DbUpdateConfirmListener with both the activity and the dialog, No
     * only dismisses.
     */
    public static void showDbUpdateDialog(MainActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) view.findViewById(R.id.BtnYes)).setOnClickListener(new DbUpdateConfirmListener(activity, dialog));
        ((Button) view.findViewById(R.id.BtnNo)).setOnClickListener(new DialogDismissListener(dialog));
    }

    // Inserts the loaded Facebook native ads into the list at every 7th position.
    public static void addFbAdsToList(MainActivity activity) {
        // Scrolling is stopped first so the RecyclerView is not laying out rows while the backing
        // list grows under it.
        activity.recyclerView.stopScroll();
        if (activity.fbAds.size() > 0) {
            int size = activity.listItems.size();
            int position = 6;
            // With six items or fewer there is no seventh slot, so only the first ad is added at
            // the end of the list.
            if (size <= 6) {
                ArrayList<Object> list = activity.listItems;
                list.add(list.size(), activity.fbAds.get(0));
            } else {
                int adIndex = 0;
                // The bound is re-read each pass because every insert grows the list by one.
                // Example: 14 items and 2 ads put ad 0 at index 6 (size 15) and ad 1 at index 13
                // (size 16), then 20 is past 16 and the loop stops; ads cycle back to the first
                // once all have been used.
                for (; position <= activity.listItems.size(); position += 7) {
                    activity.listItems.add(position, activity.fbAds.get(adIndex));
                    adIndex++;
                    if (adIndex == activity.fbAds.size()) {
                        adIndex = 0;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    // Inserts the loaded AdMob native ads into the list at every 7th position.
    public static void addAdmobAdsToList(MainActivity activity) {
        // Same placement as addFbAdsToList but with strict comparisons: a list under six items
        // gets one ad appended, a longer one gets ads at indexes 6, 13, 20 and so on while the
        // index is below the growing size.
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            int size = activity.listItems.size();
            int position = 6;
            if (size < 6) {
                ArrayList<Object> list = activity.listItems;
                list.add(list.size(), activity.admobAds.get(0));
            } else {
                int adIndex = 0;
                for (; position < activity.listItems.size(); position += 7) {
                    activity.listItems.add(position, activity.admobAds.get(adIndex));
                    adIndex++;
                    if (adIndex == activity.admobAds.size()) {
                        adIndex = 0;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    public static void loadAdmobNativeAds(MainActivity activity) {
        int adCount = activity.listItems.size() / 6;
        // Old ads are dropped before a new load so the list only holds ads from this request; the
        // listener passed to forNativeAd receives each ad the loader returns.
        activity.admobAds.clear();
        new AdLoader.Builder(activity, activity.admobUnitId);
        (activity.admobLoader = new AdLoader.Builder(activity, activity.admobUnitId)
                .forNativeAd(new AdmobNativeLoadedListener(activity)).build())
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deletes depth first, children before their directory, because a directory must be empty
     * before File.delete can remove it. Returns false on null, on a path that is neither file nor
     * directory, and as soon as any child fails, leaving the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = defaultValue; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Downloads the database archive with resume support, unpacks it into the database directory
     * and carries favorites across. Execute it with a two-element array of the URL and a mode
     * string, "DOWNLOAD" or "UPDATE", which only changes the success toast.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DatabaseDownloadTask extends AsyncTask {
        public long bytesDownloaded = 0;
        public String downloadMode = "";

        /**
         * Runs on the main thread before the download: shows the progress dialog, marks the
         * database as not downloaded so other screens refuse to open it mid-download, and empties
         * the visible list.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.show();
            app.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            listItems.clear();
        }

        /**
         * Returns false on any network, file or unpack failure and true once the new database is
         * open and favorites are copied; the Boolean reaches onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Object[] objects) {
            try {
                URL url = new URL((String) objects[defaultValue]);
                downloadMode = (String) objects[1];

                // The archive path is resolved through getDatabasePath so that it sits beside the
                // database file the archive unpacks into.
                databaseFile = new File(getDatabasePath(databaseZipName).getAbsolutePath());

                URLConnection connection = url.openConnection();

                BufferedOutputStream output;
                long totalBytes = 0;
                // Resume a partial download when the archive already exists.
                if (databaseFile.exists()) {
                    // The Range header asks the server only for the bytes after what is already on
                    // disk, and the stream opens in append mode so those bytes follow the existing
                    // ones.
                    totalBytes = databaseFile.length();
                    connection.setRequestProperty("Range", "bytes=" + totalBytes + "-");
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else {
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }

                connection.connect();
                // 416: the archive on disk is already whole. 200: the server sent the whole archive,
                // which replaces the part on disk.
                int status = ((HttpURLConnection) connection).getResponseCode();
                // A plain 200 reply to a ranged request means the server ignored the range, so the
                // partial file is reopened without append and the count restarts at zero;
                // otherwise the whole archive would be written after the old part.
                if (status == HttpURLConnection.HTTP_OK && totalBytes > 0) {
                    output.close();
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile));
                    totalBytes = 0;
                }
                // For 416 an empty stream is read instead of the connection, so the loop ends at
                // once and the code goes straight to unpacking the file on disk.
                BufferedInputStream input = new BufferedInputStream(status == 416 ? new ByteArrayInputStream(new byte[0]) : connection.getInputStream());
                byte data[] = new byte[8192];
                int count;
                // Total size is the bytes still to come plus the bytes already held. Example: 4000
                // bytes on disk and a reply of 6000 gives 10000, and after 1000 more bytes are
                // read the progress is 5000 * 100 / 10000 = 50.
                int fileLength = (int) (connection.getContentLength() + totalBytes);
                // getContentLength returns -1 when the server sends no length; progress is then
                // not published, since the percentage would have no meaning.
                boolean lengthKnown = connection.getContentLength() > 0;
                bytesDownloaded = totalBytes;
                while ((count = input.read(data)) != -1) {
                    bytesDownloaded += count;
                    if (lengthKnown) {
                        publishProgress(new String[]{"" + (int) ((bytesDownloaded * 100) / fileLength)});
                    }
                    output.write(data, defaultValue, count);
                }

                input.close();
                output.flush();
                output.close();

                // Unpacks into the directory that holds database.db, so the archive's entries land
                // where DatabaseHelper opens its file; an encrypted archive takes its password
                // from a string resource.
                String zipPath = getDatabasePath(databaseZipName).getAbsolutePath();
                String outputDir = getDatabasePath("database.db").getParent() + "/";
                try {
                    ZipFile archive = new ZipFile(zipPath);
                    if (archive.isEncrypted()) {
                        archive.setPassword(getString(R.string.database_password).toCharArray());
                    }
                    archive.extractAll(outputDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A damaged archive is not resumed: the next download starts it anew.
                    deleteDatabase("database.zip");
                    return false;
                }

                // deleteDatabase removes a file by name from the database directory, which is
                // where the archive was written, so the archive does not linger once unpacked.
                deleteDatabase("database.zip");

            } catch (Exception e) {
                return false;
            }

            // The new database is opened on this background thread, before onPostExecute
            // relaunches the activity.
            dbHelper = DatabaseHelper.getInstance(MainActivity.this);
            dbHelper.open();

            // Restore the saved favorites into the new database.
            Cursor cursor = ((SQLiteDatabase) favoriteDb.database).rawQuery("SELECT final_id FROM favorite", null);
            // Each final_id stored in the favorite table of favoriteDb is marked as favorite in
            // the new database; an empty table skips the loop because moveToFirst would have no
            // row.
            if (cursor.getCount() > defaultValue) {
                cursor.moveToFirst();
                do {
                    dbHelper.setFavorite("1", cursor.getString(defaultValue));
                } while (cursor.moveToNext());
            }
            cursor.close();

            return true;

        }

        @Override
        protected void onProgressUpdate(Object[] value) {
            // Receives the percentage string published from doInBackground and moves the dialog's
            // progress bar to it.
            downloadDialog.setProgress(Integer.parseInt((String) value[defaultValue]));
        }

        @Override
        protected void onPostExecute(Object value) {
            // The result is cast straight to boolean, which works because doInBackground always
            // returns a Boolean rather than null.
            if ((boolean) value) {
                if (downloadMode.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                app.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                downloadDialog.dismiss();
                // Starting a new MainActivity and finishing this one re-runs onCreate, which now
                // takes the downloaded-database path and loads categories and ads.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();

            } else {
                app.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                downloadDialog.dismiss();
            }
            downloadDialog.dismiss();

        }
    }

    /**
     * Fetches each promoted app's image through fetchAppImage, then replaces the more_apps table
     * with moreApps, storing each image result as the app's image data; it reads moreApps and
     * writes moreAppNames, both activity fields.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MoreAppsSaveTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object[] data) {
            // Cleared first so that index i of moreAppNames holds the image of moreApps entry i,
            // which the insert loop below depends on.
            moreAppNames.clear();

            for (int i = 0; i < moreApps.size(); i++) {
                moreAppNames.add(fetchAppImage(moreApps.get(i).getImageUrl()));
            }

            // Old rows are deleted before inserting so the table holds only the current list
            // instead of adding to it on each run.
            Cursor savedApps = dbHelper.getMoreApps();
            if (savedApps.getCount() > defaultValue) {
                dbHelper.database.delete("more_apps", null, null);
            }
            savedApps.close();

            // Walks moreAppNames rather than moreApps; both have the same length because the first
            // loop added one entry per app.
            for (int i = defaultValue; i < moreAppNames.size(); i++) {
                AppItem app = moreApps.get(i);
                app.setImageData(moreAppNames.get(i));
                dbHelper.insertMoreApp(app);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Object value) {
            super.onPostExecute((Boolean) value);
        }
    }

    /**
     * Loads main categories on a background thread and then, on the main thread, shows them,
     * starts or inserts native ads and loads the promoted apps into the adapter. The single
     * argument is "SEARCH" for a search run and the empty string for the full list; the SQL filter
     * itself comes from searchQuery.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CategoryLoadTask extends AsyncTask {
        /**
         * Kept from the task argument so onPostExecute can tell a search run from a full load.
         */
        public String query = "";
        // Filled off the main thread; listItems, which the adapter shows, takes it in onPostExecute.
        public ArrayList<Object> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();

            recyclerView.removeAllViews();
        }

        @SuppressWarnings("WrongThread")
        @Override
        protected Boolean doInBackground(Object[] data) {
            Cursor cursor;
            // Only the argument's text is compared later; the LIKE filter is driven by
            // searchQuery, so a caller starting a search must set that field before executing.
            query = (String) data[defaultValue];
            // With no search text every category is listed by main_manual_id; otherwise the same
            // order is kept but only rows whose title, description or header contain the text are
            // returned, matched against lower-cased columns because searchQuery is lower case.
            if (searchQuery.equals("")) {
                cursor = dbHelper.database.rawQuery("SELECT * FROM main_category ORDER BY main_manual_id ASC", null);
            } else {
                cursor = dbHelper.database.rawQuery("SELECT * FROM main_category where LOWER(main_title) LIKE ? OR LOWER(main_description) LIKE ? OR LOWER(main_header) LIKE ? ORDER BY main_manual_id ASC",
                        new String[]{"%" + searchQuery + "%", "%" + searchQuery + "%",
                                "%" + searchQuery + "%"});
            }
            // Returns false for an empty result, which onPostExecute turns into the "No data
            // found" toast.
            if (cursor.getCount() > defaultValue) {
                cursor.moveToFirst();
                do {
                    // Columns are read by position: 0 id, 2 title, 3 description, 4 image path, 5
                    // icon path; column 1 is read but its value is not kept.
                    String mainId = cursor.getString(defaultValue);
                    cursor.getString(1);
                    String mainTitle = cursor.getString(2);
                    String mainDes = cursor.getString(3);
                    String mainImagePath = cursor.getString(4);
                    String mainIconPath = cursor.getString(5);
                    SearchResultItem item = new SearchResultItem(mainId, mainTitle, mainDes, mainImagePath, mainIconPath);
                    loaded.add(item);
                } while (cursor.moveToNext());
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }

        @Override
        protected void onPostExecute(Object data) {
            super.onPostExecute(data);
            // The last load to finish sets the list, so overlapping loads do not add up.
            listItems.clear();
            // Runs before the result check, so an empty result also leaves the visible list empty.
            listItems.addAll(loaded);
            boolean result = (boolean) data;
            if (result) {

                // A search run reuses the ads already loaded for the full list and places them at
                // once; the full list instead starts a fresh ad request whose listener inserts the
                // ads when they arrive.
                if (query.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        addFbAdsToList(MainActivity.this);
                        ownAdsFlag = "1";

                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAdsToList(MainActivity.this);
                        ownAdsFlag = "1";

                    }

                } else {

                    if(isNetworkAvailable()){

                        if (adNetwork.equals("FB")){
                            // One ad per six list items, between 1 and 10.
                            int adCount = listItems.size() / 6;
                            // Asks for one ad per six list items, clamped to 1..10. Example: 30
                            // items ask for 5, 65 items for 10, 3 items for 1.
                            if (adCount >= 10) {
                                adCount = 10;
                            } else if (adCount == 0) {
                                adCount = 1;
                            }
                            fbAds.clear();
                            // A single ad goes through a plain NativeAd with media caching off;
                            // more than one uses NativeAdsManager, whose listener gets all of them
                            // in one callback.
                            if (adCount == 1) {
                                NativeAdBase nativeAd = new NativeAd(MainActivity.this, fbPlacementId);
                                FacebookNativeAdListener adListener = new FacebookNativeAdListener(MainActivity.this);
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener)
                                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());
                            } else {
                                (fbAdsManager = new NativeAdsManager(MainActivity.this, fbPlacementId, adCount))
                                        .setListener(new FacebookAdsManagerListener(MainActivity.this));
                                fbAdsManager.loadAds();
                            }

                        }else if (adNetwork.equals("ADMOB")){
                            loadAdmobNativeAds(MainActivity.this);
                        }
                    }

                }

                // A new adapter is built each time with the current view type, so the list or grid
                // choice made in onCreate matches the rows the adapter draws.
                adapter = new ResultsAdapter(MainActivity.this, app.getMainViewType(),listItems, MainActivity.this, MainActivity.this);
                recyclerView.setAdapter(adapter);

            } else {
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideLoading();

            // Promoted apps load only for the full list: the rows from more_apps are turned into
            // AppItem objects by column position 0 to 7 and replace the adapter's appItems.
            if (!query.equals("SEARCH")) {
                recyclerView.stopScroll();
                appList.clear();
                Cursor cursor = dbHelper.getMoreApps();
                if (cursor.getCount() > defaultValue) {
                    cursor.moveToFirst();

                    do {
                        AppItem app = new AppItem();
                        app.setId(cursor.getString(defaultValue));
                        app.setPackageName(cursor.getString(1));
                        app.setName(cursor.getString(2));
                        app.setImageUrl(cursor.getString(3));
                        app.setImageData(cursor.getString(4));
                        app.setLink(cursor.getString(5));
                        app.setDescription(cursor.getString(6));
                        app.setType(cursor.getString(7));
                        appList.add(app);
                    } while (cursor.moveToNext());
                    // adapter is read here even when this load found no categories, so it relies
                    // on an adapter set by an earlier successful load.
                    adapter.appItems.clear();
                    adapter.appItems.addAll(appList);
                    adapter.notifyDataSetChanged();
                }
                cursor.close();
            }

        }
    }

    /**
     * Handler for the Cancel button; it does nothing because AlertDialog buttons close the dialog
     * by themselves.
     */
    private final class DeleteCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Asks the user to confirm deleting the database and downloading it again; the title, icon and
     * message are set straight on the builder's P parameters.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        builder.P.mTitle = "Delete Database";
        Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
        builder.P.mIcon = drawable;

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // Nothing is deleted without a network, since the download that follows needs one,
                // and nothing happens if the database was never downloaded.
                if (isNetworkAvailable()) {
                    if (app.isDatabaseDownloaded()) {
                        // A running MoreAppsSaveTask is still writing into the database, so it is
                        // cancelled and the user is asked to retry rather than closing the
                        // database under it.
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(app, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            dbHelper.close();
                            // The helper is closed before deleteDatabase so no open handle is left
                            // on the file; the flag is cleared before the download so other
                            // screens stay locked.
                            deleteDatabase("database.db");
                            Toast.makeText(app, "Database deleted", Toast.LENGTH_SHORT).show();
                            app.setDatabaseDownloaded(false);
                            downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }

                dialog.dismiss();

            }
        });
        builder.setNegativeButton("CANCEL", new DeleteCancelListener());

        String message = getString(R.string.database_delete_msg);

        // The message resource holds HTML markup, so it is parsed into styled text before being
        // put into the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned htmlSpan = HtmlCompat.fromHtml(message);
            builder.P.mMessage = htmlSpan;

        } else {
            Spanned htmlSpan = Html.fromHtml(message);
            builder.P.mMessage = htmlSpan;
        }

        builder.show();
    }

    /**
     * Asks the API for database info on an IO thread and handles the reply on the main thread.
     * Only a status of "true" starts DatabaseDownloadTask with the first data item's download URL
     * and the given mode; any other status does nothing, while a network error shows the download
     * button again.
     */
    public final void downloadDatabase(String mode) {
        Single task = new SingleObserveOn<>(apiService.getDatabaseInfo(appKey).subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread());
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public void onError(Throwable e) {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(app, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object value) {
                ApiResponse response = (ApiResponse) value;
                if (response.getStatus().equals("true")) {
                    CategoryItem category = (CategoryItem) response
                            .getData().get(defaultValue);
                    // The task runs on the shared thread pool rather than AsyncTask's default
                    // serial queue, so it is not held up behind other tasks such as
                    // CategoryLoadTask.
                    new DatabaseDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{category.getDownloadUrl(), mode});
                }
            }
        };
        task.subscribe(observer);
        // Keeping the observer in disposables lets onDestroy cancel the request so the callback
        // does not touch views of a destroyed activity.
        disposables.add(observer);
    }

    /**
     * Opens the sub-category screen when the main category has sub-categories, and otherwise goes
     * straight to the content screen with SUB_ID "1" and the title passed as both MAIN_TITLE and
     * TITLE.
     */
    public final void openCategory(String mainId, String title) {
        Cursor subCategories = dbHelper.getSubCategories(mainId, "");
        int subCount = subCategories.getCount();
        // The cursor is closed as soon as its count is read, since only the count decides the
        // target screen.
        subCategories.close();
        if (subCount > defaultValue) {
            startActivity(new Intent(this, SubCategoryActivity.class)
                    .putExtra("MAIN_ID", mainId)
                    .putExtra("TITLE", title));
        } else {

            startActivity(new Intent(this, FinalContentActivity.class)
                    .putExtra("MAIN_ID", mainId)
                    .putExtra("MAIN_TITLE", title)
                    .putExtra("TITLE", title)
                    .putExtra("SUB_ID", "1")
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press with the drawer closed brings up
        // the exit dialog instead of leaving at once.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Confirmation dialog for replacing the database; Yes follows the same steps as the delete
     * dialog but starts the download in "UPDATE" mode and shows no deletion toast.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        builder.P.mTitle = "Update Database";

        Drawable drawable = getDrawable(R.drawable.ic_launcher);
        builder.P.mIcon = drawable;

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                if (isNetworkAvailable()) {
                    if (app.isDatabaseDownloaded()) {
                        if (moreAppsTask != null && moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(app, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            dbHelper.close();
                            deleteDatabase("database.db");
                            app.setDatabaseDownloaded(false);
                            downloadDatabase("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }

                dialog.dismiss();

            }
        });
        builder.setNegativeButton("CANCEL", new UpdateCancelListener());

        String message = getString(R.string.update_database_msg);
        builder.P.mMessage = message;
        builder.show();

    }

    /**
     * Empty handler for Cancel; the dialog closes on its own when the button is pressed.
     */
    private final class UpdateCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Builds the exit dialog from dialog_exit and, only when the database is downloaded, fills it
     * with one ad: a network native ad by adNetwork, then either the app's own promotion, when
     * more-apps mode is not "0", or a StartApp ad. The dialog cannot be dismissed by tapping
     * outside, so one of its three buttons must be used.
     */
    public final void showExitDialog() {

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_exit, null, false);
        ownNativeAdsLayout = view.findViewById(R.id.OwnNativeAds);
        TextView exitConfirm = view.findViewById(R.id.ExitConfirm);

        if (app.isDatabaseDownloaded()) {

            if (adNetwork.equals("FB")){

                showFbNativeAd(view);

            }else if (adNetwork.equals("ADMOB")){

                // AdMob is used only when an ad has already loaded; with none, the Facebook slot
                // is tried, which itself shows nothing when fbAds is empty.
                if(admobAds.size() >defaultValue){

                    ((RelativeLayout)view.findViewById(R.id.msg)).setVisibility(View.GONE);
                    FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
                    frameLayout.setVisibility(View.VISIBLE);
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_for_dialog, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // Each asset view is registered with the NativeAdView before filling it, so
                    // the SDK can track clicks on it once setNativeAd binds the ad.
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getHeadline());
                    adView.getMediaView().setMediaContent(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getMediaContent());
                    // Optional assets are hidden when the ad lacks them: body, stars and
                    // advertiser become INVISIBLE and keep their space, while call to action,
                    // icon, price and store become GONE.
                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getBody());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getCallToAction());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getPrice());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getStore());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // setNativeAd comes after all assets are filled and registered, which is the
                    // order the AdMob SDK needs to attach the ad to the view.
                    adView.setNativeAd(((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)));

                    // Video callbacks are attached only for ads with video content.
                    VideoController vc = ((com.google.android.gms.ads.nativead.NativeAd) admobAds.get(defaultValue)).getMediaContent().getVideoController();
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new ExitAdVideoCallbacks());
                    }

                }
                else{

                    showFbNativeAd(view);

                }

            }

            // A more-apps mode other than "0" shows a promoted app from the more_apps table; mode
            // "0" falls through to the StartApp ad.
            if(!dbHelper.getMoreAppsMode().equals("0")){

                final Cursor cursor = dbHelper.getMoreApps();

                int totalAssets = cursor.getCount();

                if(totalAssets>defaultValue){

                    // Indexes of promoted apps that are already installed.
                    ArrayList<Integer> removeIndex = new ArrayList<>();
                    // Column 5 holds the package name checked against installed apps, so apps the
                    // user already has are kept out of the choice.
                    cursor.moveToFirst();

                    for(int i=defaultValue;i<totalAssets; i++){

                        if(isAppInstalled(cursor.getString(5))){
                            removeIndex.add(i);
                        }

                        cursor.moveToNext();
                    }

                    // The promotion is skipped when every listed app is already installed.
                    if(removeIndex.size() != totalAssets){

                        // randomIndexExcluding gets the installed indexes and the last valid
                        // index; the cursor is moved to the row it returns.
                        int OwnNativeIndex = randomIndexExcluding(removeIndex,totalAssets-1);
                        cursor.moveToPosition(OwnNativeIndex);

                        // Own promotion replaces the confirm text only while ownAdsFlag is "0";
                        // after search results have had network ads, the plain confirm text is
                        // shown.
                        if(ownAdsFlag.equals("0")){
                            ownNativeAdsLayout.setVisibility(View.VISIBLE);
                            exitConfirm.setVisibility(View.GONE);
                        }else {
                            ownNativeAdsLayout.setVisibility(View.GONE);
                            exitConfirm.setVisibility(View.VISIBLE);
                        }

                        ImageView appImage = (ImageView) view.findViewById(R.id.NewApps_Image);
                        // Column 4 holds the image as Base64 text, written there from
                        // fetchAppImage's result by MoreAppsSaveTask; it is decoded to bytes and
                        // then to a bitmap.
                        byte[] decodeString = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap decodeByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                        appImage.setImageBitmap(decodeByte);

                        TextView appName = (TextView) view.findViewById(R.id.Ads_AppName);
                        appName.setText(cursor.getString(2));

                        TextView appDes = (TextView) view.findViewById(R.id.Ads_App_Des);
                        appDes.setText(cursor.getString(6));

                        // The cursor stays open and positioned on the chosen row because this
                        // click handler reads its columns later.
                        ownNativeAdsLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if(cursor.getString(7).equals("1")){

                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getDeveloperName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getDeveloperName())));
                                    }

                                }else if(cursor.getString(7).equals("2")){

                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + cursor.getString(5))));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + cursor.getString(5))));
                                    }

                                }else if(cursor.getString(7).equals("3")){

                                    // Only tabsIntent, built from tabBuilder with toolbar color,
                                    // share item and title, is launched; the intent assembled by
                                    // hand next to it is not used to open anything.
                                    CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
                                    tabBuilder.setToolbarColor(ContextCompat.getColor(getApplication(), R.color.colorPrimaryDarkGreen));
                                    tabBuilder.addDefaultShareMenuItem();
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
                                    new CustomTabsIntent(intent).intent.setData(Uri.parse(cursor.getString(5)));
                                    tabBuilder.setShowTitle(true);
                                    CustomTabsIntent tabsIntent = tabBuilder.build();
                                    // The custom tab is pinned to the com.android.chrome package
                                    // when that app is installed; otherwise the URL goes to
                                    // whatever app handles a plain VIEW intent.
                                    if (isAppInstalled("com.android.chrome")) {
                                        tabsIntent.intent.setPackage("com.android.chrome");
                                        tabsIntent.launchUrl(MainActivity.this, Uri.parse(cursor.getString(5)));
                                    } else {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(cursor.getString(5))));
                                    }

                                }else if(cursor.getString(7).equals("4")){

                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://" + cursor.getString(5))));
                                    } catch (Exception e) {
                                        Toast.makeText(getApplication(), "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                                    }

                                }else if(cursor.getString(7).equals("5")){

                                }

                            }

                        });
                    }

                }

            }
            else{
                try {
                    // Any failure in the StartApp block, for example startAppAds still being null
                    // because no ad has arrived, is caught, so the exit dialog still opens without
                    // the ad.
                    if (dbHelper.isStartAppEnabled()) {

                        final View adsLayout = view.findViewById(R.id.startapp_native_template);

                        ImageView mPrimaryImage = (ImageView) view.findViewById(R.id.startapp_native_image);
                        ImageView mSecondaryImage = (ImageView) view.findViewById(R.id.startapp_native_secondary_image);
                        TextView mTitle = (TextView) view.findViewById(R.id.startapp_native_title);
                        TextView mDescription = (TextView) view.findViewById(R.id.startapp_native_description);
                        final Button mButton = (Button) view.findViewById(R.id.startapp_native_button);
                        mButton.setOnClickListener(new StartAppClickListener(adsLayout));
                        try {
                            // Only the first received ad is shown; registerViewForInteraction lets
                            // the StartApp SDK count and handle clicks on the whole template.
                            if(startAppAds.size() >defaultValue){
                                currentStartAppAd = startAppAds.get(defaultValue);

                                if (currentStartAppAd != null) {
                                    mPrimaryImage.setImageBitmap(currentStartAppAd.getImageBitmap());
                                    mSecondaryImage.setImageBitmap(currentStartAppAd.getSecondaryImageBitmap());
                                    mTitle.setText(currentStartAppAd.getTitle());
                                    mDescription.setText(currentStartAppAd.getDescription());
                                    mButton.setText(currentStartAppAd.isApp() ? "Install" : "Open");
                                    currentStartAppAd.registerViewForInteraction(adsLayout);
                                }

                                adsLayout.setVisibility(View.VISIBLE);
                                exitConfirm.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            adsLayout.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception e) {
                }
            }


        }

        // The dialog is shown before setCancelable(false) is applied, and the button listeners
        // below are attached to views of the already shown dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);
        final AlertDialog exitDialog = builder.create();
        exitDialog.show();
        exitDialog.setCancelable(false);

        Button btnYes = (Button) view.findViewById(R.id.BtnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();
                // finish is called before clearing the cache, and any error while deleting is
                // ignored so leaving never fails; deleteRecursively also removes the cache
                // directory itself once it is empty.
                finish();
                try {
                    deleteRecursively(getApplicationContext().getCacheDir());
                } catch (Exception e) {

                }

            }

        });

        Button btnRate = (Button) view.findViewById(R.id.BtnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The market scheme opens the store app; without one,
                    // ActivityNotFoundException sends the same request to the store web page.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                exitDialog.dismiss();

            }

        });

        Button btncancle = (Button) view.findViewById(R.id.BtnNo);
        btncancle.setOnClickListener(new ExitCancelListener(exitDialog));

    }

    /**
     * Dismisses the exit dialog it was given and keeps the activity running.
     */
    private final class ExitCancelListener implements View.OnClickListener {

        private AlertDialog dialog;

        public ExitCancelListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();

        }
    }

    /**
     * Fills the dialog's Facebook native ad layout from the first loaded ad; nothing is shown if
     * the list is empty or that ad has not finished loading.
     */
    public final void showFbNativeAd(View view) {
        if (fbAds.size() > 0) {
            ((RelativeLayout) view.findViewById(R.id.msg)).setVisibility(View.GONE);
            if (fbAds.get(0).isAdLoaded()) {
                // The ad may already be registered to a list row, so it is unregistered first,
                // since a native ad is bound to one view at a time.
                fbAds.get(0).unregisterView();
                NativeAdLayout adLayout = (NativeAdLayout) view.findViewById(R.id.native_ad_container);
                adLayout.setVisibility(View.VISIBLE);
                View adView = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.fb_native_ad_for_dialog, adLayout, false);
                adLayout.addView(adView);
                ViewGroup adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                // The AdOptionsView holds the ad choices control and is placed at the front of its
                // container after clearing any earlier one.
                AdOptionsView adOptionsView = new AdOptionsView(this, fbAds.get(0), adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                com.facebook.ads.MediaView nativeAdIcon = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(fbAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fbAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fbAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fbAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fbAds.get(0).getSponsoredTranslation());
                // Only the views in this list respond to clicks; the title and sponsored label
                // stay plain text.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                fbAds.get(0).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }

    /**
     * Closes the drawer first, then acts on the chosen item; most items require a downloaded
     * database and show the DatabaseDownload toast otherwise.
     */
    @Override
    public final void onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        drawerLayout.closeDrawer(Gravity.START);

        switch (itemId) {
            case R.id.more_application:
                if (app.isDatabaseDownloaded()) {
                    // As in the exit dialog, a more-apps mode other than "0" sends the user to the
                    // developer's store page, and mode "0" opens the in-app list.
                    if(!dbHelper.getMoreAppsMode().equals("0")){
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getDeveloperName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getDeveloperName())));
                        }
                    }
                    else{
                        startActivity(new Intent(this, MoreApplicationActivity.class));
                    }

                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.favorite:
                if (app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, FavoriteActivity.class));
                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.delete_app_database:
                showDeleteDatabaseDialog();
                break;
            case R.id.search_all2:
                if (app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            // Updating needs the network, so without one the no-internet dialog opens instead of
            // the confirmation.
            case R.id.update_app_database:
                if (isNetworkAvailable()) {
                    showUpdateDatabaseDialog();
                } else {
                    showNoInternetDialog();
                }
                break;

            case R.id.downloadedBook:
                startActivity(new Intent(this, DownloadedBooksActivity.class));
                break;
            case R.id.share_apps:

                Intent sharingIntent = new Intent();

                String shareBody;
                // The share text combines the app name with the store link built from this app's
                // package name.
                shareBody = "App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");

                startActivity(Intent.createChooser(sharingIntent, "Share via"));

                break;

            case R.id.about_apps:
                if (app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exit_apps:
                showExitDialog();
                break;

            case R.id.privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html")));
                break;

            case R.id.update_apps:
                String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                break;

            case R.id.setting_menu:
                if (app.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Handles the three views that register this activity as listener: the view switch, the
     * more-apps icon and the download button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.changeView) {
            if (app.isDatabaseDownloaded()) {
                // The view type is stored in app before restarting, because onCreate picks the
                // layout manager from it only once.
                if (app.getMainViewType().equals("LIST")) {
                    app.setMainViewType("GRID");
                } else {
                    app.setMainViewType("LIST");
                }

                // Restarting the activity is what applies the new view type; the slide animation
                // is set after finish so it covers the switch.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.moreApps) {
            if (app.isDatabaseDownloaded()) {
                if(!dbHelper.getMoreAppsMode().equals("0")){
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getDeveloperName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getDeveloperName())));
                    }
                }
                else{
                    startActivity(new Intent(this, MoreApplicationActivity.class));
                }

            } else {
                Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.downloadDatabaseBtn) {
            if (isNetworkAvailable()) {
                downloadDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }

    }

    /**
     * Sets up colors, toolbar, drawer and buttons, counts launches for the review prompt, then
     * either loads the local database with its network data and ads or starts a download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The translucent status flag is set before super.onCreate and setContentView so the
        // window is created with it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout l = (LinearLayout) findViewById(R.id.llView);
        // app returns color resource ids as strings, so each is parsed to an int before getColor
        // looks it up.
        l.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        prefs = getSharedPreferences("counter", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Launch count is stored under "counter" and bumped on every create. Example: a stored 15
        // gives 16, which is over 15, so the prompt runs and the stored value is reset to 0.
        launchCount = prefs.getInt("counter", defaultValue) + 1;
        prefsEditor.putInt("counter", launchCount);
        prefsEditor.apply();

        // Ask for a review after more than 15 launches and restart the count.
        if (launchCount > 15) {

            // reviewInfo is read before requestReviewFlow is called below; the ReviewInfoListener
            // attached there receives the result of that request.
            if (reviewInfo != null) {
                reviewManager.launchReviewFlow(MainActivity.this, reviewInfo)
                        .addOnCompleteListener(new ReviewCompleteCallback(MainActivity.this));
            }
            prefsEditor.putInt("counter", defaultValue);
            prefsEditor.apply();
            Context context = getApplicationContext();
            if (context == null) {
                context = this;
            }
            // The application context is preferred for the review manager, with the activity as a
            // fallback when none is returned.
            reviewManager = ReviewManagerFactory.create(context);
            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewInfoListener(MainActivity.this));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        LinearLayout functionLayout = (LinearLayout) findViewById(R.id.Function_Layout);
        functionLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        atoZButton = (Button) findViewById(R.id.AtoZ_Data);
        atoZButton.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
        atoZButton.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        atoZButton.setTextSize(app.getFontSize());
        atoZButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity.this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

            }
        });

        searchResultsText = (TextView) findViewById(R.id.Search_Results);
        searchResultsText.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
        TextStyler.applyStyle(app, getResources(), searchResultsText);
        searchResultsText.setTextSize(app.getFontSize());

        View allDivider = findViewById(R.id.all_divider);
        allDivider.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

        ImageView fbLike = (ImageView) findViewById(R.id.FB_Like);
        fbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fbLink;
                if (app.isDatabaseDownloaded()) {
                    fbLink = "fb://" + dbHelper.getFacebookPage();
                } else {
                    fbLink = "fb://page/YOUR_PAGE_ID";
                }
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fbLink)));
                } catch (Exception e) {
                    Toast.makeText(app, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        new FacebookLikeHelper(this).start();

        getApplicationContext();
        // The API client comes from the shared holder, so this screen uses the same instance as
        // the rest of the app.
        apiService = AppComponentHolder.getInstance().getApiClient();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar
        );

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // The header view is taken as child 0 of the navigation view's header layout, so the
        // header layout must hold the llNavHeader view in its first child.
        View navHeaderView = navigationView.presenter.headerLayout.getChildAt(defaultValue);
        LinearLayout navHeaderLayout = (LinearLayout) navHeaderView.findViewById(R.id.llNavHeader);
        navHeaderLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));

        recyclerView = (RecyclerView) findViewById(R.id.reView);
        // LIST uses a linear layout; any other value uses a grid and tints the root layout with
        // the theme color.
        if (app.getMainViewType().equals("LIST")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
        } else {
            l.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
            GridLayoutManager gridLayoutManager = new GridLayoutManager();
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        ImageView changeView = (ImageView) findViewById(R.id.changeView);
        changeView.setOnClickListener(this);

        ImageView moreApps = (ImageView) findViewById(R.id.moreApps);
        moreApps.setOnClickListener(this);

        downloadButton = (Button) findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);

        // The favorites store is opened on every launch, including before a download, because
        // DatabaseDownloadTask reads favorite ids from it.
        favoriteDb = AdManager.getInstance(this);
        favoriteDb.open();

        if (app.isDatabaseDownloaded()) {

            dbHelper = DatabaseHelper.getInstance(this);
            dbHelper.open();
            // The category load starts before adNetwork is set further down, which is safe: its
            // onPostExecute is posted to this main thread and cannot run until onCreate returns.
            new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});

            admobUnitId = dbHelper.getAdmobNativeId();
            fbPlacementId = dbHelper.getFbNativeId();

            // Each API request runs on the IO scheduler and reports on the main thread through its
            // own callback; all four callbacks go into disposables so onDestroy stops them.
            if (isNetworkAvailable()) {

                AdManagerDbCallback versionCallback = new AdManagerDbCallback(MainActivity.this);
                new SingleObserveOn<>(apiService.fetchVersionInfo(appKey).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()).subscribe(versionCallback);
                disposables.add(versionCallback);

                FavoriteLoadCallback updateCallback = new FavoriteLoadCallback(MainActivity.this);
                new SingleObserveOn<>(apiService.fetchDatabaseUpdate(appKey).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()).subscribe(updateCallback);
                disposables.add(updateCallback);

                ConfigCallback configCallback = new ConfigCallback(MainActivity.this);
                new SingleObserveOn<>(apiService.requestAppList(appKey).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()).subscribe(configCallback);
                disposables.add(configCallback);

                ReminderCallback reminderCallback = new ReminderCallback(MainActivity.this);
                new SingleObserveOn<>(apiService.getDatabaseInfo(appKey).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()).subscribe(reminderCallback);
                disposables.add(reminderCallback);

                // The banner area is emptied and an AdFragment added into it through a
                // BackStackRecord on the support fragment manager.
                LinearLayout originalAdLayout = (LinearLayout)findViewById(R.id.adViewLayout);
                originalAdLayout.removeAllViews();
                FragmentManager fm = getSupportFragmentManager();
                fragmentTransaction = new BackStackRecord(fm);
                fragmentTransaction.doAddOp(R.id.adViewLayout, new AdFragment(),null,1);
                fragmentTransaction.commit();

                loadAds();
                loadStartAppAd();

                LinearLayout breakingLayout = (LinearLayout) findViewById(R.id.BreakingLayout);
                TextView breakingText = (TextView) findViewById(R.id.BreakingText);
                try {
                    // Breaking news is shown only when its text is longer than five characters; it
                    // is rendered from HTML as a single-line marquee, and a repeat limit of -1
                    // scrolls it without end.
                    if (dbHelper.getBreakingNews().length() > 5) {
                        breakingLayout.setVisibility(View.VISIBLE);
                        breakingText.setText(Html.fromHtml(dbHelper.getBreakingNews()));
                        breakingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        breakingText.setMarqueeRepeatLimit(-1);
                        breakingText.setSelected(true);
                        breakingText.setSingleLine(true);
                    } else {
                        breakingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }

            // Facebook is checked first, so it wins when both networks are enabled; with neither,
            // adNetwork stays empty and no list ads are used.
            adConfig = dbHelper.getAdConfig();
            if (dbHelper.isFacebookEnabled()) {
                adNetwork = "FB";
            } else if (dbHelper.isAdmobEnabled()) {
                adNetwork = "ADMOB";
            }

        } else {
            // Without a network the download cannot start, so the download button is shown for a
            // later retry along with the no-internet dialog.
            if (isNetworkAvailable()) {
                downloadDatabase("DOWNLOAD");
            }
            else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }

        }
    }

    /**
     * Inflates the menu and sets up the search view, which reports text changes to this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);

        // Closing the search view detaches it from the window; that clears the search text and
        // reloads the full category list with the A to Z button back in view.
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View arg0) {
                if (app.isDatabaseDownloaded()) {
                    searchQuery = "";
                    recyclerView.removeAllViews();
                    listItems.clear();
                    atoZButton.setVisibility(View.VISIBLE);
                    searchResultsText.setVisibility(View.GONE);
                    new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                }
            }

            @Override
            public void onViewAttachedToWindow(View arg0) {

            }
        });
        return true;
    }

    /**
     * Disposing here cancels every pending API call observer, so no callback runs after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Every branch returns true, so menu items are always treated as handled; Settings opens only
     * with a downloaded database and otherwise does nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_update_database) {
            if (isNetworkAvailable()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }

        } else if (item.getItemId() == R.id.action_setting) {
            if (app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            }

        } else if (item.getItemId() == R.id.delte_database) {
            showDeleteDatabaseDialog();

        } else if (item.getItemId() == R.id.favorite_menu) {
            if (app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else {
                Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }

        } else if (item.getItemId() == R.id.about_apps) {
            if (app.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else {
                Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }

        }

        return true;
    }

    /**
     * Always returns true. Changes before the database exists and changes to empty text are
     * ignored; clearing a search is handled by the detach listener instead.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (app.isDatabaseDownloaded()) {
            if (!s.equals("")) {
                // Each change cancels the pending timer, so only the last text typed within one
                // second runs a search. Example: typing "a" then "ab" quickly cancels the "a"
                // timer and searches for "ab" alone.
                if (searchTimer != null) {
                    searchTimer.cancel();
                }

                // Runs the search one second after the last change of the query.
                searchTimer = new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onFinish() {

                        // The text is lower-cased to match the LOWER() columns in
                        // CategoryLoadTask's LIKE query.
                        searchQuery = s.toLowerCase();

                        // The list and the adapter's promoted apps are emptied before the search
                        // runs, which needs an adapter to exist already.
                        recyclerView.removeAllViews();
                        listItems.clear();
                        adapter.appItems.clear();
                        adapter.notifyDataSetChanged();
                        atoZButton.setVisibility(View.GONE);
                        searchResultsText.setVisibility(View.VISIBLE);

                        new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"SEARCH"});

                    }
                }.start();
            }

        }

        return true;
    }

    /**
     * Nothing is done on submit; searches run only from the debounced text change.
     */
    @Override
    public void onQueryTextSubmit(String s) {

    }

    /**
     * Requests a single StartApp native ad with bitmaps downloaded along with it; the received ads
     * are stored in startAppAds for the exit dialog, and any exception, such as dbHelper not being
     * open, is ignored.
     */
    public final void loadStartAppAd(){

        try {
            if (dbHelper.isStartAppEnabled()) {
                startAppNativeAd = new StartAppNativeAd(this);
                NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(4)
                        .setSecondaryImageSize(1);
                AdEventListener adEventListener = new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        startAppAds = startAppNativeAd.getNativeAds();
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // A failed load asks again straight away; this runs from the SDK callback
                        // rather than on the original call's stack, so the call stack does not
                        // grow.
                        loadStartAppAd();
                    }
                };
                startAppNativeAd.loadAd(nativeAdPreferences, adEventListener);
            }

        }catch (Exception e) {

        }

    }


    /**
     * Shows a non-cancelable dialog with the app name in bold and underlined, the no-internet
     * message as HTML, and two buttons: one opens the system settings, the other only closes the
     * dialog.
     */
    public final void showNoInternetDialog() {

        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_no_internet_, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        TextView appTitle = (TextView) dialogView.findViewById(R.id.Database_AppName);
        appTitle.setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));

        TextView noticeText = (TextView) dialogView.findViewById(R.id.Starting_Notice);
        noticeText.setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));

        Button openInternetButton = dialogView.findViewById(R.id.Open_Internet);
        openInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens while the dialog stays up, since this button does not
                // dismiss it.
                startActivity(new Intent(Settings.ACTION_SETTINGS));

            }
        });

        Button closeApp = dialogView.findViewById(R.id.Close_App);
        closeApp.setOnClickListener(new CloseAppListener(dialog));

    }

    /**
     * Dismisses the no-internet dialog and leaves the activity running.
     */
    private final class CloseAppListener implements View.OnClickListener {

        AlertDialog dialog;

        CloseAppListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();


        }
    }

}
