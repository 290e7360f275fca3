package myobfuscated;

import android.view.View;

/**
 * The button of the exit dialog's StartApp ad: passes the tap on to the ad's layout, the view the
 * ad registered for its clicks.
 */
public class StartAppClickListener implements View.OnClickListener {
    private final View adLayout;

    public StartAppClickListener(View adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onClick(View v) {
        adLayout.performClick();
    }
}
