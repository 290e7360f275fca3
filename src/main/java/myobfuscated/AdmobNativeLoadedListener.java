package myobfuscated;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SubCategoryActivity;

/**
 * Hears of each AdMob native ad a screen's ad loader loaded: adds it to the screen's AdMob ads and,
 * once the loader has nothing more to load, puts them into the screen's list.
 */
public class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    /** Reads a screen's loader field, which is set only after this listener is made. */
    private interface LoaderField {
        AdLoader get();
    }

    /** The screen's AdMob ads. */
    private final ArrayList<Object> ads;
    private final LoaderField loader;
    /** The screen's own insertion of its AdMob ads into its list. */
    private final Runnable insertAds;

    public AdmobNativeLoadedListener(MainActivity activity) {
        this(activity.admobAds, () -> activity.admobLoader, () -> MainActivity.addAdmobAdsToList(activity));
    }

    public AdmobNativeLoadedListener(MainActivity2 activity) {
        this(activity.admobAds, () -> activity.admobLoader, () -> MainActivity2.insertAdmobAds(activity));
    }

    public AdmobNativeLoadedListener(FinalContentActivity activity) {
        this(activity.admobAds, () -> activity.adLoader, () -> FinalContentActivity.insertAdmobAds(activity));
    }

    public AdmobNativeLoadedListener(SearchAllActivity2 activity) {
        this(activity.admobAds, () -> activity.admobLoader, () -> SearchAllActivity2.insertAdmobAds(activity));
    }

    public AdmobNativeLoadedListener(SubCategoryActivity activity) {
        this(activity.admobAds, () -> activity.adLoader, () -> SubCategoryActivity.insertAdmobAds(activity));
    }

    private AdmobNativeLoadedListener(ArrayList<Object> ads, LoaderField loader, Runnable insertAds) {
        this.ads = ads;
        this.loader = loader;
        this.insertAds = insertAds;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        ads.add(ad);
        AdLoader adLoader = loader.get();
        if (adLoader == null || !adLoader.isLoading()) {
            insertAds.run();
        }
    }
}
