// Stand-in for Play Core's review-manager helper (obfuscated): holds the context the review
// manager is created with.
package myobfuscated;

import android.content.Context;

public class ReviewRequestConfig {

    public final Context context;

    public ReviewRequestConfig(Context context) {
        this.context = context;
    }
}
