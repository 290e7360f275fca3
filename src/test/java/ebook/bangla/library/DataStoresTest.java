/*
 * Checks that opening the database helper before any download leaves its database handle null and
 * writes no database.db file to disk.
 */
package ebook.bangla.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import myobfuscated.DatabaseHelper;

import org.junit.Test;

public class DataStoresTest extends AppTestBase {

    @Test
    public void openingBeforeTheDownloadCreatesNoEmptyDatabase() {
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        helper.open();
        assertNull(helper.database);
        assertFalse(app.getDatabasePath("database.db").exists());
    }
}
