package myobfuscated;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.sequences.SettingActivity;

/**
 * "Yes" of the settings screen's "Clear Apps Data" dialog: clears all of the app's data (files,
 * databases, preferences). The system then stops the app.
 */
public class ClearDataConfirmListener implements DialogInterface.OnClickListener {

    private final SettingActivity activity;

    public ClearDataConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }
}
