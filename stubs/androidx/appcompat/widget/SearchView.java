// Stand-in for AndroidX AppCompat's SearchView: the framework SearchView with AppCompat's query
// listener and the go button reachable under the app's id search_go_btn.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        default void onQueryTextSubmit(String query) {
        }
    }

    public SearchView(Context context) {
        super(context);
        renumberGoButton();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renumberGoButton();
    }

    /**
     * Gives the framework go button (android:id/search_go_btn) the app's id, so that
     * findViewById(R.id.search_go_btn) finds it. The framework keeps its own reference to it.
     */
    private void renumberGoButton() {
        int appId = getResources().getIdentifier("search_go_btn", "id", getContext().getPackageName());
        View goButton = findViewById(Resources.getSystem().getIdentifier("search_go_btn", "id", "android"));
        if (appId != 0 && goButton != null) {
            goButton.setId(appId);
        }
    }

    /** Forwards text changes and submits to the listener; a submit keeps the framework default. */
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.onQueryTextSubmit(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }
}
