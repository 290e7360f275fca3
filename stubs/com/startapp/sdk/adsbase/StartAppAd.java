// Stand-in for the StartApp SDK's StartAppAd: the stand-ins show no splash or interstitial ads, so
// there is nothing to switch off.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
