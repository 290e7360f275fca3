package androidx.annotation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.adsbase.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import ebook.bangla.library.R;

import kotlin.sequences.PdfViewerActivity;
import kotlin.sequences.t;

import myobfuscated.AppItem;
import myobfuscated.Book;
import androidx.core.content.ContextCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import myobfuscated.DatabaseHelper;
import myobfuscated.DialogDismissListener;
import myobfuscated.PdfDownloader;
import myobfuscated.ReadOnlineAltListener;
import myobfuscated.ReadOnlineListener;

/**
 * Base of every screen: applies the stored theme and holds the settings object, the app key, the
 * loading and progress dialogs, the network check and the ad hooks.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public t app;

    /** Key sent with every request to the app's server. */
    public String appKey;

    /** Database download progress, 0 to 100. */
    public ProgressDialog downloadDialog;

    /** Book (PDF) download progress, 0 to 100. */
    public ProgressDialog pdfDownloadDialog;

    /** Ad setting read from the database just before the ad network is chosen. */
    public String adConfig;

    private ProgressDialog loadingDialog;

    private StartAppAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = (t) getApplication();
        setTheme(Integer.parseInt(app.appTheme));
        super.onCreate(savedInstanceState);
        appKey = getString(R.string.app_key);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        downloadDialog = newProgressDialog("Downloading database...");
        pdfDownloadDialog = newProgressDialog("Downloading book...");
    }

    private ProgressDialog newProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        hidePdfProgress();
        downloadDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads (banner and native) are shown only while the network is there. */
    public boolean isAdEnabled() {
        return isNetworkAvailable();
    }

    public void showLoading() {
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showPdfProgress() {
        pdfDownloadDialog.setProgress(0);
        pdfDownloadDialog.show();
    }

    public void hidePdfProgress() {
        if (pdfDownloadDialog.isShowing()) {
            pdfDownloadDialog.dismiss();
        }
    }

    /** Prepares the ad networks and preloads the interstitial that showInterstitialAd shows. */
    public void loadAds() {
        interstitialAd = new StartAppAd(this);
        interstitialAd.loadAd();
    }

    /** Shows the preloaded interstitial; nothing when none was loaded. */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    /** The last visible adapter position of the list, or -1. */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? -1 : layoutManager.findLastVisibleItemPosition();
    }

    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Downloads the image at the URL and returns it Base64-encoded, or "" on failure. */
    public String fetchAppImage(String imageUrl) {
        try (InputStream in = new URL(imageUrl).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    /** A random index in [0, maxIndex] that is not among the excluded ones. */
    public int randomIndexExcluding(ArrayList<Integer> excluded, int maxIndex) {
        Random random = new Random();
        int index;
        do {
            index = random.nextInt(maxIndex + 1);
        } while (excluded.contains(index));
        return index;
    }

    /**
     * Opens a promoted app by its type, as the exit dialog does: "1" the publisher's apps in the
     * Play Store (search by developer name), "2" the Play page of the package in link, "3" the URL
     * in link in a Custom Tab (Chrome) or the browser, "4" the Facebook page "fb://" + link, "5"
     * nothing.
     */
    public void openApp(AppItem item) {
        String type = item.getType();
        if ("1".equals(type)) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
            dbHelper.open();
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getDeveloperName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getDeveloperName())));
            }
        } else if ("2".equals(type)) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + item.getLink())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + item.getLink())));
            }
        } else if ("3".equals(type)) {
            CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
            tabBuilder.setToolbarColor(ContextCompat.getColor(getApplication(), R.color.colorPrimaryDarkGreen));
            tabBuilder.addDefaultShareMenuItem();
            tabBuilder.setShowTitle(true);
            CustomTabsIntent tabsIntent = tabBuilder.build();
            if (isAppInstalled("com.android.chrome")) {
                tabsIntent.intent.setPackage("com.android.chrome");
                tabsIntent.launchUrl(this, Uri.parse(item.getLink()));
            } else {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getLink())));
            }
        } else if ("4".equals(type)) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://" + item.getLink())));
            } catch (Exception e) {
                Toast.makeText(getApplication(), "Facebook App not Found.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A book's PDF: a downloaded one opens in the viewer where it was; otherwise, when it has a
     * link, the reading options offer the download (the screen's own task) or reading online in
     * either viewer.
     */
    public void openPdf(PdfDownloader downloads, Book book, final Runnable download) {
        Cursor cursor = downloads.findBook(book.id);
        if (cursor.moveToFirst()) {
            startActivity(new Intent(this, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", cursor.getString(0)).putExtra("BOOK_NAME", cursor.getString(1)).putExtra("HAVE_READ", cursor.getString(4)));
        } else if (book.downloadUrl.isEmpty()) {
            Toast.makeText(this, "Download link not found.", Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_reading_option);
            dialog.setCancelable(false);
            dialog.show();
            for (int divider : new int[]{R.id.divider11, R.id.divider12, R.id.divider13}) {
                dialog.findViewById(divider).setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
            }
            dialog.findViewById(R.id.tv_download_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    download.run();
                }
            });
            dialog.findViewById(R.id.tv_read_online).setOnClickListener(new ReadOnlineListener(this, dialog, book.title, book.downloadUrl));
            dialog.findViewById(R.id.tv_read_online2).setOnClickListener(new ReadOnlineAltListener(this, dialog, book.title, book.downloadUrl));
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new DialogDismissListener(dialog));
        }
    }

}
