// Stand-in for the StartApp SDK's StartAppAd: no splash or auto interstitial to switch off; an
// interstitial loads at once and shows as a plain dialog naming the network, offline.
package com.startapp.sdk.adsbase;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {

    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd() {
        loaded = true;
    }

    /** Shows the loaded interstitial; false when none is loaded. */
    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        new AlertDialog.Builder(context).setTitle("Ad").setMessage("StartApp interstitial")
                .setPositiveButton("Close", null).show();
        return true;
    }
}
