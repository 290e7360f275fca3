/*
 * Lists the sub-categories of one main category, taken from the local database, in a RecyclerView
 * together with native ads and a list of other apps. LoadItemsTask reads the rows on the thread
 * pool for the current query and, back on the main thread, replaces items. It then either places
 * ads already held in fbAds or admobAds (search loads) or requests a fresh batch (normal loads),
 * before setting a new ItemAdapter. Search text restarts a one-second timer that reloads with the
 * "SEARCH" tag, and closing the search view clears the query and reloads everything. Clicking a
 * row opens FinalContentActivity with the main and sub ids and titles.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import ebook.bangla.library.R;

import myobfuscated.AdFragment;
import myobfuscated.AdmobNativeLoadedListener;
import myobfuscated.AppItem;
import myobfuscated.BookItem2;
import myobfuscated.DatabaseHelper;
import myobfuscated.FacebookAdsManagerListener;
import myobfuscated.FacebookNativeAdListener;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.ItemAdapter;

public class SubCategoryActivity extends BaseActivity implements
        ItemAdapter.OnItemClickListener, ItemAdapter.OnAppClickListener, SearchView.OnQueryTextListener{

    /**
     * Rows shown by the adapter: BookItem2 entries with ad objects inserted among them, so code
     * looking for rows must check the type, as onItemClick does.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Filled from the MAIN_ID and TITLE extras; both stay "" when the intent carries no extras.
     */
    public String mainId = "";
    public String title = "";
    public DatabaseHelper database;
    /**
     * Current search text, lowercased; reset to "" when the search view closes.
     */
    public String query = "";

    /**
     * Other-app rows read by normal loads and copied into the adapter's appItems.
     */
    public ArrayList<AppItem> categoryList = new ArrayList<>() ;

    public ItemAdapter itemAdapter;

    public int position = 0;

    /**
     * Only one search is pending at a time, because each text change cancels the previous timer.
     */
    public CountDownTimer searchTimer;

    public SearchView searchView;

    public ArrayList admobAds = new ArrayList();
    public String admobUnitId;
    public AdLoader adLoader;

    public ArrayList<NativeAd> fbAds = new ArrayList<>();
    public NativeAdsManager nativeAdsManager;
    public String fbPlacementId;

    /**
     * Holds "FB", "ADMOB" or ""; with "" LoadItemsTask neither places nor requests ads.
     */
    public String adNetwork = "";

    public BackStackRecord fragmentTransaction;

    /**
     * Places fetched Facebook ads into items, cycling through fbAds when there are more slots than
     * ads. The loop bound is re-read after each insert, so the step of seven covers six rows plus
     * the ad just added: with 14 rows, ads go to index 6 (size 15) and index 13 (size 16), and
     * index 20 ends the loop. Lists of up to six rows get one ad at the end. Does nothing when
     * fbAds is empty.
     */
    public static void insertFbAds(final SubCategoryActivity activity) {

        // Halts any fling before items changes and the adapter is notified.
        activity.recyclerView.stopScroll();

        if(activity.fbAds.size() > 0) {

            int adPosition = 0;

            if(activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.fbAds.get(adPosition));
            } else {
                // one ad after every six items
                for (int i = 6; i <= activity.items.size(); i = i + 7) {
                    activity.items.add(i, activity.fbAds.get(adPosition));

                    adPosition++;

                    if(adPosition == activity.fbAds.size()) {
                        adPosition = 0;
                    }
                }
            }

            activity.itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same placement as insertFbAds, for admobAds, but with strict bounds: fewer than six rows get
     * one ad at the end, and the loop only inserts below the current size, so no ad is appended
     * after the final row.
     */
    public static void insertAdmobAds(final SubCategoryActivity activity) {

        activity.recyclerView.stopScroll();

        if(activity.admobAds.size() > 0) {

            int adPosition = 0;

            if(activity.items.size() < 6) {
                activity.items.add(activity.items.size(), activity.admobAds.get(adPosition));
            } else {
                // one ad after every six items
                for (int i = 6; i < activity.items.size(); i = i + 7) {
                    activity.items.add(i, activity.admobAds.get(adPosition));

                    adPosition++;

                    if(adPosition == activity.admobAds.size()) {
                        adPosition = 0;
                    }
                }
            }

            activity.itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears admobAds and starts one native ad request; AdmobNativeLoadedListener is given the
     * activity to receive the result.
     */
    public static void loadAdmobAds(final SubCategoryActivity activity) {

        int adCount = activity.items.size() / 6;

        activity.admobAds.clear();

        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.admobUnitId);

        activity.adLoader = new AdLoader.Builder(activity, activity.admobUnitId)
                .forNativeAd(new AdmobNativeLoadedListener(activity))
                .build();

        activity.adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        database = DatabaseHelper.getInstance(SubCategoryActivity.this);

        // Opened before the ad ids, the ad settings and the load task read from it.
        database.open();

        admobUnitId = database.getAdmobNativeId();

        fbPlacementId = database.getFbNativeId();

        LinearLayout layout = findViewById(R.id.llView);
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            title = getIntent().getExtras().getString("TITLE");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        // Rows load only when the database was downloaded; otherwise the list stays empty.
        if(app.isDatabaseDownloaded()) {
            new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        // Set before isAdEnabled() is checked here and in LoadItemsTask.
        adConfig = database.getAdConfig();

        // Facebook wins when both networks are enabled. This runs after the task was started, yet
        // onPostExecute runs on the main thread only after onCreate returns, so it sees the value
        // set here.
        if(database.isFacebookEnabled()) {
            adNetwork = "FB";
        } else if(database.isAdmobEnabled()) {
            adNetwork = "ADMOB";
        }

        if(isAdEnabled()) {

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adViewLayout);
            // Emptied before the AdFragment is added so the container holds only that fragment.
            adLayout.removeAllViews();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            fragmentTransaction.commit();

            loadAds();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        // Closing the search view detaches it, which resets the query and reloads the full list as
        // a normal load, bringing back the ads request and the other-apps list.
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                query = "";

                recyclerView.removeAllViews();

                items.clear();
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }

                new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        });

        return true;
    }

    @Override
    public final void onItemClick(String value) {
        // Opens the chosen sub-category's items; its name becomes the next screen's title.
        String name = "";
        // Keeps the name of the last BookItem2 whose id matches; ad objects are skipped, and name
        // stays "" when nothing matches.
        for (Object item : items) {
            if (item instanceof BookItem2 && ((BookItem2) item).id.equals(value)) {
                name = ((BookItem2) item).name;
            }
        }
        startActivity(new Intent(SubCategoryActivity.this, FinalContentActivity.class)
                .putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", title)
                .putExtra("TITLE", name).putExtra("SUB_ID", value));
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The query is stored even when blank, but only non-blank text starts a search, so
        // clearing the box changes nothing on screen until the search view closes.
        query = newText.toLowerCase();

        if(!newText.trim().equals("")) {

            if(searchTimer != null) {
                searchTimer.cancel();
            }

            // waits a second after the last change before searching
            searchTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {

                    recyclerView.removeAllViews();

                    // Items are emptied while the task runs; onPostExecute fills them with the new
                    // rows.
                    items.clear();

                    if (itemAdapter != null) {
                        // appItems is cleared too, and search loads do not refill it, so other
                        // apps stay hidden while search results are shown.
                        itemAdapter.appItems.clear();
                        itemAdapter.notifyDataSetChanged();
                    }

                    new LoadItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
                }
            }.start();
        }

        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadItemsTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Tag passed to execute(): "SEARCH" for search loads, "" otherwise. onPostExecute uses it
         * to choose between placing held ads and requesting new ones, and to skip the other-apps
         * reload.
         */
        public String category  = "";
        // Filled off the main thread; items, which the adapter shows, takes it in onPostExecute.
        public ArrayList<Object> loaded = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        public final Boolean doInBackground(String... strings) {

            category = strings[0];

            Boolean exists = false;

            // Reads mainId and query at the moment the task runs, so a later change to query
            // affects only later tasks.
            Cursor cursor = database.getSubCategories(mainId, query);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(0);
                    cursor.getString(1);
                    String subCategoryId = cursor.getString(2);
                    String name = cursor.getString(3);
                    String description = cursor.getString(4);
                    String fileUrl = cursor.getString(5);
                    String filePath = cursor.getString(6);

                    BookItem2 item = new BookItem2(id, subCategoryId, name, description, fileUrl, filePath);

                    loaded.add(item);
                } while (cursor.moveToNext());
                // True only when at least one row was read; an empty cursor returns false and
                // onPostExecute shows a toast.
                exists = true;
            }
            cursor.close();
            return exists;
        }

        @Override
        public final void onPostExecute(Boolean exists) {
            super.onPostExecute(exists);
            // The last load to finish sets the list, so overlapping loads do not add up.
            items.clear();
            items.addAll(loaded);

            // Search loads place the ads already fetched; normal loads instead request a new
            // batch, whose listeners receive this activity.
            if (exists) {

                if(category.equals("SEARCH")){
                    if (adNetwork.equals("FB")) {
                        insertFbAds(SubCategoryActivity.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        insertAdmobAds(SubCategoryActivity.this);
                    }
                } else {
                    if(isAdEnabled()){
                        if (adNetwork.equals("FB")) {
                            loadFbAds(SubCategoryActivity.this);
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAds(SubCategoryActivity.this);
                        }
                    }
                }

                // A new adapter is built on every load that has rows, after any ads were placed,
                // so it starts from the current items.
                itemAdapter = new ItemAdapter(SubCategoryActivity.this, items, SubCategoryActivity.this, SubCategoryActivity.this);
                recyclerView.setAdapter(itemAdapter);

            } else {
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }

            hideLoading();

            if(!category.equals("SEARCH")) {

                // Rebuilt from scratch on each normal load so repeated loads do not duplicate
                // apps; copied into appItems only once an adapter exists.
                categoryList.clear();

                Cursor cursor = database.getMoreApps();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {

                        AppItem item = new AppItem();

                        item.setId(cursor.getString(0));
                        item.setPackageName(cursor.getString(1));
                        item.setName(cursor.getString(2));
                        item.setImageUrl(cursor.getString(3));
                        item.setImageData(cursor.getString(4));
                        item.setLink(cursor.getString(5));
                        item.setDescription(cursor.getString(6));
                        item.setType(cursor.getString(7));

                        categoryList.add(item);

                    } while (cursor.moveToNext());
                }
                cursor.close();

                if (itemAdapter != null) {
                    itemAdapter.appItems.clear();
                    itemAdapter.appItems.addAll(categoryList);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Requests Facebook native ads sized to the list after clearing fbAds. Example: 30 rows give
     * 5, 70 give 11 capped to 10, and 4 give 0 raised to 1. One ad uses a single NativeAd without
     * media caching; more use a NativeAdsManager asking for adCount ads. Both listeners get the
     * activity.
     */
    private void loadFbAds(final SubCategoryActivity activity) {

        // one ad per six items, between 1 and 10
        int adCount = items.size() / 6;

        if(adCount >= 10) {
            adCount = 10;
        } else if(adCount == 0){
            adCount = 1;
        }

        fbAds.clear();

        if(adCount == 1) {
            NativeAd nativeAd = new NativeAd(activity, fbPlacementId);

            FacebookNativeAdListener nativeAdListener = new FacebookNativeAdListener(activity);

            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
                    .build();

            nativeAd.loadAd(loadAdConfig);
        } else {
            nativeAdsManager = new NativeAdsManager(activity, fbPlacementId, adCount);

            NativeAdsManager.Listener adsManagerListener = new FacebookAdsManagerListener(activity);

            nativeAdsManager.setListener(adsManagerListener);

            nativeAdsManager.loadAds();
        }
    }

}
