package ebook.bangla.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import myobfuscated.AdManager;
import myobfuscated.Book;
import myobfuscated.DatabaseHelper;
import myobfuscated.PdfDownloader;

import org.junit.Test;

import server.AppServer;

public class DataStoresTest extends AppTestBase {

    @Test
    public void gettersGiveDefaultsWithoutADatabase() {
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        helper.open();
        assertNull(helper.database);
        assertFalse(app.getDatabasePath("database.db").exists());
        assertEquals("", helper.getDeveloperName());
        assertFalse(helper.isAdmobEnabled());
        assertEquals(0, helper.getAdInterval());
        assertEquals(0, helper.getMoreApps().getCount());
    }

    @Test
    public void favoriteToggleRoundTripsThroughBothStores() throws Exception {
        installDatabase();
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        helper.open();
        AdManager favorites = AdManager.getInstance(app);
        favorites.open();
        assertFalse(helper.isFavorite("7"));

        helper.setFavorite("1", "7");
        Cursor c = helper.getBook("7");
        c.moveToFirst();
        Book book = new Book(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                c.getString(11), c.getString(12));
        favorites.addFavorite(book, helper.getCategoryName(book.mainId));
        assertTrue(helper.isFavorite("7"));
        Cursor stored = favorites.getFavorites("");
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("7", stored.getString(0));
        assertEquals(AppServer.POETS[0], stored.getString(13));

        helper.setFavorite("0", "7");
        favorites.removeFavorite("7");
        assertFalse(helper.isFavorite("7"));
        assertEquals(0, favorites.getFavorites(null).getCount());
    }

    @Test
    public void aRecordedDownloadIsFoundAndUnreadUntilRead() {
        PdfDownloader downloads = PdfDownloader.getInstance(app);
        downloads.open();
        assertEquals(0, downloads.findBook("90").getCount());
        assertTrue(downloads.addDownload("90", "বই 1", "বইঘর"));
        assertEquals(1, downloads.findBook("90").getCount());
        assertFalse(downloads.hasRead("90"));
    }
}
