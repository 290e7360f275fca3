package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites store (the name is historical): its own file favorite.db, so favorites survive
 * when database.db is deleted and downloaded again. Table favorite holds the 13 Book columns
 * plus main_title, the same 14 columns as the content queries.
 */
public class AdManager extends SQLiteOpenHelper {

    private static AdManager instance;

    /** The open database, set by {@link #open()}. */
    public SQLiteDatabase database;

    private AdManager(Context context) {
        super(context, "favorite.db", null, 1);
    }

    /** Returns the one store, which keeps the application context. */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (final_id INTEGER PRIMARY KEY, final_manual_id TEXT, main_id TEXT,"
                + " sub_id TEXT, final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT,"
                + " final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT,"
                + " main_title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }

    /** Opens (and on first use creates) favorite.db. */
    public void open() {
        database = getWritableDatabase();
    }

    /**
     * All favorites whose texts or main_title contain the query (null or "" for all), ordered by
     * main_title so that each category's rows are adjacent.
     */
    public Cursor getFavorites(String query) {
        if (query == null || query.isEmpty()) {
            return database.rawQuery("SELECT * FROM favorite ORDER BY main_title ASC, final_id ASC", null);
        }
        String like = "%" + query + "%";
        return database.rawQuery("SELECT * FROM favorite WHERE final_title LIKE ? OR final_description LIKE ?"
                        + " OR final_header LIKE ? OR final_demo LIKE ? OR final_extra LIKE ? OR final_data LIKE ?"
                        + " OR final_status LIKE ? OR main_title LIKE ? ORDER BY main_title ASC, final_id ASC",
                new String[]{like, like, like, like, like, like, like, like});
    }

    /** Stores a book with the title of its main category, replacing an earlier copy. */
    public void addFavorite(Book book, String mainTitle) {
        ContentValues values = new ContentValues();
        values.put("final_id", book.id);
        values.put("final_manual_id", book.manualId);
        values.put("main_id", book.mainId);
        values.put("sub_id", book.subId);
        values.put("final_title", book.title);
        values.put("final_header", book.header);
        values.put("final_image", book.image);
        values.put("final_description", book.description);
        values.put("final_demo", book.demo);
        values.put("final_extra", book.extra);
        values.put("final_data", book.downloadUrl);
        values.put("final_status", book.status);
        values.put("favorite", book.favorite);
        values.put("main_title", mainTitle);
        database.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes a favorite. */
    public void removeFavorite(String finalId) {
        database.delete("favorite", "final_id=?", new String[]{finalId});
    }

    /** Sets the flag of a favorite; rows set to "0" stay until FavoriteActivity purges them. */
    public void updateFavorite(String finalId, String flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        database.update("favorite", values, "final_id=?", new String[]{finalId});
    }
}
