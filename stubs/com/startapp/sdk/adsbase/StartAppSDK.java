// Stand-in for the StartApp SDK's StartAppSDK: offline, consent is not sent anywhere.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void setUserConsent(Context context, String consentType, long timestamp,
            boolean enabled) {
    }
}
