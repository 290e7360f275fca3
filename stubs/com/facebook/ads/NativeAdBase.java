// Stand-in for the Facebook Audience Network SDK's NativeAdBase: offline, a load succeeds at once
// with a plain ad whose texts name its placement.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    /** What {@link #loadAd} takes; made by {@link NativeAdLoadConfigBuilder#build()}. */
    public interface NativeLoadAdConfig {
    }

    /** Builds the load config; it is itself the config it builds. */
    public static class NativeAdLoadConfigBuilder implements NativeLoadAdConfig {

        NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }

    final String placementId;
    boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Posts the load to the main looper, so onAdLoaded arrives after the caller returns. */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = ((NativeAdLoadConfigBuilder) config).listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Ad " + placementId;
    }

    public String getAdBodyText() {
        return "Plain offline ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "Facebook";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }
}
