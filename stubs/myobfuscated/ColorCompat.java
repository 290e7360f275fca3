// Stand-in for AndroidX Core's ContextCompat.getColor: the framework Context.getColor.
package myobfuscated;

import android.content.Context;

public class ColorCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
