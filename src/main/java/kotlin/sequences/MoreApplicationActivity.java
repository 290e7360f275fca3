/*
 * Lists other apps in a vertical RecyclerView under a toolbar titled from the more_application
 * string, with a banner ad fragment below when ads are enabled. The rows are read once from the
 * database in onCreate. Each row of getMoreApps becomes an AppItem, and BookListAdapter shows them
 * and reports back to this activity as its listener.
 */
package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ebook.bangla.library.R;

import java.util.ArrayList;

import myobfuscated.AdFragment;
import myobfuscated.AppItem;
import myobfuscated.BookListAdapter;
import myobfuscated.DatabaseHelper;

public class MoreApplicationActivity extends BaseActivity implements BookListAdapter.Listener {

    public RecyclerView recyclerView;
    public ArrayList<AppItem> books = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public BackStackRecord bannerTransaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_application);

        LinearLayout llView = (LinearLayout) findViewById(R.id.llView);
        // The stored background value is parsed as an int and used as a colour resource id.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.more_application));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The shared database instance is opened before getMoreApps reads from it.
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.open();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);

        books.clear();

        // Columns 0 to 7 map in order to id, package, name, icon URL, Base64 icon, link,
        // description and type. With no rows the adapter is still set, over an empty list.
        Cursor apps = dbHelper.getMoreApps();
        // The do-while reads a row before testing, so it runs only when at least one row exists.
        if (apps.getCount() > 0) {
            apps.moveToFirst();
            do {
                AppItem appItem = new AppItem();
                appItem.setId(apps.getString(0));
                appItem.setPackageName(apps.getString(1));
                appItem.setName(apps.getString(2));
                appItem.setImageUrl(apps.getString(3));
                appItem.setImageData(apps.getString(4));
                appItem.setLink(apps.getString(5));
                appItem.setDescription(apps.getString(6));
                appItem.setType(apps.getString(7));

                books.add(appItem);
            } while (apps.moveToNext());
        }
        // The cursor is closed before the adapter is built, which works from the list of AppItems
        // alone.
        apps.close();
        // This activity is the adapter's listener for row actions.
        BookListAdapter adapter = new BookListAdapter(MoreApplicationActivity.this, books, this);
        recyclerView.setAdapter(adapter);


        // The banner fragment goes into adViewLayout only when ads are enabled.
        if (isAdEnabled()) {
            LinearLayout contentAdView = (LinearLayout) findViewById(R.id.adViewLayout);
            contentAdView.removeAllViews();
            bannerTransaction = new BackStackRecord(getSupportFragmentManager());
            bannerTransaction.doAddOp(R.id.adViewLayout, new AdFragment(), null, 1);
            bannerTransaction.commit();
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }
}
