// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: offline, loadAds() succeeds at
// once with count plain ads for the placement.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class NativeAdsManager {

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private boolean loaded;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Posts the load to the main looper, so onAdsLoaded arrives after the caller returns. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.clear();
            for (int i = 0; i < count; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.loaded = true;
                ads.add(ad);
            }
            next = 0;
            loaded = true;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn, starting again after the last. */
    public NativeAd nextNativeAd() {
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
