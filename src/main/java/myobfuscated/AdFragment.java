package myobfuscated;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The banner that every screen adds to its adViewLayout. No banner SDK is named by the app, so it
 * shows a plain banner placeholder.
 */
public class AdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView banner = new TextView(getActivity());
        banner.setText("Ad banner");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        return banner;
    }
}
