package myobfuscated;

import kotlin.sequences.SettingActivity;
import kotlin.sequences.t;

/** Stores the text colour chosen on the settings screen and updates its swatch. */
public class TextColorSelectListener implements ColorPickerDialog.OnColorSelectedListener {

    private final SettingActivity activity;

    public TextColorSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int colorRes) {
        t app = activity.app;
        app.textColor = String.valueOf(colorRes);
        app.preferences.edit().putString("TEXT_COLOR", app.textColor).apply();
        activity.updateTextColorButton();
    }
}
