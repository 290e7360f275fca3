package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SubCategoryActivity;

/**
 * Hears of a single Facebook native ad (a list short enough for one ad): adds it to the screen's
 * Facebook ads and puts them into the screen's list.
 */
public class FacebookNativeAdListener implements NativeAdListener {
    /** The screen's Facebook ads. */
    private final ArrayList<NativeAd> ads;
    /** The screen's own insertion of its Facebook ads into its list. */
    private final Runnable insertAds;

    public FacebookNativeAdListener(MainActivity activity) {
        this(activity.fbAds, () -> MainActivity.addFbAdsToList(activity));
    }

    public FacebookNativeAdListener(MainActivity2 activity) {
        this(activity.facebookAds, () -> MainActivity2.insertFacebookAds(activity));
    }

    public FacebookNativeAdListener(FinalContentActivity activity) {
        this(activity.fbAds, () -> FinalContentActivity.insertFbAds(activity));
    }

    public FacebookNativeAdListener(SearchAllActivity2 activity) {
        this(activity.facebookAds, () -> SearchAllActivity2.insertFacebookAds(activity));
    }

    public FacebookNativeAdListener(SubCategoryActivity activity) {
        this(activity.fbAds, () -> SubCategoryActivity.insertFbAds(activity));
    }

    private FacebookNativeAdListener(ArrayList<NativeAd> ads, Runnable insertAds) {
        this.ads = ads;
        this.insertAds = insertAds;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ads.add((NativeAd) ad);
        insertAds.run();
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
}
