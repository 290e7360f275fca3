// Stand-in for the Facebook Audience Network SDK's NativeAd: a plain ad; clicks do nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Clicks do nothing, so nothing is registered. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
    }
}
