// Stand-in for AndroidX's FragmentManager (obfuscated): wraps the framework FragmentManager.
package myobfuscated;

import android.app.FragmentManager;

public class FragmentManagerCompat {

    private final FragmentManager fragmentManager;

    public FragmentManagerCompat(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
