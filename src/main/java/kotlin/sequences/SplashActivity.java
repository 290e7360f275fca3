/*
 * Shows the splash screen for three seconds, then always opens MainActivity. It paints the screen
 * with colors from app, shows the package version, zooms the logo in and reveals a progress bar
 * once that animation ends, and records ad consent with StartApp while turning off its splash and
 * automatic interstitial ads. When the flag says the database was downloaded and database.db
 * exists, it opens the database, shows the stored developer name and sends three requests whose
 * callbacks receive this activity; otherwise it clears the flag. The delayed runnable then
 * compares remoteVersion, localVersion and the stored database version to decide whether
 * database.db is deleted first.
 */
package kotlin.sequences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import ebook.bangla.library.R;

import myobfuscated.ApiClient;
import myobfuscated.AppComponentHolder;
import myobfuscated.DatabaseHelper;
import io.reactivex.disposables.CompositeDisposable;
import myobfuscated.ConfigResponse;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import myobfuscated.SplashLoadCallbackA;
import myobfuscated.SplashLoadCallbackB;
import myobfuscated.SplashLoadCallbackC;

public class SplashActivity extends BaseActivity {
    public ApiClient apiService;

    /**
     * Assigned only in the downloaded branch of onCreate and stays null otherwise; the delayed
     * check depends on skipping it in that case.
     */
    public DatabaseHelper database;

    /**
     * Both start at "0" and are compared only in the delayed runnable; left at these values,
     * localVersion fails the equals("1") test and the runnable keeps the database.
     */
    public String localVersion = "0";
    public String remoteVersion = "0";

    /**
     * Holds the three request callbacks so onDestroy can stop them together.
     */
    public CompositeDisposable subscriptions;
    /**
     * Posts the three-second navigation; kept as a field so onDestroy can remove the pending post.
     */
    public final Handler delayHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Records user consent with the current time in milliseconds, then turns off the SDK's own
        // splash ad and its automatic interstitials.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        RelativeLayout layout = findViewById(R.id.Splash_Screen);
        // The app getters return a color resource id as text; Integer.parseInt turns it into the
        // int that getColor needs and throws NumberFormatException on text that is not a number.
        // The same holds for the text colors below.
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        TextView appNameText = findViewById(R.id.Splash_Text);
        appNameText.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        appNameText.setText(getString(R.string.app_name));

        TextView sponsorText = findViewById(R.id.Splash_Sponsor);
        sponsorText.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

        final TextView devloperName = findViewById(R.id.Splash_DeveloperName);
        devloperName.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

        final TextView versionName = findViewById(R.id.VersionTxt);
        versionName.setTextColor(getResources().getColor(Integer.parseInt(app.getTextColor())));

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName.setText("Version : " +
                packageInfo.versionName + ", Version Code : " + packageInfo.versionCode);

        final ImageView myImageView = findViewById(R.id.logo);
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.zoom_out);
        myImageView.startAnimation(myFadeInAnimation);
        // The progress bar stays hidden during the logo zoom and is shown only when the animation
        // ends.
        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Created before the branch so onDestroy can dispose it even when no request is sent.
        subscriptions = new CompositeDisposable();

        // Both the flag and the file must hold; a set flag with a missing file falls to the else
        // branch, which clears the flag.
        if(app.isDatabaseDownloaded() && getDatabasePath("database.db").exists()) {
            getApplicationContext();
            apiService = AppComponentHolder.getInstance().getApiClient();
            database = DatabaseHelper.getInstance(SplashActivity.this);

            // Opened before getDeveloperName and left open for the delayed runnable, which reads
            // the database version and closes it only on the delete path.
            database.open();

            devloperName.setText(database.getDeveloperName());

            // Each request runs on the background scheduler and reports on the main thread
            Single<ConfigResponse> modelDataRequest = apiService.fetchVersionInfo(appKey);
            Scheduler ioScheduler = Schedulers.io();
            Single modelDataObserved = new SingleObserveOn<>(
                    modelDataRequest.subscribeOn(ioScheduler), AndroidSchedulers.mainThread());
            SplashLoadCallbackA callbackA = new SplashLoadCallbackA(SplashActivity.this);
            modelDataObserved.subscribe(callbackA);
            // Each callback is added once subscribed so that the dispose() call in onDestroy
            // reaches it.
            subscriptions.add(callbackA);

            Single settingsObserved = new SingleObserveOn<>(
                    apiService.fetchDatabaseUpdate(appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread());
            SplashLoadCallbackB callbackB = new SplashLoadCallbackB(SplashActivity.this);
            settingsObserved.subscribe(callbackB);
            subscriptions.add(callbackB);

            Single databaseInfoObserved = new SingleObserveOn<>(
                    apiService.getDatabaseInfo(appKey).subscribeOn(ioScheduler), AndroidSchedulers.mainThread());
            SplashLoadCallbackC callbackC = new SplashLoadCallbackC(SplashActivity.this);
            databaseInfoObserved.subscribe(callbackC);
            subscriptions.add(callbackC);
        } else {
            app.setDatabaseDownloaded(false);
            devloperName.setText("Example Studio");
        }

        // Runs once after 3000 ms on the main thread whether or not the requests have answered, so
        // the version fields hold whatever was set by then.
        delayHandler.postDelayed(new Runnable(){
            public void run(){
                // The downloaded test must stay first: when it is false, database may be null and
                // the remaining tests are skipped. Example: remoteVersion "5", stored version "4"
                // and localVersion "1" make every test false, so the else branch runs;
                // remoteVersion "4" with stored "4" opens MainActivity directly.
                if(!app.isDatabaseDownloaded() || Integer.parseInt(remoteVersion) <=
                        Integer.parseInt(database.getDatabaseVersion()) || !localVersion.equals("1")){
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }else{
                    // Closed before deleteDatabase so no open handle remains on the file being
                    // removed; clearing the flag then sends the next launch into the else branch
                    // of onCreate.
                    database.close();

                    deleteDatabase("database.db");

                    app.setDatabaseDownloaded(false);

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 3000);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposes every request callback so none runs after the activity is gone.
        subscriptions.dispose();
        // Leaving before the delay ends cancels the pending start of MainActivity.
        delayHandler.removeCallbacksAndMessages(null);
    }

}
