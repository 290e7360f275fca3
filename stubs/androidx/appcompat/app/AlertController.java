// Stand-in for AndroidX AppCompat's AlertController; only its AlertParams is used.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class AlertController {

    /** What AlertDialog.Builder.show() puts on the dialog. */
    public static class AlertParams {
        /** Icon resource id, used when mIcon is null. */
        public int mIconId;
        public Drawable mIcon;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public boolean mCancelable = true;
    }
}
