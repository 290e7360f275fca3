// Stand-in for AndroidX Core's BundleCompat: putBinder on the framework Bundle.
package myobfuscated;

import android.os.Bundle;
import android.os.IBinder;

public class BundleHelper {

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
