// Stand-in for the StartApp SDK's NativeAdDetails: a plain ad with a title, a description and two
// small solid images; clicks do nothing.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class NativeAdDetails {

    private final String title;

    NativeAdDetails(String title) {
        this.title = title;
    }

    public Bitmap getImageBitmap() {
        return solidBitmap(Color.rgb(0x90, 0xA4, 0xAE));
    }

    public Bitmap getSecondaryImageBitmap() {
        return solidBitmap(Color.rgb(0x60, 0x7D, 0x8B));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "Plain offline StartApp ad";
    }

    public boolean isApp() {
        return false;
    }

    /** Clicks do nothing, so nothing is registered. */
    public void registerViewForInteraction(View view) {
    }

    private static Bitmap solidBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
