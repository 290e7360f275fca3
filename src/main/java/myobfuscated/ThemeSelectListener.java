package myobfuscated;

import kotlin.sequences.SettingActivity;
import kotlin.sequences.t;

/** Stores the theme chosen on the settings screen and updates its swatch. */
public class ThemeSelectListener implements ThemePickerDialog.OnThemeSelectedListener {

    private final SettingActivity activity;

    public ThemeSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    /** Screens apply the theme when they are next created (BaseActivity.onCreate). */
    @Override
    public void onThemeSelected(int styleRes, int colorRes) {
        t app = activity.app;
        app.appTheme = String.valueOf(styleRes);
        app.themePrimaryColor = String.valueOf(colorRes);
        app.preferences.edit().putString("APP_THEME", app.appTheme)
                .putString("THEME_PRIMARY_COLOR", app.themePrimaryColor).apply();
        activity.updateThemeButton();
    }
}
