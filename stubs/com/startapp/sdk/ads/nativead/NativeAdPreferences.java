// Stand-in for the StartApp SDK's NativeAdPreferences: only the number of ads is used.
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {

    int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }

    public NativeAdPreferences setSecondaryImageSize(int size) {
        return this;
    }
}
