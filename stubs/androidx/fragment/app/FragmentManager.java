// Stand-in for AndroidX's FragmentManager: wraps the framework FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public android.app.FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
