// Stand-in for AndroidX Core's ContextCompat.getColor: the framework Context.getColor.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
