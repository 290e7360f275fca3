// Stand-in for AndroidX AppCompat's AlertController; only its AlertParams (b) is used.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class AlertController {

    /** AlertParams: what b.a.d() puts on the dialog. */
    public static class b {
        /** Icon resource id, used when d is null. */
        public int c;
        /** Icon. */
        public Drawable d;
        /** Title. */
        public CharSequence e;
        /** Message. */
        public CharSequence g;
        /** Cancelable. */
        public boolean l = true;
    }
}
