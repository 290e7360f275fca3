package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * The downloaded content database, database.db in the app's databases dir. Its tables are
 * main_category, sub_category, final_data, more_apps and the one-row settings table; the schema
 * is src/main/resources/database.sql. The file is never created here: without it (or when it
 * cannot be read) {@link #database} stays null, queries return empty cursors and the settings
 * getters return "", false or 0.
 */
public class DatabaseHelper {

    private static final String NAME = "database.db";

    /** The 13 final_data columns in Book constructor order. */
    private static final String BOOK_COLUMNS = "final_data.final_id,final_data.final_manual_id,"
            + "final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,"
            + "final_data.final_image,final_data.final_description,final_data.final_demo,"
            + "final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite";

    /** The 13 book columns plus main_category.main_title (index 13), as ContentDisplayActivity selects. */
    private static final String BOOK_WITH_TITLE = "SELECT " + BOOK_COLUMNS + ", main_category.main_title"
            + " FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id";

    /** The text search of ContentDisplayActivity, seven placeholders bound to "%query%". */
    private static final String BOOK_SEARCH = "(final_data.final_title LIKE ? OR final_data.final_description LIKE ?"
            + " OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ?"
            + " OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?)";

    private static DatabaseHelper instance;

    private final Context context;

    /** The open database, or null when database.db is missing or closed. */
    public SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    /** Returns the one helper, which keeps the application context. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Opens database.db read-write if it exists and is not open yet; otherwise leaves it null. */
    public synchronized void open() {
        if (database != null && database.isOpen()) {
            return;
        }
        database = null;
        File file = context.getDatabasePath(NAME);
        if (file.exists()) {
            try {
                database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException e) {
                database = null;
            }
        }
    }

    /** Closes the database, e.g. before the file is deleted and downloaded again. */
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** Runs a query; an empty cursor when there is no database or the query fails. */
    private Cursor query(String sql, String... args) {
        if (database != null) {
            try {
                return database.rawQuery(sql, args);
            } catch (SQLiteException e) {
                // Falls through to the empty cursor.
            }
        }
        return new MatrixCursor(new String[0]);
    }

    /** The first column of the first row, or null when there is no row. */
    private String queryString(String sql, String... args) {
        Cursor cursor = query(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** One column of the settings row, "" when it is missing. */
    private String getSetting(String column) {
        String value = queryString("SELECT " + column + " FROM settings LIMIT 1");
        return value == null ? "" : value;
    }

    /** Appends the search condition for a non-empty query and returns the bind values. */
    private static String[] withSearch(StringBuilder sql, String prefix, String condition, int count,
                                       String query, String... first) {
        if (query == null || query.isEmpty()) {
            return first;
        }
        sql.append(prefix).append(condition);
        String[] args = new String[first.length + count];
        System.arraycopy(first, 0, args, 0, first.length);
        for (int i = first.length; i < args.length; i++) {
            args[i] = "%" + query + "%";
        }
        return args;
    }

    /** The bind values followed by the LIMIT and OFFSET values. */
    private static String[] paged(String[] args, int offset, int limit) {
        String[] paged = new String[args.length + 2];
        System.arraycopy(args, 0, paged, 0, args.length);
        paged[args.length] = String.valueOf(limit);
        paged[args.length + 1] = String.valueOf(offset);
        return paged;
    }

    /** The developer (Play publisher) name. */
    public String getDeveloperName() {
        return getSetting("developer_name");
    }

    /** "0" shows MoreApplicationActivity; any other value opens the Play publisher search. */
    public String getMoreAppsMode() {
        return getSetting("more_apps_mode");
    }

    /** The Facebook page path after "fb://", e.g. "page/123". */
    public String getFacebookPage() {
        return getSetting("facebook_page");
    }

    /** The AdMob native ad unit id. */
    public String getAdmobNativeId() {
        return getSetting("admob_native_id");
    }

    /** The Facebook native ad placement id. */
    public String getFbNativeId() {
        return getSetting("fb_native_id");
    }

    /** True when facebook_enabled is "1". */
    public boolean isFacebookEnabled() {
        return getSetting("facebook_enabled").equals("1");
    }

    /** True when admob_enabled is "1". */
    public boolean isAdmobEnabled() {
        return getSetting("admob_enabled").equals("1");
    }

    /** True when startapp_enabled is "1". */
    public boolean isStartAppEnabled() {
        return getSetting("startapp_enabled").equals("1");
    }

    /** The breaking news HTML of the marquee. */
    public String getBreakingNews() {
        return getSetting("breaking_news");
    }

    /** The ad configuration (banner ad unit) string. */
    public String getAdConfig() {
        return getSetting("ad_config");
    }

    /** The number of clicks between interstitials; 0 when empty or not a number. */
    public int getAdInterval() {
        try {
            return Integer.parseInt(getSetting("ad_interval").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The version of the downloaded database, a decimal integer. */
    public String getDatabaseVersion() {
        return getSetting("database_version");
    }

    /** Sets the favorite flag ("0" or "1") of a final_data row. */
    public void setFavorite(String flag, String finalId) {
        if (database == null) {
            return;
        }
        try {
            database.execSQL("UPDATE final_data SET favorite=? WHERE final_id=?", new Object[]{flag, finalId});
        } catch (SQLiteException e) {
            // Nothing to update.
        }
    }

    /** True when the row exists and its trimmed flag is not "0". */
    public boolean isFavorite(String finalId) {
        String value = queryString("SELECT favorite FROM final_data WHERE final_id=?", finalId);
        return value != null && !value.trim().equals("0");
    }

    /** All sub_category columns of one main category, filtered by an already lowercased query. */
    public Cursor getSubCategories(String mainId, String query) {
        StringBuilder sql = new StringBuilder("SELECT * FROM sub_category WHERE main_id=?");
        String[] args = withSearch(sql, " AND ", "(LOWER(sub_title) LIKE ? OR LOWER(sub_description) LIKE ?"
                + " OR LOWER(sub_header) LIKE ?)", 3, query, mainId);
        return query(sql.append(" ORDER BY sub_manual_id ASC").toString(), args);
    }

    /** The main_title of a main category, "" when there is none. */
    public String getCategoryName(String mainId) {
        String value = queryString("SELECT main_title FROM main_category WHERE main_id=?", mainId);
        return value == null ? "" : value;
    }

    /** The sub_title of a sub category, "" when there is none. */
    public String getSubCategoryName(String subId) {
        String value = queryString("SELECT sub_title FROM sub_category WHERE sub_id=?", subId);
        return value == null ? "" : value;
    }

    /**
     * One page of a category's books (13 columns plus main_title), in ContentDisplayActivity's
     * category order.
     */
    public Cursor getBooks(String mainId, String subId, int offset, int limit, String query) {
        StringBuilder sql = new StringBuilder(BOOK_WITH_TITLE).append(" WHERE final_data.main_id=? AND final_data.sub_id=?");
        String[] args = withSearch(sql, " AND ", BOOK_SEARCH, 7, query, mainId, subId);
        sql.append(" ORDER BY final_data.final_manual_id ASC LIMIT ? OFFSET ?");
        return query(sql.toString(), paged(args, offset, limit));
    }

    /** One page of the all-books search (13 columns plus main_title), in final_id order. */
    public Cursor searchBooks(int offset, int limit, String query) {
        StringBuilder sql = new StringBuilder(BOOK_WITH_TITLE);
        String[] args = withSearch(sql, " WHERE ", BOOK_SEARCH, 7, query);
        sql.append(" ORDER BY final_data.final_id ASC LIMIT ? OFFSET ?");
        return query(sql.toString(), paged(args, offset, limit));
    }

    /**
     * The whole search: 13 columns, then main_title, main_image and main_icon (13-15), grouped
     * by main_id.
     */
    public Cursor searchFinalData(String query) {
        StringBuilder sql = new StringBuilder("SELECT " + BOOK_COLUMNS
                + ", main_category.main_title, main_category.main_image, main_category.main_icon"
                + " FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id");
        String[] args = withSearch(sql, " WHERE ", BOOK_SEARCH, 7, query);
        return query(sql.append(" ORDER BY final_data.main_id ASC, final_data.final_id ASC").toString(), args);
    }

    /** The 13 columns of one book. */
    public Cursor getBook(String finalId) {
        return query("SELECT " + BOOK_COLUMNS + " FROM final_data WHERE final_id=?", finalId);
    }

    /** All more_apps rows in column order; the cursor stays open for the caller. */
    public Cursor getMoreApps() {
        return query("SELECT * FROM more_apps");
    }

    /** Stores one app of the more-apps list. */
    public void insertMoreApp(AppItem app) {
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("app_id", app.getId());
        values.put("app_package", app.getPackageName());
        values.put("app_name", app.getName());
        values.put("app_icon_url", app.getImageUrl());
        values.put("app_image", app.getImageData());
        values.put("app_link", app.getLink());
        values.put("app_description", app.getDescription());
        values.put("app_type", app.getType());
        database.insert("more_apps", null, values);
    }
}
