package androidx.annotation;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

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

import kotlin.sequences.t;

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
}
