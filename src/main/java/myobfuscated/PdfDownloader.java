package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded-books store: its own file books.db, kept when database.db is replaced. Table
 * BOOKS (BOOK_ID, BOOK_NAME, TOTAL_PAGE, LAST_SEEN_PAGE, HAVE_READ, BOOK_CATEGORY) holds one row
 * per downloaded PDF; table BOOKMARKS (ID, BOOK_ID, TITLE, PAGE_NO) the reader's bookmarks, with
 * 1-based page numbers. PdfViewerActivity reads and updates both through {@link #database}.
 */
public class PdfDownloader extends SQLiteOpenHelper {

    private static PdfDownloader instance;

    /** The open database, set by {@link #open()}. */
    public SQLiteDatabase database;

    private PdfDownloader(Context context) {
        super(context, "books.db", null, 1);
    }

    /** Returns the one store, which keeps the application context. */
    public static synchronized PdfDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new PdfDownloader(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BOOKS (BOOK_ID TEXT PRIMARY KEY, BOOK_NAME TEXT, TOTAL_PAGE TEXT,"
                + " LAST_SEEN_PAGE TEXT, HAVE_READ TEXT, BOOK_CATEGORY TEXT)");
        db.execSQL("CREATE TABLE BOOKMARKS (ID INTEGER PRIMARY KEY AUTOINCREMENT, BOOK_ID INTEGER, TITLE TEXT,"
                + " PAGE_NO INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }

    /** Opens (and on first use creates) books.db. */
    public void open() {
        database = getWritableDatabase();
    }

    /** The BOOKS row of a book, empty when it was not downloaded. */
    public Cursor findBook(String bookId) {
        return database.rawQuery("SELECT * FROM BOOKS WHERE BOOK_ID=?", new String[]{bookId});
    }

    /** True when the book has been opened once (HAVE_READ "Y"). */
    public boolean hasRead(String bookId) {
        Cursor cursor = database.rawQuery("SELECT HAVE_READ FROM BOOKS WHERE BOOK_ID=?", new String[]{bookId});
        try {
            return cursor.moveToFirst() && "Y".equals(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    /** Records a downloaded book as unread at page 0; true when the row was stored. */
    public boolean addDownload(String bookId, String bookName, String category) {
        ContentValues values = new ContentValues();
        values.put("BOOK_ID", bookId);
        values.put("BOOK_NAME", bookName);
        values.put("TOTAL_PAGE", "0");
        values.put("LAST_SEEN_PAGE", "0");
        values.put("HAVE_READ", "N");
        values.put("BOOK_CATEGORY", category);
        return database.insertWithOnConflict("BOOKS", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
