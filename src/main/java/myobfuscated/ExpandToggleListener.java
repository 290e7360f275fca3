package myobfuscated;

import android.view.View;

import kotlin.sequences.FavoriteActivity;

/**
 * The Collapse/Expand button of the favorites screen: expands or collapses every group.
 */
public class ExpandToggleListener implements View.OnClickListener {

    private final FavoriteActivity activity;

    public ExpandToggleListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleAll();
    }
}
