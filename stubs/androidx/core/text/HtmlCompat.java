// Stand-in for AndroidX Core's HtmlCompat.fromHtml (flags folded away): legacy-mode Html.fromHtml.
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
