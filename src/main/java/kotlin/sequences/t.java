/*
 * Loads the appearance settings from the "PREF" preferences once at start and serves them to every
 * screen. It also sets AppComponentHolder.baseUrl before any screen builds the API client. Of the
 * settings, only the view type and the database-downloaded flag are written back here.
 */
package kotlin.sequences;

import android.app.Application;
import android.content.SharedPreferences;

import ebook.bangla.library.R;

import myobfuscated.AppComponentHolder;

/**
 * The app's Application: holds the stored appearance settings, loaded from the "PREF" preferences
 * at start. Colours and the theme are stored as decimal strings of resource ids.
 */
public class t extends Application {
    public SharedPreferences preferences;

    public String appTheme;
    public String themePrimaryColor;
    public String mainViewType;
    public String bgColor;
    public String textColor;
    public int fontSize;
    public int contentFontSize;
    public boolean nightMode;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentHolder.baseUrl = getString(R.string.base_url);
        preferences = getSharedPreferences("PREF", MODE_PRIVATE);
        // Theme and colour defaults are resource ids stored as decimal strings. BaseActivity
        // parses the theme back with Integer.parseInt, so a stored value must be numeric.
        appTheme = preferences.getString("APP_THEME", String.valueOf(R.style.AppTheme_Green));
        themePrimaryColor = preferences.getString("THEME_PRIMARY_COLOR", String.valueOf(R.color.colorPrimaryGreen));
        mainViewType = preferences.getString("ITEM_VIEW_TYPE", "LIST");
        bgColor = preferences.getString("BG_COLOR", String.valueOf(R.color.colorPrimaryIndigo));
        textColor = preferences.getString("TEXT_COLOR", String.valueOf(R.color.white));
        // Both text sizes default to 16 when nothing is stored.
        fontSize = preferences.getInt("FONT_SIZE", 16);
        contentFontSize = preferences.getInt("CONTENT_FONT_SIZE", 16);
        nightMode = preferences.getBoolean("NIGHT_MODE", false);
    }

    public String getThemeColor() {
        return themePrimaryColor;
    }

    public String getBackgroundColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getContentFontSize() {
        return contentFontSize;
    }

    public String getMainViewType() {
        return mainViewType;
    }

    /**
     * The field changes at once, while apply saves in the background, so reads in this run see the
     * new type before the write reaches disk.
     */
    public void setMainViewType(String type) {
        mainViewType = type;
        preferences.edit().putString("ITEM_VIEW_TYPE", type).apply();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /** Whether database.db has been downloaded and unpacked; kept outside the reset keys. */
    public boolean isDatabaseDownloaded() {
        // Read from the preferences on each call rather than cached, so a change by
        // setDatabaseDownloaded is seen at once.
        return preferences.getBoolean("DATABASE_DOWNLOADED", false);
    }

    public void setDatabaseDownloaded(boolean downloaded) {
        preferences.edit().putBoolean("DATABASE_DOWNLOADED", downloaded).apply();
    }
}
