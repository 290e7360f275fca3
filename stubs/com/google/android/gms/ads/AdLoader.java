// Stand-in for Google Mobile Ads' AdLoader: offline, a load succeeds at once with one plain native
// ad whose headline names the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private boolean loading;

    AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Posts one ad to the main looper, so it arrives after the caller returns; isLoading() is
     * false again by the time the listener hears of it.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onNativeAdLoaded(new PlainNativeAd(adUnitId));
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /** The plain ad: headline, body and call to action; no icon, price, store, rating or video. */
    private static final class PlainNativeAd extends NativeAd implements MediaContent {

        private final String adUnitId;

        PlainNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getHeadline() {
            return "Ad " + adUnitId;
        }

        @Override
        public String getBody() {
            return "Plain offline ad for ad unit " + adUnitId;
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return "Google";
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return this;
        }

        @Override
        public VideoController getVideoController() {
            return new VideoController();
        }
    }
}
