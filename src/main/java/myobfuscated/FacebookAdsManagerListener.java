package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SubCategoryActivity;

/**
 * Hears of the Facebook native ads a screen's ads manager loaded: adds them all to the screen's
 * Facebook ads and puts them into the screen's list. Every screen sets its manager field before it
 * makes this listener.
 */
public class FacebookAdsManagerListener implements NativeAdsManager.Listener {
    /** The screen's Facebook ads. */
    private final ArrayList<NativeAd> ads;
    /** The manager that loads them. */
    private final NativeAdsManager manager;
    /** The screen's own insertion of its Facebook ads into its list. */
    private final Runnable insertAds;

    public FacebookAdsManagerListener(MainActivity activity) {
        this(activity.fbAds, activity.fbAdsManager, () -> MainActivity.addFbAdsToList(activity));
    }

    public FacebookAdsManagerListener(MainActivity2 activity) {
        this(activity.facebookAds, activity.facebookAdsManager, () -> MainActivity2.insertFacebookAds(activity));
    }

    public FacebookAdsManagerListener(FinalContentActivity activity) {
        this(activity.fbAds, activity.nativeAdsManager, () -> FinalContentActivity.insertFbAds(activity));
    }

    public FacebookAdsManagerListener(SearchAllActivity2 activity) {
        this(activity.facebookAds, activity.facebookAdsManager, () -> SearchAllActivity2.insertFacebookAds(activity));
    }

    public FacebookAdsManagerListener(SubCategoryActivity activity) {
        this(activity.fbAds, activity.nativeAdsManager, () -> SubCategoryActivity.insertFbAds(activity));
    }

    private FacebookAdsManagerListener(ArrayList<NativeAd> ads, NativeAdsManager manager, Runnable insertAds) {
        this.ads = ads;
        this.manager = manager;
        this.insertAds = insertAds;
    }

    @Override
    public void onAdsLoaded() {
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            ads.add(manager.nextNativeAd());
        }
        insertAds.run();
    }

    @Override
    public void onAdError(AdError error) {
    }
}
