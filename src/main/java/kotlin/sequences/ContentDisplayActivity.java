/*
 * Shows one text entry at a time from a list loaded out of the local database, with previous/next
 * paging, a favorite toggle, copy, share and a button that opens MoreApplicationActivity. onCreate
 * reads the mode, ids, start position and filter from the intent extras, opens both stores,
 * configures the WebView and starts ContentLoadTask. That task fills contentItems and titles as
 * parallel lists and then calls updateView, which renders the entry at currentPosition and
 * refreshes the favorite icon and counters. onClick changes currentPosition or the favorite flag
 * and calls updateView again, and copy and share reuse the HTML that updateView last built.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import ebook.bangla.library.R;

import java.util.ArrayList;

import myobfuscated.AdFragment;
import myobfuscated.AdManager;
import myobfuscated.Book;
import myobfuscated.DatabaseHelper;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

public class ContentDisplayActivity extends BaseActivity {

    // Ad transaction
    public BackStackRecord adTransaction;

    /**
     * These keep their defaults only when the intent has no extras bundle at all; otherwise they
     * take whatever the extras hold.
     */
    public String  mainId = "";
    public String  subId = "";
    public String activityName = "";
    /**
     * Index of the entry on screen, shared by contentItems and titles; it starts at the
     * CURRENT_POSITION extra and the paging buttons keep it within 0 to size-1.
     */
    public int currentPosition = 0;
    /**
     * Built by updateView for the current entry and read back by getFullText, so they stay null
     * until updateView has rendered once.
     */
    public String headerHtml, infoHtml, bodyHtml;
    /**
     * Parallel to titles: index i in both lists comes from the same query row, and every lookup by
     * currentPosition relies on that.
     */
    public ArrayList<Book> contentItems = new ArrayList<Book>();
    public DatabaseHelper databaseHelper;
    public AdManager favoriteStore;

    public Toolbar toolbar;
    public WebView contentView;
    public TextView countText, totalCountText;
    public ImageView nextButton, previousButton, favoriteButton, copyButton, shareButton, moreAppsButton;
    /**
     * Holds column 13 (main_category.main_title) of each loaded row, shown as the toolbar title
     * and in the second info line.
     */
    public ArrayList<String> titles = new ArrayList<String>();
    public static final int initialPosition = 0;
    /**
     * Counts previous/next taps since the last interstitial and goes back to zero each time one is
     * shown.
     */
    public int clickCount = 0;

    /**
     * An empty value means no text filter in the SEARCH_ALL and default modes; otherwise it is
     * wrapped in % signs for LIKE matching.
     */
    public String filterData;



    @Override
    public final void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same back handling as the system back button;
        // returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_content_display);

        // Each extra is read from the same bundle, so a missing key yields null for strings and 0
        // for CURRENT_POSITION.
        if (getIntent().getExtras() != null)
        {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            subId = getIntent().getExtras().getString("SUB_ID");

            currentPosition = getIntent().getExtras().getInt("CURRENT_POSITION");
            filterData = getIntent().getExtras().getString("FILTER_DATA");
            activityName = getIntent().getExtras().getString("ACTIVITY");
        }

        // set up toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (activityName.equals("SEARCH_ALL"))
        {

        }
        else if (activityName.equals("FAVORITE"))
        {

        }
        else
        {

        }
        // The toolbar has to be the support action bar before the up arrow can be enabled on it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


            // Both stores are opened before the load task starts, because doInBackground queries
            // databaseHelper.database and favoriteStore directly.
            databaseHelper = DatabaseHelper.getInstance(this);
            databaseHelper.open();

            favoriteStore = AdManager.getInstance(this);
            favoriteStore.open();





        // web view setup

        contentView = (WebView) findViewById(R.id.contentView);
        WebSettings webSettings = contentView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        // Entry HTML is loaded as a string with a null base URL, so these settings govern how that
        // inline markup is drawn.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // The text size comes from the app-wide setting, so each entry opens at the user's chosen
        // font size.
        webSettings.setDefaultFontSize(app.getContentFontSize());

        contentView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        contentView.setVerticalScrollBarEnabled(true);
        contentView.setHorizontalScrollBarEnabled(true);

        contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // To prevent copy paste
        contentView.setOnLongClickListener(new LongClickBlocker());
        // Paired with LongClickBlocker: the listener consumes long presses and this also turns
        // long clicking off on the view.
        contentView.setLongClickable(false);


        // Navigator setup

        countText = (TextView) findViewById(R.id.countData);
        totalCountText = (TextView) findViewById(R.id.countDataTotal);
        previousButton = (ImageView) findViewById(R.id.previousBtn);
        nextButton = (ImageView) findViewById(R.id.nextBtn);
        favoriteButton = (ImageView) findViewById(R.id.favorite);
        copyButton = (ImageView) findViewById(R.id.copyToClipBoard);
        shareButton = (ImageView) findViewById(R.id.shareContent);
        moreAppsButton = (ImageView) findViewById(R.id.moreApps);

        // The activity is the single click listener; onClick tells the six buttons apart by view
        // id.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        //Default Task
        new ContentLoadTask().execute("");


        // Ad setup
        if (isAdEnabled()) {
            LinearLayout layout = findViewById(R.id.adViewLayout);
            layout.removeAllViews();

            // Ad fragment
            FragmentManager fm = getSupportFragmentManager();
            adTransaction = new BackStackRecord(fm);
            AdFragment adFragment = new AdFragment();
            adTransaction.doAddOp(R.id.adViewLayout, adFragment, null, 1);
            adTransaction.commit();
            loadAds();
        }

    }


    /**
     * Reads the rows for the current mode into contentItems and titles, showing the loading
     * indicator for the whole load.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ContentLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            showLoading();
            // Only contentItems is reset here; titles is filled alongside it in doInBackground.
            contentItems.clear();
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            boolean value = true;

            Cursor cursor = null;
            // The mode string picks the source: SEARCH_ALL1 uses searchFinalData, SEARCH_ALL
            // queries every row, FAVORITE reads favoriteStore, and any other mode limits rows to
            // mainId and subId.
            if (activityName.equals("SEARCH_ALL1"))
            {
                cursor = databaseHelper.searchFinalData(filterData);
            }
            else if (activityName.equals("SEARCH_ALL"))
            {
                // With no filter all rows are returned in final_id order; with one, a row matches
                // if any of seven text columns contains the filter.
                if (filterData.equals(""))
                {
                    cursor = databaseHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id ORDER BY final_data.final_id ASC",
                            null);
                }
                else
                {
                    // For example, a filter of rain becomes %rain% and is bound to all seven LIKE
                    // placeholders.
                    String like = "%" + filterData + "%";
                    cursor = databaseHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ? ORDER BY final_data.final_id ASC",
                            new String[]{like, like, like, like, like, like, like});
                }
            }
            else if (activityName.equals("FAVORITE"))
            {
                cursor = favoriteStore.getFavorites(filterData);
            }
            else
            {
                // Category mode orders by final_manual_id rather than final_id, and the filtered
                // query takes nine arguments: mainId, subId, then the pattern seven times.
                if (filterData.equals(""))
                {
                    cursor = databaseHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId});
                }
                else
                {
                    String like = "%" + filterData + "%";
                    cursor = databaseHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.main_id=?) AND (final_data.sub_id=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId, like, like, like, like, like, like, like});
                }
            }

            // The count check guards the do-while, which would otherwise read a row from an empty
            // cursor.
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    // Columns 0 to 12 follow the select list order exactly, so changing a query's
                    // column order changes which Book field gets which value.
                    Book book = new Book(
                                cursor.getString(0),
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
                                cursor.getString(12)
                            );

                    contentItems.add(book);
                    // Column 13 is added in the same pass as the Book so both lists keep the same
                    // length and order.
                    titles.add(cursor.getString(13));
                } while (cursor.moveToNext());

            }
            cursor.close();
            // The result is true in every mode, so onPostExecute does not use it to detect an
            // empty list.
            return value;
        }

        @Override
        public final void onPostExecute(Boolean isReady) {
            super.onPostExecute(isReady);

            // Runs on the main thread after the lists are full, so it can touch the views.
            updateView();
            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        // With no item loaded, only the more-apps button has something to act on.
        if (contentItems.isEmpty() && view.getId() != R.id.moreApps) return;

        switch (view.getId())
        {
            case R.id.previousBtn:
                clickCount = clickCount + 1;
                // Every previous or next tap counts toward the ad; with an interval of 2, the
                // fifth tap shows an interstitial instead of moving and restarts the count.
                if (clickCount == databaseHelper.getAdInterval() + 3)
                {
                    clickCount = 0;
                    showInterstitialAd();
                }
                else
                {
                    // At the first entry a tap leaves the position unchanged, while the tap still
                    // counted toward the ad.
                    if (currentPosition != 0)
                    {
                        currentPosition = currentPosition - 1;
                        updateView();
                    }
                }

                break;
            case R.id.nextBtn:
                clickCount = clickCount + 1;
                if (clickCount == databaseHelper.getAdInterval() + 3)
                {
                    clickCount = 0;
                    showInterstitialAd();
                }
                else
                {
                    // At the last entry (size-1) a tap stays put, so next never passes the end of
                    // the list.
                    if (currentPosition != contentItems.size() - 1)
                    {
                        currentPosition = currentPosition + 1;
                        updateView();
                    }
                }

                break;
            case R.id.favorite:
                // The favorite state comes from databaseHelper, not from the Book in memory, and
                // the toggle writes the new flag both to the database and to the in-memory Book.
                if (databaseHelper.isFavorite(contentItems.get(currentPosition).id))
                {
                    databaseHelper.setFavorite("0", contentItems.get(currentPosition).id);
                    contentItems.get(currentPosition).favorite = "0";

                    // In FAVORITE mode the stored favorite row only gets its flag changed; in
                    // other modes the entry is removed from or added to favoriteStore, with its
                    // title.
                    if (activityName.equals("FAVORITE"))
                        favoriteStore.updateFavorite(contentItems.get(currentPosition).id, "0");
                    else
                        favoriteStore.removeFavorite(contentItems.get(currentPosition).id);

                }
                else
                {
                    databaseHelper.setFavorite("1", contentItems.get(currentPosition).id);
                    contentItems.get(currentPosition).favorite = "1";

                    if (activityName.equals("FAVORITE"))
                        favoriteStore.updateFavorite(contentItems.get(currentPosition).id, "1");
                    else
                        favoriteStore.addFavorite(contentItems.get(currentPosition), titles.get(currentPosition));
                }
                // Redrawing switches the favorite icon to match the flag just written.
                updateView();
                break;

            case R.id.copyToClipBoard:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The stored HTML goes through Html.fromHtml to plain text, then the app name and
                // a store download link built from the package name are appended.
                ClipData clip = ClipData.newPlainText("Content Text", Html.fromHtml(getFullText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ContentDisplayActivity.this.app, "Text Copied", Toast.LENGTH_SHORT).show();
                break;

            case R.id.shareContent:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getFullText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // A chooser is shown so the user picks the target app for the plain text.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;

            case R.id.moreApps:
                Intent intent = new Intent(ContentDisplayActivity.this, MoreApplicationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void updateView()
    {
        // A query with no rows leaves nothing to show.
        if (contentItems.isEmpty()) return;
        // The toolbar shows the row's main_title taken from titles, not the Book's own title.
        toolbar.setTitle(titles.get(currentPosition));

        headerHtml = "<h2 style=\"text-align: center;\"><strong>" + contentItems.get(currentPosition).title + "</strong></h2>";

        // The info line shows the Book's demo field and the row's main_title as its two labelled
        // values.
        infoHtml = "<p style=\"text-align: center;\">কাব্যগ্রন্থ : " + contentItems.get(currentPosition).demo
                + "<br>কবি : " + titles.get(currentPosition) + "</p><br>";

        bodyHtml = "<div style=\"text-align: justify;\">" + contentItems.get(currentPosition).description + "</div>";

       String content = headerHtml + infoHtml + bodyHtml;

        // Passing null as the base URL makes the page load from the string alone; the UTF-8
        // encoding keeps non-Latin text intact.
        contentView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);


        // A favorite value of 0, ignoring surrounding spaces, shows the unfavorite icon; any other
        // value shows the favorite icon.
        if (contentItems.get(currentPosition).favorite.trim().equals("0"))
        {
            // unfavorite_icon
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        }
        else
        {
            // favorite_icon
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }
        // The counter is one-based: position 0 of 12 entries reads 1 and 12.
        countText.setText("" + (currentPosition + 1));
        totalCountText.setText("" + (contentItems.size()));
    }

    /**
     * Joins the last rendered fragments with line breaks for copy and share; it returns whatever
     * updateView built most recently.
     */
    public final String getFullText()
    {
        return headerHtml + "\n" + infoHtml + "\n\n" + bodyHtml;
    }

    /**
     * Consumes every long click on the page, so text selection (and with it copying) never starts
     * there; the copy button is the only way to copy.
     */
    public static class LongClickBlocker implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }
}
