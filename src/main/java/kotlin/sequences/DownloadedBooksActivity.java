/*
 * Lists the books stored in the BOOKS table and opens a tapped one in PdfViewerActivity. onCreate
 * sets the toolbar, opens the PdfDownloader store and lays out a vertical RecyclerView, then
 * starts BookLoadTask. The task reads every row into books off the main thread, and onPostExecute
 * attaches a BookAdapter with the activity as its click listener, showing a toast when the table
 * is empty.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ebook.bangla.library.R;

import java.util.ArrayList;

import myobfuscated.BookAdapter;
import myobfuscated.BookEntry;
import myobfuscated.PdfDownloader;

public class DownloadedBooksActivity extends BaseActivity implements BookAdapter.BookClickListener {
    public RecyclerView booksList;
    public ArrayList<BookEntry> books = new ArrayList<>();
    public BookAdapter booksAdapter;

    /**
     * Opened in onCreate before the load task starts, because doInBackground queries its database
     * directly.
     */
    public PdfDownloader databaseHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_downloaded_books);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Downloaded Books");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        databaseHelper = PdfDownloader.getInstance(this);
        databaseHelper.open();

        //initialize list
        booksList = (RecyclerView) findViewById(R.id.recyclerView);

        booksList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));

        //Default Task
        new BookLoadTask().execute("");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Opens the downloaded book in the reader, which offers to continue where it was left. */
    @Override
    public void onBookClick(BookEntry entry) {
        // DOWNLOAD_STATUS is always Y here, since every entry in this list comes from the stored
        // BOOKS table.
        startActivity(new Intent(this, PdfViewerActivity.class).putExtra("DOWNLOAD_STATUS", "Y").putExtra("BOOK_ID", entry.bookId)
                .putExtra("BOOK_NAME", entry.bookName).putExtra("HAVE_READ", entry.haveRead));
    }

    @SuppressLint("StaticFieldLeak")
    public final class BookLoadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            showLoading();

        }

        @Override
        public final Boolean doInBackground(String... strings) {
            // Becomes true only once a row is read, so an empty table leads to the No Books Found
            // toast.
            Boolean value = false;

            Cursor cursor = ((SQLiteDatabase) databaseHelper.database).rawQuery("SELECT * FROM BOOKS", null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    value = true;

                    // Only columns 0, 1, 4 and 5 of each row are kept, so the BOOKS column order
                    // decides each BookEntry field.
                    books.add(new BookEntry(cursor.getString(0), cursor.getString(1), cursor.getString(4), cursor.getString(5)));

                }while (cursor.moveToNext());
            }
            cursor.close();
            return value;
        }

        @Override
        public final void onPostExecute(Boolean isReady) {
            super.onPostExecute(isReady);
            // The adapter is attached even when the list is empty, so the RecyclerView always has
            // one.
            booksAdapter = new BookAdapter(books, DownloadedBooksActivity.this);
            booksList.setAdapter(booksAdapter);
            if (!isReady)
            {
                Toast.makeText(DownloadedBooksActivity.this.app, "No Books Found", Toast.LENGTH_SHORT).show();
            }

            hideLoading();
        }
    }


}
