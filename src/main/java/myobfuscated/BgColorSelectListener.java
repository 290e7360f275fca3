package myobfuscated;

import kotlin.sequences.SettingActivity;
import kotlin.sequences.t;

/** Stores the background colour chosen on the settings screen and updates its swatch. */
public class BgColorSelectListener implements ColorPickerDialog.OnColorSelectedListener {

    private final SettingActivity activity;

    public BgColorSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int colorRes) {
        t app = activity.app;
        app.bgColor = String.valueOf(colorRes);
        app.preferences.edit().putString("BG_COLOR", app.bgColor).apply();
        activity.updateBgColorButton();
    }
}
