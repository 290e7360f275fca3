/*
 * Closes the reading-option dialog and starts a viewer screen, passing it the book's name and link
 * and a status of "N". The public constructor picks PdfViewerActivity, and subclasses pass another
 * viewer class through the protected one.
 */
package myobfuscated;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import kotlin.sequences.PdfViewerActivity;

/** "Read Online" of the reading-option dialog: streams the book's PDF into the reader. */
public class ReadOnlineListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;
    private final String bookName;
    private final String downloadLink;
    /**
     * Screen class that onClick starts; fixed at construction.
     */
    private final Class<? extends Activity> viewer;

    public ReadOnlineListener(Activity activity, Dialog dialog, String bookName, String downloadLink) {
        this(activity, dialog, bookName, downloadLink, PdfViewerActivity.class);
    }

    /** Opens the book online in the given viewer. */
    protected ReadOnlineListener(Activity activity, Dialog dialog, String bookName, String downloadLink,
                                 Class<? extends Activity> viewer) {
        this.activity = activity;
        this.dialog = dialog;
        this.bookName = bookName;
        this.downloadLink = downloadLink;
        this.viewer = viewer;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The viewer reads these three extras by their keys, so the key strings must match what it
        // expects.
        activity.startActivity(new Intent(activity, viewer).putExtra("DOWNLOAD_STATUS", "N")
                .putExtra("BOOK_NAME", bookName).putExtra("DOWNLOAD_LINK", downloadLink));
    }
}
