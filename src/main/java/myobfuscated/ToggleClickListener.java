package myobfuscated;

import android.view.View;

import kotlin.sequences.SearchAllActivity;

/**
 * The Collapse/Expand button of the grouped search screen: expands or collapses every group.
 */
public class ToggleClickListener implements View.OnClickListener {

    private final SearchAllActivity activity;

    public ToggleClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleCategories();
    }
}
