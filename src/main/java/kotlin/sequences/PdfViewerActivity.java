/*
 * Shows a book as a PDF inside the app, either from a file stored in the app's files directory or
 * from bytes downloaded over HTTP. The DOWNLOAD_STATUS extra read in onCreate chooses the source.
 * Both paths apply theme colours, show a loading indicator and configure the same PDFView with
 * load, page-change, tap and error listeners. The stored-file path also writes total pages, read
 * status and the last seen page to the BOOKS table, so a later visit can offer to resume. Page
 * fields shared by the listeners and buttons are zero-based, while the labels, bookmarks and go-to
 * box are one-based.
 */
package kotlin.sequences;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ebook.bangla.library.R;
import myobfuscated.AddBookmarkListener;
import myobfuscated.AdFragment;
import myobfuscated.Bookmark;
import myobfuscated.BookmarkAdapter;
import com.github.barteksc.pdfviewer.source.ByteArraySource;
import myobfuscated.CloseDialogListener;
import myobfuscated.ContinueReadingListener;
import myobfuscated.DatabaseHelper;
import com.github.barteksc.pdfviewer.source.FileSource;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import myobfuscated.PdfDownloader;
import myobfuscated.StartOverListener;

/**
 * Acts as the click listener for the page controls: onCreate passes this activity to
 * setOnClickListener, and onClick below tells the buttons apart by view id.
 */
public class PdfViewerActivity extends BaseActivity {

    public Toolbar toolbar;
    public PDFView pdfView;
    public DatabaseHelper databaseHelper;
    public BackStackRecord fragmentTransaction;
    /**
     * currentPage is a zero-based index that the page-change listeners keep in step with the
     * viewer. totalPages is set only when a load completes, so it is 0 before then and the
     * forward, back and go-to controls do nothing.
     */
    public int totalPages, currentPage;
    /**
     * Zero-based page the viewer opens at on the next load; a night-mode switch copies currentPage
     * into it so the reload keeps the position.
     */
    public int lastSeenPage = 0;
    /**
     * pageReady starts false and becomes true when a load completes or fails, or when a download
     * starts; onBackPressed ignores presses while it is false. controlsVisible records whether the
     * bottom controller bar is shown and is flipped by each tap on the page.
     */
    public boolean pageReady = false, controlsVisible = true;
    public TextView pageCountText, totalPagesText, gotoLabel;
    public static final int INITIAL_PAGE = 0;
    public EditText gotoInput;
    public LinearLayout controllerLayout;
    // A file or download the viewer cannot read ends the wait, so back works again.
    public final OnErrorListener loadErrorListener = new OnErrorListener() {
        @Override
        public final void onError(Throwable t) {
            PdfViewerActivity.this.hideLoading();
            PdfViewerActivity.this.pageReady = true;
        }
    };
    /**
     * Set only on the download path; onBackPressed cancels it when downloadStatus is "N".
     */
    public AsyncTask downloadTask;
    /**
     * downloadStatus "Y" means the book is stored locally and named by bookId; any other value
     * makes onCreate fetch from downloadLink each time the activity opens.
     */
    public String downloadLink = "", downloadStatus = "";
    /**
     * Its database field is cast to SQLiteDatabase for every BOOKS and BOOKMARKS query in this
     * activity, so it is opened in onCreate before any of them run.
     */
    public PdfDownloader dbHelper;
    public BufferedInputStream inputStream = null;
    public String bookId = "";
    /**
     * Accumulates the downloaded file in memory. showDownloadedPdf loads from a byte array taken
     * from it, so a night-mode reload reuses the same bytes without downloading again.
     */
    public ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
    /**
     * The current book's bookmarks in page order; the adapter's click and delete callbacks index
     * into this list, so it must match what the adapter shows.
     */
    public ArrayList<Bookmark> bookmarks = new ArrayList<>();
    public RecyclerView bookmarkList;
    public Dialog bookmarkDialog;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.book_read, menu);
        MenuItem item = menu.findItem(R.id.nightMode);
        // The bookmark item is hidden for downloaded books, whose bookId is never set by onCreate,
        // because bookmarks are queried by BOOK_ID.
        if(downloadStatus.equals("N")){
            MenuItem item2 = menu.findItem(R.id.bookmarks);
            item2.setVisible(false);
        }

        // The checkbox mirrors the saved night-mode setting, because onOptionsItemSelected decides
        // the new mode from the item's current checked state.
        if(app.isNightMode()){
            item.setChecked(true);
        } else{
            item.setChecked(false);
        }
        return true;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        databaseHelper = DatabaseHelper.getInstance(PdfViewerActivity.this);
        databaseHelper.open();

        toolbar = findViewById(R.id.toolbar);

        dbHelper = PdfDownloader.getInstance(PdfViewerActivity.this);
        dbHelper.open();
        databaseHelper = DatabaseHelper.getInstance(PdfViewerActivity.this);
        databaseHelper.open();
        if (databaseHelper.getAdInterval() > 0) {
            databaseHelper.getAdInterval();
        }

        RelativeLayout relativeLayout = findViewById(R.id.startapp_banner_view_container);
        // The toolbar is installed as the support action bar only when extras exist; the null
        // check below then skips the up-button setup if it was never installed.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            downloadStatus = extras.getString("DOWNLOAD_STATUS");
            String book_name = extras.getString("BOOK_NAME");
            toolbar.setTitle(book_name);
            setSupportActionBar(toolbar);
            if(downloadStatus.equals("Y")){
                bookId = extras.getString("BOOK_ID");
                extras.getString("HAVE_READ");
            } else{
                downloadLink = extras.getString("DOWNLOAD_LINK");
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        controllerLayout = findViewById(R.id.ll_controller);
        pdfView = findViewById(R.id.pdfView);

        pageCountText = findViewById(R.id.tv_count);
        totalPagesText = findViewById(R.id.tv_total);
        gotoLabel = findViewById(R.id.tv_goto);

        // Forward, back and go-to buttons all route to onClick.
        ImageView forwardButton = findViewById(R.id.iv_forward);
        forwardButton.setOnClickListener(this);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        gotoInput = findViewById(R.id.et_goto);
        ImageView gotoButton = findViewById(R.id.btn_goto);
        gotoButton.setOnClickListener(this);

        // For a stored book opened before, a non-zero LAST_SEEN_PAGE brings up a resume prompt.
        // The prompt cannot be cancelled, so the user must pick one of its two buttons, and no PDF
        // is loaded here in that case. Otherwise the file opens at lastSeenPage, which is still 0,
        // so at the first page.
        if(downloadStatus.equals("Y")){
            if(dbHelper.hasRead(String.valueOf(bookId))){
                Cursor cursor = ((SQLiteDatabase) dbHelper.database)
                        .rawQuery("SELECT LAST_SEEN_PAGE FROM BOOKS WHERE BOOK_ID=?", new String[]{String.valueOf(bookId)});
                cursor.moveToFirst();
                if(cursor.getInt(0) != 0){
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PdfViewerActivity.this);
                    AlertController.AlertParams params = builder.P;
                    params.mTitle = "Continue Reading...";
                    params.mMessage = "Do you want to continue from last seen page?";
                    params.mIconId = R.drawable.ic_book;
                    builder.setPositiveButton("Continue", new ContinueReadingListener(PdfViewerActivity.this));
                    builder.setNegativeButton("Start from Beginning", new StartOverListener(PdfViewerActivity.this));
                    builder.P.mCancelable = false;
                    builder.show();
                } else{
                    showLocalPdf();
                }
                cursor.close();
            } else{
                showLocalPdf();
            }
        } else {
            // The download runs off the main thread; its onPostExecute opens the bytes when the
            // fetch succeeds.
            this.downloadTask = new PdfDownloadTask().execute(new String[]{this.downloadLink});
        }

        // Ads are added only when a network is reported available; adViewLayout is emptied first
        // so it holds just the new fragment.
        if (isNetworkAvailable()) {
            LinearLayout mAdViewLayout = findViewById(R.id.adViewLayout);
            mAdViewLayout.removeAllViews();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Put the ad fragment into adViewLayout
            fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            fragmentTransaction.commit();

        }

    }


    @Override
    public final void onBackPressed()
    {
        // Back is ignored until pageReady is true. On the download path the running task is
        // cancelled first, so AsyncTask calls onCancelled instead of onPostExecute and the result
        // is not opened after leaving.
        if(pageReady) {
            if (downloadStatus.equals("N")) {
                if (!downloadTask.isCancelled()) {
                    downloadTask.cancel(true);
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Loads the in-memory download into the viewer. Night mode uses black bars and white text.
     * Otherwise the saved theme colour, held as a string containing a colour resource id, is
     * parsed and applied to the status bar and toolbar. Nothing is written to the database on this
     * path, so the page position is not kept between visits.
     */
    public final void showDownloadedPdf(){

        if(app.isNightMode()){
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
            toolbar.setBackgroundColor(Color.BLACK);
            controllerLayout.setBackgroundColor(Color.BLACK);
            gotoLabel.setTextColor(Color.WHITE);
            gotoInput.setTextColor(Color.WHITE);
        } else{
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
            toolbar.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
            controllerLayout.setBackgroundColor(Color.WHITE);
            gotoLabel.setTextColor(Color.BLACK);
            gotoInput.setTextColor(Color.BLACK);
        }

        showLoading();

        // Configure the viewer for the downloaded bytes and load them
        PDFView.Configurator configurator = pdfView.new Configurator(new ByteArraySource(pdfBytes.toByteArray()));
        configurator.nightMode = app.isNightMode();
        configurator.onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public final void loadComplete(int pageCount) {
                PdfViewerActivity.this.hideLoading();
                PdfViewerActivity.this.totalPages = pageCount;
                PdfViewerActivity.this.totalPagesText.setText(String.valueOf(pageCount));
                // currentPage is taken from lastSeenPage, the same value given to defaultPage
                // below, so the label shows the page the viewer opened at. pageReady is set last,
                // which re-enables back.
                PdfViewerActivity.this.currentPage = PdfViewerActivity.this.lastSeenPage;
                PdfViewerActivity.this.updatePageCount();
                PdfViewerActivity.this.pageReady = true;
            }
        };
        configurator.onPageChangeListener = new OnPageChangeListener() {
            @Override
            public final void onPageChanged(int page) {
                PdfViewerActivity.this.currentPage = page;
                PdfViewerActivity.this.updatePageCount();
            }
        };
        configurator.onTapListener = new OnTapListener() {
            @Override
            public final void onTap() {
                // Each tap flips the controller bar between gone and visible, giving more room to
                // the page.
                if(controlsVisible){
                    controlsVisible = false;
                    controllerLayout.setVisibility(View.GONE);
                } else{
                    controlsVisible = true;
                    controllerLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        configurator.onErrorListener = loadErrorListener;
        // defaultPage is zero-based, like lastSeenPage.
        configurator.defaultPage = this.lastSeenPage;
        configurator.load();
    }

    /**
     * Loads filesDir/<bookId>.pdf and keeps the BOOKS row for that id current; the colour block
     * matches the one in showDownloadedPdf.
     */
    public final void showLocalPdf(){

        if(app.isNightMode()){
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
            toolbar.setBackgroundColor(Color.BLACK);
            controllerLayout.setBackgroundColor(Color.BLACK);
            gotoLabel.setTextColor(Color.WHITE);
            gotoInput.setTextColor(Color.WHITE);
        } else{
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
            toolbar.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
            controllerLayout.setBackgroundColor(Color.WHITE);
            gotoLabel.setTextColor(Color.BLACK);
            gotoInput.setTextColor(Color.BLACK);
        }

        showLoading();
        // Built from the absolute path of the files directory, so bookId "7" gives a file named
        // 7.pdf there.
        File path = new File(this.getFilesDir().getAbsolutePath()+"/" + bookId + ".pdf");

        // Configure the viewer for the stored file and load it
        PDFView.Configurator configurator = pdfView.new Configurator(new FileSource(path));
        configurator.nightMode = app.isNightMode();
        configurator.onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public final void loadComplete(int pageCount) {
                PdfViewerActivity.this.hideLoading();
                // TOTAL_PAGE is rewritten on every load. For a book opened for the first time,
                // HAVE_READ becomes "Y" and LAST_SEEN_PAGE is stored as well. All values are
                // written as strings.
                ContentValues totalValues = new ContentValues();
                totalValues.put("TOTAL_PAGE", String.valueOf(pageCount));
                ((SQLiteDatabase) PdfViewerActivity.this.dbHelper.database)
                        .update("BOOKS", totalValues, "BOOK_ID=?", new String[]{String.valueOf(bookId)});
                if(!PdfViewerActivity.this.dbHelper.hasRead(String.valueOf(bookId))){
                    ContentValues readValues = new ContentValues();
                    readValues.put("HAVE_READ", "Y");
                    ((SQLiteDatabase) PdfViewerActivity.this.dbHelper.database)
                            .update("BOOKS", readValues, "BOOK_ID=?", new String[]{String.valueOf(bookId)});
                    ContentValues pageValues = new ContentValues();
                    pageValues.put("LAST_SEEN_PAGE", String.valueOf(PdfViewerActivity.this.lastSeenPage));
                    ((SQLiteDatabase) PdfViewerActivity.this.dbHelper.database)
                            .update("BOOKS", pageValues, "BOOK_ID=?", new String[]{String.valueOf(bookId)});
                }
                PdfViewerActivity.this.totalPages = pageCount;
                PdfViewerActivity.this.totalPagesText.setText(String.valueOf(pageCount));
                PdfViewerActivity.this.currentPage = PdfViewerActivity.this.lastSeenPage;
                PdfViewerActivity.this.updatePageCount();
                PdfViewerActivity.this.pageReady = true;
            }
        };
        configurator.onPageChangeListener = new OnPageChangeListener() {
            @Override
            public final void onPageChanged(int page) {
                // Every page change writes LAST_SEEN_PAGE, so leaving at any point keeps the
                // position for the resume prompt in onCreate on the next visit.
                PdfViewerActivity.this.currentPage = page;
                ContentValues values = new ContentValues();
                values.put("LAST_SEEN_PAGE", String.valueOf(currentPage));
                ((SQLiteDatabase) PdfViewerActivity.this.dbHelper.database)
                        .update("BOOKS", values, "BOOK_ID=?", new String[]{String.valueOf(bookId)});
                PdfViewerActivity.this.updatePageCount();
            }
        };
        configurator.onTapListener = new OnTapListener() {
            @Override
            public final void onTap() {
                if(controlsVisible){
                    controlsVisible = false;
                    controllerLayout.setVisibility(View.GONE);
                } else{
                    controlsVisible = true;
                    controllerLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        configurator.onErrorListener = loadErrorListener;
        configurator.defaultPage = this.lastSeenPage;
        configurator.load();

    }

    /**
     * The label is one-based: index 0 shows "1" and index 41 shows "42".
     */
    public final void updatePageCount() {
        this.pageCountText.setText(String.valueOf(currentPage + 1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forward:
                // With totalPages 10, forward moves up to index 9 and then stops, because 9 < 9
                // fails. Back stops at index 0.
                if (currentPage < totalPages - 1) {
                    pdfView.jumpTo(currentPage + 1);
                    updatePageCount();
                }
                return;
            case R.id.iv_back:
                if (currentPage > 0) {
                    pdfView.jumpTo(currentPage - 1);
                    updatePageCount();
                }
                return;
            case R.id.btn_goto:
                try {
                    // The user types a one-based page number and the viewer takes a zero-based
                    // index, so entering "5" jumps to index 4. Numbers outside 1..totalPages and
                    // non-numeric text both show the same toast.
                    if(Integer.parseInt(gotoInput.getText().toString().trim()) <= totalPages
                            && Integer.parseInt(gotoInput.getText().toString().trim()) > 0){
                        pdfView.jumpTo(Integer.parseInt(gotoInput.getText().toString().trim()) - 1);
                        updatePageCount();
                    } else{
                        Toast.makeText(app, "Invalid page no entered.", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(app, "Invalid page no entered.", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.bookmarks:
                // A fresh dialog is built each time the item is chosen. bookmarkList must be
                // assigned before loadBookmarks, which installs its adapter. setCancelable(false)
                // means back and outside touches do not close it.
                bookmarkDialog = new Dialog(PdfViewerActivity.this);
                bookmarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bookmarkDialog.setContentView(R.layout.bookmark_dialog_layout);
                ImageView exitBtn = bookmarkDialog.findViewById(R.id.exit);
                bookmarkList = bookmarkDialog.findViewById(R.id.rvBookmarks);
                bookmarkList.setLayoutManager(new LinearLayoutManager(1));
                TextView addBook = bookmarkDialog.findViewById(R.id.addBookmarks);
                exitBtn.setOnClickListener(new CloseDialogListener(PdfViewerActivity.this));
                loadBookmarks();
                addBook.setOnClickListener(new AddBookmarkListener(PdfViewerActivity.this));
                bookmarkDialog.setCancelable(false);
                bookmarkDialog.show();
                break;
            case R.id.nightMode:
                // The current page is saved first so the reload below reopens at the same page.
                // The new mode is set on app and written to NIGHT_MODE in preferences. The
                // document is then reloaded through the path matching downloadStatus, which
                // rebuilds the viewer configuration with the new colours.
                lastSeenPage = currentPage;
                if (item.isChecked()) {
                    item.setChecked(false);
                    app.nightMode = false;
                    SharedPreferences.Editor editor = app.preferences.edit();
                    editor.putBoolean("NIGHT_MODE", app.nightMode);
                    editor.apply();
                } else {
                    item.setChecked(true);
                    app.nightMode = true;
                    SharedPreferences.Editor editor = app.preferences.edit();
                    editor.putBoolean("NIGHT_MODE", app.nightMode);
                    editor.apply();
                }
                if(downloadStatus.equals("Y")){
                    showLocalPdf();
                } else{
                    showDownloadedPdf();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
        // Reached after the bookmarks case breaks out of the switch.
        return true;
    }

    /**
     * Refills the list from BOOKMARKS for bookId in ascending PAGE_NO order and installs a new
     * adapter. Column 0 is the row ID used for deletion, column 2 the title and column 3 the
     * one-based page. Clearing first keeps repeated calls from duplicating entries.
     */
    public final void loadBookmarks(){
        bookmarks.clear();
        Bookmark bookmark;
        Cursor cursor = ((SQLiteDatabase) dbHelper.database)
                .rawQuery("SELECT * FROM BOOKMARKS WHERE BOOK_ID = ? order by PAGE_NO asc", new String[]{String.valueOf(bookId)});
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                bookmark = new Bookmark();
                bookmark.id = cursor.getInt(0);
                cursor.getInt(1);
                bookmark.title = cursor.getString(2);
                bookmark.pageNo = cursor.getInt(3);
                bookmarks.add(bookmark);
            }while(cursor.moveToNext());
        }
        cursor.close();
        BookmarkAdapter adapter = new BookmarkAdapter(bookmarks, new BookmarkAdapter.Listener() {
            @Override
            public void onClick(int index) {
                // A bookmark on page 5 jumps to index 4, then the dialog closes.
                pdfView.jumpTo(bookmarks.get(index).pageNo-1);
                bookmarkDialog.dismiss();
            }

            @Override
            public void onDelete(int index) {
                ((SQLiteDatabase) dbHelper.database)
                        .delete("BOOKMARKS", "ID=?", new String[]{String.valueOf(bookmarks.get(index).id)});
                loadBookmarks();

            }
        });
        bookmarkList.setAdapter(adapter);
    }

    // Toolbar up navigation behaves like the back button
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Fetches the PDF for the download path. onPreExecute shows progress and sets pageReady, so
     * back can cancel mid-download. doInBackground streams the body into pdfBytes,
     * onProgressUpdate moves the progress dialog, and onPostExecute opens the result.
     */
    public final class PdfDownloadTask extends AsyncTask<String, String, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showPdfProgress();
            pageReady = true;
        }

        @Override
        public final void onProgressUpdate(String... values) {
            // The percentage arrives as the decimal string built in doInBackground and is parsed
            // back to an int.
            pdfDownloadDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        public final Boolean doInBackground(String... params) {
            Boolean result = false;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only HTTP 200 counts as success. Any other status, or any exception, returns
                // false and a toast tells it.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = true;
                    // input stream to read file - with 8k buffer
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    // total file size, might be -1: server did not report the length
                    int fileLength = urlConnection.getContentLength();

                    // The body is read 1024 bytes at a time; a read can return fewer, so only
                    // count bytes are appended each time.
                    byte[] data = new byte[1024];

                    long total = 0;

                    int count;
                    // Read data into the in-memory buffer and report the percentage
                    while ((count = inputStream.read(data)) != -1) {
                        // total is a long, so total*100 does not overflow for large files: 512000
                        // of 1024000 bytes gives 51200000 / 1024000 = 50. When the length is
                        // unknown (-1) or 0, no progress is published, but the bytes are still
                        // saved.
                        total += count;
                        if (fileLength > 0) {
                            publishProgress(""+(int)((total*100)/fileLength));
                        }
                        pdfBytes.write(data, 0, count);

                    }
                    inputStream.close();
                } else {
                    result = false;
                }
            } catch (Exception e) {
                // An exception during reading also lands here, so result goes back to false even
                // after a 200 status had set it true.
                result = false;
            }

            return result;
        }

        // handle the response
        @Override
        public final void onPostExecute(Boolean result) {
            // The progress dialog is hidden in every case. Network is checked again, and when none
            // is available the offline toast shows whatever the result. On success pageReady is
            // cleared, so back stays blocked until loadComplete or loadErrorListener sets it
            // again.
            hidePdfProgress();
            if(isNetworkAvailable()){
                if (result) {
                    pageReady = false;
                    showDownloadedPdf();
                } else {
                    Toast.makeText(app, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else{
                Toast.makeText(app, "Need Internet Connection to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
