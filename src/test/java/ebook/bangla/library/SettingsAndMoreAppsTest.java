/*
 * Robolectric tests that drive the settings screen and the more-apps screen through real
 * activities, using the database and test server that the base class sets up. The helpers
 * settings() and moreApps() install the database, start MainActivity, wait for its list to fill,
 * select a drawer item and build whatever screen the resulting intent names. Choices made on the
 * settings screen land in app.preferences. Each test then builds fresh main, list or reader
 * screens to check that they read those stored values when created. The more-apps tests tap each
 * row and check the intent it fires, including fallbacks when no app can handle the first one.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SettingActivity;
import kotlin.sequences.SingleContentDisplayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class SettingsAndMoreAppsTest extends AppTestBase {

    /**
     * The rows are taken to sit in the first child of the recycler's first child, so this only
     * works after the list has laid out at least one item.
     */
    private static ViewGroup rows(RecyclerView list) {
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    /**
     * setup() runs create, start and resume, but the rows arrive later. Waiting here lets every
     * caller assume the list is already filled.
     */
    private MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(main.recyclerView).getChildCount() > 0);
        return main;
    }

    /** Builds the screen the activity has just started. */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        // getNextStartedActivity pops the intent this activity last started. The class check fails
        // fast when a different screen was opened, and the same intent is handed on so its extras
        // reach the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private SettingActivity settings() throws Exception {
        // The database must be installed before MainActivity starts, because the main screen loads
        // its list from it.
        installDatabase();
        MainActivity main = main();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.setting_menu));
        return next(main, SettingActivity.class);
    }

    /** The clickable row around the first text of the list that includes the text. */
    private static View row(RecyclerView list, String text) {
        // findViewsWithText matches any view whose text contains the given text, and get(0) throws
        // when nothing matches. The loop climbs the parents so that text nested inside a row still
        // yields the row that carries the click listener.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void pick(int swatch) {
        // Clicks the swatch at the given index in the newest dialog's grid; the dialog is expected
        // to close on that pick.
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridLayout) d.findViewById(R.id.pickerSwatches)).getChildAt(swatch).performClick();
        assertFalse(d.isShowing());
    }

    private int color(int res) {
        return app.getResources().getColor(res);
    }

    private static int swatch(View button) {
        // Reads the colour painted into the button's ShapeDrawable background, which is how the
        // screen shows the current choice.
        return ((ShapeDrawable) button.getBackground()).getPaint().getColor();
    }

    /** Drags the seek bar to the progress and lifts the finger. */
    private static void drag(SeekBar bar, int progress) {
        // Calls start, set and stop in the order a real touch gives them, because the screen
        // stores the value only when the touch stops.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void pickedThemeAndColoursAreStoredShownAndUsedByTheNextScreen() throws Exception {
        // Swatch 1 of the theme picker is Indigo, swatch 1 of the background picker is cream and
        // swatch 7 of the text picker is black. Each pick is stored as the resource id written as
        // a string.
        SettingActivity settings = settings();
        settings.themeButton.performClick();
        pick(1);
        settings.bgColorButton.performClick();
        pick(1);
        settings.textColorButton.performClick();
        pick(7);
        assertEquals(String.valueOf(R.style.AppTheme_Indigo), app.preferences.getString("APP_THEME", null));
        assertEquals(String.valueOf(R.color.paletteCream), app.preferences.getString("BG_COLOR", null));
        assertEquals(String.valueOf(R.color.black), app.preferences.getString("TEXT_COLOR", null));
        assertEquals(color(R.color.colorPrimaryIndigo), swatch(settings.themeButton));
        assertEquals(color(R.color.paletteCream), swatch(settings.bgColorButton));
        assertEquals(color(R.color.black), swatch(settings.textColorButton));

        // A new MainActivity reads the stored theme and colours while it is created, which proves
        // the values carry over to the next screen.
        MainActivity main = main();
        assertEquals(R.style.AppTheme_Indigo, (int) shadowOf(main).callGetThemeResId());
        assertEquals(color(R.color.paletteCream), ((ColorDrawable) main.findViewById(R.id.llView).getBackground()).getColor());
        assertEquals(color(R.color.black), ((TextView) main.findViewById(R.id.AtoZ_Data)).getCurrentTextColor());
    }

    @Test
    public void contentSizeIsStoredWhenTheTouchEndsAndTheReaderUsesIt() throws Exception {
        SettingActivity settings = settings();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(settings.contentSizeSeek).getOnSeekBarChangeListener();
        // Progress 12 shows 12 + 10 = 22 at once, but nothing is stored until the touch ends.
        settings.contentSizeSeek.setProgress(12);
        assertEquals("22", settings.contentSizeText.getText().toString());
        assertFalse(app.preferences.contains("CONTENT_FONT_SIZE"));
        listener.onStopTrackingTouch(settings.contentSizeSeek);
        assertEquals(22, app.preferences.getInt("CONTENT_FONT_SIZE", 0));

        MainActivity main = main();
        // Opens the third poet's list and then its first poem. The reader's WebView must use the
        // stored size 22 as its default font size.
        row(main.recyclerView, AppServer.POETS[2]).performClick();
        FinalContentActivity list = next(main, FinalContentActivity.class);
        waitFor(() -> rows(list.recyclerView).getChildCount() > 0);
        row(list.recyclerView, "কবিতা 1").performClick();
        SingleContentDisplayActivity reader = next(list, SingleContentDisplayActivity.class);
        assertEquals(22, reader.contentView.getSettings().getDefaultFontSize());
    }

    @Test
    public void sizesMapProgressPlusTenFromTenToThirty() throws Exception {
        // A size of 25 set before the screen opens puts the bar at 25 - 10 = 15.
        app.fontSize = 25;
        SettingActivity settings = settings();
        assertEquals(15, settings.fontSizeSeek.getProgress());
        assertEquals("25", settings.fontSizeText.getText().toString());
        drag(settings.fontSizeSeek, 0);
        assertEquals(10, app.preferences.getInt("FONT_SIZE", 0));
        assertEquals(10, app.fontSize);
        // setProgress clamps to the bar's maximum, so 40 lands at the top of the range and shows
        // as 30.
        drag(settings.fontSizeSeek, 40);
        assertEquals("30", settings.fontSizeText.getText().toString());
        assertEquals(30, app.preferences.getInt("FONT_SIZE", 0));
    }

    @Test
    public void gridChoiceIsStoredAndUsedByTheMainAndFinalLists() throws Exception {
        SettingActivity settings = settings();
        // Clicking the grid option stores "GRID", and both the main list and the poet's list then
        // use a GridLayoutManager.
        settings.gridRadio.performClick();
        assertEquals("GRID", app.preferences.getString("ITEM_VIEW_TYPE", null));

        MainActivity main = main();
        assertTrue(main.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        row(main.recyclerView, AppServer.POETS[2]).performClick();
        FinalContentActivity list = next(main, FinalContentActivity.class);
        assertTrue(list.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // The settings screen is still alive, so switching back to the list option on it stores
        // "LIST" for the next main screen.
        settings.listRadio.performClick();
        assertEquals("LIST", app.preferences.getString("ITEM_VIEW_TYPE", null));
        assertFalse(main().recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void appDataIsClearedOnlyAfterYes() throws Exception {
        SettingActivity settings = settings();
        // Robolectric's ActivityManager shadow records whether clearApplicationUserData was
        // called.
        ActivityManager manager = (ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE);
        settings.findViewById(R.id.ClearCaches).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog. The check waits for the dialog to close
        // before asserting that nothing was cleared.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !alert.isShowing());
        assertFalse(shadowOf(manager).isApplicationUserDataCleared());

        settings.findViewById(R.id.ClearCaches).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void resetRestoresEveryDefault() throws Exception {
        // Seeds values that differ from every default. app.onCreate reloads its fields from the
        // store, so the screen opens with the grid option checked.
        app.preferences.edit().putString("APP_THEME", String.valueOf(R.style.AppTheme_Brown))
                .putString("THEME_PRIMARY_COLOR", String.valueOf(R.color.colorPrimaryBrown))
                .putString("ITEM_VIEW_TYPE", "GRID").putString("BG_COLOR", String.valueOf(R.color.black))
                .putString("TEXT_COLOR", String.valueOf(R.color.paletteSepia))
                .putInt("FONT_SIZE", 12).putInt("CONTENT_FONT_SIZE", 28).commit();
        app.onCreate();
        SettingActivity settings = settings();
        assertTrue(settings.gridRadio.isChecked());
        settings.findViewById(R.id.resetSetting).performClick();
        // The reset may finish after the click returns, so the test waits until the list option is
        // checked.
        waitFor(() -> settings.listRadio.isChecked());

        assertTrue(settings.listRadio.isChecked());
        // Progress 6 means a font size of 16, the default that is checked again below.
        assertEquals(6, settings.fontSizeSeek.getProgress());
        assertEquals("16", settings.contentSizeText.getText().toString());
        assertEquals(color(R.color.colorPrimaryGreen), swatch(settings.themeButton));
        assertEquals(color(R.color.colorPrimaryIndigo), swatch(settings.bgColorButton));
        assertEquals(color(R.color.white), swatch(settings.textColorButton));
        // The reset values are the ones a fresh start reads from the emptied store.
        String[] now = {app.appTheme, app.themePrimaryColor, app.mainViewType, app.bgColor, app.textColor,
                app.fontSize + "/" + app.contentFontSize};
        // Joining the six fields into one string makes a mismatch show all of them at once.
        app.onCreate();
        assertEquals(String.join(",", now), String.join(",", app.appTheme, app.themePrimaryColor, app.mainViewType,
                app.bgColor, app.textColor, app.fontSize + "/" + app.contentFontSize));
        assertEquals(String.valueOf(R.style.AppTheme_Green), app.appTheme);
        assertEquals(16, app.fontSize);
    }

    @Test
    public void backReturnsToTheMainScreen() throws Exception {
        SettingActivity settings = settings();
        // Back does not simply finish. It starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP so the
        // existing main screen is brought forward.
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Sets the database's more-apps mode. */
    private void moreAppsMode(String mode) {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE. The UPDATE has no WHERE clause, so it sets
        // every row of the settings table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("database.db").getPath(), null, 0);
        db.execSQL("UPDATE settings SET more_apps_mode = ?", new Object[]{mode});
        db.close();
    }

    private MoreApplicationActivity moreApps() throws Exception {
        installDatabase();
        // Mode "0" must be in place before the drawer item is picked, so that the in-app list
        // opens instead of the store.
        moreAppsMode("0");
        MainActivity main = main();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.more_application));
        return next(main, MoreApplicationActivity.class);
    }

    @Test
    public void drawerOpensTheStoreSearchUnlessTheModeIsZero() throws Exception {
        installDatabase();
        MainActivity main = main();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.more_application));
        // The installed database's own mode sends the drawer to the store search. On the same main
        // screen, switching to mode "0" opens the in-app list, so the mode is read on every
        // selection.
        assertEquals("market://search?q=pub:" + AppServer.DEVELOPER, shadowOf(main).getNextStartedActivity().getDataString());
        moreAppsMode("0");
        main.onNavigationItemSelected(new RoboMenuItem(R.id.more_application));
        assertEquals(MoreApplicationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsListsEveryAppWithIconNameAndDescriptionAndTheBanner() throws Exception {
        MoreApplicationActivity more = moreApps();
        ViewGroup rows = rows(more.recyclerView);
        // The server provides five apps. The first row's icon is a 16-pixel-wide bitmap, and the
        // banner view is added as the first child of the ad layout.
        assertEquals(5, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("App 1", ((TextView) first.findViewById(R.id.moreAppName)).getText().toString());
        assertEquals("Sample app 1", ((TextView) first.findViewById(R.id.moreAppDescription)).getText().toString());
        assertEquals(16, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.moreAppIcon)).getDrawable()).getBitmap().getWidth());
        ViewGroup banner = more.findViewById(R.id.adViewLayout);
        assertEquals("Ad banner", ((TextView) banner.getChildAt(0)).getText().toString());

        // With no active network, a newly built screen adds nothing to the ad layout.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreApplicationActivity offline = Robolectric.buildActivity(MoreApplicationActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.adViewLayout)).getChildCount());
    }

    @Test
    public void aTapOpensTheAppByItsType() throws Exception {
        MoreApplicationActivity more = moreApps();
        ViewGroup rows = rows(more.recyclerView);
        // Records each tap as its data string, followed by the target package if there is one, or
        // null when nothing started. The five rows cover a store search, a store page, a web page,
        // a Facebook page and a row that opens nothing.
        String[] opened = new String[5];
        for (int i = 0; i < 5; i++) {
            rows.getChildAt(i).performClick();
            Intent intent = shadowOf(more).getNextStartedActivity();
            opened[i] = intent == null ? null : intent.getDataString() + (intent.getPackage() == null ? "" : " " + intent.getPackage());
        }
        assertEquals("market://search?q=pub:" + AppServer.DEVELOPER, opened[0]);
        assertEquals("market://details?id=com.example.app2", opened[1]);
        assertEquals(app.getString(R.string.base_url) + "apps/page", opened[2]);
        assertEquals("fb://page/1004", opened[3]);
        assertNull(opened[4]);

        // Once a Chrome package is installed, the web row opens a custom-tab intent aimed at
        // Chrome with the title-visibility extra set to 1.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(app.getPackageManager()).installPackage(chrome);
        rows.getChildAt(2).performClick();
        Intent tab = shadowOf(more).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
    }

    @Test
    public void withoutStoreOrFacebookAppsTheWebStoreOpensOrAToastTells() throws Exception {
        MoreApplicationActivity more = moreApps();
        // checkActivities(true) makes startActivity throw when no activity can handle the intent.
        // Only the two web URLs are registered, so the market links fail and their web fallbacks
        // open.
        shadowOf(app).checkActivities(true);
        String[] web = {"http://play.google.com/store/search?q=" + AppServer.DEVELOPER,
                "http://play.google.com/store/apps/details?id=com.example.app2"};
        for (String url : web) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
        }
        ViewGroup rows = rows(more.recyclerView);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).performClick();
            assertEquals(web[i], shadowOf(more).getNextStartedActivity().getDataString());
        }
        // The Facebook row has no web fallback, so it starts nothing and shows a toast.
        rows.getChildAt(3).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
        assertEquals("Facebook App not Found.", ShadowToast.getTextOfLatestToast());
    }
}
