/*
 * Handles Yes on the main screen's database-update notice. After closing the notice, it acts only
 * when there is a network and a database was already downloaded. If the more-apps task is still
 * running, it cancels that task and asks for a retry. Otherwise it deletes database.db and starts
 * downloadDatabase("UPDATE").
 */
package kotlin.sequences;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * The Yes button of the main screen's database-update notice: closes the notice and, as the Update
 * Database dialog does, deletes the database and downloads the new one.
 */
public class DbUpdateConfirmListener implements View.OnClickListener {
    private final MainActivity activity;
    private final AlertDialog dialog;

    public DbUpdateConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Without a network, the no-internet dialog follows. With a network but no downloaded
        // database, the press only closes the notice.
        if (activity.isNetworkAvailable()) {
            if (activity.app.isDatabaseDownloaded()) {
                if (activity.moreAppsTask != null && activity.moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    activity.moreAppsTask.cancel(true);
                    Toast.makeText(activity.app, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    activity.recyclerView.removeAllViews();
                    // The helper is closed before its file is deleted. The downloaded flag is
                    // cleared before the new download starts.
                    activity.dbHelper.close();
                    activity.deleteDatabase("database.db");
                    activity.app.setDatabaseDownloaded(false);
                    activity.downloadDatabase("UPDATE");
                }
            }
        } else {
            Toast.makeText(activity.app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
            activity.showNoInternetDialog();
        }
    }
}
