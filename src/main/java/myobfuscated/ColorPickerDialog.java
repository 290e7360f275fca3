package myobfuscated;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import ebook.bangla.library.R;

/**
 * Picks a background or text colour: a grid of round swatches, one per colour resource. A tap
 * hands the colour's resource id to the listener and closes the dialog; the close button closes it
 * without a choice.
 */
public class ColorPickerDialog extends Dialog {

    /** The choices, as colour resource ids; the defaults white and colorPrimaryIndigo are among them. */
    public static final int[] COLORS = {
            R.color.white, R.color.paletteCream, R.color.paletteSepia, R.color.colorPrimaryGreen,
            R.color.colorPrimaryIndigo, R.color.paletteBlueGrey, R.color.paletteDarkGrey, R.color.black
    };

    /** Receives the chosen colour. */
    public interface OnColorSelectedListener {
        void onColorSelected(int colorRes);
    }

    public ColorPickerDialog(Context context, final OnColorSelectedListener listener) {
        super(context);
        GridLayout swatches = setUpPicker(this, R.string.pick_color);
        for (final int colorRes : COLORS) {
            View swatch = newSwatch(context, colorRes);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(colorRes);
                    dismiss();
                }
            });
            swatches.addView(swatch);
        }
    }

    /**
     * Shows the picker layout in the untitled dialog under the given title, lets its close button
     * dismiss it, and returns the grid for the swatches.
     */
    static GridLayout setUpPicker(final Dialog dialog, int titleRes) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_dialog_picker);
        ((TextView) dialog.findViewById(R.id.pickerTitle)).setText(titleRes);
        dialog.findViewById(R.id.pickerClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return (GridLayout) dialog.findViewById(R.id.pickerSwatches);
    }

    /**
     * A round swatch of the colour, 40dp across with a grey ring; its content description is the
     * colour's resource name.
     */
    static View newSwatch(Context context, int colorRes) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(context.getResources().getColor(colorRes));
        circle.setStroke(Math.max(1, (int) density), context.getResources().getColor(R.color.paletteSwatchBorder));
        View swatch = new View(context);
        swatch.setBackground(circle);
        swatch.setContentDescription(context.getResources().getResourceEntryName(colorRes));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = params.height = (int) (40 * density);
        params.setMargins((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
        swatch.setLayoutParams(params);
        return swatch;
    }
}
