// Stand-in for the StartApp SDK's StartAppNativeAd: offline, a load always succeeds with the number
// of plain ads asked for. It never reports a failure, since the callers retry on failure without
// bound.
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /** Posts the ads to the main looper, so onReceiveAd arrives after the caller returns. */
    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        final int count = preferences.adsNumber;
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<NativeAdDetails> ads = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                ads.add(new NativeAdDetails("StartApp ad " + i));
            }
            nativeAds = ads;
            listener.onReceiveAd(this);
        });
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
