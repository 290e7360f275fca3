package myobfuscated;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.fragment.app.Fragment;

/**
 * The banner that every screen adds to its adViewLayout. No banner SDK is named by the app, so it
 * shows a plain banner placeholder that names the unit its screen configured (adConfig, the settings
 * row's ad_config), the way the native-ad stand-ins name their placement.
 */
public class AdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView banner = new TextView(getActivity());
        String unit = ((BaseActivity) getActivity()).adConfig;
        banner.setText(unit == null || unit.isEmpty() ? "Ad banner" : "Ad " + unit);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        return banner;
    }
}
