package myobfuscated;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import ebook.bangla.library.R;

/**
 * Picks the app theme: one round swatch per theme, in the theme's primary colour. A tap hands the
 * theme's style and primary colour resource ids to the listener and closes the dialog; the close
 * button closes it without a choice.
 */
public class ThemePickerDialog extends Dialog {

    /** The choices, each a pair {style resource id, primary colour resource id}. */
    public static final int[][] THEMES = {
            {R.style.AppTheme_Green, R.color.colorPrimaryGreen},
            {R.style.AppTheme_Indigo, R.color.colorPrimaryIndigo},
            {R.style.AppTheme_Teal, R.color.colorPrimaryTeal},
            {R.style.AppTheme_Brown, R.color.colorPrimaryBrown}
    };

    /** Receives the chosen theme. */
    public interface OnThemeSelectedListener {
        void onThemeSelected(int styleRes, int colorRes);
    }

    public ThemePickerDialog(Context context, final OnThemeSelectedListener listener) {
        super(context);
        GridLayout swatches = ColorPickerDialog.setUpPicker(this, R.string.pick_theme);
        for (final int[] theme : THEMES) {
            View swatch = ColorPickerDialog.newSwatch(context, theme[1]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onThemeSelected(theme[0], theme[1]);
                    dismiss();
                }
            });
            swatches.addView(swatch);
        }
    }
}
