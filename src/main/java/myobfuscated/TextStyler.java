package myobfuscated;

import android.content.res.Resources;
import android.widget.TextView;

import kotlin.sequences.t;

/** Gives a text the stored text colour. */
public class TextStyler {

    public static void applyStyle(t app, Resources resources, TextView textView) {
        textView.setTextColor(resources.getColor(Integer.parseInt(app.getTextColor())));
    }
}
