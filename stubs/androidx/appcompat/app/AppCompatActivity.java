// Stand-in for AndroidX AppCompat's AppCompatActivity: the "Support" action bar, up navigation and
// fragment manager, built on the framework Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    /** Installs the toolbar as the framework action bar. Needs a NoActionBar theme. */
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    /** Called when the up arrow is tapped; by default it behaves like back. */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /**
     * The framework toolbar action bar sends a navigation click as an android.R.id.home item.
     * When onOptionsItemSelected does not consume it and the up arrow is on, it goes to
     * onSupportNavigateUp.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        android.app.ActionBar actionBar = getActionBar();
        if (item.getItemId() == android.R.id.home && actionBar != null
                && (actionBar.getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            return onSupportNavigateUp();
        }
        return false;
    }
}
