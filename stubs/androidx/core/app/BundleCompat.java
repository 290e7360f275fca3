// Stand-in for AndroidX Core's BundleCompat: putBinder on the framework Bundle.
package androidx.core.app;

import android.os.Bundle;
import android.os.IBinder;

public class BundleCompat {

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
