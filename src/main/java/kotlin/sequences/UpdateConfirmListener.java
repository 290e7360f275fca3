/*
 * Handles Yes on MainActivity2's database-update notice. It closes the notice and checks the
 * network, then refuses while the sync task is unfinished. Otherwise it deletes database.db,
 * empties the book lists and starts downloadDatabase("UPDATE").
 */
package kotlin.sequences;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * "Yes" of MainActivity2's database-update notice: replaces the database with the server's, as
 * the YES button of the update dialog does.
 */
public class UpdateConfirmListener implements View.OnClickListener {

    private final MainActivity2 activity;
    private final AlertDialog dialog;

    public UpdateConfirmListener(MainActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (!activity.isNetworkAvailable()) {
            Toast.makeText(activity.app, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
            activity.showNoInternetDialog();
            return;
        }
        AsyncTask task = activity.syncTask;
        // A task that was made but never executed is PENDING, not FINISHED, so it is cancelled too
        // and the update is refused.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            // The more-apps sync still writes to the database.
            activity.syncTask.cancel(true);
            Toast.makeText(activity.app, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The helper closes before the file is deleted, and both book lists are emptied, so no row
        // from the old database stays in memory.
        activity.recyclerView.removeAllViews();
        activity.databaseHelper.close();
        activity.deleteDatabase("database.db");
        activity.app.setDatabaseDownloaded(false);
        activity.books.clear();
        activity.pendingBooks.clear();
        activity.downloadDatabase("UPDATE");
    }
}
