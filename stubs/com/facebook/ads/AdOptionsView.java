// Stand-in for the Facebook Audience Network SDK's AdOptionsView: an empty row where the ad-choices
// icon would be.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
    }
}
