/*
 * Shows a PDF from a link in a WebView through a web viewer page, with a progress bar that hides
 * once the page finishes loading. A banner ad fragment appears when ads are enabled. The book
 * title and the link come from intent extras, and DOWNLOAD_LINK is read only when DOWNLOAD_STATUS
 * is not "Y".
 */
package kotlin.sequences;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;

import ebook.bangla.library.R;

import myobfuscated.AdFragment;
import myobfuscated.DatabaseHelper;

public class OnlinePdfViewerActivity extends BaseActivity {

    public Toolbar toolbar;
    public DatabaseHelper dbHelper;
    public WebView webView;
    public String downloadLink = "";
    public String downloadStatus = "";
    public BackStackRecord bannerTransaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pdf_viewer);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.open();

        // The ad interval stored in the database, read once on creation.
        int totalViews = dbHelper.getAdInterval();
        int totalAds = 1;
        // A total of 0 (empty or not a number) keeps totalAds at 1.
        if (totalViews > 0) {
            totalAds = totalViews;
        }
        final RelativeLayout bannerAdView = findViewById(R.id.startapp_banner_view_container);

        Bundle bundle = getIntent().getExtras();
        // The toolbar becomes the action bar only when extras exist, so without them
        // getSupportActionBar() is null and no up arrow is shown.
        if (bundle != null) {
            downloadStatus = bundle.getString("DOWNLOAD_STATUS");
            String title = bundle.getString("BOOK_NAME");

            toolbar.setTitle(title);
            setSupportActionBar(toolbar);

            // For "Y" the link is not read, and downloadLink keeps its initial value.
            if (downloadStatus.equals("Y")) {
                String bookId = bundle.getString("BOOK_ID");
                String haveRead = bundle.getString("HAVE_READ");
            } else {
                downloadLink = bundle.getString("DOWNLOAD_LINK");
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Zoom works by pinch only, since the on-screen zoom controls are hidden.
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // The page's default font size follows the app's font setting.
        webSettings.setDefaultFontSize(app.getFontSize());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are both turned on for the viewer page.
        webView.getSettings().setJavaScriptEnabled(true);

        // The PDF is rendered through the Google Docs viewer.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(downloadLink));

        // The client is set within this same onCreate, before any loading callback can arrive on
        // the main thread.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page spinner is hidden once a page finishes loading.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
                progressBar.setVisibility(View.GONE);
            }
        });

        // The banner fragment goes into adViewLayout only when ads are enabled.
        if (isAdEnabled()) {
            LinearLayout contentAdView = (LinearLayout) findViewById(R.id.adViewLayout);
            contentAdView.removeAllViews();
            bannerTransaction = new BackStackRecord(getSupportFragmentManager());
            bannerTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            bannerTransaction.commit();

        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
