/*
 * Closes MainActivity2's reading-option dialog and starts a download of the chosen book's PDF.
 */
package kotlin.sequences;

import android.app.Dialog;
import android.view.View;

import myobfuscated.BookItem;

/** "Download Book" of MainActivity2's reading-option dialog: downloads the PDF, then opens it. */
public class DownloadBookListener implements View.OnClickListener {

    private final MainActivity2 activity;
    private final Dialog dialog;
    private final BookItem book;

    public DownloadBookListener(MainActivity2 activity, Dialog dialog, BookItem book) {
        this.activity = activity;
        this.dialog = dialog;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A new task is made on each press, because an AsyncTask can execute only once.
        activity.new PdfDownloadTask().execute(book);
    }
}
