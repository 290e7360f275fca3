/*
 * Shows the content record named by the intent's FINAL_ID in a WebView, with previous/next
 * navigation, favourite toggling, copy, share and a link to more apps. onCreate reads the extras,
 * sets up the WebView and buttons, then starts LoadContentTask. That task queries the database off
 * the UI thread into two parallel lists and calls displayContent to render the item at
 * currentIndex. onClick changes currentIndex or the favourite flag and renders again, and some
 * navigation presses show an interstitial instead of moving. Ad setup happens only when
 * isAdEnabled() returns true.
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

import java.util.ArrayList;

import ebook.bangla.library.R;

import myobfuscated.DatabaseHelper;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import myobfuscated.AdManager;
import myobfuscated.Book;
import myobfuscated.AdFragment;

public class SingleContentDisplayActivity extends BaseActivity {

    public Toolbar toolbar;
    /**
     * Holds the MAIN_TITLE extra and is used only in the shared and copied text. The on-screen
     * subtitle uses the category title from the query instead.
     */
    public String title = "";
    public WebView contentView;
    /**
     * Bound as the query parameter in LoadContentTask.
     */
    public String finalId = "";
    /**
     * Decides whether a favourite change updates an existing entry (FAVORITE) or adds and removes
     * entries.
     */
    public String activityName = "";
    /**
     * Category titles parallel to contentItems: the same index in both lists describes the same
     * query row.
     */
    public ArrayList<String> contentTitles=new ArrayList<>();
    public DatabaseHelper dbHelper;
    public TextView countText,countTotalText;
    public ImageView previousButton,nextButton,favoriteIcon,copyButton,shareButton,moreAppsButton;
    public int currentIndex=0;
    public ArrayList<Book> contentItems=new ArrayList<Book>();
    /**
     * Lower bound used by the previous button.
     */
    public static final int startIndex= 0;
    // Counts navigation clicks; an interstitial ad is shown when it reaches the configured interval.
    public int navigationCount=0;
    /**
     * Used in this class only for favourite entries (add, remove, update). It is opened in
     * onCreate.
     */
    public AdManager favoriteManager;
    public BackStackRecord adTransaction;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void displayContent(){
        toolbar.setTitle(contentTitles.get(currentIndex));
        String itemContent,titleContent;
        // The subtitle depends on which of extra and demo are non-blank. Both gives "( category
        // --- demo )", with the category title taking the place of extra. Only extra gives "(
        // extra )", only demo gives "( demo )", and neither gives no subtitle. Example: extra "x",
        // demo "Part 1", category "Poems" shows "( Poems --- Part 1 )".
        if(!contentItems.get(currentIndex).extra.trim().equals("") && !contentItems.get(currentIndex).demo.trim().equals("")){
            titleContent="<p style=\"text-align: center;\">( "+contentTitles.get(currentIndex)+" --- "+contentItems.get(currentIndex).demo.trim()+" )</p>\n";
        }else if(!contentItems.get(currentIndex).extra.trim().equals("") && contentItems.get(currentIndex).demo.trim().equals("")){
            titleContent="<p style=\"text-align: center;\">( "+contentItems.get(currentIndex).extra+" )</p>\n";
        }else if(contentItems.get(currentIndex).extra.trim().equals("") && !contentItems.get(currentIndex).demo.trim().equals("")){
            titleContent="<p style=\"text-align: center;\">( "+contentItems.get(currentIndex).demo+" )</p>\n";
        }else {
            titleContent="";
        }
        itemContent=
                "<h2 style=\"text-align: center;\"><strong>"+contentItems.get(currentIndex).title+"</strong></h2>\n" +
                        ""+titleContent+
                        "<div style=\"text-align: justify;\">"+contentItems.get(currentIndex).description+"</div>";

        // With a null base URL, the string itself is loaded as the page, declared as HTML in
        // UTF-8.
        contentView.loadDataWithBaseURL(null,itemContent,"text/html","UTF-8",null);
        // Any favorite value other than "0" after trimming counts as a favourite.
        if(contentItems.get(currentIndex).favorite.trim().equals("0")){
            favoriteIcon.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        }else {
            favoriteIcon.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }
        // The counter is 1-based: index 0 of 5 items shows 1 and 5.
        countText.setText(""+(currentIndex+1));
        countTotalText.setText(""+contentItems.size());
    }
    @SuppressLint("StaticFieldLeak")
    public final class LoadContentTask extends AsyncTask<String, String, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // Clearing first keeps a new load from appending to earlier items.
            contentItems.clear();
        }

        @Override
        public Boolean doInBackground(String... params) {
            boolean success;
            Book book;
            // The id is bound through the ? placeholder, and the inner join drops rows whose
            // main_id has no main_category row. Columns 0–12 go into Book in select order, and
            // column 13 (main_title) goes into contentTitles.
            Cursor cursor=dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_id = ?  ORDER BY final_data.main_id ASC",
                    new String[]{finalId});
            // With no rows, success stays false and nothing is rendered.
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    book =new Book(cursor.getString(0),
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
                            cursor.getString(12));
                    contentItems.add(book);
                    contentTitles.add(cursor.getString(13));
                }while(cursor.moveToNext());
                success =true;
            }else {
                success =false;
            }
            cursor.close();
            return success;
        }

        @Override
        public void onPostExecute(Boolean booleanStatus) {
            super.onPostExecute(booleanStatus);
            // On failure the lists stay empty, which the check at the top of onClick depends on.
            // The loading indicator is hidden either way.
            if(booleanStatus){
                displayContent();
            }
            hideLoading();
        }
    }

    /**
     * Returns false, so the long click is not reported as consumed. onCreate also makes the
     * WebView non-long-clickable.
     */
    private class ContentLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);
        String mainId = "";
        // Without extras, finalId and activityName keep their empty-string defaults.
        if(getIntent().getExtras()!=null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            title = getIntent().getExtras().getString("MAIN_TITLE");
            String subId = getIntent().getExtras().getString("SUB_ID");
            finalId = getIntent().getExtras().getString("FINAL_ID");
            String finalTitle = getIntent().getExtras().getString("FILTER_DATA");
            activityName=getIntent().getExtras().getString("ACTIVITY");
        }
        toolbar = findViewById(R.id.toolbar);
        if(!activityName.equals("SEARCH_ALL")){
            activityName.equals("FAVORITE");
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dbHelper=DatabaseHelper.getInstance(this);
        dbHelper.open();
        favoriteManager= AdManager.getInstance(this);
        favoriteManager.open();
        contentView =findViewById(R.id.contentView);

        // JavaScript, DOM storage and pinch zoom are enabled. setDisplayZoomControls(false) hides
        // the on-screen zoom buttons but keeps the gestures.
        WebSettings webSettings = contentView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        webSettings.setDomStorageEnabled(true);
        // The base text size comes from the app's content font size, which the settings screen
        // keeps between 10 and 30.
        webSettings.setDefaultFontSize(app.getContentFontSize());
        contentView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        contentView.setVerticalScrollBarEnabled(true);
        contentView.setHorizontalScrollBarEnabled(true);
        contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        contentView.setOnLongClickListener(new ContentLongClickListener());
        contentView.setLongClickable(false);
        countText =findViewById(R.id.countData);
        countTotalText =findViewById(R.id.countDataTotal);
        previousButton =findViewById(R.id.previousBtn);
        nextButton =findViewById(R.id.nextBtn);
        favoriteIcon =findViewById(R.id.favorite);
        copyButton =findViewById(R.id.copyToClipBoard);
        shareButton =findViewById(R.id.shareContent);
        moreAppsButton =findViewById(R.id.moreApps);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        // The load runs asynchronously, so the views and listeners have to be bound before this
        // line. Taps made before the load finishes meet the empty-list check in onClick.
        new LoadContentTask().execute("");
        if(isAdEnabled()){
            LinearLayout linearLayout=findViewById(R.id.adViewLayout);
            // Clears the container, then adds an AdFragment into it through a committed
            // transaction.
            linearLayout.removeAllViews();
            FragmentManager fm =getSupportFragmentManager();
            adTransaction=new BackStackRecord(fm);
            adTransaction.doAddOp(R.id.adViewLayout, new AdFragment(),null,1);
            adTransaction.commit();
            // Preloads the interstitial that every (interval + 3)th navigation click shows.
            loadAds();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // With no item loaded, only the more-apps button has something to act on.
        if(contentItems.isEmpty() && v.getId()!=R.id.moreApps) return;
        switch (v.getId()){
            case R.id.previousBtn :
                // Every press counts, even at the first or last item. Example: with an interval of
                // 2, the fifth press shows the ad, stays on the current item and restarts the
                // count.
                navigationCount++;
                if(navigationCount==(dbHelper.getAdInterval()+3)){
                    navigationCount=0;
                    showInterstitialAd();
                }else {
                    // At index 0 the press is counted but nothing moves.
                    if(currentIndex!=startIndex){
                        currentIndex--;
                        displayContent();
                    }
                }
                break;
            case R.id.nextBtn :
                navigationCount++;
                if(navigationCount==(dbHelper.getAdInterval()+3)){
                    navigationCount=0;
                    showInterstitialAd();
                }else {
                    // Stops at the last item, so a single-item list never moves.
                    if(currentIndex!=(contentItems.size()-1)){
                        currentIndex++;
                        displayContent();
                    }
                }
                break;
            case R.id.favorite :
                // The database flag decides which way the toggle goes, not the in-memory one. The
                // new value is then copied into the Book so that displayContent shows the matching
                // icon.
                if(dbHelper.isFavorite(contentItems.get(currentIndex).id)){
                    dbHelper.setFavorite("0",contentItems.get(currentIndex).id);
                    contentItems.get(currentIndex).favorite="0";
                    // From the favourites screen, only the existing entry's flag changes. Anywhere
                    // else, the entry is removed outright.
                    if(activityName.equals("FAVORITE")){
                        favoriteManager.updateFavorite(contentItems.get(currentIndex).id,"0");
                    }else{
                        favoriteManager.removeFavorite(contentItems.get(currentIndex).id);
                    }
                }else {
                    dbHelper.setFavorite("1",contentItems.get(currentIndex).id);
                    contentItems.get(currentIndex).favorite="1";
                    if(activityName.equals("FAVORITE")){
                        favoriteManager.updateFavorite(contentItems.get(currentIndex).id,"1");
                    }else{
                        // A new entry stores the category title along with the item.
                        favoriteManager.addFavorite(contentItems.get(currentIndex),
                                contentTitles.get(currentIndex));
                    }
                }
                // Renders again, which reloads the whole page as well as the icon.
                displayContent();
                break;
            case R.id.copyToClipBoard :
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clipboard gets the share text followed by the app name and a store link
                // built from the package name.
                ClipData clip = ClipData.newPlainText("Content Text", buildShareText() +
                        "\n\nSource App Name : "+getString(R.string.app_name) +
                        "\nApp Download Link :"+
                        "\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(app, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shareContent :
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Sends the same text as the copy action, through a chooser so the user picks the
                // target app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText() +
                        "\n\nSource App Name : "+getString(R.string.app_name) +
                        "\nApp Download Link :"+
                        "\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                break;
            case R.id.moreApps :
                Intent intent = new Intent(SingleContentDisplayActivity.this, MoreApplicationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

        }
    }
    /**
     * Builds plain text: the item title; then "( title --- demo )" using the MAIN_TITLE extra, or
     * "( title )" when demo is blank; a blank line; and the description with its HTML removed by
     * Html.fromHtml. Example: item title "A", extra title "B" and blank demo give A, then a line (
     * B ), a blank line, then the text.
     */
    public String buildShareText() {
        return contentItems.get(currentIndex).title +
                "\n( " + title +
                (contentItems.get(currentIndex).demo.trim().equals("") ? "" :
                        " --- " + contentItems.get(currentIndex).demo.trim()) +
                " )\n" +
                "\n" + Html.fromHtml(contentItems.get(currentIndex).description).toString();
    }
}
