/*
 * Adds a row for the page on screen to the PDF viewer's BOOKMARKS table, then reloads the viewer's
 * bookmark list.
 */
package myobfuscated;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import kotlin.sequences.PdfViewerActivity;

/** "Add Bookmark" of the bookmarks dialog: bookmarks the page on screen and lists it. */
public class AddBookmarkListener implements View.OnClickListener {

    private final PdfViewerActivity activity;

    public AddBookmarkListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored number is currentPage plus one: a currentPage of 4 is saved as PAGE_NO 5 with
        // the title "Page 5".
        int pageNo = activity.currentPage + 1;
        ContentValues values = new ContentValues();
        values.put("BOOK_ID", activity.bookId);
        values.put("TITLE", "Page " + pageNo);
        values.put("PAGE_NO", pageNo);
        ((SQLiteDatabase) activity.dbHelper.database).insert("BOOKMARKS", null, values);
        activity.loadBookmarks();
    }
}
