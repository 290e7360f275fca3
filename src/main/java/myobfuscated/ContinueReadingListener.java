/*
 * Looks up the book's LAST_SEEN_PAGE in the reader's database, stores it on the activity, then
 * opens the local PDF.
 */
package myobfuscated;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.sequences.PdfViewerActivity;

/** "Continue" of the reader's resume dialog: opens the book at its last seen page. */
public class ContinueReadingListener implements DialogInterface.OnClickListener {

    private final PdfViewerActivity activity;

    public ContinueReadingListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cursor cursor = ((SQLiteDatabase) activity.dbHelper.database)
                .rawQuery("SELECT LAST_SEEN_PAGE FROM BOOKS WHERE BOOK_ID=?", new String[]{activity.bookId});
        // With no BOOKS row for this bookId, lastSeenPage keeps the value it already had.
        if (cursor.moveToFirst()) {
            activity.lastSeenPage = cursor.getInt(0);
        }
        cursor.close();
        // Called after lastSeenPage is set and the cursor closed.
        activity.showLocalPdf();
    }
}
